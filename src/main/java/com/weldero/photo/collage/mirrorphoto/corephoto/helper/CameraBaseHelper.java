/*
 * Runs the capture flow for a CameraBaseActivity. init styles the screen and onBtnClick routes the
 * capture, gallery and settings buttons. capture creates the output file and launches the system
 * camera, and onActivityResult decides where the picture goes. createdFile links capture to the
 * result, so capture must run before a result arrives. Subclasses choose the bar colour, settings
 * mode, settings screen and gallery target.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.mirrorphoto.corephoto.CameraBaseActivity;
import com.weldero.photo.collage.mirrorphoto.corephoto.support.AppUtils;

import java.io.File;

/**
 * Handles a camera screen's buttons. Capture hands a new file in the root folder to the system
 * camera; the picture goes back to the caller as "INTENT_FILE" when the screen was started for a
 * result, else to goGallery.
 */
public abstract class CameraBaseHelper {

    /** Settings key of the front camera, followed by the settings mode. */
    public static final String KEY_FRONT_CAMERA = "photo_camera_front_";
    /**
     * onActivityResult ignores any other request code the activity receives.
     */
    protected static final int CAPTURE_REQUEST = 1;

    protected CameraBaseActivity activity;
    /**
     * Null until the first capture, so a gallery click before any capture passes null to
     * goGallery.
     */
    protected File createdFile;

    public CameraBaseHelper(CameraBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Colours the menu bar; the settings button shows when the camera has settings.
     */
    public void init() {
        activity.findViewById(R.id.photo_menu_bar).setBackgroundColor(
                ContextCompat.getColor(activity, getMenuBgColor()));
        // Selfie screens hide the settings button even when a settings mode exists, because
        // isSelfie forces the front camera regardless of the settings.
        activity.findViewById(R.id.photo_btn_settings).setVisibility(
                getSettingsMode() == 0 || activity.isSelfie() ? View.GONE : View.VISIBLE);
    }

    protected int getMenuBgColor() {
        return android.R.color.black;
    }

    /**
     * The "INTENT_CAMERA_SETTINGS" mode whose settings this camera reads; 0 for none.
     */
    protected int getSettingsMode() {
        return 0;
    }

    protected boolean isFrontCamera() {
        // Example: mode 1 reads photo_camera_front_1 from the private preferences, and an unset
        // key gives the back camera.
        return activity.isSelfie()
                || Utils.getValue(activity, KEY_FRONT_CAMERA + getSettingsMode(), false);
    }

    protected abstract void goGallery(File createdFile);

    protected void goCameraSettings() {
    }

    public void onBtnClick(int viewId) {
        if (viewId == R.id.photo_btn_capture) {
            capture();
        } else if (viewId == R.id.btn_gallery) {
            goGallery(createdFile);
        } else if (viewId == R.id.photo_btn_settings) {
            goCameraSettings();
        }
    }

    protected void capture() {
        // The timestamp name gives each capture a new file in the app's root folder.
        createdFile = new File(AppUtils.getInstantce().getRootFolder(),
                AppUtils.getTimeStamp() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createdFile));
        // Camera apps read this extra: 1 front, 0 back.
        intent.putExtra("android.intent.extras.CAMERA_FACING", isFrontCamera() ? 1 : 0);
        activity.startActivityForResult(intent, CAPTURE_REQUEST);
    }

    public void onActivityResult(int requestCode, int resultCode) {
        // A cancelled or failed capture returns here, so nothing is delivered and no screen opens.
        if (requestCode != CAPTURE_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        // getCallingActivity is non-null only when this screen was started with
        // startActivityForResult.
        if (activity.getCallingActivity() != null) {
            activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("INTENT_FILE", createdFile));
            activity.finish();
        } else {
            goGallery(createdFile);
        }
    }
}
