/*
 * Holds the state that every editor shares: the screen, the view, the input files read from the
 * intent, the output file and the last picture made. onCreate must run first, because it fills
 * these fields before showPicture reads them. Subclasses change the effect by overriding
 * createPicture, and they react to other screens in onActivityResult.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.weldero.photo.collage.mirrorphoto.corephoto.support.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * The flow of every editor: loads the "INTENT_FILES" photos, shows the picture that the editor
 * makes of them in surfaceView, and on Save writes it as JPEG to "INTENT_FILE" (a new file in the
 * root folder when none was handed). An editor started for a result hands that file back as
 * "INTENT_FILE"; any other goes to the gallery.
 */
public class PhotoEditorBaseHelper {

    protected EditorBaseActivityHolder activity;
    protected ImageView surfaceView;
    protected File outputFile;
    protected File[] inputFiles;
    protected Bitmap picture;

    public PhotoEditorBaseHelper(EditorBaseActivityHolder activityHolder) {
        this.activity = activityHolder;
    }

    public void onCreate() {
        Intent intent = activity.getIntent();
        // A caller that wants the result back names the file to write. Otherwise a name with a
        // millisecond time stamp is made in the root folder, so successive saves do not collide.
        outputFile = (File) intent.getSerializableExtra("INTENT_FILE");
        if (outputFile == null) {
            outputFile = new File(AppUtils.getInstantce().getRootFolder(),
                    AppUtils.getTimeStamp() + ".jpg");
        }
        inputFiles = (File[]) intent.getSerializableExtra("INTENT_FILES");
        if (inputFiles == null) {
            // An empty array instead of null lets showPicture and subclasses read
            // inputFiles.length without a check.
            inputFiles = new File[0];
        }
        surfaceView = (ImageView) activity.findViewById(R.id.editor_surface);
        showPicture();
    }

    /**
     * Decodes the input photos again and shows the picture made of them (none without photos).
     */
    protected void showPicture() {
        Bitmap[] photos = new Bitmap[inputFiles.length];
        for (int i = 0; i < photos.length; i++) {
            try {
                // A file that fails to open only leaves its slot null, and the remaining files
                // still load.
                photos[i] = AppUtils.readPicture(inputFiles[i]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // picture is what save() writes. It is rebuilt on every call from freshly decoded files
        // and is null when there are no inputs.
        picture = photos.length > 0 ? createPicture(photos) : null;
        surfaceView.setImageBitmap(picture);
    }

    /**
     * The editor's effect. The plain editor shows the first photo as it is.
     */
    protected Bitmap createPicture(Bitmap[] photos) {
        return photos[0];
    }

    public void save() {
        // With no picture there is nothing to write, and the screen stays open.
        if (picture == null) {
            return;
        }
        try {
            AppUtils.writeJpeg(picture, outputFile);
        } catch (IOException e) {
            // A failed write is shown to the user, and neither a result nor the gallery follows.
            AppUtils.showToast(activity, e.getMessage());
            return;
        }
        // getCallingActivity is non-null only when this screen was started for a result, for
        // example by PartPhotoHelper.editPart, which reads the file back from the result.
        if (activity.getCallingActivity() != null) {
            activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("INTENT_FILE", outputFile));
            activity.finish();
        } else {
            goGallery();
        }
    }

    /**
     * Shows the saved outputFile; the app's helpers open their gallery screen.
     */
    protected void goGallery() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
