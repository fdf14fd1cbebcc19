/*
 * Centres a button's left drawable and its text as one block. It aligns the content to the start,
 * then shifts the whole drawing right by half of the free width.
 */
package com.weldero.photo.collage.effect.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A button whose left drawable and text are centred together, rather than the drawable sitting
 * at the left edge.
 */
public class CenterDrawableButton extends AppCompatButton {

    public CenterDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Start gravity makes super.onDraw place the content at the left, which the translate in
        // onDraw assumes. Centred gravity would shift it twice.
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        float body = getPaint().measureText(getText().toString());
        if (left != null) {
            body += left.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        canvas.save();
        // Example: width 300 with 20 px of padding on each side, 100 px of text and a 24 px icon
        // with 8 px drawable padding give a body of 132, so the content shifts (260-132)/2 = 64
        // px.
        canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - body) / 2, 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
