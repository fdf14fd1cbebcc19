/*
 * Connects the shared collage helper variant to this app's screens. It builds a PartSPhotoHelper
 * with this app's camera and collage editor classes, and it sends the output file to
 * GalleryActivity.
 */
package com.weldero.photo.collage.mirrorphoto.photolib.helper.collage;

import android.content.Intent;

import com.weldero.photo.collage.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.part.PartSPhotoHelper;
import com.weldero.photo.collage.mirrorphoto.photolib.CameraBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.CollageEditorBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.GalleryActivity;

public class PhotoCollageSBaseHelper
		extends
		com.weldero.photo.collage.mirrorphoto.corephoto.helper.collage.PhotoCollageSBaseHelper {

	public PhotoCollageSBaseHelper(EditorBaseActivityHolder activityHolder) {
		super(activityHolder);
	}

	@Override
	protected void createPartPhotoHelper() {
		// The activity is cast to the corephoto PhotoCollageSBaseActivity, which throws
		// ClassCastException for any other activity type, while both Class arguments are the
		// photolib versions.
		this.partPhotoHelper = new PartSPhotoHelper(
				(PhotoCollageSBaseActivity) activity, surfaceView,
				CameraBaseActivity.class, CollageEditorBaseActivity.class);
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
