/*
 * Plain camera screen: the core camera activity driven by this package's CameraBaseHelper, which
 * MirrorCameraActivity subclasses with its own.
 */
package com.weldero.photo.collage.mirrorphoto.photolib;

import com.weldero.photo.collage.mirrorphoto.photolib.helper.CameraBaseHelper;

public class CameraBaseActivity extends
        com.weldero.photo.collage.mirrorphoto.corephoto.CameraBaseActivity {

    @Override
    protected com.weldero.photo.collage.mirrorphoto.corephoto.helper.CameraBaseHelper createHelper() {
        return new CameraBaseHelper(this);
    }
}
