/*
 * Adds nothing to PhotoCollageBaseHelper. partPhotoHelper stays null unless a subclass overrides
 * createPartPhotoHelper.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper.collage;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

/**
 * The collage of PhotoCollageSBaseActivity; its part helper is a PartSPhotoHelper.
 */
public class PhotoCollageSBaseHelper extends PhotoCollageBaseHelper {

    public PhotoCollageSBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }
}
