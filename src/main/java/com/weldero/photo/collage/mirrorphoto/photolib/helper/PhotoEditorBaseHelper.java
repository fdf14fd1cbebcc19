/*
 * Keeps the shared photo editor helper but routes its saved result to this app's GalleryActivity.
 */
package com.weldero.photo.collage.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.weldero.photo.collage.mirrorphoto.photolib.GalleryActivity;

public class PhotoEditorBaseHelper extends
		com.weldero.photo.collage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper {

	public PhotoEditorBaseHelper(EditorBaseActivityHolder activityHolder) {
		super(activityHolder);
	}

	@Override
	protected void goGallery() {
		// outputFile comes from the superclass; its value at call time, including null, is what
		// the gallery receives under INTENT_FILE.
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", outputFile);
		activity.startActivity(intent);
	}

}
