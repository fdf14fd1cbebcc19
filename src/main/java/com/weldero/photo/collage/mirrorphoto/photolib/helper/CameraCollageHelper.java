/*
 * Plugs this app's screens into the shared collage camera helper. A capture leads to
 * GalleryActivity with the created file, and the settings action opens CameraSettingsActivity with
 * the value 2; all other behavior is inherited.
 */
package com.weldero.photo.collage.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.weldero.photo.collage.mirrorphoto.corephoto.CameraBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.CameraSettingsActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraCollageHelper extends
		com.weldero.photo.collage.mirrorphoto.corephoto.helper.CameraCollageHelper {

	public CameraCollageHelper(CameraBaseActivity activity) {
		super(activity);
	}

	@Override
	protected void goGallery(File createdFile) {
		// The created File is attached as a Serializable extra under INTENT_FILE.
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", createdFile);
		activity.startActivity(intent);
	}

	@Override
	protected void goCameraSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		// This is the same value the CameraCollageSHelper passes, and it differs from the 1 used
		// by the blender and shape helpers.
		intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
		activity.startActivity(intent);
	}
}
