/*
 * onCreate loads the photo from the file path extra, sizes the work area to the photo's aspect and
 * hides the Sticker button. show then combines the photo with pictures[picture]. Picture cycles
 * the index, and Save ends the screen with the saved file's URI. Subclasses pass the extra key,
 * the button label and at least one drawable id.
 */
package com.weldero.photo.collage.blendereffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.StickerBaseActivity;

import java.io.File;

/**
 * The photo handed under pathKey combined with one of the pictures (compose); Picture shows the
 * next picture, Save returns the result as "extra-output-uri" with RESULT_OK.
 */
public abstract class EffectActivity extends StickerBaseActivity {

    private final String pathKey;
    private final int pictureLabel;
    private final int[] pictures;
    /**
     * An index into pictures that starts at 0; onPicture keeps it below pictures.length.
     */
    int picture;
    Bitmap photo;

    protected EffectActivity(String pathKey, int pictureLabel, int... pictures) {
        this.pathKey = pathKey;
        this.pictureLabel = pictureLabel;
        this.pictures = pictures;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Button) findViewById(R.id.collage_picture)).setText(pictureLabel);
        findViewById(R.id.collage_sticker).setVisibility(View.GONE);
        photo = loadPhoto("file://" + getIntent().getStringExtra(pathKey));
        fitWork(photo.getWidth(), photo.getHeight());
        show();
    }

    void show() {
        // The picture drawable is decoded again on every call to show.
        image.setImageBitmap(compose(photo, BitmapFactory.decodeResource(getResources(), pictures[picture])));
    }

    @Override
    protected void onPicture() {
        // Wraps around: with two pictures the index goes 0, 1, 0 and so on.
        picture = (picture + 1) % pictures.length;
        show();
    }

    @Override
    protected void onSaved(File file) {
        setResult(RESULT_OK, new Intent().putExtra("extra-output-uri", Uri.fromFile(file)));
        finish();
    }

    /** The photo combined with the picture, at the photo's size. */
    abstract Bitmap compose(Bitmap photo, Bitmap picture);
}
