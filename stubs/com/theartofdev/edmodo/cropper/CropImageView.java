// Stand-in for the Android-Image-Cropper library's CropImageView: shows the picture stretched to
// the view and lets a drag (or setCropRect) choose the crop window, in picture pixels.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    /**
     * Only ON exists in this stub; the library's enum also has OFF and ON_TOUCH.
     */
    public enum Guidelines {
        ON
    }

    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private Rect cropRect;
    private Guidelines guidelines;
    private float downX, downY;

    public CropImageView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The crop window in picture pixels; null means the whole picture. */
    public void setCropRect(Rect rect) {
        cropRect = rect;
        invalidate();
    }

    public Bitmap getCroppedImage() {
        // With no window set, the whole picture comes back unchanged, whereas the library starts
        // with a window inset from the picture's edges.
        if (bitmap == null || cropRect == null) {
            return bitmap;
        }
        Rect r = new Rect(cropRect);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || r.isEmpty()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float sx = bitmap.getWidth() / (float) getWidth();
        float sy = bitmap.getHeight() / (float) getHeight();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // Each drag draws a new window between the press point and the finger, whereas the
            // library moves the existing window or drags its edges and corners.
            setCropRect(new Rect((int) (Math.min(downX, event.getX()) * sx), (int) (Math.min(downY, event.getY()) * sy),
                    (int) (Math.max(downX, event.getX()) * sx), (int) (Math.max(downY, event.getY()) * sy)));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The picture is stretched to fill the view; the library's view keeps its aspect ratio.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        Rect r = cropRect != null ? cropRect : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float sx = getWidth() / (float) bitmap.getWidth();
        float sy = getHeight() / (float) bitmap.getHeight();
        float l = r.left * sx, t = r.top * sy, w = r.width() * sx, h = r.height() * sy;
        canvas.drawRect(l, t, l + w, t + h, paint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(l + w * i / 3, t, l + w * i / 3, t + h, paint);
                canvas.drawLine(l, t + h * i / 3, l + w, t + h * i / 3, paint);
            }
        }
    }
}
