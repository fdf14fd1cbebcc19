/*
 * Adds nothing to PhotoEditorBaseHelper, so this editor shows the first input photo unchanged and
 * saves it as JPEG.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

/**
 * The filters editor runs the plain editor flow.
 */
public class FiltersEditorHelper extends PhotoEditorBaseHelper {

    public FiltersEditorHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }
}
