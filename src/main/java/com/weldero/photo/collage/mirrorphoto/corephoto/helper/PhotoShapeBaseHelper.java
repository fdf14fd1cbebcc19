/*
 * Draws the mask stretched to the photo's size, then paints the photo with SRC_IN so that only
 * pixels where the mask has alpha remain. Finally it fills behind them with white using DST_OVER.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

/**
 * Clips the photo to the shape of a mask (its opaque part, stretched over the photo); the rest
 * turns white.
 */
public class PhotoShapeBaseHelper extends PhotoEditorBaseHelper {

    /**
     * A subclass may set another drawable id before createPicture runs; the circle is only the
     * default.
     */
    protected int maskId = R.drawable.mask_circle;

    public PhotoShapeBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    @Override
    protected Bitmap createPicture(Bitmap[] photos) {
        Bitmap photo = photos[0];
        Bitmap out = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(BitmapFactory.decodeResource(activity.getResources(), maskId), null,
                new Rect(0, 0, out.getWidth(), out.getHeight()), null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(photo, 0, 0, paint);
        // DST_OVER puts white under the existing pixels, so the clipped-away areas turn white and
        // half-transparent mask edges blend into white.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER);
        return out;
    }
}
