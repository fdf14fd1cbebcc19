/*
 * Adapts the shared camera helper to this app by giving it a menu background color and by opening
 * this app's GalleryActivity with the file a capture created; all other camera behavior stays in
 * the superclass.
 */
package com.weldero.photo.collage.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.mirrorphoto.corephoto.CameraBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraBaseHelper extends com.weldero.photo.collage.mirrorphoto.corephoto.helper.CameraBaseHelper {

	/**
	 * Instantiates a new camera base helper.
	 * 
	 * @param activity
	 *            the activity
	 */
	public CameraBaseHelper(CameraBaseActivity activity) {
		super(activity);
	}

	@Override
	protected int getMenuBgColor() {
		// Returns a color resource id, not a resolved color value.
		return R.color.collage_camera_color;
	}

	@Override
	protected void goGallery(File createdFile) {
		// File is Serializable, so it travels under the INTENT_FILE key, which the receiving
		// screen has to read with the same key.
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", createdFile);
		activity.startActivity(intent);
	}

}
