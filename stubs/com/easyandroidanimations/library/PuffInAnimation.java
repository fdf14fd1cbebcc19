// Stand-in for the Easy Android Animations library's PuffInAnimation (no registry serves it):
// the view fades in while it shrinks from twice its size.
package com.easyandroidanimations.library;

import android.view.View;

public class PuffInAnimation {

    private final View view;

    public PuffInAnimation(View view) {
        this.view = view;
    }

    public void animate() {
        view.setAlpha(0f);
        view.setScaleX(2f);
        view.setScaleY(2f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(500).start();
    }
}
