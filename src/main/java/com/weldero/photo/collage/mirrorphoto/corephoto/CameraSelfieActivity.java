/*
 * Selfie variant. isSelfie returns true, so the helper always requests the front camera and hides
 * the settings button, and createHelper supplies a CameraCollageSHelper.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto;

import com.weldero.photo.collage.mirrorphoto.photolib.helper.CameraCollageSHelper;

/**
 * Selfie camera of the home screen: asks for the front camera. Its helper is the CollageS one,
 * whose gallery button shows all the pictures.
 */
public class CameraSelfieActivity extends CameraBaseActivity {

    @Override
    protected com.weldero.photo.collage.mirrorphoto.corephoto.helper.CameraBaseHelper createHelper() {
        return new CameraCollageSHelper(this);
    }

    @Override
    public boolean isSelfie() {
        return true;
    }
}
