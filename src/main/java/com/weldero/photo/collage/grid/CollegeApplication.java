/*
 * Process-wide object created before any screen. onCreate sets up the sign-in and database handles
 * that every other method here uses, so none of them work before it has run. Each fetch and check
 * method reads one database node once. The dialog ones call isNew so a message shows only when the
 * node's number exceeds the last one stored. initNewScore writes the signed-in user's score entry.
 * A single progress dialog is shared across screens, so showing a new one first dismisses the old
 * one.
 */
package com.weldero.photo.collage.grid;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.competition.Utils.AppAlertDialog;
import com.weldero.photo.collage.competition.Utils.InterfaceDialogClickListener;
import com.weldero.photo.collage.competition.module.ChooserScreenInfo;
import com.weldero.photo.collage.competition.module.Info;
import com.weldero.photo.collage.competition.module.RateUs;
import com.weldero.photo.collage.competition.module.Score;
import com.weldero.photo.collage.competition.module.Status;
import com.weldero.photo.collage.competition.module.WhatsNew;
import com.weldero.photo.collage.effect.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application: the sign-in and database entry points, the progress dialog and messages
 * the screens share, the competition score helpers and the remote information read from the
 * database nodes named after the module classes (WhatsNew, ChooserScreenInfo, RateUs, Info,
 * Status).
 */
public class CollegeApplication extends Application {

    /**
     * Static and set elsewhere. initNewScore copies whatever value it holds at that moment into
     * the score and the greeting, so it must be set before that call.
     */
    public static String mUserName;
    public FirebaseAuth mAuth;
    public DatabaseReference mDatabase;
    /**
     * Only one dialog is tracked, and it keeps a reference to the activity it was created with
     * until it is replaced.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        fbAuthInit();
        fbDbInit();
    }

    public void fbAuthInit() {
        mAuth = FirebaseAuth.getInstance();
    }

    public void fbDbInit() {
        mDatabase = FirebaseDatabase.getInstance().getReference();
    }

    public void showProgressDialog(Activity activity, String message) {
        // Dismisses any dialog still showing, so two never stack and the old one is never left
        // open without a reference.
        hideProgressDialog();
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(message);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog was ever created or the current one is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        // Uses the application context, so any caller can use it without an activity.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showErrorMessage() {
        showMessage(getString(R.string.competition_error));
    }

    /**
     * The signed-in user's id, or "" when nobody is signed in.
     */
    public String getUid() {
        FirebaseUser user = mAuth.getCurrentUser();
        // Callers test for the empty string, as initNewScore does, rather than for null.
        return user != null ? user.getUid() : "";
    }

    public boolean isUserRegistred() {
        return mAuth.getCurrentUser() != null;
    }

    /**
     * Writes a new scores/<uid> entry for the signed-in user with the given score and shows it in
     * the text views that are handed (either may be null).
     */
    public void initNewScore(Activity activity, TextView tvUserName, TextView tvScore, int scoreOfGameA) {
        String userId = getUid();
        if (userId.equals("")) {
            return;
        }
        Score score = new Score();
        score.setUserId(userId);
        score.setUserName(mUserName);
        score.setScoreOfGameA(scoreOfGameA);
        Map<String, Object> childUpdates = new HashMap<>();
        // updateChildren with a path key replaces the whole scores/<uid> entry with this Score.
        // Because this Score leaves referralScore null, any referral score stored there is
        // dropped.
        childUpdates.put("/scores/" + userId, score);
        // The write is not awaited, so the text views update immediately whether or not it
        // succeeds.
        mDatabase.updateChildren(childUpdates);
        if (tvUserName != null) {
            tvUserName.setText(activity.getString(R.string.score_hello) + " " + mUserName);
        }
        if (tvScore != null) {
            tvScore.setText(activity.getString(R.string.score_score) + " " + scoreOfGameA);
        }
    }

    public void fetchInformation(Activity activity, TextView textView) {
        fetchInfo(activity, "Info", textView);
    }

    public void fetchReferNEarnInformation(Activity activity, TextView textView) {
        fetchInfo(activity, "ReferNEarnInfo", textView);
    }

    private void fetchInfo(Activity activity, String node, final TextView textView) {
        // Shown before the read and hidden in both callbacks, so the dialog never outlives the
        // request.
        showProgressDialog(activity, getString(R.string.loading));
        mDatabase.child(node).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                hideProgressDialog();
                // An absent node gives null, which leaves the text view as it was.
                Info info = dataSnapshot.getValue(Info.class);
                if (info != null) {
                    textView.setText(info.getMessage());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressDialog();
                showErrorMessage();
            }
        });
    }

    /**
     * Shows the competition's status message (its end date) while the Status flag is set.
     */
    public void fetchEndDateInformation(final TextView textView) {
        // Unlike fetchInfo, this read shows no progress dialog and ignores read errors.
        mDatabase.child("Status").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Status status = dataSnapshot.getValue(Status.class);
                if (status != null && status.isFlag()) {
                    textView.setText(status.getMessage());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Offers the update once for each version newer than the installed one.
     */
    public void checkWhatsNew(final Activity activity) {
        mDatabase.child("WhatsNew").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                WhatsNew whatsNew = dataSnapshot.getValue(WhatsNew.class);
                // The check against the installed versionCode comes first, so isNew only records a
                // version the user actually lacks. Example: with 10 installed, 12 remote and 0
                // stored, the dialog shows and 12 is stored, and the next read of 12 shows
                // nothing.
                if (whatsNew != null && whatsNew.getVersionCode() > getVersionCode()
                        && isNew(activity, "competition_whats_new_version", whatsNew.getVersionCode())) {
                    new AppAlertDialog(activity).showWhatsNewDialog(whatsNew.getVersionCode(), whatsNew.getWhatsNewMessage());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Shows the home screen information once for each new info number.
     */
    public void showNewInformationDialog(final Activity activity) {
        mDatabase.child("ChooserScreenInfo").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ChooserScreenInfo info = dataSnapshot.getValue(ChooserScreenInfo.class);
                // A node with an info number of 0 or below never shows, because isNew's stored
                // default is 0.
                if (info != null && isNew(activity, "competition_info_no", info.getInfoNo())) {
                    new AppAlertDialog(activity).showDialog(info.getMessage(), false);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * While RateUs is switched on, asks once for each new number; Yes opens the store page.
     */
    public void checkRateUs(final Activity activity) {
        mDatabase.child("RateUs").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                RateUs rateUs = dataSnapshot.getValue(RateUs.class);
                // isNew runs only while the flag is on, so a number published while the flag is
                // off still shows once the flag is switched on.
                if (rateUs != null && rateUs.isFlag() && isNew(activity, "competition_rate_us_no", rateUs.getRateUsNo())) {
                    new AppAlertDialog(activity).showDeleteAlert(rateUs.getRateUsMessage(), new InterfaceDialogClickListener() {
                        @Override
                        public void onDialogClick() {
                            Utils.trackEvent("RateUsDialog", "RATE_CLICK");
                            // The market: Uri opens the app's own store listing and needs an
                            // installed app that handles that scheme.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * True, and remembered, when number is above the last one shown under key.
     */
    private boolean isNew(Activity activity, String key, int number) {
        SharedPreferences prefs = getSharedPreferences(Utils.PREFS_NAME, MODE_PRIVATE);
        // For a finishing activity this returns false without storing, so the same number is
        // offered again on the next read. Example: with 3 stored, 4 stores 4 and returns true, and
        // 4 again returns false.
        if (activity.isFinishing() || number <= prefs.getInt(key, 0)) {
            return false;
        }
        // The number is stored before the dialog is built, so a dialog that fails to appear still
        // counts as shown.
        prefs.edit().putInt(key, number).apply();
        return true;
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A result of 0 makes any remote versionCode above 0 count as newer in checkWhatsNew.
            return 0;
        }
    }
}
