package com.weldero.photo.collage.mirrorphoto.mirrorphoto;

import com.weldero.photo.collage.mirrorphoto.photolib.CameraBaseActivity;

/**
 * Camera of the mirror feature; the home screen starts it for a result and gets the picture
 * back as "INTENT_FILE".
 */
public class MirrorCameraActivity extends CameraBaseActivity {
}
