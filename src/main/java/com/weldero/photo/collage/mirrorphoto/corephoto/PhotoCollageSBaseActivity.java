/*
 * Editor screen whose only code plugs a PhotoCollageSBaseHelper, built with this activity, into
 * the EditorBaseActivityHolder base through the createHelper override.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.weldero.photo.collage.mirrorphoto.photolib.helper.collage.PhotoCollageSBaseHelper;

public class PhotoCollageSBaseActivity extends EditorBaseActivityHolder {

    @Override
    protected PhotoEditorBaseHelper createHelper() {
        return new PhotoCollageSBaseHelper(this);
    }
}
