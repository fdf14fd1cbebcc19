/*
 * Places the shared filters editor helper in this app's helper package unchanged, forwarding the
 * activity holder to the superclass.
 */
package com.weldero.photo.collage.mirrorphoto.photolib.helper;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

public class FiltersEditorHelper extends
		com.weldero.photo.collage.mirrorphoto.corephoto.helper.FiltersEditorHelper {

	public FiltersEditorHelper(EditorBaseActivityHolder activityHolder) {
		super(activityHolder);
	}

}
