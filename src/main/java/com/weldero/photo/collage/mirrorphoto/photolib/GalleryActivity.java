/*
 * Shows either one picture file, decoded at reduced size, or a grid of every picture in the app's
 * root folder. onCreate picks the mode from the "INTENT_FILE" extra. The single-file path decodes
 * twice with BitmapFactory: once for bounds, once for pixels. The folder path sorts the files by
 * modification time, keeps only image extensions and hands their paths to GalleryAdapter, which
 * loads them through the shared ImageLoader.
 */
package com.weldero.photo.collage.mirrorphoto.photolib;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.mirrorphoto.corephoto.support.AppUtils;
import com.weldero.photo.collage.mirrorphoto.corephoto.view.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shows the picture "INTENT_FILE", or, when none is handed, the pictures of the app's root
 * folder, newest first.
 */
public class GalleryActivity extends AppCompatActivity {

    /**
     * Target longest side in pixels, used only to pick the decode sample size.
     */
    private static final int MAX_SIDE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity_gallery);
        File file = (File) getIntent().getSerializableExtra("INTENT_FILE");
        if (file != null) {
            showFile(file);
        } else {
            showRootFolder();
        }
    }

    private void showFile(File file) {
        setTitle(file.getName());
        // Decoded at most about MAX_SIDE pixels a side, so that camera pictures fit in memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only outWidth and outHeight. No pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // The sample size comes from integer division of the longest side by MAX_SIDE. A 4000x3000
        // photo gives 4000 / 1024 = 3. Anything under 2048 gives 1, full size. The outer max keeps
        // small pictures at 1 instead of 0.
        options.inSampleSize = Math.max(1,
                Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
        // Must be cleared, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        ImageView image = (ImageView) findViewById(R.id.photo_img_file);
        image.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
        image.setVisibility(View.VISIBLE);
    }

    private void showRootFolder() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // GalleryAdapter loads its thumbnails through this singleton, so it is configured here if
        // nothing else has done so yet.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        File[] files = AppUtils.getInstantce().getRootFolder().listFiles();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b before a makes the order descending, so the newest file comes first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<GalleryAdapter.CustomGallery> pictures = new ArrayList<GalleryAdapter.CustomGallery>();
        for (File f : files) {
            // The name is lower-cased first, so ".JPG" and ".Png" match too. Other files, such as
            // folders, are left out.
            String name = f.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                GalleryAdapter.CustomGallery item = new GalleryAdapter.CustomGallery();
                item.sdcardPath = f.getPath();
                pictures.add(item);
            }
        }
        GalleryAdapter adapter = new GalleryAdapter(this, imageLoader);
        adapter.addAll(pictures);
        GridView grid = (GridView) findViewById(R.id.grid_gallery);
        grid.setAdapter(adapter);
        grid.setVisibility(View.VISIBLE);
    }
}
