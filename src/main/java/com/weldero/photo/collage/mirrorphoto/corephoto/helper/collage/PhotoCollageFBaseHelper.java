/*
 * Keeps the inherited empty createPartPhotoHelper, so partPhotoHelper stays null and results from
 * other screens are ignored.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper.collage;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

/**
 * A collage without part helper: its cells cannot be tapped.
 */
public class PhotoCollageFBaseHelper extends PhotoCollageBaseHelper {

    public PhotoCollageFBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }
}
