/*
 * super.onCreate lays out the grid once. Then createPartPhotoHelper lets a subclass set
 * partPhotoHelper, and that helper is handed the same File array and column count. The helper
 * writes each new file into that shared array, so calling showPicture after a successful result
 * redraws the grid with it.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.part.PartPhotoHelper;

/**
 * Puts the photos in a grid of square cells, row by row. The part helper that
 * createPartPhotoHelper() makes lets a tapped cell be replaced or edited; its new photo comes
 * back into the cell.
 */
public class PhotoCollageBaseHelper extends PhotoEditorBaseHelper {

    /**
     * Every photo is stretched into a square of this many pixels, whatever its aspect ratio.
     */
    protected static final int CELL_SIZE = 480;

    protected PartPhotoHelper partPhotoHelper;

    public PhotoCollageBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createPartPhotoHelper();
        if (partPhotoHelper != null) {
            partPhotoHelper.setParts(inputFiles, getColumns());
        }
    }

    protected void createPartPhotoHelper() {
    }

    protected int getColumns() {
        // Gives the smallest square grid that fits: 5 photos give ceil(2.24) = 3 columns, and 0
        // photos give 0.
        return (int) Math.ceil(Math.sqrt(inputFiles.length));
    }

    @Override
    protected Bitmap createPicture(Bitmap[] photos) {
        int columns = getColumns();
        // Ceiling division: 5 photos over 3 columns give 2 rows.
        int rows = (photos.length + columns - 1) / columns;
        Bitmap out = Bitmap.createBitmap(columns * CELL_SIZE, rows * CELL_SIZE,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < photos.length; i++) {
            // Photos fill the grid row by row. Photo 4 with 3 columns lands in column 1 of row 1,
            // at (480, 480).
            int x = i % columns * CELL_SIZE;
            int y = i / columns * CELL_SIZE;
            canvas.drawBitmap(photos[i], null, new Rect(x, y, x + CELL_SIZE, y + CELL_SIZE), null);
        }
        return out;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (partPhotoHelper != null
                && partPhotoHelper.onActivityResult(requestCode, resultCode, data)) {
            showPicture();
        }
    }
}
