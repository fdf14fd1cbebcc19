/*
 * Loads one image through the shared Universal Image Loader while a progress dialog shows.
 * convertToBitmap reuses the caller's dialog or makes its own, makes sure the loader is
 * initialised, then starts an asynchronous load. The listener hears success or failure.
 */
package com.weldero.photo.collage.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.weldero.photo.collage.WorkSpace;
import com.weldero.photo.collage.myinterface.UrlToBitmapListener;

/**
 * Loads a picture from a URI (http, file, content, assets, drawable) in the background, with a
 * progress dialog showing the message meanwhile (a new one when none is handed).
 */
public class UrlToBitmap {

    public void convertToBitmap(Activity activity, String url, ProgressDialog progressDialog, String message,
                                final UrlToBitmapListener listener) {
        // A dialog from the caller is reused and has its message replaced; otherwise a new one is
        // made for this activity.
        final ProgressDialog dialog = progressDialog != null ? progressDialog : new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.show();
        // Must run before getInstance().loadImage, which needs an initialised loader.
        WorkSpace.initImageLoader(activity);
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Both handled outcomes dismiss the dialog before telling the listener, so the
                // listener may show a dialog of its own.
                dialog.dismiss();
                listener.onBitmapLoadedSuccess(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dialog.dismiss();
                listener.onBitmapLoadedFailed();
            }
        });
    }
}
