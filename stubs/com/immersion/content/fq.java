// Stand-in for the ad SDK's VAST player screen base: a full-screen frame whose controls the
// subclass lays out in aplCd(); plain views, as no ad ever plays here.
package com.immersion.content;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class fq extends Activity {

    protected int zvySJ;
    protected int wWPjX;
    protected int TsLub;
    protected View oAIDm;
    protected View ZooIz;
    protected View oPFOS;
    protected View WFVXb;
    protected ViewGroup fktUt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        wWPjX = metrics.widthPixels;
        TsLub = metrics.heightPixels;
        fktUt = new FrameLayout(this);
        setContentView(fktUt);
        aplCd();
    }

    protected abstract void aplCd();

    protected View zlGDX(int size) {
        return control("x", size);
    }

    protected View VBIyR(int size) {
        return control("i", size);
    }

    protected View AxZmq(int size, float textSize) {
        TextView view = control("", size);
        view.setTextSize(textSize);
        return view;
    }

    protected View AxZmq(int size, Integer margin, Integer rightPadding) {
        TextView view = control("", size);
        view.setPadding(margin, margin, rightPadding, margin);
        return view;
    }

    private TextView control(String text, int size) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        return view;
    }
}
