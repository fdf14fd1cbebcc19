package com.weldero.photo.collage.mirrorphoto.photolib;

/**
 * The picker that the home screen starts; it works as the core picker does.
 */
public class MultiPhotoPickerActivity extends
        com.weldero.photo.collage.mirrorphoto.corephoto.MultiPhotoPickerActivity {
}
