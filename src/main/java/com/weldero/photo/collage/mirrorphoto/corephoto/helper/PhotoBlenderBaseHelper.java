/*
 * Runs the base editor flow, then starts the picker for exactly two photos when fewer than two
 * were handed, and waits for its result. The picked paths replace inputFiles, and showPicture()
 * redraws through createPicture, which averages the first and last photo pixel by pixel.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.weldero.photo.collage.mirrorphoto.corephoto.MultiPhotoPickerActivity;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

import java.io.File;

/**
 * Blends two photos half and half. Without two handed photos it lets the user pick two; a
 * cancelled pick closes the editor.
 */
public class PhotoBlenderBaseHelper extends PhotoEditorBaseHelper {

    protected static final int REQUEST_PICK_PHOTOS = 301;

    public PhotoBlenderBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate has already shown a picture by this point: none for zero files, and for
        // one file that photo averaged with itself, which leaves it unchanged.
        if (inputFiles.length < 2) {
            Intent intent = new Intent(activity, MultiPhotoPickerActivity.class);
            intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
            intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 2);
            intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 2);
            activity.startActivityForResult(intent, REQUEST_PICK_PHOTOS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_PHOTOS) {
            return;
        }
        // A cancelled or failed pick closes the editor instead of showing a result.
        if (resultCode != Activity.RESULT_OK) {
            activity.finish();
            return;
        }
        String[] paths = data.getStringArrayExtra("INTENT_PATHS");
        inputFiles = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            inputFiles[i] = new File(paths[i]);
        }
        showPicture();
    }

    /**
     * Each channel of each pixel is the mean of the first photo's and the last photo's (stretched
     * to the first one's size).
     */
    @Override
    protected Bitmap createPicture(Bitmap[] photos) {
        int w = photos[0].getWidth();
        int h = photos[0].getHeight();
        // Scaling the last photo to the first one's size lets both pixel arrays line up at the
        // same index i.
        Bitmap other = Bitmap.createScaledBitmap(photos[photos.length - 1], w, h, true);
        int[] a = new int[w * h];
        int[] b = new int[w * h];
        photos[0].getPixels(a, 0, w, 0, 0, w, h);
        other.getPixels(b, 0, w, 0, 0, w, h);
        for (int i = 0; i < a.length; i++) {
            // Averages all four bytes at once with no carry between them: the common bits plus
            // half the differing bits, where the mask drops the bit that the shift moved in from
            // the byte above. Example: bytes 0xFF and 0x01 give 0x01 + (0xFE >>> 1) = 0x01 + 0x7F
            // = 0x80, which is (255 + 1) / 2.
            a[i] = (a[i] & b[i]) + (((a[i] ^ b[i]) >>> 1) & 0x7f7f7f7f);
        }
        return Bitmap.createBitmap(a, w, h, Bitmap.Config.ARGB_8888);
    }
}
