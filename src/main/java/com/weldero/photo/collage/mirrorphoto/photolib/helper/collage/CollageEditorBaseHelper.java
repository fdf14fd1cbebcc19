/*
 * Gives the collage editor a fixed menu list in place of the superclass's loadMenus.
 */
package com.weldero.photo.collage.mirrorphoto.photolib.helper.collage;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.weldero.photo.collage.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class CollageEditorBaseHelper
		extends
		com.weldero.photo.collage.mirrorphoto.corephoto.helper.collage.CollageEditorBaseHelper {

	public CollageEditorBaseHelper(EditorBaseActivityHolder activityHolder) {
		super(activityHolder);
	}

	@Override
	protected List loadMenus() {
		// A new raw List is built on each call, so no two loads share one list.
		List menuList = new ArrayList();
		
		// Each Menu gets a label, a thumbnail asset path, null as the third argument and an id.
		// The ids run 1, 2, 3 in list order: Effect, Frame, Reso.
		Menu menu = new Menu("Effect", "thumbs/menus/menu_effect.png", null, 1);
		menuList.add(menu);

		menu = new Menu("Frame", "thumbs/menus/menu_frame.png", null, 2);
		menuList.add(menu);

		menu = new Menu("Reso", "thumbs/menus/menu_reso.png", null, 3);
		menuList.add(menu);
		
		return menuList;
	}

}
