/*
 * Grid screen that lists JPEG images from the device's MediaStore and returns the file path or
 * paths the user picks to the calling activity. The intent action, read in onCreate, sets the mode
 * in init: multi-pick with a free collage button, single pick, or multi-pick with only an OK
 * button. Extras set the minimum and maximum counts. Item taps change the adapter's selection and
 * the "current / max" title, and the OK buttons check the minimum before returning "INTENT_PATHS".
 * Single-pick taps return "single_path" at once. init starts a helper thread that posts the
 * MediaStore query and the adapter fill back to the main-thread handler.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.mirrorphoto.corephoto.support.AppUtils;
import com.weldero.photo.collage.mirrorphoto.corephoto.view.GalleryAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class MultiPhotoPickerActivity extends Activity {

    protected ImageLoader imageLoader;
    protected GalleryAdapter adapter;
    protected ImageView imgNoMedia;
    protected Button btnGalleryOk;
    private Button freeCollageBtn;
    protected String action;
    protected GridView gridGallery;
    protected Handler handler;

    /**
     * Bounds come from the "INTENT_MULTIPLE_PICK_MAX_NUM" and "INTENT_MULTIPLE_PICK_MIN_NUM"
     * extras, defaulting to 10 and 0; the current count is always recomputed from the adapter's
     * selection.
     */
    protected int maxNumOfSelected;
    protected int currentNumOfSelected;
    protected int minNumOfSelected;

    /**
     * With 3 of 10 selected, the title is a run of non-breaking spaces followed by a bold "3 /
     * 10".
     */
    protected void updateActionbarTitle() {
        setTitle(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<strong>"
                + currentNumOfSelected + " / " + maxNumOfSelected + "</strong>"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo_picker);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);

        }
        if (getIntent().getExtras() != null) {
            minNumOfSelected = getIntent().getExtras().getInt(
                    "INTENT_MULTIPLE_PICK_MIN_NUM", 0);
            maxNumOfSelected = getIntent().getExtras().getInt(
                    "INTENT_MULTIPLE_PICK_MAX_NUM", 10);

        } else {
            minNumOfSelected = 0;
            maxNumOfSelected = 10;
        }
        currentNumOfSelected = 0;
        updateActionbarTitle();


        initAdv();

        // Without an action no mode can be chosen, so the screen finishes before the image loader
        // or the grid is set up.
        action = getIntent().getAction();
        if (action == null) {
            finish();
            return;
        }
        // Init universal image loader
        initImageLoader();

        // Init elements in interface
        init();
    }

    protected void initAdv() {
        return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Relies on imgNoMedia, which init assigns before the gallery runnable that calls this can
     * run.
     */
    private void checkImageStatus() {
        if (adapter.isEmpty()) {
            imgNoMedia.setVisibility(View.VISIBLE);
        } else {
            imgNoMedia.setVisibility(View.GONE);
        }
    }

    /**
     * Matches mOkClickListener except that it also puts "INTENT_FOR_FREE_COLLAGE" true in the
     * result. With a minimum of 1 and nothing selected, it shows the minimum-count toast with 1
     * and stays open.
     */
    View.OnClickListener mOkFreeCollageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ArrayList<GalleryAdapter.CustomGallery> selected = adapter.getSelected();

            if (selected.size() >= minNumOfSelected) {
                String[] allPath = new String[selected.size()];

                for (int i = 0; i < allPath.length; i++) {
                    allPath[i] = selected.get(i).sdcardPath;
                }

                Intent intent = new Intent().putExtra("INTENT_PATHS", allPath);
                intent.putExtra("INTENT_FOR_FREE_COLLAGE", true);
                setResult(Activity.RESULT_OK, intent);
                finish();

            } else {
                AppUtils.showToast(
                        MultiPhotoPickerActivity.this,
                        getString(R.string.str_min_selected_photos,
                                minNumOfSelected));

            }

        }
    };

    /**
     * With max 10 and 10 already selected, tapping an unselected photo only shows a toast, while
     * tapping a selected one still toggles it off. The count is re-read from the adapter after
     * either branch.
     */
    protected AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            int selectedItemsSize = adapter.getSelected().size();
            boolean isCurrentItemSelected = adapter.isSelected(position);

            // check: not exceed the max number of photos
            if (selectedItemsSize >= maxNumOfSelected && !isCurrentItemSelected) {
                AppUtils.showToast(MultiPhotoPickerActivity.this,
                        getString(R.string.str_exceed_max_selected_photos));

            } else {
                adapter.changeSelection(view, position);
            }

            currentNumOfSelected = adapter.getSelected().size();

            updateActionbarTitle();
        }
    };

    protected View.OnClickListener mOkClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ArrayList<GalleryAdapter.CustomGallery> selected = adapter.getSelected();

            if (selected.size() >= minNumOfSelected) {
                String[] allPath = new String[selected.size()];

                for (int i = 0; i < allPath.length; i++) {
                    allPath[i] = selected.get(i).sdcardPath;
                }

                Intent intent = new Intent().putExtra("INTENT_PATHS", allPath);
                setResult(Activity.RESULT_OK, intent);
                finish();

            } else {
                AppUtils.showToast(
                        MultiPhotoPickerActivity.this,
                        getString(R.string.str_min_selected_photos,
                                minNumOfSelected));

            }
        }
    };
    /**
     * Single mode returns the tapped item's path right away, without any count check.
     */
    AdapterView.OnItemClickListener mItemSingleClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            GalleryAdapter.CustomGallery item = adapter.getItem(position);
            Intent intent = new Intent().putExtra("single_path",
                    item.sdcardPath);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Sets up the shared ImageLoader singleton with disc caching, RGB_565 bitmaps (two bytes per
     * pixel) and a weak-reference memory cache, then hands it to the adapter in init.
     */
    private void initImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                this).defaultDisplayImageOptions(defaultOptions).memoryCache(
                new WeakMemoryCache());
        ImageLoaderConfiguration config = builder.build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /**
     * Returns paths whose DATA column ends in "jpg", matched by SQLite LIKE, which ignores ASCII
     * case. Rows come sorted by ascending _ID, so the final reverse puts the highest IDs first. A
     * null cursor yields an empty list, and an exception partway through keeps the items read so
     * far. managedQuery leaves closing the cursor to the activity.
     */
    protected ArrayList getGalleryPhotos() {
        ArrayList galleryList = new ArrayList();

        String[] columns = { MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID };


        Cursor imagecursor = managedQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.MediaColumns.DATA+" like ?", new String[] {"%jpg"},
                MediaStore.Images.Media._ID);

        if (imagecursor != null) {
            try {
                if (imagecursor.getCount() > 0) {
                    while (imagecursor.moveToNext()) {
                        GalleryAdapter.CustomGallery item = new GalleryAdapter.CustomGallery();

                        int dataColumnIndex = imagecursor
                                .getColumnIndex(MediaStore.Images.Media.DATA);

                        item.sdcardPath = imagecursor.getString(dataColumnIndex);

                        galleryList.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Collections.reverse(galleryList);
        return galleryList;
    }
    /**
     * The handler is created here on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    protected void init() {
        handler = new Handler();
        gridGallery = (GridView) findViewById(R.id.grid_gallery);
        gridGallery.setFastScrollEnabled(true);
        adapter = new GalleryAdapter(getApplicationContext(), imageLoader);
        btnGalleryOk = (Button) findViewById(R.id.btn_galley_ok);

        // Actions match without regard to case. The OK button wired below gets mOkClickListener in
        // every mode, although single-pick mode hides the bottom bar that holds it.
        if (action.equalsIgnoreCase("ACTION_MULTIPLE_PICK")) {
            freeCollageBtn = (Button) findViewById(R.id.btn_free_collage_ok);
            freeCollageBtn.setOnClickListener(mOkFreeCollageClickListener);
            findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);

            gridGallery.setOnItemClickListener(mItemMulClickListener);
            adapter.setMultiplePick(true);

        } else if (action.equalsIgnoreCase("ACTION_PICK")) {
            findViewById(R.id.bottom_ll).setVisibility(View.GONE);

            gridGallery.setOnItemClickListener(mItemSingleClickListener);
            adapter.setMultiplePick(false);

        } else if (action
                .equalsIgnoreCase("ACTION_MULTIPLE_PICK_WITH_OK_BTN")) {
            freeCollageBtn = (Button) findViewById(R.id.btn_free_collage_ok);
            freeCollageBtn.setVisibility(View.GONE);
            btnGalleryOk.setText(getString(R.string.menu_ok));
            findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
            gridGallery.setOnItemClickListener(mItemMulClickListener);
            adapter.setMultiplePick(true);
        }
        gridGallery.setAdapter(adapter);
        imgNoMedia = (ImageView) findViewById(R.id.img_no_media);

        btnGalleryOk.setOnClickListener(mOkClickListener);

        // The thread only posts to the main-thread handler, so the query and adapter.addAll run on
        // the UI thread.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addAll(getGalleryPhotos());
                        checkImageStatus();
                    }
                });
                // Nothing else comes to this thread's looper: it is quit now, so the loop
                // below returns and the thread ends.
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }

}
