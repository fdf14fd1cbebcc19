/*
 * Abstract blender camera helper. Its settings mode 1 shows the settings button on non-selfie
 * screens and makes the front-camera choice read photo_camera_front_1.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper;

import com.weldero.photo.collage.mirrorphoto.corephoto.CameraBaseActivity;

/**
 * Blender camera: reads the settings of mode 1.
 */
public abstract class CameraBlenderHelper extends CameraBaseHelper {

    public CameraBlenderHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getSettingsMode() {
        return 1;
    }
}
