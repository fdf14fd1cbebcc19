/*
 * Builds a left-right mirrored copy of a photo, both for the mirror editor and for the mirror
 * camera. The editor plugs this into the photo filters helper by overriding createPicture. The
 * static mirror method does the pixel work on one int array.
 */
package com.weldero.photo.collage.mirrorphoto.mirrorphoto;

import android.graphics.Bitmap;

import com.weldero.photo.collage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.weldero.photo.collage.mirrorphoto.photolib.helper.PhotoFiltersBaseHelper;

/**
 * Mirrors the left half of the photo onto the right half; the photo filters helper saves it and
 * goes to the gallery.
 */
public class MirrorEditorActivity extends EditorBaseActivityHolder {

    @Override
    protected PhotoEditorBaseHelper createHelper() {
        return new PhotoFiltersBaseHelper(this) {
            @Override
            protected Bitmap createPicture(Bitmap[] photos) {
                // Only the first picked photo is used; any others in the array are ignored.
                return mirror(photos[0]);
            }
        };
    }

    /**
     * The photo with its left half mirrored onto its right half; the mirror camera uses it too.
     */
    public static Bitmap mirror(Bitmap photo) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        int[] pixels = new int[w * h];
        photo.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            // Each right-half pixel copies its mirror column on the left. With w = 5, x runs 2..4:
            // column 4 takes 0, column 3 takes 1, and the middle column 2 takes itself. With w =
            // 4, columns 2 and 3 take 1 and 0.
            for (int x = w / 2; x < w; x++) {
                pixels[y * w + x] = pixels[y * w + w - 1 - x];
            }
        }
        // The result is a new ARGB_8888 bitmap, and the input bitmap is left unchanged.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
