/*
 * Plugs this app's screens into the shared collage camera helper variant. Captures go to
 * GalleryActivity, the settings action opens CameraSettingsActivity with 2, and the gallery button
 * is intercepted before the superclass sees any other click.
 */
package com.weldero.photo.collage.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.mirrorphoto.corephoto.CameraBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.CameraSettingsActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraCollageSHelper extends
		com.weldero.photo.collage.mirrorphoto.corephoto.helper.CameraCollageSHelper {

	public CameraCollageSHelper(CameraBaseActivity activity) {
		super(activity);
	}

	@Override
	protected void goGallery(File createdFile) {
		// The created File goes along as a Serializable extra under INTENT_FILE.
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", createdFile);
		activity.startActivity(intent);
	}

	@Override
	protected void goCameraSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		// This is the same value as in CameraCollageHelper.
		intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
		activity.startActivity(intent);
	}

	@Override
	public void onBtnClick(int viewId) {
		// The gallery button opens GalleryActivity with no INTENT_FILE extra, unlike goGallery.
		// Every other view id falls through to the superclass handler.
		if (viewId == R.id.btn_gallery) {
			Intent intent = new Intent(activity, GalleryActivity.class);
			activity.startActivity(intent);
		} else
			super.onBtnClick(viewId);
	}

}
