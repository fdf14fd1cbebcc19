/*
 * Base screen for the sticker editors. onCreate inflates the shared layout, wires the four buttons
 * to onClick, adds the sticker bar fragment and derives side from the display; a subclass then
 * calls fitWork with its picture's shape. While resumed, the screen publishes itself, its sticker
 * layer and its fragment in WorkSpace's static fields, which the sticker views and the fragment
 * read. onDestroy clears those fields only if they still belong to this screen. Save flattens the
 * frame (picture plus stickers) to a JPEG and hands the file to the subclass through onSaved.
 */
package com.weldero.photo.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.weldero.photo.collage.blendereffect.BlenderMainActivity;
import com.weldero.photo.collage.blendereffect.OverlayMainActivity;
import com.weldero.photo.collage.classes.StickerImageView;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.mirrorphoto.corephoto.support.AppUtils;

import java.io.File;

/**
 * A work area (a picture with a layer of stickers over it), the sticker bar and the buttons
 * Picture / Sticker / Text / Save, shared by the collage maker, the blender and the overlay.
 */
public abstract class StickerBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds image and layer. Save draws this view, so whatever it contains ends up in the file.
     */
    protected FrameLayout frame;
    protected ImageView image;
    /**
     * The parent of all sticker views; WorkSpace.layerStickers points here while this screen is
     * resumed.
     */
    protected RelativeLayout layer;
    protected StickerFragment stickerFragment;
    /** The longest side the work area may take on this screen. */
    protected int side;
    /**
     * Set by fitWork; this is the pixel size of frame and of the saved bitmap.
     */
    int workWidth;
    int workHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any loadPhoto call, which uses the ImageLoader singleton.
        WorkSpace.initImageLoader(this);
        setContentView(R.layout.collage_editor);
        frame = findViewById(R.id.collage_frame);
        image = findViewById(R.id.collage_image);
        layer = findViewById(R.id.collage_layer);
        for (int id : new int[]{R.id.collage_picture, R.id.collage_sticker, R.id.collage_text, R.id.collage_save}) {
            findViewById(id).setOnClickListener(this);
        }
        stickerFragment = new StickerFragment();
        // commitNow runs the transaction synchronously, so stickerFragment is already added when
        // onResume hands it to WorkSpace.
        getSupportFragmentManager().beginTransaction().add(R.id.collage_fragment, stickerFragment).commitNow();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WorkSpace.screenWidth = metrics.widthPixels;
        // The limit is the screen width or three fifths of the height, whichever is smaller. A
        // 1080x1920 screen gives min(1080, 1152) = 1080.
        side = Math.min(metrics.widthPixels, metrics.heightPixels * 3 / 5);
    }

    /** Sizes the work area to the largest w:h box that fits the screen. */
    protected void fitWork(int w, int h) {
        // The smaller of the two scales keeps both sides within side. With side 1080 and a
        // 2000x1000 photo, the scale is 0.54 and the area is 1080x540.
        float scale = Math.min(side / (float) w, side / (float) h);
        workWidth = Math.round(w * scale);
        workHeight = Math.round(h * scale);
        // This params type requires frame's parent to be a LinearLayout.
        frame.setLayoutParams(new LinearLayout.LayoutParams(workWidth, workHeight));
        // Copied to WorkSpace so that classes with no reference to this screen measure against the
        // same size.
        WorkSpace.width = workWidth;
        WorkSpace.height = workHeight;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Exactly one of the three fields points at this screen, and the other two are cleared, so
        // code that checks them sees only the screen in front.
        WorkSpace.mainActivity = this instanceof MainActivity ? (MainActivity) this : null;
        WorkSpace.blenderMainActivity = this instanceof BlenderMainActivity ? (BlenderMainActivity) this : null;
        WorkSpace.overlayMainActivity = this instanceof OverlayMainActivity ? (OverlayMainActivity) this : null;
        WorkSpace.layerStickers = layer;
        WorkSpace.currentView = stickerFragment;
        // Published again because another sticker screen may have overwritten the shared size
        // while this one was paused.
        WorkSpace.width = workWidth;
        WorkSpace.height = workHeight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Another screen may already have taken the shared fields in its onResume. Clearing only
        // while the layer is still this screen's leaves that other screen's state intact.
        if (WorkSpace.layerStickers == layer) {
            WorkSpace.mainActivity = null;
            WorkSpace.blenderMainActivity = null;
            WorkSpace.overlayMainActivity = null;
            WorkSpace.layerStickers = null;
            WorkSpace.currentView = null;
            WorkSpace.currentStickerImageView = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.collage_text) {
            // A text sticker starts with the default string and font 0. It becomes the current
            // sticker, and the editor opens right away.
            StickerImageView sticker = new StickerImageView(this, getString(R.string.collage_default_text), 0);
            addSticker(sticker);
            WorkSpace.currentStickerImageView = sticker;
            openTextFragment();
        } else if (v.getId() == R.id.collage_save) {
            // Done first so that no sticker is drawn into the file in its active state.
            WorkSpace.resetAllStickerActive();
            Bitmap out = Bitmap.createBitmap(workWidth, workHeight, Bitmap.Config.ARGB_8888);
            // Draws the frame's children, the picture and the sticker layer, at the work size, so
            // the file matches what is on screen.
            frame.draw(new Canvas(out));
            // The class name starts the file name, for example MainActivity_ followed by the
            // stamp.
            File file = saveBitmap(this, out, getClass().getSimpleName());
            if (file != null) {
                onSaved(file);
            }
        } else if (v.getId() == R.id.collage_picture) {
            onPicture();
        }
    }

    /** The new sticker becomes the only active one. */
    protected void addSticker(StickerImageView sticker) {
        WorkSpace.resetAllStickerActive();
        layer.addView(sticker);
    }

    /** The text editor of WorkSpace.currentStickerImageView: its text and font. */
    public void openTextFragment() {
        // The sticker is captured when the dialog opens, so OK writes to this sticker even if
        // another becomes current meanwhile. Spinner positions index WorkSpace.fontNames.
        final StickerImageView sticker = WorkSpace.currentStickerImageView;
        final EditText text = new EditText(this);
        text.setText(sticker.getText());
        final Spinner font = new Spinner(this);
        font.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, WorkSpace.fontNames));
        font.setSelection(sticker.getFontNum());
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(text);
        box.addView(font);
        new AlertDialog.Builder(this).setTitle(R.string.collage_edit_text).setView(box)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Changes apply only on OK; Cancel leaves the text and font as they were.
                    sticker.setText(text.getText().toString());
                    sticker.setFont(font.getSelectedItemPosition());
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The Picture button: the collage layouts, the next background or overlay. */
    protected abstract void onPicture();

    protected abstract void onSaved(File file);

    /** A picture from a URI (file://, content://, assets://), at most 1024 px a side. */
    public static Bitmap loadPhoto(String uri) {
        // loadImageSync is synchronous and blocks the calling thread until the image is decoded.
        return ImageLoader.getInstance().loadImageSync(uri, new ImageSize(1024, 1024));
    }

    /** Writes the picture as JPEG into the app's picture folder; null (and a toast) on failure. */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        // The timestamp keeps the names of repeated saves apart.
        File file = new File(AppUtils.getInstantce().getRootFolder(), name + "_" + AppUtils.getTimeStamp() + ".jpg");
        try {
            AppUtils.writeJpeg(bitmap, file);
            return file;
        } catch (Exception e) {
            Utils.printLogException(e);
            Toast.makeText(context, R.string.collage_save_failed, Toast.LENGTH_LONG).show();
            return null;
        }
    }
}
