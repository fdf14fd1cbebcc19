/*
 * Grid of the 64 collage layouts, each cell drawn live as a square thumbnail. Picking a cell calls
 * open, which either returns the layout number to the caller or starts MainActivity with it. In
 * both cases this screen then finishes.
 */
package com.weldero.photo.collage.mirrorphoto.photolib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.weldero.photo.collage.MainActivity;
import com.weldero.photo.collage.WorkSpace;
import com.weldero.photo.collage.classes.FuncyImageDescription;

/**
 * Lists the collage layouts (0-63) and opens the collage maker on the one picked; started for a
 * result (by the collage maker) it returns the pick instead.
 */
public class TemplateActivity extends AppCompatActivity {

    /**
     * The grid shows positions 0 to 63. Each position is passed as-is to
     * FuncyImageDescription.getFuncyImageDescriptions as the layout number.
     */
    static final int LAYOUTS = 64;
    static final int COLUMNS = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WorkSpace.initImageLoader(this);
        // Cells are square and a quarter of the screen width. On a 1080-pixel-wide screen each is
        // 270x270.
        final int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return LAYOUTS;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell view is reused, and only its size, padding and picture are
                // reset.
                ImageView thumb = convertView != null ? (ImageView) convertView : new ImageView(TemplateActivity.this);
                thumb.setLayoutParams(new AbsListView.LayoutParams(size, size));
                thumb.setPadding(4, 4, 4, 4);
                // The thumbnail is redrawn on every getView at cell size, with null for the
                // photos, so it shows the bare layout.
                thumb.setImageBitmap(MainActivity.drawCollage(
                        FuncyImageDescription.getFuncyImageDescriptions(position), null, size, size));
                return thumb;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> open(position));
        setContentView(grid);
    }

    void open(int layout) {
        Intent intent = new Intent(this, MainActivity.class).putExtra(MainActivity.EXTRA_LAYOUT, layout);
        // getCallingActivity is non-null only when this screen was started for a result. In that
        // case the pick goes back in the result intent under EXTRA_LAYOUT instead of starting
        // MainActivity again.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, intent);
        } else {
            startActivity(intent);
        }
        finish();
    }
}
