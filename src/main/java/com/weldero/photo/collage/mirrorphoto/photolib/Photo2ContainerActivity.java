/*
 * Makes an EditorBaseActivityHolder screen whose helper is a PhotoBlenderBaseHelper bound to this
 * activity; createHelper builds a new one on each call, and everything else is inherited.
 */
package com.weldero.photo.collage.mirrorphoto.photolib;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.weldero.photo.collage.mirrorphoto.photolib.helper.PhotoBlenderBaseHelper;

public class Photo2ContainerActivity extends EditorBaseActivityHolder {

    @Override
    protected PhotoEditorBaseHelper createHelper() {
        return new PhotoBlenderBaseHelper(this);
    }
}
