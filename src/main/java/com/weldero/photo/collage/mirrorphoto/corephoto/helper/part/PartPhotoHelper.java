/*
 * The constructor takes over the view's touch listener, and setParts shares the collage's File
 * array and column count. When a finger lifts, its position is mapped back through the image
 * matrix to a cell index. That index is kept in curPart while a dialog offers Replace or Edit.
 * onActivityResult then writes the returned file into parts at that index, so the collage sharing
 * the array sees it on its next redraw.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper.part;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

import java.io.File;
import java.io.IOException;

/**
 * Lets the user tap a cell of the collage shown in surfaceView and either replace its photo from
 * the camera screen or edit it in the editor screen, both started for a result; the file that
 * comes back as "INTENT_FILE" takes the cell's place in parts.
 */
public class PartPhotoHelper implements View.OnTouchListener {

    protected static final int REQUEST_REPLACE_PART = 201;
    protected static final int REQUEST_EDIT_PART = 202;

    protected EditorBaseActivityHolder activity;
    protected ImageView surfaceView;
    protected Class cameraClass;
    protected Class editorClass;
    /**
     * Empty until setParts is called, so earlier taps match no cell.
     */
    protected File[] parts = new File[0];
    protected int columns = 1;
    /**
     * Index of the last tapped cell. It must hold until the started screen returns, and a second
     * tap before then moves it.
     */
    protected int curPart;

    public PartPhotoHelper(EditorBaseActivityHolder activity, ImageView surfaceView,
                           Class cameraClass, Class editorClass) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.cameraClass = cameraClass;
        this.editorClass = editorClass;
        surfaceView.setOnTouchListener(this);
    }

    public void setParts(File[] parts, int columns) {
        this.parts = parts;
        this.columns = columns;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Drawable picture = surfaceView.getDrawable();
        if (event.getAction() != MotionEvent.ACTION_UP || picture == null) {
            // Returning true for DOWN and MOVE as well keeps the view receiving the gesture until
            // UP arrives.
            return true;
        }
        // From view to picture coordinates, then to the cell under the finger.
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        // The image matrix maps picture pixels to view pixels, so its inverse turns the touch
        // point back into picture pixels, whatever scale and offset the ImageView applied.
        surfaceView.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        int column = (int) Math.floor(point[0] * columns / picture.getIntrinsicWidth());
        // Cells are square and the grid is columns wide, so the width also sets the row height.
        // With 3 columns on a 1440-pixel picture, y = 700 gives row floor(700 * 3 / 1440) = 1.
        int row = (int) Math.floor(point[1] * columns / picture.getIntrinsicWidth());
        int part = row * columns + column;
        // Drops taps left of, right of or below the picture, and taps on the empty cells of a
        // short last row. With 5 parts in 3 columns, row 1, column 2 (index 5) is rejected.
        if (column >= 0 && column < columns && row >= 0 && part < parts.length
                && point[1] < picture.getIntrinsicHeight()) {
            curPart = part;
            new AlertDialog.Builder(activity)
                    .setItems(new CharSequence[]{activity.getString(R.string.editor_part_replace),
                            activity.getString(R.string.editor_part_edit)},
                            (dialog, which) -> {
                                if (which == 0) {
                                    replacePart();
                                } else {
                                    editPart();
                                }
                            })
                    .show();
        }
        return true;
    }

    protected void replacePart() {
        activity.startActivityForResult(new Intent(activity, cameraClass), REQUEST_REPLACE_PART);
    }

    protected void editPart() {
        Intent intent = new Intent(activity, editorClass);
        // The editor gets the one part as its input and a fresh temporary file as its output.
        // PhotoEditorBaseHelper.save writes to INTENT_FILE, so an editor built on it leaves the
        // part's own file alone.
        intent.putExtra("INTENT_FILES", new File[]{parts[curPart]});
        try {
            intent.putExtra("INTENT_FILE",
                    File.createTempFile("part", ".jpg", activity.getCacheDir()));
        } catch (IOException e) {
            e.printStackTrace();
            // Without a temporary file, the editor is not started and curPart keeps the tapped
            // index.
            return;
        }
        activity.startActivityForResult(intent, REQUEST_EDIT_PART);
    }

    /**
     * Returns true when the result was this helper's and the tapped part got a new file.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // A replace counts only if the camera screen returns INTENT_FILE. A result without a file
        // leaves parts unchanged.
        if ((requestCode == REQUEST_REPLACE_PART || requestCode == REQUEST_EDIT_PART)
                && resultCode == Activity.RESULT_OK && data != null
                && data.getSerializableExtra("INTENT_FILE") != null) {
            // Writes into the array shared with the collage, which is how the next redraw picks up
            // the new file.
            parts[curPart] = (File) data.getSerializableExtra("INTENT_FILE");
            return true;
        }
        return false;
    }
}
