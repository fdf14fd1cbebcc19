/*
 * current is the index of the last visible child, and show makes children 0 through current
 * visible and the rest GONE.
 */
package com.weldero.photo.collage.effect.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layers its children: the first child always shows, and each next() reveals the next child over
 * the ones below it, until the last; the next() after that hides them all again.
 */
public class RevealLayout extends FrameLayout {

    private int current = 0;

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applied after inflation, so children declared in the layout start with only the first
        // one showing.
        show();
    }

    public void next() {
        // With three children, current cycles 0, 1, 2, 0. The layout needs at least one child,
        // because a modulo by a child count of zero throws ArithmeticException.
        current = (current + 1) % getChildCount();
        show();
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i <= current ? View.VISIBLE : View.GONE);
        }
    }
}
