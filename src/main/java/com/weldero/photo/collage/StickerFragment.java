/*
 * Keeps one seek bar in step with the sticker layer published in WorkSpace. Stickers report their
 * alpha through setOpacitySeekBar, and moving the bar writes the new alpha to every active
 * sticker. It needs WorkSpace.layerStickers to be set, which StickerBaseActivity does in onResume.
 */
package com.weldero.photo.collage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.weldero.photo.collage.classes.StickerImageView;

/**
 * The sticker bar under the work area: its seek bar sets the opacity of the active sticker.
 */
public class StickerFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    SeekBar opacity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collage_sticker_fragment, container, false);
        opacity = view.findViewById(R.id.collage_opacity);
        opacity.setOnSeekBarChangeListener(this);
        return view;
    }

    /** Shows the opacity (0..1) of the sticker that was just touched. */
    public void setOpacitySeekBar(float alpha) {
        // For example, alpha 0.5 with a max of 100 gives progress 50.
        opacity.setProgress((int) (alpha * opacity.getMax()));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also runs for changes made by setOpacitySeekBar, since fromUser is not checked; the
        // active sticker then gets back the same alpha.
        for (int i = 0; i < WorkSpace.layerStickers.getChildCount(); i++) {
            View child = WorkSpace.layerStickers.getChildAt(i);
            if (child instanceof StickerImageView && ((StickerImageView) child).isActive()) {
                // Dividing progress by max maps the bar back to 0..1. If several stickers are
                // active, they all get the same value.
                child.setAlpha(progress / (float) seekBar.getMax());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
