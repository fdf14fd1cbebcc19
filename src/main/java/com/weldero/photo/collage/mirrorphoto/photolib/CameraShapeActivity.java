/*
 * Camera screen for the shape feature: the core camera activity with the shape helper handling the
 * capture.
 */
package com.weldero.photo.collage.mirrorphoto.photolib;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.CameraBaseHelper;
import com.weldero.photo.collage.mirrorphoto.photolib.helper.CameraShapeHelper;

public class CameraShapeActivity extends
        com.weldero.photo.collage.mirrorphoto.corephoto.CameraBaseActivity {

    @Override
    protected CameraBaseHelper createHelper() {
        return new CameraShapeHelper(this);
    }
}
