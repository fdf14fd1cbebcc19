/*
 * Plugs this app's screens into the shared shape camera helper. Its settings action opens
 * CameraSettingsActivity with the value 1, and a capture opens GalleryActivity with the created
 * file.
 */
package com.weldero.photo.collage.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.weldero.photo.collage.mirrorphoto.corephoto.CameraBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.CameraSettingsActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraShapeHelper extends
		com.weldero.photo.collage.mirrorphoto.corephoto.helper.CameraShapeHelper {

	public CameraShapeHelper(CameraBaseActivity activity) {
		super(activity);
	}

	@Override
	protected void goCameraSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		// Same value as the blender helper, and different from the 2 the collage helpers send.
		intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
		activity.startActivity(intent);
	}

	@Override
	protected void goGallery(File createdFile) {
		// The created File is passed as a Serializable extra under INTENT_FILE, the key every
		// helper here uses.
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", createdFile);
		activity.startActivity(intent);
	}

}
