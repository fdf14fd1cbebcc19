/*
 * Supplies settings mode 2 to CameraBaseHelper, the same value CameraCollageHelper gives, so the
 * two collage cameras stay on one mode.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper;

import com.weldero.photo.collage.mirrorphoto.corephoto.CameraBaseActivity;

/**
 * CollageS camera: reads the settings of mode 2.
 */
public abstract class CameraCollageSHelper extends CameraBaseHelper {

    public CameraCollageSHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getSettingsMode() {
        return 2;
    }
}
