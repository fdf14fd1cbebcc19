/*
 * Builds a collage on the shared sticker work area. The cell shapes of a layout id come from
 * FuncyImageDescription, and photos keeps one Bitmap per cell at the same index. drawCollage
 * renders them into the ImageView each time a layout or photo changes. A tap finds the cell under
 * the finger, remembers it in cell and starts a gallery pick. onActivityResult then sends the
 * returned picture, by request code, into that cell, into a new layout or into a new picture
 * sticker. The work area is square and is sized before the first layout is drawn.
 */
package com.weldero.photo.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.weldero.photo.collage.classes.FuncyImageDescription;
import com.weldero.photo.collage.classes.StickerImageView;
import com.weldero.photo.collage.mirrorphoto.photolib.TemplateActivity;

import java.io.File;
import java.util.List;

/**
 * The collage maker: the layout handed as EXTRA_LAYOUT (0 when none) is drawn with its cells; a
 * tap on a cell picks its photo, Picture opens the layout list, Sticker adds a picture sticker
 * and Save writes the collage, stickers included, to a file.
 */
public class MainActivity extends StickerBaseActivity {

    /**
     * The extra key for the layout id this screen starts with, and also the key onActivityResult
     * reads from the layout list's result.
     */
    public static final String EXTRA_LAYOUT = "collage_layout";
    /**
     * These request codes let onActivityResult tell the layout list, a cell photo and a sticker
     * picture apart.
     */
    static final int REQUEST_LAYOUT = 1;
    static final int REQUEST_PHOTO = 2;
    static final int REQUEST_STICKER = 3;
    /** The colour of a cell without a photo. */
    static final int CELL_COLOR = 0xffb0bec5;

    /**
     * The id of the layout on screen. A layout result without the extra falls back to it.
     */
    int layoutId;
    /**
     * A raw list of FuncyImageDescription cells, cast on every use. Its size fixes the length of
     * photos.
     */
    List cells;
    Bitmap[] photos;
    /**
     * The index of the last tapped cell, or -1 until a tap hits one. A photo result is stored at
     * this index.
     */
    int cell = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Button) findViewById(R.id.collage_picture)).setText(R.string.collage_layouts);
        // Must run before setLayout, which renders at workWidth x workHeight. With equal arguments
        // the scale is 1, so the area is side x side.
        fitWork(side, side);
        setLayout(getIntent().getIntExtra(EXTRA_LAYOUT, 0));
        // Only ACTION_UP acts, so a press-and-release makes one pick. Returning true claims the
        // gesture from its DOWN event, so the UP is delivered here.
        image.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                cell = findCell(new Point((int) event.getX(), (int) event.getY()));
                if (cell >= 0) {
                    pick(REQUEST_PHOTO);
                }
            }
            return true;
        });
    }

    void setLayout(int id) {
        layoutId = id;
        cells = FuncyImageDescription.getFuncyImageDescriptions(id);
        // A new layout starts with every cell empty, so changing layout drops all chosen photos.
        photos = new Bitmap[cells.size()];
        image.setImageBitmap(drawCollage(cells, photos, workWidth, workHeight));
    }

    /** The topmost cell (the last drawn) under the point, or -1. */
    int findCell(Point pt) {
        // For example, if cells 0 and 1 overlap, a tap on the overlap returns 1, because the
        // search runs from the end.
        for (int i = cells.size() - 1; i >= 0; i--) {
            if (((FuncyImageDescription) cells.get(i)).isPointInThis(pt)) {
                return i;
            }
        }
        return -1;
    }

    void pick(int request) {
        // ACTION_GET_CONTENT with an image type lets a picker app return a picture URI in the
        // result's data.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), request);
    }

    @Override
    protected void onPicture() {
        startActivityForResult(new Intent(this, TemplateActivity.class), REQUEST_LAYOUT);
    }

    @Override
    public void onClick(android.view.View v) {
        // Only the Sticker button is handled here; every other button goes to the base handler.
        if (v.getId() != R.id.collage_sticker) {
            super.onClick(v);
            return;
        }
        // The last item takes a picture from the gallery; the others are the stickers of set 1.
        final String[] items = getResources().getStringArray(R.array.collage_stickers);
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            // For example, with five entries, which 4 picks from the gallery and which 0 to 3
            // become stickers 1 to 4 of set 1.
            if (which == items.length - 1) {
                pick(REQUEST_STICKER);
            } else {
                addSticker(new StickerImageView(this, 1, which + 1));
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no intent, leaves everything as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_LAYOUT) {
            // When the extra is missing, the fallback to layoutId still re-runs setLayout, which
            // clears the photos.
            setLayout(data.getIntExtra(EXTRA_LAYOUT, layoutId));
        } else if (requestCode == REQUEST_PHOTO && cell >= 0) {
            // cell still holds the tap that started this pick.
            photos[cell] = loadPhoto(data.getData().toString());
            image.setImageBitmap(drawCollage(cells, photos, workWidth, workHeight));
        } else if (requestCode == REQUEST_STICKER) {
            addSticker(new StickerImageView(this, data.getData().toString()));
        }
    }

    @Override
    protected void onSaved(File file) {
        Toast.makeText(this, getString(R.string.collage_saved, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
    }

    /**
     * Draws the cells on white (the seams): each cell's mask in CELL_COLOR, or its photo
     * (centre-cropped to the cell's bounds) clipped to the mask. Photos need w x h to be the
     * WorkSpace size, where getRect measures.
     */
    public static Bitmap drawCollage(List cells, Bitmap[] photos, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < cells.size(); i++) {
            FuncyImageDescription fid = (FuncyImageDescription) cells.get(i);
            // Each cell is drawn into its own saved layer, so the SRC_IN steps inside it see only
            // this cell's mask and not the cells already drawn.
            canvas.saveLayer(0, 0, w, h, null);
            fid.drawMask(canvas, new RectF(0, 0, w, h), paint);
            // SRC_IN keeps the colour only where the mask has alpha, which turns the mask into a
            // solid cell shape.
            canvas.drawColor(CELL_COLOR, PorterDuff.Mode.SRC_IN);
            if (photos != null && photos[i] != null) {
                Bitmap photo = photos[i];
                RectF dst = fid.getRect();
                // This is a centre crop: s is the smaller of the two photo-to-cell ratios, so the
                // crop has the cell's aspect and fits inside the photo. For example, a 1000x500
                // photo into a 200x200 cell gives s = min(5, 2.5) = 2.5, and a 500x500 crop at
                // left 250, top 0.
                float s = Math.min(photo.getWidth() / dst.width(), photo.getHeight() / dst.height());
                int cw = (int) (dst.width() * s);
                int ch = (int) (dst.height() * s);
                int left = (photo.getWidth() - cw) / 2;
                int top = (photo.getHeight() - ch) / 2;
                // SRC_IN clips the photo to the cell's pixels and replaces the fill colour there.
                // The xfermode is cleared afterwards because the same paint draws the next cell's
                // mask.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(photo, new Rect(left, top, left + cw, top + ch), dst, paint);
                paint.setXfermode(null);
            }
            // restore composites this cell's layer onto the canvas. Where no cell covers the
            // canvas, the white shows through as the seams.
            canvas.restore();
        }
        return out;
    }
}
