// Stand-in for nekocode's Badge library BadgeDrawable (no registry serves it): its text drawn in
// white on a rounded red badge.
package cn.nekocode.badge;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BadgeDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final float padding;

    BadgeDrawable(String text) {
        this.text = text;
        float density = Resources.getSystem().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
        padding = 4 * density;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (paint.measureText(text) + 2 * padding);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (paint.getTextSize() + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        float radius = bounds.height() / 2;
        paint.setColor(Color.RED);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, bounds.centerX(), bounds.centerY() - (fm.ascent + fm.descent) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private String text1 = "";

        /** Only the one-text badge (type 2) is drawn here. */
        public Builder type(int type) {
            return this;
        }

        public Builder text1(String text1) {
            this.text1 = text1;
            return this;
        }

        /**
         * This builder always gives a red badge with white 11 dp text and 4 dp padding, whereas
         * the library's builder also lets colours and sizes be set.
         */
        public BadgeDrawable build() {
            return new BadgeDrawable(text1);
        }
    }
}
