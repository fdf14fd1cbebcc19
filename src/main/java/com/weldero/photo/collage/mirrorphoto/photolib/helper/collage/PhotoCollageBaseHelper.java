/*
 * Connects the shared photo collage helper to this app's activities. It builds the part-photo
 * helper with this app's camera and collage editor classes, and it sends the finished output file
 * to GalleryActivity.
 */
package com.weldero.photo.collage.mirrorphoto.photolib.helper.collage;

import android.content.Intent;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.part.PartPhotoHelper;
import com.weldero.photo.collage.mirrorphoto.photolib.CameraBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.CollageEditorBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.GalleryActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.PhotoCollageBaseActivity;

public class PhotoCollageBaseHelper
		extends
		com.weldero.photo.collage.mirrorphoto.corephoto.helper.collage.PhotoCollageBaseHelper {

	public PhotoCollageBaseHelper(EditorBaseActivityHolder activityHolder) {
		super(activityHolder);
	}

	@Override
	protected void createPartPhotoHelper() {
		// The cast needs the holder's activity to be a PhotoCollageBaseActivity, or a
		// ClassCastException is thrown. CameraBaseActivity here is the photolib class, not the
		// corephoto one.
		this.partPhotoHelper = new PartPhotoHelper(
				(PhotoCollageBaseActivity) activity, surfaceView,
				CameraBaseActivity.class, CollageEditorBaseActivity.class);
	}

	@Override
	protected void goGallery() {
		// outputFile is inherited; its value when this runs, including null, goes to the gallery
		// under INTENT_FILE.
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", outputFile);
		activity.startActivity(intent);
	}

}
