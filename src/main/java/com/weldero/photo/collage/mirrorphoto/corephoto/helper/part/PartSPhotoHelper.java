/*
 * Narrows the activity parameter to PhotoCollageSBaseActivity and otherwise behaves exactly like
 * PartPhotoHelper for taps, the dialog and results.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper.part;

import android.widget.ImageView;

import com.weldero.photo.collage.mirrorphoto.corephoto.PhotoCollageSBaseActivity;

/**
 * The part helper of PhotoCollageSBaseActivity.
 */
public class PartSPhotoHelper extends PartPhotoHelper {

    public PartSPhotoHelper(PhotoCollageSBaseActivity activity, ImageView surfaceView,
                            Class cameraClass, Class editorClass) {
        super(activity, surfaceView, cameraClass, editorClass);
    }
}
