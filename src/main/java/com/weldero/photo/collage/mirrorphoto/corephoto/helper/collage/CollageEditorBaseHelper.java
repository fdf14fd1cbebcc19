/*
 * After the base flow has built the picture, builds a bar of text-and-icon buttons from
 * loadMenus(), loading any missing icon from the assets by its thumb path. A tap runs onMenuClick,
 * which replaces picture with a new bitmap, so the effects stack and save() writes the latest
 * result. The base loadMenus() returns an empty list, and subclasses supply the menus.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.weldero.photo.collage.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits one collage part: the menus of loadMenus() make the picture grey (id 1), give it a white
 * border (id 2) or halve its resolution (id 3).
 */
public class CollageEditorBaseHelper extends PhotoEditorBaseHelper {

    public CollageEditorBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LinearLayout menuBar = (LinearLayout) activity.findViewById(R.id.editor_menus);
        // loadMenus returns a raw List, so each item is cast to Menu here, and an item of any
        // other type throws a ClassCastException.
        for (Object item : loadMenus()) {
            final Menu menu = (Menu) item;
            if (menu.icon == null) {
                try {
                    // The loaded icon is stored on the Menu itself, so a reused Menu is not read
                    // again. A missing asset leaves the icon null and the button text-only.
                    menu.icon = Drawable.createFromStream(activity.getAssets().open(menu.thumb),
                            menu.thumb);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            TextView view = new TextView(activity);
            view.setText(menu.name);
            view.setCompoundDrawablesWithIntrinsicBounds(null, menu.icon, null, null);
            view.setOnClickListener(v -> onMenuClick(menu));
            menuBar.addView(view);
        }
    }

    protected List loadMenus() {
        return new ArrayList();
    }

    protected void onMenuClick(Menu menu) {
        // With no picture, which happens when there are no input photos, no effect is applied.
        if (picture == null) {
            return;
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        if (menu.id == 1) {
            int[] pixels = new int[w * h];
            picture.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // The integer weights 30, 59 and 11 add up to 100, so grey stays within 0 to 255.
                // For example, pure red 255 gives 255 * 30 / 100 = 76.
                int grey = (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100;
                pixels[i] = Color.argb(Color.alpha(p), grey, grey, grey);
            }
            picture = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } else if (menu.id == 2) {
            // The border is a twentieth of the shorter side and at least 1 pixel. A 400×300
            // picture gets a border of 15 and becomes 430×330.
            int border = Math.max(1, Math.min(w, h) / 20);
            Bitmap framed = Bitmap.createBitmap(w + 2 * border, h + 2 * border,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(framed);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(picture, border, border, null);
            picture = framed;
        } else if (menu.id == 3) {
            // Halving rounds odd sizes down and never goes below 1 pixel, so a 1×1 picture stays
            // 1×1.
            picture = Bitmap.createScaledBitmap(picture, Math.max(1, w / 2), Math.max(1, h / 2),
                    true);
        }
        surfaceView.setImageBitmap(picture);
    }
}
