/*
 * Without an override, createPicture still returns the first photo unchanged, and the save, result
 * and gallery steps stay those of PhotoEditorBaseHelper.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper.collage;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

/**
 * A filter over the whole photo: the screen that creates it gives the filter by overriding
 * createPicture.
 */
public class PhotoFiltersBaseHelper extends PhotoEditorBaseHelper {

    public PhotoFiltersBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }
}
