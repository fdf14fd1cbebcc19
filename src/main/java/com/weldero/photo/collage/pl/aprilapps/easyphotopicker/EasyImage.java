/*
 * Wraps the system camera and gallery in a start/result pair. openCamera and openGallery store the
 * caller's type number (and for the camera, the target file path) in private SharedPreferences,
 * then start the system activity with a request code of their own. The caller must forward its
 * onActivityResult to handleActivityResult. That method maps the request code back to a source,
 * reads the stored type and calls exactly one DefaultCallback method. Gallery picks are copied
 * into a new file through the ContentResolver. Camera shots are found again through the stored
 * path.
 */
package com.weldero.photo.collage.pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Takes a picture with the device's camera app or picks one from its gallery, and hands the
 * result to a DefaultCallback as a file of this app. The camera writes into a new file named in
 * EXTRA_OUTPUT; a picked picture is copied into a new file.
 */
public class EasyImage {

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    /**
     * Each request code adds a different bit to 876, so the three stay distinct.
     * handleActivityResult ignores any other code, leaving it to the caller.
     */
    private static final int IDENTIFICATOR = 876;
    private static final int PICK_PICTURE_FROM_DOCUMENTS = IDENTIFICATOR + (1 << 11); // 2924
    private static final int PICK_PICTURE_FROM_GALLERY = IDENTIFICATOR + (1 << 12); // 4972
    private static final int TAKE_PICTURE = IDENTIFICATOR + (1 << 13); // 9068
    /**
     * The path and type live in preferences rather than fields, so they are still there if the
     * activity is recreated while the camera app is in front.
     */
    private static final String PREFS = "easyimage";
    private static final String KEY_PHOTO = "last_photo";
    private static final String KEY_TYPE = "type";

    public static void openCamera(Activity activity, int type) {
        try {
            File photo = newFile(activity);
            // Written before the camera starts, so handleActivityResult finds the path and type
            // whatever happens to this activity meanwhile. A second openCamera overwrites both.
            prefs(activity).edit().putString(KEY_PHOTO, photo.getAbsolutePath()).putInt(KEY_TYPE, type).apply();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            // If newFile fails, no camera starts and no callback is ever called. The error is only
            // printed.
            activity.startActivityForResult(intent, TAKE_PICTURE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void openGallery(Activity activity, int type) {
        // Only the type is stored; a gallery result carries its own URI, so no file is prepared.
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        activity.startActivityForResult(galleryIntent(), PICK_PICTURE_FROM_GALLERY);
    }

    /**
     * True when at least one installed app answers the same ACTION_PICK intent that openGallery
     * sends.
     */
    public static boolean canDeviceHandleGallery(Context context) {
        return !context.getPackageManager()
                .queryIntentActivities(galleryIntent(), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** The file of the last camera start, if the camera left one. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_PHOTO, null);
        // Null when the camera was never started or its target file has since been removed.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return new File(path);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data,
                                            Activity activity, DefaultCallback callbacks) {
        ImageSource source;
        if (requestCode == TAKE_PICTURE) {
            source = ImageSource.CAMERA;
        } else if (requestCode == PICK_PICTURE_FROM_GALLERY) {
            source = ImageSource.GALLERY;
        } else if (requestCode == PICK_PICTURE_FROM_DOCUMENTS) {
            source = ImageSource.DOCUMENTS;
        } else {
            return;
        }
        // Read before the result check, so a cancel still reports the type. With nothing stored it
        // is 0.
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        // Any non-OK result counts as a cancel, the camera's included. A camera target file
        // already created is left on disk.
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            File file;
            if (source == ImageSource.CAMERA) {
                file = lastlyTakenButCanceledPhoto(activity);
                // The file is created empty before the camera starts, so length 0 means the camera
                // app wrote nothing into it.
                if (file == null || file.length() == 0) {
                    throw new IOException("The camera returned no picture");
                }
            } else {
                // A missing data intent throws a NullPointerException, and the catch below turns
                // it into onImagePickerError like any IOException.
                file = copyToFile(activity, data.getData());
            }
            callbacks.onImagesPicked(Collections.singletonList(file), source, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    private static File copyToFile(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        File file = newFile(context);
        FileUtils.copyInputStreamToFile(in, file);
        return file;
    }

    private static File newFile(Context context) throws IOException {
        // The app's external pictures folder is used when available. When there is no external
        // storage, the internal files folder is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // createTempFile adds a random part to the name, so repeated picks never overwrite each
        // other. The files are not deleted by this class.
        return File.createTempFile("EasyImage_", ".jpg", dir);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
