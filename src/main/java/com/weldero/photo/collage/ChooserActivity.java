/*
 * Serves as the app's home menu, routing each tapped entry to one of the photo tools. Tool entries
 * clear the static mode flags with reset(), set exactly one, and reveal a camera/gallery chooser.
 * The camera or gallery click stores a selectType code and opens a picker or a screen, and the
 * picked file returns through defaultCallBack, which uses that code to pick the next screen.
 * Editors started for a result hand back an "extra-output-uri" that doYouWantToShare offers to
 * share or save. onCreate also routes images and file paths sent in by other apps, and onResume
 * refreshes "New" badges from saved preference flags.
 */
package com.weldero.photo.collage;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.nekocode.badge.BadgeDrawable;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.easyandroidanimations.library.PuffInAnimation;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.weldero.photo.collage.birthdays.activities.BirthdayMainActivity;
import com.weldero.photo.collage.blendereffect.BlenderMainActivity;
import com.weldero.photo.collage.blendereffect.OverlayMainActivity;
import com.weldero.photo.collage.effect.pip.PIPActivity;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.effect.views.CenterDrawableButton;
import com.weldero.photo.collage.effect.views.RevealLayout;
import com.weldero.photo.collage.gif.GifActivity;
import com.weldero.photo.collage.grid.CollegeApplication;
import com.weldero.photo.collage.mirrorphoto.corephoto.CameraSelfieActivity;
import com.weldero.photo.collage.mirrorphoto.corephoto.HomeBaseActivity;
import com.weldero.photo.collage.mirrorphoto.mirrorphoto.MirrorCameraActivity;
import com.weldero.photo.collage.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.CameraBlenderActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.CameraShapeActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.Photo2ContainerActivity;
import com.weldero.photo.collage.pl.aprilapps.easyphotopicker.DefaultCallback;
import com.weldero.photo.collage.pl.aprilapps.easyphotopicker.EasyImage;
import com.weldero.photo.collage.quotes.MessagesActivity;
import com.weldero.photo.collage.youtube.MyYoutubeActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

/**
 * CAMERA_PIC_REQUEST, curEditorType, EDITOR_TYPE_SHAPE, TAG, goPickPhoto, goBlenderEditor and
 * goEditorActivity are not declared in this class, so they come from HomeBaseActivity.
 */
public class ChooserActivity extends HomeBaseActivity implements View.OnClickListener {

    /**
     * Handed to the +1 button each time onResume initializes it.
     */
    private static final int PLUS_ONE_REQUEST_CODE = 8;
    /**
     * Used when the blender screen is started for a result; onActivityResult then reads the edited
     * image uri from the "extra-output-uri" extra and offers to share it.
     */
    public static final int REQUEST_CODE_FOR_BLENDER = 2809;
    /**
     * Same role as the blender code, for the overlay screen; the two values only need to differ
     * from each other and from the other request codes.
     */
    public static final int REQUEST_CODE_FOR_OVERLAY = 2989;
    /**
     * onActivityResult reads the edited image uri under this code and passes it to
     * doYouWantToShare.
     */
    public static final int REQUEST_FOR_AVIARY = 501;
    /**
     * True while the camera/gallery chooser is showing; onBackPressed then hides the chooser
     * instead of leaving the activity. Being static, it keeps its value across instances of this
     * activity.
     */
    private static boolean revelAnimationClick = false;
    /**
     * Written by onCameraClick or onGalleryClick just before a picker opens and read by
     * defaultCallBack when the file arrives, so it must be set before the picker is launched.
     */
    private static int selectType = 0;
    /**
     * Tool mode flags: reset() clears all of them and each open* helper then sets one.
     * onCameraClick and onGalleryClick test them in a fixed order, so a stale flag earlier in that
     * order would win.
     */
    private static boolean isPIP = false;
    private static boolean isAviary = false;
    private static boolean isMirror = false;
    private static boolean isShape = false;
    private static boolean isMixer = false;
    private static boolean isBlender = false;
    private static boolean isOverlay = false;
    private static boolean isNotification = false;
    /**
     * selectType codes, compared only for equality in defaultCallBack, so only their distinctness
     * matters.
     */
    private static int CAMERA_WITH_PIP = 0;
    private static int GALLERY_WITH_PIP = 1;
    private static int CAMERA_WITH_AVIARY = 3;
    private static int GALLERY_WITH_AVIARY = 4;
    private static int GALLERY_WITH_MIRROR = 6;
    private static int CAMERA_WITH_MIXER = 7;
    private static int GALLERY_WITH_MIXER = 8;
    private static int GALLERY_WITH_SHAPE = 10;
    private static int CAMERA_WITH_BLENDER_OR_OVERLAY = 11;
    private static int GALLERY_WITH_BLENDER_OR_OVERLAY = 12;
    /**
     * Its next() call is made when the chooser is shown, when camera or gallery is picked, and on
     * back while the chooser is open.
     */
    RevealLayout mRevealLayout;
    /**
     * Set true by showGalleryORCameraAnimatedOption and false again once camera or gallery is
     * picked.
     */
    boolean inRevelLayout = false;
    /**
     * Both chooser buttons are faded to alpha 0 and then animated back in each time the chooser
     * appears.
     */
    private CenterDrawableButton cameraCDButton;
    private CenterDrawableButton galleryCDButton;
    /**
     * Menu labels bound in onCreate; note that tvMixr is bound to R.id.tvBlender (the "mixer"
     * mode) and tvBlenderBG to R.id.tvBlenderWithBG (the "blender" mode).
     */
    TextView tvPrivacyPolicy;
    TextView tvSelfieCamera;
    TextView tvPIP;
    TextView tvBeauty;
    TextView tvCollage;
    TextView tvMirror;
    TextView tvMixr;
    TextView tvShape;
    TextView tvFeedback;
    TextView tvBirthdayReminder;
    TextView tvFacebook;
    TextView tvBlenderBG;
    TextView tvOverlay;
    TextView tvGif;
    TextView tvMessages;
    TextView tvDPStatus;
    TextView tvVideos;
    /**
     * Badge slots: checkAnyNewAvailable puts the shared "New" drawable in each one or clears it.
     */
    ImageView ivSelfieCamera;
    ImageView ivPIP;
    ImageView ivBeauty;
    ImageView ivCollage;
    ImageView ivMirror;
    ImageView ivMixr;
    ImageView ivShape;
    ImageView ivFeedback;
    ImageView ivBirthdayReminder;
    ImageView ivFacebook;
    ImageView ivBlenderBG;
    ImageView ivOverlay;
    ImageView ivGif;
    ImageView ivMessages;
    ImageView ivDPStatus;
    ImageView ivVideos;

    private PlusOneButton mPlusOneButton;
    long startAdTime;
    /**
     * Created in onCreate; passed to Utils.displayFullScreenAds after launching a tool and shown
     * directly after share or save if it has loaded.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Record which chooser button was pressed last; both are set together so exactly one is true
     * after a click.
     */
    boolean isCamera, isGallery;
    /**
     * Cleared after the Save choice in doYouWantToShare.
     */
    String mOutputFilePath;
    /**
     * One badge instance is reused for every ImageView that is marked as new.
     */
    BadgeDrawable drawable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must run first so the layout and inherited state exist before the lookups
        // below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser_menu);

        // Held in a final local so the delayed runnable at the end of onCreate can read the same
        // intent.
        final Intent data = getIntent();

        // Only the call's effect is needed here; the returned instance is not kept.
        FirebaseAnalytics.getInstance(this);

        // The builder options are library settings; the resulting drawable is shown wherever a
        // choose_new_* flag is true.
        drawable = new BadgeDrawable.Builder()
                .type(2)
                .text1("New")
                .build();


        ((CollegeApplication) getApplicationContext()).fbAuthInit();
        ((CollegeApplication) getApplicationContext()).fbDbInit();

        // One try covers the view lookup, listener wiring and incoming-intent routing; any
        // exception skips the rest of this block, but the startup dialogs after it still run.
        try {
            mRevealLayout = (RevealLayout) findViewById(R.id.revelLayout);
            cameraCDButton = (CenterDrawableButton) findViewById(R.id.cameraCDButton);
            galleryCDButton = (CenterDrawableButton) findViewById(R.id.galleryCDButton);
            tvPrivacyPolicy = (TextView) findViewById(R.id.tvPrivacyPolicy);
            tvSelfieCamera = (TextView) findViewById(R.id.tvSelfieCamera);
            tvPIP = (TextView) findViewById(R.id.tvPIP);
            tvBeauty = (TextView) findViewById(R.id.tvBeauty);
            tvCollage = (TextView) findViewById(R.id.tvCollage);
            tvMirror = (TextView) findViewById(R.id.tvMirror);
            tvMixr = (TextView) findViewById(R.id.tvBlender);
            tvShape = (TextView) findViewById(R.id.tvShape);
            tvFeedback = (TextView) findViewById(R.id.tvFeedback);
            tvBirthdayReminder = (TextView) findViewById(R.id.tvBirthday);
            tvFacebook = (TextView) findViewById(R.id.tvFacebook);
            tvBlenderBG = (TextView) findViewById(R.id.tvBlenderWithBG);
            tvOverlay = (TextView) findViewById(R.id.tvOverlay);
            tvGif = (TextView) findViewById(R.id.tvGif);
            tvMessages = (TextView) findViewById(R.id.tvMessages);
            tvDPStatus = (TextView) findViewById(R.id.tvWhatsAppDPStatus);
            tvVideos = (TextView) findViewById(R.id.tvVideos);


            ivSelfieCamera = (ImageView) findViewById(R.id.ivSelfieCamera);
            ivPIP = (ImageView) findViewById(R.id.ivPIP);
            ivBeauty = (ImageView) findViewById(R.id.ivBeauty);
            ivCollage = (ImageView) findViewById(R.id.ivCollage);
            ivMirror = (ImageView) findViewById(R.id.ivMirror);
            ivMixr = (ImageView) findViewById(R.id.ivBlender);
            ivShape = (ImageView) findViewById(R.id.ivShape);
            ivBirthdayReminder = (ImageView) findViewById(R.id.ivBirthday);
            ivBlenderBG = (ImageView) findViewById(R.id.ivBlenderWithBG);
            ivOverlay = (ImageView) findViewById(R.id.ivOverlay);
            ivGif = (ImageView) findViewById(R.id.ivGif);
            ivMessages = (ImageView) findViewById(R.id.ivMessages);
            ivVideos = (ImageView) findViewById(R.id.ivVideos);

            cameraCDButton = (CenterDrawableButton) findViewById(R.id.cameraCDButton);
            galleryCDButton = (CenterDrawableButton) findViewById(R.id.galleryCDButton);

            // Every menu entry shares this activity as listener; onClick separates them by view
            // id.
            cameraCDButton.setOnClickListener(this);
            galleryCDButton.setOnClickListener(this);
            tvPIP.setOnClickListener(this);
            tvBeauty.setOnClickListener(this);
            tvCollage.setOnClickListener(this);
            tvMirror.setOnClickListener(this);
            tvMixr.setOnClickListener(this);
            tvShape.setOnClickListener(this);
            tvSelfieCamera.setOnClickListener(this);
            tvFeedback.setOnClickListener(this);
            tvBirthdayReminder.setOnClickListener(this);
            tvFacebook.setOnClickListener(this);
            tvPrivacyPolicy.setOnClickListener(this);
            tvBlenderBG.setOnClickListener(this);
            tvOverlay.setOnClickListener(this);
            tvGif.setOnClickListener(this);
            tvMessages.setOnClickListener(this);
            tvVideos.setOnClickListener(this);

            mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
            tvDPStatus.setOnClickListener(this);
            mInterstitialAd = new InterstitialAd(this);

            // Ad setup runs before any click can reach Utils.displayFullScreenAds.
            Utils.initAds(this, null);
            try {
                // Wrapped on its own so that a missing telephony service or a null country value
                // does not abort the intent routing below.
                TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
                String countryCodeValue = telephonyManager.getNetworkCountryIso();
                Utils.trackEvent("Country", countryCodeValue);
            } catch (Exception e) {
                Utils.printLogException(e);
            }


            // An image shared in through the standard stream extra; when present it takes priority
            // over every file-path extra below.
            Uri sharedUri = data.getParcelableExtra(Intent.EXTRA_STREAM);
            if (data != null) {
                // A content uri from the photos provider is copied into the cache first, and the
                // copy replaces the stream extra as the image to edit.
                Uri dataUri = data.getData();
                //check this is from photos app
                if (dataUri != null && dataUri.toString() != null && dataUri.toString().startsWith("content://com.google.android.apps.photos.content")) {
                    //copy to cache and provide this path to aviary
                    sharedUri = convertInputStreamToUri(data);
                }
                // Only the first matching tool extra counts: a shared image carrying both CROP and
                // ROTATE opens the editor with just the crop tool.
                if (sharedUri != null && getIntent().getStringExtra("CROP") != null) {
                    handleSendImage(sharedUri, new ToolsFactory.Tools[]{ToolsFactory.Tools.CROP});
                } else if (sharedUri != null && getIntent().getStringExtra("ROTATE") != null) {
                    handleSendImage(sharedUri, new ToolsFactory.Tools[]{ToolsFactory.Tools.ORIENTATION});
                } else if (sharedUri != null && getIntent().getStringExtra("BLUR") != null) {
                    handleSendImage(sharedUri, new ToolsFactory.Tools[]{ToolsFactory.Tools.BLUR});
                } else if (sharedUri != null && getIntent().getStringExtra("MEME") != null) {
                    handleSendImage(sharedUri, new ToolsFactory.Tools[]{ToolsFactory.Tools.MEME});
                } else if (sharedUri != null && getIntent().getStringExtra("DRAW") != null) {
                    handleSendImage(sharedUri, new ToolsFactory.Tools[]{ToolsFactory.Tools.DRAW});
                } else if (sharedUri != null && getIntent().getStringExtra("TEXT") != null) {
                    handleSendImage(sharedUri, new ToolsFactory.Tools[]{ToolsFactory.Tools.TEXT});
                } else if (sharedUri != null) {
                    // A shared image with no tool extra opens the editor with a null tool list.
                    handleSendImage(sharedUri, null);
                } else if (getIntent().getStringExtra("MIRROR") != null) {
                    Utils.trackEvent("INTENT", "MIRROR");
                    String filePath = getIntent().getStringExtra("MIRROR");
                    // MIRROR carries a file path that goes straight to the mirror editor.
                    goEditorActivity(new File(filePath), MirrorEditorActivity.class);
                } else if (getIntent().getStringExtra("COLLAGE") != null) {
                    // no action for this extra
                } else if (getIntent().getStringExtra("SHAPE") != null) {
                    // no action for this extra
                } else if (getIntent().getStringExtra("BLENDER") != null) {
                    // no action for this extra
                } else if (getIntent().getStringExtra("PIP") != null) {
                    String filePath = getIntent().getStringExtra("PIP");
                    // The PIP extra's path is passed on as is, without wrapping it in a File.
                    openPIP(filePath);
                } else if (getIntent().getStringExtra("BLENDER_BG") != null) {
                    String filePath = getIntent().getStringExtra("BLENDER_BG");
                    // The blender screen is started for a result, so its output comes back to
                    // onActivityResult under REQUEST_CODE_FOR_BLENDER.
                    openBlender(new File(filePath));
                } else if (getIntent().getStringExtra("OVERLAY") != null) {
                    String filePath = getIntent().getStringExtra("OVERLAY");
                    // Likewise the overlay result returns under REQUEST_CODE_FOR_OVERLAY.
                    openOverlay(new File(filePath));
                }
            }

        } catch (Exception e) {
            // Any failure in the lookup or routing above only prints a stack trace; the activity
            // stays open.
            e.printStackTrace();
        }

        // Starts the image editor SDK's initialisation service once per onCreate.
        this.startService(AdobeImageIntent.createCdsInitIntent(getBaseContext(), "CDS"));
        ((CollegeApplication) getApplicationContext()).checkWhatsNew(this);
        ((CollegeApplication) getApplicationContext()).showNewInformationDialog(this);
        ((CollegeApplication) getApplicationContext()).checkRateUs(this);

        // Posted to the main thread 500 ms later, after onCreate has returned, to open the chooser
        // for a tool named in the "activity" extra.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnyFromShowInformationActivity(data);
            }
        }, 500);

        // The feedback counter and the rating dialog both run on every onCreate; the rating dialog
        // is built fresh each time.
        openFeedBackDialog();
        ratingsDialog();
        initSparkButton();

    }

    /**
     * Both dismiss listeners only close the dialog. A star pick above 2 opens the store page, e.g.
     * 3 opens it and 2 does not, and submitted form text is echoed back in a toast.
     */
    private void ratingsDialog() {
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .threshold(3)
                .session(10)
                .title("If you like our app, please give us 5 star ratings")
                .titleTextColor(R.color.black)
                .positiveButtonText("Not Now")
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.black)
                .negativeButtonTextColor(R.color.black)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.green)
                .playstoreUrl("market://details?id=com.weldero.photo.collage")
                .onThresholdCleared(new RatingDialog.Builder.RatingThresholdClearedListener() {
                    @Override
                    public void onThresholdCleared(RatingDialog dialog, float rating, boolean thresholdCleared) {
                        dialog.dismiss();
                    }
                })
                .onThresholdFailed(new RatingDialog.Builder.RatingThresholdFailedListener() {
                    @Override
                    public void onThresholdFailed(RatingDialog dialog, float rating, boolean thresholdCleared) {
                        dialog.dismiss();
                    }
                })
                .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                    @Override
                    public void onRatingSelected(float rating, boolean thresholdCleared) {
                        if(rating > 2) {
                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                            try {
                                // The market scheme needs a store app; without one
                                // ActivityNotFoundException is thrown and the web store page opens
                                // instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    }
                })
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        // The feedback text is shown back to the user only; it is not stored or
                        // sent.
                        Toast.makeText(ChooserActivity.this, feedback, Toast.LENGTH_SHORT).show();
                    }
                }).build();

        ratingDialog.show();
    }

    /**
     * Counts launches in the "OPEN_FEEDBACK" preference. A missing value stores 0, and each later
     * launch adds one until a read value exceeds 5. Launch 1 stores 0 and launch 7 stores 6, so
     * launch 8 opens the ratings screen and resets the value to -20, putting the next showing 27
     * launches later.
     */
    private void openFeedBackDialog() {
        String count = Utils.getValue(this, "OPEN_FEEDBACK");
        if (count != null && !count.equals("")) {
            int openCount = Integer.parseInt(count);
            if (openCount > 5) {
                Utils.saveValue(this, "OPEN_FEEDBACK", "-20");
                // The negative reset value makes the counter count up from -20, spacing the next
                // prompt further out than the first.
                startActivity(new Intent(this, FeaturesRatingDialogActivity.class));
            } else {
                openCount++;
                Utils.saveValue(this, "OPEN_FEEDBACK", String.valueOf(openCount));
            }
        } else {
            Utils.saveValue(this, "OPEN_FEEDBACK", "0");
        }
    }

    /**
     * Copies the stream behind the intent's data uri into the app cache and returns a uri of the
     * copy's absolute path, which has no scheme. It returns null when the stream cannot be opened
     * or the copy fails.
     */
    private Uri convertInputStreamToUri(Intent data) throws IOException {
        File file = null;

        InputStream in;
        try {
            in = getContentResolver().openInputStream(data.getData());
            if (in == null) {
                return null;
            }
            try {
                // A fixed file name means every call overwrites the previous copy.
                file = new File(getCacheDir(), "temp.jpg");
                OutputStream out = new FileOutputStream(file);
                try {
                    try {
                        // Copies in 4 KB chunks until read returns -1 at end of stream.
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        out.flush();
                    } finally {
                        // The output is closed even when a write fails, before the failure is
                        // logged below.
                        out.close();
                    }
                } catch (Exception e) {
                    Utils.printLogException(e);
                    // On a failed copy the partial file stays on disk, but null is returned so
                    // callers never use it.
                    file = null;
                }
            } finally {
                // The input stream is closed whether or not the copy succeeded.
                in.close();
            }
        } catch (FileNotFoundException e) {
            Utils.printLogException(e);
            file = null;
        }

        return file != null ? Uri.parse(file.getAbsolutePath()) : null;
    }

    private void initSparkButton() {

    }

    /**
     * Checks the device locale country first, then the network country, and returns true on "in"
     * from either. Otherwise, when online, it starts a network lookup that only records an
     * analytics event; that request finishes later, so it can never change the false returned
     * here.
     */
    private boolean isItIndia() {
        String countryCodeValue = "";
        try {
            String countryLocale = getResources().getConfiguration().locale.getCountry();
            if (countryLocale != null && countryLocale.equalsIgnoreCase("in")) {
                Utils.trackEvent("India", "Locale");
                return true;
            }
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            countryCodeValue = telephonyManager.getNetworkCountryIso();
            if (countryCodeValue.equalsIgnoreCase("in")) {
                Utils.trackEvent("India", "TelephonyManager");
                return true;
            }
            //check if online or not.
            if (Utils.isOnline(this)) {
                getCountryCodeOnline();
            }
        } catch (Exception e) {
            Utils.printLogException(e);
        }
        return false;
    }

    /**
     * Asks a public IP geolocation service for JSON and records an event if its countryCode field
     * is "in". A new request queue is built on every call.
     */
    private void getCountryCodeOnline() {
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "http://ip-api.com/json";
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String countryCode = jsonObject.optString("countryCode");
                            // optString yields an empty string when the field is absent, so the
                            // empty check covers a missing code.
                            if (countryCode != null && !countryCode.equals("")) {
                                if (countryCode.equalsIgnoreCase("in")) {
                                    Utils.trackEvent("India", "IpApi");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Add the request to the RequestQueue.

        RetryPolicy policy = new DefaultRetryPolicy(5000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume with this app's store page and PLUS_ONE_REQUEST_CODE.
        mPlusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getPackageName(), PLUS_ONE_REQUEST_CODE);
        // Must run before checkAnyNewAvailable: on first launch it sets "choose_new_video", so the
        // videos badge shows on that very first resume.
        isItFirstTimeOpen();

        checkAnyNewAvailable();
    }

    /**
     * Each badge reads its own preference flag, defaulting to false. The else branches clear the
     * image, so a badge disappears on the next resume once its open* helper has set the flag to
     * false.
     */
    private void checkAnyNewAvailable() {
        if (Utils.getValue(this, "choose_new_selfie", false)) {
            ivSelfieCamera.setImageDrawable(drawable);
        } else {
            ivSelfieCamera.setImageDrawable(null);
        }
        if (Utils.getValue(this, "choose_new_pip", false)) {
            ivPIP.setImageDrawable(drawable);
        } else {
            ivPIP.setImageDrawable(null);
        }
        if (Utils.getValue(this, "choose_new_beauty", false)) {
            ivBeauty.setImageDrawable(drawable);
        } else {
            ivBeauty.setImageDrawable(null);
        }
        if (Utils.getValue(this, "choose_new_collage", false)) {
            ivCollage.setImageDrawable(drawable);
        } else {
            ivCollage.setImageDrawable(null);
        }
        if (Utils.getValue(this, "choose_new_mirror", false)) {
            ivMirror.setImageDrawable(drawable);
        } else {
            ivMirror.setImageDrawable(null);
        }
        if (Utils.getValue(this, "choose_new_blender", false)) {
            // The mixer badge uses the "choose_new_blender" key, while the with-background blender
            // uses "choose_new_blender_bg".
            ivMixr.setImageDrawable(drawable);
        } else {
            ivMixr.setImageDrawable(null);
        }
        if (Utils.getValue(this, "choose_new_shape", false)) {
            ivShape.setImageDrawable(drawable);
        } else {
            ivShape.setImageDrawable(null);
        }
        if (Utils.getValue(this, "choose_new_birthday", false)) {
            ivBirthdayReminder.setImageDrawable(drawable);
        } else {
            ivBirthdayReminder.setImageDrawable(null);
        }
        if (Utils.getValue(this, "choose_new_blender_bg", false)) {
            ivBlenderBG.setImageDrawable(drawable);
        } else {
            ivBlenderBG.setImageDrawable(null);
        }
        if (Utils.getValue(this, "choose_new_overlay", false)) {
            ivOverlay.setImageDrawable(drawable);
        } else {
            ivOverlay.setImageDrawable(null);
        }
        if (Utils.getValue(this, "choose_new_gifs", false)) {
            ivGif.setImageDrawable(drawable);
        } else {
            ivGif.setImageDrawable(null);
        }
        if (Utils.getValue(this, "choose_new_msg", false)) {
            ivMessages.setImageDrawable(drawable);
        } else {
            ivMessages.setImageDrawable(null);
        }
        if (Utils.getValue(this, "choose_new_video", false)) {
            ivVideos.setImageDrawable(drawable);
        } else {
            ivVideos.setImageDrawable(null);
        }

    }

    /**
     * Looks up the media DATA column for the uri and returns the value in the first row; the
     * cursor is closed in finally on every path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void setupSlider() {

    }

    private void requestNewInterstitial() {

    }

    /**
     * Marks a camera choice, advances the reveal layout and branches on the first true mode flag.
     * PIP, aviary and blender/overlay go through the EasyImage camera and come back through
     * defaultCallBack with selectType. Mirror and mixer start their own camera screens for a
     * result, and shape starts its camera screen without one.
     */
    private void onCameraClick() {
        isGallery = false;
        isCamera = true;
        inRevelLayout = false;
        mRevealLayout.next();

        if (isPIP) {
            Utils.trackEvent("ChooserActivity", "PIP_CAMERA_OPEN");
            selectType = CAMERA_WITH_PIP;
            EasyImage.openCamera(this, 0);
        } else if (isMirror) {
            Utils.trackEvent("ChooserActivity", "MIRROR_CAMERA_OPEN");
            startActivityForResult(new Intent(this, MirrorCameraActivity.class), CAMERA_PIC_REQUEST);
            Utils.displayFullScreenAds(mInterstitialAd);
        } else if (isShape) {
            Utils.trackEvent("ChooserActivity", "SHAPE_CAMERA_OPEN");
            startActivity(new Intent(this, CameraShapeActivity.class));
            Utils.displayFullScreenAds(mInterstitialAd);
        } else if (isMixer) {
            Utils.trackEvent("ChooserActivity", "BLENDER_CAMERA_OPEN");
            startActivityForResult(new Intent(this, CameraBlenderActivity.class), CAMERA_PIC_REQUEST);
            Utils.displayFullScreenAds(mInterstitialAd);
        } else if (isAviary) {
            Utils.trackEvent("ChooserActivity", "AVIARY_CAMERA_OPEN");
            selectType = CAMERA_WITH_AVIARY;
            EasyImage.openCamera(this, 0);
        } else if (isBlender || isOverlay) {
            Utils.trackEvent("ChooserActivity", "BLENDER_CAMERA_OPEN");
            selectType = CAMERA_WITH_BLENDER_OR_OVERLAY;
            EasyImage.openCamera(this, 0);
        }

    }

    /**
     * Marks a gallery choice and branches like onCameraClick. Shape and mixer hand off to the
     * inherited goPickPhoto and goBlenderEditor; the other modes go through openGallery, and their
     * result reaches defaultCallBack.
     */
    private void onGalleryClick() {
        isGallery = true;
        isCamera = false;
        inRevelLayout = false;
        mRevealLayout.next();

        if (isPIP) {
            Utils.trackEvent("ChooserActivity", "PIP_GALLERY_OPEN");
            selectType = GALLERY_WITH_PIP;
            openGallery();
        } else if (isMirror) {
            Utils.trackEvent("ChooserActivity", "MIRROR_GALLERY_OPEN");
            selectType = GALLERY_WITH_MIRROR;
            openGallery();
        } else if (isShape) {
            Utils.trackEvent("ChooserActivity", "SHAPE_GALLERY_OPEN");
            selectType = GALLERY_WITH_SHAPE;
            // The editor type must be set before goPickPhoto so the picked photo goes to the shape
            // editor.
            curEditorType = EDITOR_TYPE_SHAPE;
            goPickPhoto();
            Utils.displayFullScreenAds(mInterstitialAd);
        } else if (isMixer) {
            Utils.trackEvent("ChooserActivity", "BLENDER_GALLERY_OPEN");
            selectType = GALLERY_WITH_MIXER;
            goBlenderEditor();
            Utils.displayFullScreenAds(mInterstitialAd);
        } else if (isAviary) {
            Utils.trackEvent("ChooserActivity", "AVIARY_GALLERY_OPEN");
            selectType = GALLERY_WITH_AVIARY;
            openGallery();
        } else if (isBlender || isOverlay) {
            Utils.trackEvent("ChooserActivity", "BLENDER_GALLERY_OPEN");
            selectType = GALLERY_WITH_BLENDER_OR_OVERLAY;
            openGallery();
        }
    }

    /**
     * Opens EasyImage's gallery only when some app answers ACTION_PICK on external images and
     * EasyImage agrees; otherwise a toast asks the user to install a gallery app.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (galleryIntent.resolveActivity(getPackageManager()) != null && EasyImage.canDeviceHandleGallery(this)) {
            EasyImage.openGallery(this, 0);
        } else {
            Toast.makeText(ChooserActivity.this, "Please doownload Gallery app from playstore", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.cameraCDButton: {
                onCameraClick();
                // Set after the click handler runs, so the next back press takes the hide-chooser
                // branch of onBackPressed.
                revelAnimationClick = true;
                break;
            }
            case R.id.galleryCDButton: {
                onGalleryClick();
                revelAnimationClick = true;
                break;
            }
            case R.id.tvPrivacyPolicy: {
                navigateToUrl("https://policy.example/home");
                break;
            }
            case R.id.tvSelfieCamera: {
                openSelfieCamera();
                break;
            }
            case R.id.tvFeedback: {
                startActivity(new Intent(this, FeaturesRatingDialogActivity.class));
                break;
            }
            case R.id.tvBirthday: {
                // The flag is cleared before launching, so the badge is gone on the next resume.
                Utils.saveValue(this, "choose_new_birthday", false);
                startActivity(new Intent(this, BirthdayMainActivity.class));
                break;
            }
            case R.id.tvFacebook: {
                navigateToUrl("http://m.social.example/studio");
                break;
            }
            case R.id.tvPIP: {
                openPIP();
                break;
            }
            case R.id.tvBeauty: {
                openAviary();
                break;
            }
            case R.id.tvMirror: {
                openMirror();
                break;
            }
            case R.id.tvBlender: {
                openBlender();
                break;
            }
            case R.id.tvShape: {
                openShape();
                break;
            }
            case R.id.tvBlenderWithBG: {
                openBlenderBG();
                break;
            }
            case R.id.tvOverlay: {
                openOverlay();
                break;
            }
            case R.id.tvCollage: {
                openCollage();
                break;
            }
            case R.id.tvGif: {
                // Without a connection the click does nothing at all, and the badge flag stays
                // set.
                if(Utils.isOnline(this)) {
                    if (Utils.getValue(this, "choose_new_gifs", false)) {
                        Utils.saveValue(this, "choose_new_gifs", false);
                    }
                    startActivity(new Intent(this, GifActivity.class));
                }
                break;
            }
            case R.id.tvMessages: {
                if(Utils.isOnline(this)) {
                    if (Utils.getValue(this, "choose_new_msg", false)) {
                        Utils.saveValue(this, "choose_new_msg", false);
                    }
                    startActivity(new Intent(this, MessagesActivity.class));
                }
                break;
            }
            case R.id.tvWhatsAppDPStatus: {
                try {
                    // Opens another app's store listing, falling back to the web page when no
                    // store app handles the market scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"profile.whatsapp.dp.pics")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"profile.whatsapp.dp.pics")));
                }
                break;
            }
            case R.id.tvVideos: {
                openVideos();
                break;
            }
        }
    }

    /**
     * Like the other open* helpers: it clears this entry's badge flag, calls reset() and sets one
     * mode flag, in that order. Without reset(), a mode left from a previous tap, say isPIP, would
     * win over isOverlay in onCameraClick's if-chain.
     */
    private void openOverlay() {
        if (Utils.getValue(this, "choose_new_overlay", false)) {
            Utils.saveValue(this, "choose_new_overlay", false);
        }
        reset();
        isOverlay = true;
        // Marks the chooser as open so the first back press hides it instead of leaving.
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();
    }

    private void openBlenderBG() {
        if (Utils.getValue(this, "choose_new_blender_bg", false)) {
            Utils.saveValue(this, "choose_new_blender_bg", false);
        }
        reset();
        isBlender = true;
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();
    }

    /**
     * Calls reset() but opens its screen directly, with no chooser.
     */
    private void openVideos() {
        if (Utils.getValue(this, "choose_new_video", false)) {
            Utils.saveValue(this, "choose_new_video", false);
        }
        reset();
        startActivity(new Intent(this, MyYoutubeActivity.class));
    }

    /**
     * Tries the YouTube app's scheme first and falls back to the web watch page when no app
     * handles it.
     */
    public void watchYoutubeVideo(String id) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }

    private void openShape() {
        if (Utils.getValue(this, "choose_new_shape", false)) {
            Utils.saveValue(this, "choose_new_shape", false);
        }
        reset();
        isShape = true;
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();
    }

    private void openBlender() {
        if (Utils.getValue(this, "choose_new_blender", false)) {
            Utils.saveValue(this, "choose_new_blender", false);
        }
        reset();
        isMixer = true;
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();
    }

    private void openMirror() {
        if (Utils.getValue(this, "choose_new_mirror", false)) {
            Utils.saveValue(this, "choose_new_mirror", false);
        }
        reset();
        isMirror = true;
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();
    }

    /**
     * Opens the collage screen directly without reset(); revelAnimationClick is set false so back
     * leaves normally.
     */
    private void openCollage() {
        if (Utils.getValue(this, "choose_new_collage", false)) {
            Utils.saveValue(this, "choose_new_collage", false);
        }
        startActivity(new Intent(this, MainActivity.class));
        Utils.displayFullScreenAds(mInterstitialAd);
        revelAnimationClick = false;
        Utils.trackEvent("ChooserActivity", "PHOTO_COLLAGE_OPEN");
    }

    private void openAviary() {
        // Here reset() runs before the badge flag is cleared; the two steps are independent, so
        // either order works.
        reset();
        if (Utils.getValue(this, "choose_new_beauty", false)) {
            Utils.saveValue(this, "choose_new_beauty", false);
        }
        isAviary = true;
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();
    }

    private void openPIP() {
        reset();
        if (Utils.getValue(this, "choose_new_pip", false)) {
            Utils.saveValue(this, "choose_new_pip", false);
        }
        isPIP = true;
        revelAnimationClick = true;

        showGalleryORCameraAnimatedOption();
    }

    /**
     * Opens the selfie camera directly, without the chooser, after clearing the mode flags.
     */
    private void openSelfieCamera() {
        reset();
        if (Utils.getValue(this, "choose_new_selfie", false)) {
            Utils.saveValue(this, "choose_new_selfie", false);
        }
        startActivity(new Intent(this, CameraSelfieActivity.class));
        Utils.trackEvent("ChooserActivity", "SELFIE_CAMERA_OPEN");

    }

    /**
     * Any exception from starting the view intent, such as no app for the url, is logged and the
     * user stays on this screen.
     */
    private void navigateToUrl(String url) {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(url));
            startActivity(myIntent);
        } catch (Exception e) {
            Utils.printLogException(e);
        }
    }

    /**
     * Builds a Feedback dialog whose Mail button opens an email chooser with device details in the
     * subject; a failure to start it is silently ignored.
     */
    private void showFeedbackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Feedback");
        builder.setMessage("If you find any problem in our app, please mail us, we will surely resolve your problem!");
        builder.setPositiveButton("Mail", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    Intent Email = new Intent(Intent.ACTION_SENDTO);
                    Email.setData(Uri.parse("mailto: " + "feedback@studio.example"));
                    Email.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + generateDeviceDetails());
                    startActivity(Intent.createChooser(Email, "Send feedback"));
                } catch (Exception e) {

                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Joins release, SDK level, device and model; release 10 with SDK 29 gives "OS : 10(29)"
     * followed by the Device and Model lines, each after a newline and a space.
     */
    private String generateDeviceDetails() {
        try {
            String info = "";
            String os = "OS : " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
            String device = "Device: " + Build.DEVICE;
            String model = "Model: " + Build.MODEL;
            info = os;
            info += ("\n " + device);
            info += ("\n " + model);
            return info;
        } catch (Exception e) {
            Utils.printLogException(e);
        }
        return "";
    }


    /**
     * Clears every mode flag. It must run before an open* helper sets its own flag, because the
     * camera and gallery handlers take the first true flag in their order.
     */
    void reset() {
        isPIP = false;
        isMirror = false;
        isShape = false;
        isMixer = false;
        isOverlay = false;
        isBlender = false;
        isAviary = false;
    }

    /**
     * Shows the chooser with both buttons hidden, then fades them in. A worker thread waits 500 ms
     * so the UI thread is not blocked, and the animations are posted back with runOnUiThread
     * because views may only be touched there.
     */
    void showGalleryORCameraAnimatedOption() {

        inRevelLayout = true;
        mRevealLayout.next();
        cameraCDButton.setAlpha(0);
        galleryCDButton.setAlpha(0);


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PuffInAnimation(cameraCDButton).animate();
                        new PuffInAnimation(galleryCDButton).animate();
                    }
                });

            }
        }).start();

    }

    /**
     * Routes results by request code. The blender, overlay and aviary results all read
     * "extra-output-uri"; when data is null the exception is caught and printed, so nothing is
     * offered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_FOR_BLENDER) {
            try {
                Uri uri = data.getParcelableExtra("extra-output-uri");
                if (uri != null) {
                    doYouWantToShare(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_FOR_OVERLAY) {
            try {
                Uri uri = data.getParcelableExtra("extra-output-uri");
                if (uri != null) {
                    doYouWantToShare(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 9068 || requestCode == 4972 || requestCode == 2924) {
            // results from the image picker
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, defaultCallBack);
        } else if (requestCode == REQUEST_FOR_AVIARY) {
            try {

                Uri uri = data.getParcelableExtra("extra-output-uri");
                if (uri != null) {
                    doYouWantToShare(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                if (isBlender) {
                    openBlender(new File(resultUri.getPath()));
                } else if (isOverlay) {
                    openOverlay(new File(resultUri.getPath()));
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
    }

    /**
     * Asks whether to share or save an edited image; the dialog cannot be dismissed by back or an
     * outside tap.
     */
    public void doYouWantToShare(final Uri uri) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("Effect is applied, do you want to?");
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Share",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Share copies the image into the external cache under a temp name and
                            // sends the copy; the original file is left in place.
                            File path = new File(uri.getPath());
                            String fileName = path.getName();
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            // createTempFile puts random digits between prefix and suffix, so
                            // "photo.jpg" becomes "photo.jpg" plus digits plus ".jpg". A name
                            // under three characters throws, which the catch below swallows.
                            File file = File.createTempFile(fileName, ".jpg", getExternalCacheDir());
                            FileUtils.copyFile(path, file);
                            sharingIntent.setType("image/*");
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

                            // Request code 12 matches no branch in onActivityResult, so the
                            // chooser's result is ignored.
                            startActivityForResult(Intent.createChooser(sharingIntent, "Share image using"), 12);

                            dialog.dismiss();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        builder.setNegativeButton(
                "Save",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // Save does not copy anything: it reports the existing path and asks
                            // the media scanner to index it.
                            String filePath = uri.getPath();
                            Toast.makeText(ChooserActivity.this, "Image is saved at " + filePath, Toast.LENGTH_LONG).show();
                            dialogInterface.cancel();
                            updateMedia(filePath);
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            mOutputFilePath = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


        builder.create().show();
    }

    /**
     * Hands the image to the editor helper; a null tool array is passed through unchanged.
     */
    protected void handleSendImage(Uri uri, ToolsFactory.Tools[] tools) {

        Utils.aviaryWithResultBack(this, uri, tools);

    }

    /**
     * Asks the media scanner to index the file so it shows up in gallery apps; no completion
     * callback is used.
     */
    private void updateMedia(String imagePath) {
        Log.i(TAG, "updateMedia: " + imagePath);
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imagePath},
                null, null);
    }

    /**
     * The File overload sends the absolute path; the String overload below sends its argument as
     * is.
     */
    private void openPIP(File file) {
        Intent pipIntent = new Intent(this, PIPActivity.class);
        pipIntent.putExtra(Utils.PIP_IMAGE_PATH, file.getAbsolutePath());
        startActivity(pipIntent);
    }

    private void openPIP(String filePath) {
        Intent pipIntent = new Intent(this, PIPActivity.class);
        pipIntent.putExtra(Utils.PIP_IMAGE_PATH, filePath);
        startActivity(pipIntent);
    }

    /**
     * Distinct from the no-argument openBlender, which only shows the chooser; this one launches
     * the editor for a result with the image path.
     */
    private void openBlender(File file) {
        Intent blenderIntent = new Intent(this, BlenderMainActivity.class);
        blenderIntent.putExtra(Utils.BLENDER_IMAGE_PATH, file.getAbsolutePath());
        startActivityForResult(blenderIntent, REQUEST_CODE_FOR_BLENDER);
    }

    private void openOverlay(File file) {
        Intent overlayIntent = new Intent(this, OverlayMainActivity.class);
        overlayIntent.putExtra(Utils.OVERLAY_IMAGE_PATH, file.getAbsolutePath());
        startActivityForResult(overlayIntent, REQUEST_CODE_FOR_OVERLAY);
    }

    /**
     * The first back press while the chooser is open hides it through mRevealLayout.next(); a
     * later press leaves the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            if (revelAnimationClick) {
                revelAnimationClick = false;
                mRevealLayout.next();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives EasyImage results. Only the first file is used, and selectType picks the screen. A
     * blender or overlay image first passes through the cropper as a file uri, and the mixer path
     * opens its container screen without the file.
     */
    DefaultCallback defaultCallBack = new DefaultCallback() {
        @Override
        public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
            if (imageFiles != null && imageFiles.size() > 0) {
                File file = imageFiles.get(0);
                if (selectType == CAMERA_WITH_PIP || selectType == GALLERY_WITH_PIP) {
                    openPIP(file);
                    Utils.displayFullScreenAds(mInterstitialAd);
                } else if (selectType == CAMERA_WITH_AVIARY || selectType == GALLERY_WITH_AVIARY) {
                    Utils.aviaryWithResultBack(ChooserActivity.this, Uri.parse(file.getAbsolutePath()), null);
                } else if (selectType == GALLERY_WITH_MIRROR) {
                    goEditorActivity(file, MirrorEditorActivity.class);
                    Utils.displayFullScreenAds(mInterstitialAd);
                } else if (selectType == GALLERY_WITH_MIXER) {
                    startActivity(new Intent(ChooserActivity.this, Photo2ContainerActivity.class));
                    Utils.displayFullScreenAds(mInterstitialAd);
                } else if (selectType == GALLERY_WITH_SHAPE) {
                    // For shape only the editor type is set here; nothing else is opened from this
                    // branch.
                    curEditorType = EDITOR_TYPE_SHAPE;
                } else if (selectType == CAMERA_WITH_BLENDER_OR_OVERLAY || selectType == GALLERY_WITH_BLENDER_OR_OVERLAY) {
                    CropImage.activity(Uri.parse("file://"+file.getAbsolutePath()))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(ChooserActivity.this);
                }


            }
        }

        @Override
        public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
        }

        @Override
        public void onCanceled(EasyImage.ImageSource source, int type) {
            // discard the photo of a cancelled camera capture
            if (source == EasyImage.ImageSource.CAMERA) {
                // A cancelled camera capture can still leave a file behind, which is deleted here;
                // gallery cancels leave nothing to clean.
                File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ChooserActivity.this);
                if (photoFile != null) photoFile.delete();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Opens the chooser for a tool named in the "activity" extra, ignoring case, so "PIP" and
     * "pip" both open PIP. A missing, empty or unknown name does nothing.
     */
    private void isAnyFromShowInformationActivity(Intent intent) {
        if (intent != null) {
            String activityName = intent.getStringExtra("activity");
            if (activityName == null || activityName.equals("")) {

            } else {
                if (activityName.equalsIgnoreCase("pip")) {
                    openPIP();
                } else if (activityName.equalsIgnoreCase("beauty")) {
                    openAviary();
                } else if (activityName.equalsIgnoreCase("mirror")) {
                    openMirror();
                } else if (activityName.equalsIgnoreCase("blender")) {
                    openBlender();
                } else if (activityName.equalsIgnoreCase("blender_bg")) {
                    openBlenderBG();
                } else if (activityName.equalsIgnoreCase("shape")) {
                    openShape();
                } else if (activityName.equalsIgnoreCase("overlay")) {
                    openOverlay();
                }
            }
        }
    }

    /**
     * The "isItFirstTime" preference defaults to true, so only the first call after install sees
     * true. It flips the flag to false and marks videos as new. trackIfInstallFromUpdate is called
     * for its analytics event only, and onResume does not use the returned value.
     */
    private boolean isItFirstTimeOpen() {
        boolean firstTime = false;
        if (Utils.getValue(this, "isItFirstTime", true)) {
            Utils.saveValue(this, "isItFirstTime", false);
            Utils.saveValue(this, "choose_new_video", true);
            firstTime = true;
            if (trackIfInstallFromUpdate()) {

            }

        } else {
            firstTime = false;
        }
        return firstTime;
    }

    /**
     * Compares the package's first install time with its last update time: equal times mean a
     * fresh install, so it records false; different times record true. A lookup failure records
     * false.
     */
    public boolean trackIfInstallFromUpdate() {
        boolean fromUpdate = false;
        try {
            if (getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime != getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime) {
                fromUpdate = true;
            } else {
                fromUpdate = false;
            }
            Utils.trackEvent("UPDATE", String.valueOf(fromUpdate));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            fromUpdate = false;
            Utils.trackEvent("UPDATE", String.valueOf(fromUpdate));
        }
        return fromUpdate;
    }

}
