/*
 * Loads the photo whose bare path arrives as an intent extra and renders its picture-in-picture
 * version once, in onCreate. It shows that bitmap and saves the same bitmap when the save button
 * is tapped. The image loader is initialised before the photo is loaded.
 */
package com.weldero.photo.collage.effect.pip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.StickerBaseActivity;
import com.weldero.photo.collage.WorkSpace;
import com.weldero.photo.collage.effect.utils.Utils;

import java.io.File;

/**
 * Picture in picture: the photo handed under Utils.PIP_IMAGE_PATH at 60% of its size, centred
 * over its own darkened full-size copy. Save writes it to a file and says where.
 */
public class PIPActivity extends AppCompatActivity {

    /**
     * Rendered once in onCreate and reused by the save click, so the saved file holds exactly the
     * image on screen.
     */
    Bitmap result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WorkSpace.initImageLoader(this);
        setContentView(R.layout.collage_pip);
        result = pip(StickerBaseActivity.loadPhoto("file://" + getIntent().getStringExtra(Utils.PIP_IMAGE_PATH)));
        ((ImageView) findViewById(R.id.collage_pip_image)).setImageBitmap(result);
        findViewById(R.id.collage_pip_save).setOnClickListener(v -> {
            File file = StickerBaseActivity.saveBitmap(this, result, "PIP");
            // No toast appears when saveBitmap returns null.
            if (file != null) {
                Toast.makeText(this, getString(R.string.collage_saved, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The output has the photo's own size. For example, a 1000x800 photo gets its inset drawn in
     * the rect (200,160)-(800,640): a 600x480 copy centred with 20% margins on every side.
     */
    static Bitmap pip(Bitmap photo) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Each colour channel at 40%.
        paint.setColorFilter(new LightingColorFilter(0x666666, 0));
        // Drawn first, so the darkened full-size copy becomes the background that the inset then
        // covers.
        canvas.drawBitmap(photo, 0, 0, paint);
        // The filter is cleared so the inset keeps its original colours, while the bitmap filter
        // flag stays on for smooth downscaling.
        paint.setColorFilter(null);
        canvas.drawBitmap(photo, null, new RectF(w * 0.2f, h * 0.2f, w * 0.8f, h * 0.8f), paint);
        return out;
    }
}
