/*
 * Gives EffectActivity the blender's photo key, button label and two background drawables. It
 * composes by stretching the background to the photo's size and drawing the photo over it, partly
 * transparent.
 */
package com.weldero.photo.collage.blendereffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.effect.utils.Utils;

/** Blends the photo (Utils.BLENDER_IMAGE_PATH) over a background picture. */
public class BlenderMainActivity extends EffectActivity {

    /** How much of the photo shows over the background (0..255). */
    static final int PHOTO_ALPHA = 170;

    public BlenderMainActivity() {
        super(Utils.BLENDER_IMAGE_PATH, R.string.collage_background, R.drawable.collage_bg_1, R.drawable.collage_bg_2);
    }

    @Override
    Bitmap compose(Bitmap photo, Bitmap background) {
        Bitmap out = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // A null source rect takes the whole background, scaled to the photo's size whatever its
        // own aspect.
        canvas.drawBitmap(background, null, new Rect(0, 0, out.getWidth(), out.getHeight()), paint);
        // 170 of 255 is about two-thirds opacity, so the background shows through everywhere.
        paint.setAlpha(PHOTO_ALPHA);
        canvas.drawBitmap(photo, 0, 0, paint);
        return out;
    }
}
