/*
 * Makes an EditorBaseActivityHolder screen whose helper is photolib's PhotoEditorBaseHelper, bound
 * to this activity; the override spells out corephoto's type because the import takes the short
 * name.
 */
package com.weldero.photo.collage.mirrorphoto.photolib;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.weldero.photo.collage.mirrorphoto.photolib.helper.PhotoEditorBaseHelper;

public class PhotoEditorBaseActivity extends EditorBaseActivityHolder {

    @Override
    protected com.weldero.photo.collage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper
            createHelper() {
        return new PhotoEditorBaseHelper(this);
    }
}
