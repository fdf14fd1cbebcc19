/*
 * Supplies settings mode 1 to CameraBaseHelper, which sets the shape camera apart from the two
 * collage cameras that return 2.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper;

import com.weldero.photo.collage.mirrorphoto.corephoto.CameraBaseActivity;

/**
 * Shape camera: reads the settings of mode 1.
 */
public abstract class CameraShapeHelper extends CameraBaseHelper {

    public CameraShapeHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getSettingsMode() {
        return 1;
    }
}
