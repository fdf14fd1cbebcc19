/*
 * Supplies settings mode 2 to the CameraBaseHelper flow. CameraCollageSHelper returns the same
 * number, so both collage cameras run under one mode.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper;

import com.weldero.photo.collage.mirrorphoto.corephoto.CameraBaseActivity;

/**
 * Collage camera: reads the settings of mode 2.
 */
public abstract class CameraCollageHelper extends CameraBaseHelper {

    public CameraCollageHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getSettingsMode() {
        return 2;
    }
}
