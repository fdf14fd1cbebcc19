/*
 * Receiver of EasyImage.handleActivityResult. It gets exactly one of three outcomes per result,
 * each tagged with the source and the type number stored when the picker was opened.
 */
package com.weldero.photo.collage.pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

/**
 * What EasyImage.handleActivityResult reports: the picked or taken pictures, an error, or a
 * cancel. type is the number handed to openCamera/openGallery.
 */
public abstract class DefaultCallback {

    /**
     * EasyImage always passes a list of exactly one file here.
     */
    public abstract void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type);

    public abstract void onImagePickerError(Exception e, EasyImage.ImageSource source, int type);

    public abstract void onCanceled(EasyImage.ImageSource source, int type);
}
