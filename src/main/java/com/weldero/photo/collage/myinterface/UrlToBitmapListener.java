/*
 * Callback pair for UrlToBitmap. Each load calls exactly one of the two, after the progress dialog
 * has been dismissed.
 */
package com.weldero.photo.collage.myinterface;

import android.graphics.Bitmap;

/** Receives the result of UrlToBitmap.convertToBitmap on the main thread. */
public interface UrlToBitmapListener {
    void onBitmapLoadedSuccess(Bitmap bitmap);

    void onBitmapLoadedFailed();
}
