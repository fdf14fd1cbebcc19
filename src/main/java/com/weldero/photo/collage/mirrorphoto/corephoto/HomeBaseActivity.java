/*
 * Home screen that sends the user to camera, gallery, collage and template screens and passes each
 * picked or captured image on to an editor activity. onBtnClick starts a picker or camera with a
 * request code, after first setting curEditorType where the choice matters. onActivityResult maps
 * that code back to one or more files and calls goEditorActivity or goCollageEditor, which send
 * the sources as "INTENT_FILES" and a new timestamped ".jpg" destination under AppUtils' root
 * folder as "INTENT_FILE". onCreate also opens the default editor for an image shared in with
 * ACTION_SEND. Ad SDK setup starts in onCreate, the static mHandler lets other code ask for an ad,
 * and each lifecycle callback is forwarded to AdsManager.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.PopupMenu;

import com.androidtools.DebugLog;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.mirrorphoto.corephoto.support.AppUtils;
import com.weldero.photo.collage.mirrorphoto.corephoto.support.FileUtils;
import com.weldero.photo.collage.mirrorphoto.corephoto.support.HomeUtils;
import com.weldero.photo.collage.mirrorphoto.photolib.CameraBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.CameraBlenderActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.CameraCollageActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.CameraShapeActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.Photo2ContainerActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.PhotoCollageBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.PhotoEditorBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.PhotoShapeBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.TemplateActivity;

import java.io.File;

import net.welrora.ads.AdsManager;
import net.welrora.ads.InitSdksListener;
import net.welrora.ads.LoadAdsListener;
import net.welrora.ads.PlayAdListener;

public class HomeBaseActivity extends AppCompatActivity {

    protected static final String TAG = "HomeBaseActivity";

    protected static final int CAMERA_PIC_REQUEST = 101;
    protected static final int GALLERY_PIC_REQUEST = 102;
    protected static final int GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE = 103;
    /**
     * Editor types are only ever compared with curEditorType and never with request codes, so
     * sharing the value 101 with CAMERA_PIC_REQUEST does not collide.
     */
    protected static final int EDITOR_TYPE_DEFAULT = 101;
    protected static final int EDITOR_TYPE_SHAPE = 102;

    /**
     * Chosen just before the gallery picker opens and read when its result comes back, so it is
     * saved in onSaveInstanceState in case the activity is recreated while the picker is in front.
     */
    protected int curEditorType = EDITOR_TYPE_DEFAULT;
    protected boolean doubleBackToExitPressedOnce;

    public static Handler mHandler;
    private PopupMenu popupMenu;

    protected void goCamera() {
        Intent intent = new Intent(getApplicationContext(),
                CameraBaseActivity.class);
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    protected void goCollageCamera() {
        Intent intent = new Intent(getApplicationContext(),
                CameraCollageActivity.class);
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    protected void goBlenderCamera() {
        Intent intent = new Intent(getApplicationContext(),
                CameraBlenderActivity.class);
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    /**
     * A null or empty paths array launches nothing. Each path becomes a File in the same order,
     * and the output name comes from AppUtils.getTimeStamp(), so a stamp T gives "<root>/T.jpg".
     */
    protected void goCollageEditor(String[] paths, Class cls) {
        if (paths != null && paths.length > 0) {
            Intent intent = new Intent(getApplicationContext(), cls);
            File[] files = new File[paths.length];
            for (int i = 0; i < files.length; i++) {
                files[i] = new File(paths[i]);
            }
            File output = new File(AppUtils.getInstantce().getRootFolder(),
                    AppUtils.getTimeStamp() + ".jpg");
            intent.putExtra("INTENT_FILE", output);
            intent.putExtra("INTENT_FILES", files);
            startActivity(intent);
        }
    }

    /**
     * Does nothing when f is null, so a failed path lookup silently opens no editor.
     */
    protected void goEditorActivity(File f) {
        if (f != null) {
            Class cls = null;
            switch (curEditorType) {
                case EDITOR_TYPE_DEFAULT:
                    cls = PhotoEditorBaseActivity.class;
                    break;
                case EDITOR_TYPE_SHAPE:
                    cls = PhotoShapeBaseActivity.class;
                    break;
                default:
                    break;
            }
            goEditorActivity(f, cls);
        }
    }

    /**
     * Wraps the single source in a one-element array so editors read the same "INTENT_FILES" extra
     * whether they were given one image or many.
     */
    protected void goEditorActivity(File f, Class cls) {

        Intent intent = new Intent(getApplicationContext(), cls);
        File output = new File(AppUtils.getInstantce().getRootFolder(),
                AppUtils.getTimeStamp() + ".jpg");
        intent.putExtra("INTENT_FILES", new File[]{f});
        intent.putExtra("INTENT_FILE", output);
        startActivity(intent);
    }

    /**
     * Builds exactly the same extras as goEditorActivity(File, Class); only the caller's choice of
     * cls differs.
     */
    protected void goBlenderActivity(File f, Class cls) {

        Intent intent = new Intent(getApplicationContext(), cls);
        File output = new File(AppUtils.getInstantce().getRootFolder(),
                AppUtils.getTimeStamp() + ".jpg");
        intent.putExtra("INTENT_FILES", new File[]{f});
        intent.putExtra("INTENT_FILE", output);
        startActivity(intent);
    }

    /**
     * Started without a request code, so whatever this camera produces is never routed through
     * onActivityResult here.
     */
    protected void goShapeCamera() {
        startActivity(new Intent(getApplicationContext(),
                CameraShapeActivity.class));
    }

    protected void goBlenderEditor() {
        startActivity(new Intent(getApplicationContext(),
                Photo2ContainerActivity.class));
    }

    /**
     * The chooser returns under GALLERY_PIC_REQUEST, and onActivityResult then uses curEditorType
     * to choose the editor, so callers set that field before calling this.
     */
    public void goPickPhoto() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(
                Intent.createChooser(photoPickerIntent, "Select Photo"),
                GALLERY_PIC_REQUEST);
    }

    protected void goLocalGallery() {
        startActivity(new Intent(getApplicationContext(),
                com.weldero.photo.collage.mirrorphoto.photolib.GalleryActivity.class));
    }

    protected void goTemplates() {
        startActivity(new Intent(getApplicationContext(),
                TemplateActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, so backing out of a picker or camera leaves the
        // home screen as it was.
        if (resultCode == RESULT_OK) {
            File f = null;
            Uri uri = null;
            switch (requestCode) {

                case GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE:
                    // The path array is the "INTENT_PATHS" extra that MultiPhotoPickerActivity
                    // puts in its result.
                    goCollageEditor(data.getStringArrayExtra("INTENT_PATHS"), PhotoCollageBaseActivity.class);

                    break;
                case CAMERA_PIC_REQUEST:
                    // The camera activity hands the captured image back as a Serializable File
                    // under "INTENT_FILE".
                    f = (File) data.getExtras().getSerializable("INTENT_FILE");
                    goEditorActivity(f);

                    break;
                case GALLERY_PIC_REQUEST:
                    uri = data.getData();
                    if (uri != null) {
                        // Turns the content Uri into a filesystem path; when no path is found, f
                        // stays null and the call below opens nothing.
                        String path = FileUtils.getPath(
                                getApplicationContext(), uri);
                        if (path != null) {
                            f = new File(path);
                        }
                    } else {
                        AppUtils.showToast(
                                getApplicationContext(),
                                "Error: Uri is empty, Please email us to fix it");
                    }
                    goEditorActivity(f);

                    break;
                // Request code 104 is handled the same way as the multi-photo collage pick.
                case 104:
                    goCollageEditor(data.getStringArrayExtra("INTENT_PATHS"), PhotoCollageBaseActivity.class);
                    break;
            }
        }
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here do nothing.
     */
    public void onBtnClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_camera) {
            goCamera();

        } else if (id == R.id.btn_shape_camera) {
            goShapeCamera();
            // Track
            Utils.trackEvent("ChooserActivity", "Shape_Camera");

        } else if (id == R.id.btn_blender_camera) {
            goBlenderCamera();
            // Track
            Utils.trackEvent("ChooserActivity", "Blender_Camera");

        } else if (id == R.id.btn_collage_camera) {
            goCollageCamera();

        } else if (id == R.id.btn_gallery) {
            // Set before opening the picker so the returned image goes to PhotoEditorBaseActivity.
            curEditorType = EDITOR_TYPE_DEFAULT;
            goPickPhoto();

        } else if (id == R.id.btn_shape_editor) {
            // Set before opening the picker so the returned image goes to PhotoShapeBaseActivity
            // instead.
            curEditorType = EDITOR_TYPE_SHAPE;
            // Track
            Utils.trackEvent("ChooserActivity", "Shape_Editor");
            goPickPhoto();

        } else if (id == R.id.btn_blender_editor) {
            goBlenderEditor();
            // Track
            Utils.trackEvent("ChooserActivity", "Blender_Editor");

        } else if (id == R.id.btn_grid_collage) {
            // The grid collage and free collage buttons open the same picker with the same request
            // code, so both results end in PhotoCollageBaseActivity.
            pickMultiplePhotos(GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE,
                    com.weldero.photo.collage.mirrorphoto.photolib.MultiPhotoPickerActivity.class);

        } else if (id == R.id.btn_free_collage_ok) {
            pickMultiplePhotos(GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE,
                    com.weldero.photo.collage.mirrorphoto.photolib.MultiPhotoPickerActivity.class);

        } else if (id == R.id.btn_template) {
            goTemplates();

        } else if (id == R.id.btn_local_gallery) {
            goLocalGallery();
        } else if (id == R.id.btn_rate) {
            HomeUtils.goRate(getApplicationContext());

        } else if (id == R.id.btn_contact) {
            HomeUtils.goFeedback(getApplicationContext());

        } else if (id == R.id.btn_share) {
            HomeUtils.goShare(getApplicationContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeAds();

        // Static, so any code can post a message here to show an ad until this screen is
        // destroyed. Returning false also lets Handler's own handleMessage run after the callback.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                checkIfReadyAndPlayAd();
                return false;
            }
        });

        // Runs before the share handling below, since goEditorActivity builds its output path from
        // AppUtils' root folder.
        AppUtils.init(getApplicationContext());

        // Restores the editor type that was chosen before recreation; 101 is the fallback when no
        // value was saved.
        if (savedInstanceState != null) {
            curEditorType = savedInstanceState.getInt("curEditorType",
                    EDITOR_TYPE_DEFAULT);
        }
        // Editor workflow for an image shared from another app
        Intent intent = getIntent();
        // If there is a send action.
        if (intent != null	&& intent.getAction() != null
                && Intent.ACTION_SEND.equals(intent.getAction())
                && intent.getType() != null) {
            // If there is intent for sharing image
            if (intent.getType().indexOf("image/") != -1) {
                // The shared image is looked for first in the intent's data Uri and then, on API
                // 16 and later, in the first ClipData item.
                Uri uri = intent.getData();
                File sharedFile = null;
                String dataPath = uri != null ? FileUtils.getPath(getApplicationContext(), uri) : null;
                if (dataPath != null) {
                    sharedFile = new File(dataPath);
                }
                if (sharedFile == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ClipData clip = intent.getClipData();
                    if (clip != null) {
                        String path = FileUtils.getPath(
                                getApplicationContext(), clip.getItemAt(0)
                                        .getUri());
                        if (path != null) {
                            sharedFile = new File(path);
                        }
                    }
                }
                if (sharedFile != null) {
                    // Forces the default editor so that a shape type restored above cannot send a
                    // shared image to the shape editor.
                    curEditorType = EDITOR_TYPE_DEFAULT;
                    goEditorActivity(sharedFile);
                }
            }
        }

        initAdv();

        // The menu is anchored to the gift button in the layout.
        popupMenu = new PopupMenu(getApplicationContext(),
                findViewById(R.id.bt_home_gift));
        new SychronizeAppList().execute();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putInt("curEditorType", curEditorType);
    }

    protected void initAdv() {
        return;
    }

    /**
     * Only the collage request code adds the "ACTION_MULTIPLE_PICK" action and a minimum of one
     * photo; MultiPhotoPickerActivity reads the action to choose its pick mode.
     */
    protected void pickMultiplePhotos(int requestCode, Class cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        if (requestCode == GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE) {
            intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
            intent.setAction("ACTION_MULTIPLE_PICK");
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * loadAds runs from onInitResult whatever result code it receives, while SDK init errors are
     * dropped.
     */
    private void initializeAds(){
        com.apputils.AppUtils.initialize(this, false);
        com.apputils.AppUtils.setPaused(this, false);
        DebugLog.showLog(true);
        AdsManager.getInstance().initSdks(this, new InitSdksListener() {
            @Override
            public void onInitResult(int i) {
                loadAds();
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    class SychronizeAppList extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    /**
     * All listener callbacks are empty, so load results are not tracked here;
     * checkIfReadyAndPlayAd asks isAdReady instead.
     */
    private void loadAds(){
        AdsManager.getInstance().loadAds(this, new LoadAdsListener() {
            @Override
            public void onLoadResult(int i) {

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onAdRequestResult(int i, String s) {

            }
        });
    }

    private void playAd(){
        AdsManager.getInstance().playAd(new PlayAdListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onAdError(String s) {

            }

            @Override
            public void onAdComplete() {
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdClick() {

            }
        });
    }

    /**
     * Plays an ad that is already loaded, or otherwise starts a load so that a later message can
     * play it.
     */
    public void checkIfReadyAndPlayAd(){
        if (AdsManager.getInstance().isAdReady()){
            playAd();
        } else {
            loadAds();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle callback forwards its event to AdsManager after the superclass call.
        AdsManager.getInstance().onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AdsManager.getInstance().onStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsManager.getInstance().onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdsManager.getInstance().onDestroy(this);
        // Drops pending messages and clears the static reference, so code sending later finds null
        // rather than a handler bound to a destroyed screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AdsManager.getInstance().onPause(this);
    }
}
