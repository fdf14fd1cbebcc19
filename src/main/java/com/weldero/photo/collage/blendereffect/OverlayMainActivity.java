/*
 * Blends an overlay picture onto a photo in SCREEN mode. The constructor gives EffectActivity the
 * OVERLAY_IMAGE_PATH key, a title string and two overlay drawables. compose returns a new bitmap
 * and leaves both inputs unchanged.
 */
package com.weldero.photo.collage.blendereffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.effect.utils.Utils;

/** Draws an overlay picture on the photo (Utils.OVERLAY_IMAGE_PATH) in SCREEN mode. */
public class OverlayMainActivity extends EffectActivity {

    public OverlayMainActivity() {
        super(Utils.OVERLAY_IMAGE_PATH, R.string.collage_overlay, R.drawable.collage_overlay_1, R.drawable.collage_overlay_2);
    }

    @Override
    Bitmap compose(Bitmap photo, Bitmap overlay) {
        // Drawing on a copy keeps the input photo unchanged, and the copy is mutable, which a
        // Canvas needs as its drawing target.
        Bitmap out = photo.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        // A null source rect takes the whole overlay and stretches it to the photo's full size,
        // whatever its aspect ratio. SCREEN only lightens, so black overlay pixels leave the photo
        // as it was.
        new Canvas(out).drawBitmap(overlay, null, new Rect(0, 0, out.getWidth(), out.getHeight()), paint);
        return out;
    }
}
