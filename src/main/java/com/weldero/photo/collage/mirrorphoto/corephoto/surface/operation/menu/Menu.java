/*
 * A plain holder in which only icon is mutable, so that CollageEditorBaseHelper can cache the
 * drawable it loads from thumb.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.surface.operation.menu;

import android.graphics.drawable.Drawable;

/**
 * An entry of an editor's menu bar: its label, the asset path of its thumbnail, the icon drawn
 * (loaded from the thumbnail when null) and the id that tells the editor what to do.
 */
public class Menu {

    public final String name;
    public final String thumb;
    public Drawable icon;
    public final int id;

    public Menu(String name, String thumb, Drawable icon, int id) {
        this.name = name;
        this.thumb = thumb;
        this.icon = icon;
        this.id = id;
    }
}
