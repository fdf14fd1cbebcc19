/*
 * Gathers the static helpers that the editors share: a lazily made singleton whose getRootFolder
 * builds the save folder, a millisecond time stamp for file names, and stream-based reading and
 * writing of pictures. The read and write methods close their streams through try-with-resources,
 * even when decoding or compressing fails.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's picture folder, file time stamps, picture files and toasts.
 */
public class AppUtils {

    private static final String ROOT_FOLDER_NAME = "PhotoCollage";
    private static AppUtils instance;

    public static AppUtils getInstantce() {
        // The instance holds no fields, so it carries no state between callers.
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * Creates the picture folder, so that the screens can list it from the start.
     */
    public static void init(Context context) {
        getInstantce().getRootFolder();
    }

    /**
     * The app's folder under the shared Pictures folder, created if missing.
     */
    public File getRootFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), ROOT_FOLDER_NAME);
        // mkdirs returns false when the folder already exists or cannot be made. That result is
        // not checked, and the path is returned either way.
        folder.mkdirs();
        return folder;
    }

    /**
     * Down to the millisecond, so that files made one after another get different names.
     */
    public static String getTimeStamp() {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * The picture in the file; null when it does not decode. Read through a stream of our own:
     * the host cannot close the one of decodeFile.
     */
    public static Bitmap readPicture(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public static void writeJpeg(Bitmap picture, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 95 on JPEG's 0 to 100 scale. The bitmap itself is not modified.
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
