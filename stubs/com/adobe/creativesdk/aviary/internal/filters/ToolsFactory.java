// Stand-in for the Adobe Creative SDK image editor's ToolsFactory: the editor tools the app asks for.
package com.adobe.creativesdk.aviary.internal.filters;

public class ToolsFactory {

    public enum Tools {
        CROP, ORIENTATION, BLUR, MEME, DRAW, TEXT
    }
}
