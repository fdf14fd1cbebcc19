/*
 * Keeps the shared collage helper variant and only routes its saved result to this app's
 * GalleryActivity.
 */
package com.weldero.photo.collage.mirrorphoto.photolib.helper.collage;

import android.content.Intent;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.weldero.photo.collage.mirrorphoto.photolib.GalleryActivity;

public class PhotoCollageFBaseHelper
		extends
		com.weldero.photo.collage.mirrorphoto.corephoto.helper.collage.PhotoCollageFBaseHelper {

	public PhotoCollageFBaseHelper(EditorBaseActivityHolder activityHolder) {
		super(activityHolder);
	}

	@Override
	protected void goGallery() {
		// outputFile is inherited; its value when this runs, including null, reaches the gallery
		// under INTENT_FILE.
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", outputFile);
		activity.startActivity(intent);
	}

}
