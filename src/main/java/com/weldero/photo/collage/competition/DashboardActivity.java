/*
 * Shows the competition dashboard: the signed-in player's own score and a top-ten leaderboard,
 * each read once from the Firebase "scores" node, and runs the referral flow. onCreate starts two
 * independent single-value reads. The read of the player's own entry also folds any pending
 * referral points into their score. When the screen was opened from registration, it also credits
 * the referring friend with 1000 pending points and then gives this player 500 through
 * initNewScore. Dismissing a dialog comes back through onDialogClick, which re-reads the player's
 * score and refreshes the leaderboard. Every result is written into TextViews bound once in
 * findViews.
 */
package com.weldero.photo.collage.competition;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.competition.Utils.AppAlertDialog;
import com.weldero.photo.collage.competition.Utils.InterfaceDialogClickListener;
import com.weldero.photo.collage.competition.module.Referral;
import com.weldero.photo.collage.competition.module.ReferralScore;
import com.weldero.photo.collage.competition.module.Score;
import com.weldero.photo.collage.competition.module.User;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.grid.CollegeApplication;
import com.weldero.photo.collage.mirrorphoto.corephoto.support.HomeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements InterfaceDialogClickListener because every AppAlertDialog built here is passed this
 * activity as its click listener.
 */
public class DashboardActivity extends AppCompatActivity implements InterfaceDialogClickListener {

    private static final String TAG = "GameActivity";


    private TextView tvUserName, tvScore, tvFirstUserName, tvFirstUserScore, tvSecondUserName, tvSecondUserScore,
            tvThirdUserName, tvThirdUserScore, tvFourthUserName, tvForthUserScore, tvFifthUserName, tvFifthUserScore,
            tvSixthUserName, tvSixthUserScore, tvSeventhUserName, tvSeventhUserScore, tvEighthUserName, tvEighthUserScore,
            tvNinthUserName, tvNinthUserScore, tvTenthUserName, tvTenthUserScore, tvEndDateInfo;

    /**
     * Serves both as the query limit and as the cap on rows filled, matching the ten name/score
     * TextView pairs.
     */
    private final int NO_OF_SCORE_TO_DISPLAY = 10;
    InterstitialAd interstitialAd;
    /**
     * Parallel to userNameArrayList: index i in one list belongs to index i in the other, so both
     * must always be cleared, filled and reversed together.
     */
    private ArrayList<Integer> scoreArrayList = new ArrayList<Integer>();
    private ArrayList<String> userNameArrayList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViews, since findViewById only finds views after the layout is
        // inflated.
        setContentView(R.layout.competition_result_activity);
        findViews();

        Intent intent = getIntent();
        if (intent != null) {
            // Consumed once in getCurrentUserScore, so referral crediting runs only on the first
            // score load after registration.
            isFromRegisterScreen = intent.getBooleanExtra("from_reg_screen", false);
        }

        ((CollegeApplication)getApplicationContext()).showProgressDialog(this, "Loading your score...");
        // Both reads are asynchronous and run side by side. This catch sees only exceptions thrown
        // while starting the queries, not anything raised inside their listeners.
        try {
            getCurrentUserScore();
            getTop10UserScore();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((CollegeApplication)getApplicationContext()).fetchEndDateInformation(tvEndDateInfo);

        // The leaderboard listener shows this ad, and Firebase delivers it after onCreate returns,
        // so the field is assigned by the time it is used.
        interstitialAd = new InterstitialAd(DashboardActivity.this);
        Utils.initAds(DashboardActivity.this, interstitialAd);
    }

    private void findViews() {
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvScore = (TextView) findViewById(R.id.tvScore);

        tvFirstUserName = (TextView) findViewById(R.id.tvFirstUserName);
        tvFirstUserScore = (TextView) findViewById(R.id.tvFirstUserScore);

        tvSecondUserName = (TextView) findViewById(R.id.tvSecondUserName);
        tvSecondUserScore = (TextView) findViewById(R.id.tvSecondUserScore);

        tvThirdUserName = (TextView) findViewById(R.id.tvThirdUserName);
        tvThirdUserScore = (TextView) findViewById(R.id.tvThirdUserScore);

        tvFourthUserName = (TextView) findViewById(R.id.tvFourthUserName);
        tvForthUserScore = (TextView) findViewById(R.id.tvForthUserScore);

        tvFifthUserName = (TextView) findViewById(R.id.tvFifthUserName);
        tvFifthUserScore = (TextView) findViewById(R.id.tvFifthUserScore);

        tvSixthUserName = (TextView) findViewById(R.id.tvSixthUserName);
        tvSixthUserScore = (TextView) findViewById(R.id.tvSixthUserScore);


        tvSeventhUserName = (TextView) findViewById(R.id.tvSeventhUserName);
        tvSeventhUserScore = (TextView) findViewById(R.id.tvSeventhUserScore);

        tvEighthUserName = (TextView) findViewById(R.id.tvEighthUserName);
        tvEighthUserScore = (TextView) findViewById(R.id.tvEighthUserScore);

        tvNinthUserName = (TextView) findViewById(R.id.tvNinthUserName);
        tvNinthUserScore = (TextView) findViewById(R.id.tvNinthUserScore);

        tvTenthUserName = (TextView) findViewById(R.id.tvTenthUserName);
        tvTenthUserScore = (TextView) findViewById(R.id.tvTenthUserScore);

        tvEndDateInfo = (TextView) findViewById(R.id.tvCompetitionEndDate);
        // Linkify turns URLs and similar patterns in the text into spans. LinkMovementMethod is
        // what lets taps reach those spans.
        Linkify.addLinks(tvEndDateInfo, Linkify.ALL);
        tvEndDateInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvEndDateInfo.setClickable(true);

        // The invite link: the store page with this player's uid as the install referrer.
        findViewById(R.id.btnReferAndEarn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The referrer is appended with "&", so the store page returned by HomeUtils must
                // already carry a query string for the URL to stay well formed.
                startActivity(new Intent(DashboardActivity.this, ReferAndEarnActivity.class).putExtra("url",
                        HomeUtils.getStorePage(DashboardActivity.this) + "&referrer="
                                + ((CollegeApplication) getApplicationContext()).getUid()));
            }
        });
    }

    /**
     * orderByChild plus limitToLast(10) returns the ten highest scoreOfGameA values in ascending
     * order. For example, scores 5, 40 and 12 arrive as 5, 12, 40 and reverseOrder turns that into
     * 40, 12, 5.
     */
    private void getTop10UserScore() {
        queryRef = ((CollegeApplication)getApplicationContext()).mDatabase.child("scores").orderByChild("scoreOfGameA").limitToLast(NO_OF_SCORE_TO_DISPLAY);
        queryRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The interstitial is shown on every leaderboard load, including the refresh
                // triggered from afterBonusUpdateGetCurrentUserScore.
                Utils.displayFullScreenAds(interstitialAd);
                // A single child that cannot be mapped to Score leaves the whole table unfilled.
                // The progress dialog is still hidden on every path.
                boolean dataParsingError = false;
                scoreArrayList.clear();
                userNameArrayList.clear();
                for (DataSnapshot postSnapshot: snapshot.getChildren()) {
                    Score score = postSnapshot.getValue(Score.class);
                    if (score != null) {
                        scoreArrayList.add(score.getScoreOfGameA());
                        userNameArrayList.add(score.getUserName());
                    } else {
                        dataParsingError = true;
                    }
                }
                if (dataParsingError) {
                    ((CollegeApplication)getApplicationContext()).showMessage(getResources().getString(R.string.info_error));
                } else {
                    reverseOrder();
                }
                ((CollegeApplication)getApplicationContext()).hideProgressDialog();
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                firebaseError.toException().printStackTrace();
                ((CollegeApplication)getApplicationContext()).hideProgressDialog();
                ((CollegeApplication)getApplicationContext()).showErrorMessage();
            }
        });
    }

    /**
     * Also fills the leaderboard rows. Rows past the list size keep their previous text; with
     * three scores, only rows one to three change.
     */
    private void reverseOrder() {
        // reverse order
        Collections.reverse(scoreArrayList);
        Collections.reverse(userNameArrayList);
        // Clamped to ten so the switch below never needs more than ten cases, even though the
        // query already limits the result.
        int listSize = (scoreArrayList.size() > NO_OF_SCORE_TO_DISPLAY) ? NO_OF_SCORE_TO_DISPLAY : scoreArrayList.size();
        for (int i = 0; i < listSize; i++) {
            switch (i) {
                case 0:
                    tvFirstUserName.setText(userNameArrayList.get(i));
                    tvFirstUserScore.setText(String.valueOf(scoreArrayList.get(i)));
                    break;
                case 1:
                    tvSecondUserName.setText(userNameArrayList.get(i));
                    tvSecondUserScore.setText(String.valueOf(scoreArrayList.get(i)));
                    break;
                case 2:
                    tvThirdUserName.setText(userNameArrayList.get(i));
                    tvThirdUserScore.setText(String.valueOf(scoreArrayList.get(i)));
                    break;
                case 3:
                    tvFourthUserName.setText(userNameArrayList.get(i));
                    tvForthUserScore.setText(String.valueOf(scoreArrayList.get(i)));
                    break;
                case 4:
                    tvFifthUserName.setText(userNameArrayList.get(i));
                    tvFifthUserScore.setText(String.valueOf(scoreArrayList.get(i)));
                    break;
                case 5:
                    tvSixthUserName.setText(userNameArrayList.get(i));
                    tvSixthUserScore.setText(String.valueOf(scoreArrayList.get(i)));
                    break;
                case 6:
                    tvSeventhUserName.setText(userNameArrayList.get(i));
                    tvSeventhUserScore.setText(String.valueOf(scoreArrayList.get(i)));
                    break;
                case 7:
                    tvEighthUserName.setText(userNameArrayList.get(i));
                    tvEighthUserScore.setText(String.valueOf(scoreArrayList.get(i)));
                    break;
                case 8:
                    tvNinthUserName.setText(userNameArrayList.get(i));
                    tvNinthUserScore.setText(String.valueOf(scoreArrayList.get(i)));
                    break;
                case 9:
                    tvTenthUserName.setText(userNameArrayList.get(i));
                    tvTenthUserScore.setText(String.valueOf(scoreArrayList.get(i)));
                    break;
            }
        }
    }

    /**
     * Cached uid. Empty means it has not been fetched yet or getUid returned empty; both score
     * readers fill it lazily and skip the read while it stays empty.
     */
    String userId = "";

    /**
     * Reads scores/<uid> once. If the entry exists, it shows the greeting and score, applies
     * pending referral points, and on the first load after registration starts crediting the
     * referrer. If it is missing, initNewScore is called with 0.
     */
    private void getCurrentUserScore() {
        if (userId.equals("")) {
            userId = ((CollegeApplication)getApplicationContext()).getUid();
        }
        if (!userId.equals("")) {
            final DatabaseReference mDatabase = ((CollegeApplication)getApplicationContext()).mDatabase;
            mDatabase.child("scores").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Score score = dataSnapshot.getValue(Score.class);
                    if (score != null) {
                        int scoreOfGameA = score.getScoreOfGameA();
                        // The static name on CollegeApplication is overwritten, so other code
                        // reading mUserName sees the name stored in the database.
                        CollegeApplication.mUserName = score.getUserName();
                        tvUserName.setText(getResources().getString(R.string.score_hello) + " " + CollegeApplication.mUserName);
                        tvScore.setText(getResources().getString(R.string.score_score) + " " + scoreOfGameA);
                        // The score shown just above is the value before the bonus. The total
                        // written here appears only after a later re-read such as
                        // afterBonusUpdateGetCurrentUserScore.
                        checkIfAnyReferralIGot(mDatabase, userId, score);
                        if (isFromRegisterScreen) {
                            // Cleared before the call, so a later read in this activity instance
                            // cannot start the referrer credit a second time.
                            isFromRegisterScreen = false;
                            updateReferralBonusScore(userId, CollegeApplication.mUserName);
                        }
                    } else {

                        ((CollegeApplication)getApplicationContext()).initNewScore(DashboardActivity.this, tvUserName, tvScore, 0);
                    }

                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    ((CollegeApplication)getApplicationContext()).showErrorMessage();
                }
            });
        }
    }

    /**
     * Reached when the player confirms any AppAlertDialog from this screen, so the displayed score
     * reflects bonuses written in the meantime.
     */
    @Override
    public void onDialogClick() {
        afterBonusUpdateGetCurrentUserScore();
    }

    /**
     * Same read as getCurrentUserScore, but without referral handling. On success it reloads the
     * leaderboard so a changed total can appear in the ranking.
     */
    private void afterBonusUpdateGetCurrentUserScore() {
        if (userId.equals("")) {
            userId = ((CollegeApplication)getApplicationContext()).getUid();
        }
        if (!userId.equals("")) {
            ((CollegeApplication)getApplicationContext()).mDatabase.child("scores").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Score score = dataSnapshot.getValue(Score.class);
                    if (score != null) {
                        int scoreOfGameA = score.getScoreOfGameA();
                        CollegeApplication.mUserName = score.getUserName();
                        tvUserName.setText(getResources().getString(R.string.score_hello) + " " + CollegeApplication.mUserName);
                        tvScore.setText(getResources().getString(R.string.score_score) + " " + scoreOfGameA);
                        getTop10UserScore();
                    } else {
                        ((CollegeApplication)getApplicationContext()).initNewScore(DashboardActivity.this, tvUserName, tvScore, 0);
                    }

                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    ((CollegeApplication)getApplicationContext()).showErrorMessage();
                }
            });
        }
    }

    /**
     * Called with the referrer's name after the referrer was credited. If this player's own entry
     * exists, initNewScore sets 500 and a dialog reports it; otherwise a toast is shown. Either
     * way resetReferral clears the stored referral so the flow does not repeat.
     */
    private void updateReferralBonusScore(final String referralName) {
        ((CollegeApplication)getApplicationContext()).showProgressDialog(this, "Updating Referral Bonus Score...");
        String userId = ((CollegeApplication)getApplicationContext()).getUid();
        if (!userId.equals("")) {
            ((CollegeApplication)getApplicationContext()).mDatabase.child("scores").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ((CollegeApplication)getApplicationContext()).hideProgressDialog();
                    Score score = dataSnapshot.getValue(Score.class);
                    if (score != null) {
                        ((CollegeApplication)getApplicationContext()).initNewScore(DashboardActivity.this, null, null, 500);
                        new AppAlertDialog(DashboardActivity.this).showDialogWithSingleButton("Congratulation, you got Referral Bonus Score from "+ referralName + ", your new score is : 500",
                                DashboardActivity.this);
                    } else {
                        Toast.makeText(DashboardActivity.this, "Sorry, you can get Referral Bonus Score only once time", Toast.LENGTH_SHORT).show();
                    }
                    // Runs for both the found and missing cases, so the stored referral is cleared
                    // after a single attempt.
                    Utils.resetReferral(DashboardActivity.this);
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    ((CollegeApplication)getApplicationContext()).hideProgressDialog();
                    databaseError.toException().printStackTrace();
                }
            });
        } else {
            ((CollegeApplication)getApplicationContext()).hideProgressDialog();
            ((CollegeApplication)getApplicationContext()).showMessage("Something went wrong, Please try again");
        }
    }

    boolean isFromRegisterScreen = false;

    /**
     * Moves pending referral points into scoreOfGameA and zeroes them, then writes the whole Score
     * back. For example, score 200 with 1000 pending is stored as 1200 with 0 pending. Whenever a
     * referral node exists it writes, even when nothing is pending.
     */
    public void checkIfAnyReferralIGot(final DatabaseReference mDatabase, final String userId, final Score score) {
        ReferralScore referralScore = score.getReferralScore();
        if (referralScore != null) {
            final int pendingReferralScore = referralScore.getReferralScore();
            if (pendingReferralScore > 0) {
                // The dialog appears only for a positive amount, but the write below still happens
                // when the amount is zero.
                new AppAlertDialog(DashboardActivity.this).showDialogWithSingleButton("Congratulation, your friend has register with your referral link, and bonus score is "+ pendingReferralScore,
                        DashboardActivity.this);
            }
            score.setScoreOfGameA(score.getScoreOfGameA() + pendingReferralScore);
            referralScore.setReferralScore(0);
            if (referralScore.getReferral() == null) {
                referralScore.setReferral(new ArrayList<Referral>());
            }
            score.setReferralScore(referralScore);
            Map<String, Object> childUpdates = new HashMap<>();
            // With a path key, updateChildren replaces the entire scores/<uid> node with the
            // serialized Score object.
            childUpdates.put("/scores/" + userId, score);
            mDatabase.updateChildren(childUpdates);
        }
    }

    /**
     * Reads the locally stored "referral_id". An empty value does nothing. A value equal to the
     * player's own uid is rejected and cleared. Any other value is treated as the referrer's uid
     * and credited.
     */
    private void updateReferralBonusScore(final String userId, String name) {
        String referralId = Utils.getValue(this, "referral_id");
        if (!referralId.equals("")) {
            if (referralId.equals(userId)) {
                Toast.makeText(this, "You can not refer to own...", Toast.LENGTH_SHORT).show();
                Utils.resetReferral(this);
            } else {
                refferralFriendUpdateScore(referralId, userId, name);
            }
        }
    }

    /**
     * Holds the most recent leaderboard query and is reassigned on each getTop10UserScore call.
     */
    Query queryRef = null;

    /**
     * referralFriendId is the referrer's uid; referralId and name are this new player's uid and
     * name, which get recorded in the referrer's list. When the referrer already has referral
     * data, 1000 is added to their pending points, so 500 pending becomes 1500. That total moves
     * into their score the next time their own dashboard runs checkIfAnyReferralIGot.
     */
    public void refferralFriendUpdateScore(final String referralFriendId, final String referralId, final String name) {
        ((CollegeApplication)getApplicationContext()).mDatabase.child("scores").child(referralFriendId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Utils.trackEvent("ReferralList", referralFriendId);
                Score score = dataSnapshot.getValue(Score.class);
                if (score != null) { // friend exists, update its referral score
                    String friendName = score.getUserName();
                    ReferralScore referralScore = score.getReferralScore();
                    if (referralScore != null) {
                        final int pendingReferralScore = referralScore.getReferralScore();
                        ArrayList<Referral> referralList = referralScore.getReferral();
                        if (referralList == null) {
                            referralList = new ArrayList<Referral>();
                            referralScore.setReferral(referralList);
                        }
                        Referral referral = new Referral();
                        referral.setReferralId(referralId);
                        referral.setReferralName(name);
                        referralList.add(referral);
                        referralScore.setReferralScore(pendingReferralScore + 1000);
                        score.setReferralScore(referralScore);
                        Map<String, Object> childUpdates = new HashMap<>();
                        childUpdates.put("/scores/" + referralFriendId, score);
                        ((CollegeApplication)getApplicationContext()).mDatabase.updateChildren(childUpdates);
                    } else { // friend has no referral score yet, create it
                        Utils.trackEvent("TestFunction", "initNewReferralFriendScore SCROLL = " + "NULL");
                        initNewReferralFriendOb(score, referralId, name, referralFriendId, 1000);
                    }
                    // Runs for both branches where the referrer's entry exists. In the branch with
                    // no entry, initNewReferralFriendScore makes the same call once it has read
                    // the referrer's user record.
                    updateReferralBonusScore(friendName);
                } else { // friend has no score entry, create a new one
                    Utils.trackEvent("TestFunction", "initNewReferralFriendScore SCROLL = " + "NULL");
                    initNewReferralFriendScore(referralFriendId, 1000);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                ((CollegeApplication)getApplicationContext()).showErrorMessage();
            }
        });
    }

    /**
     * Builds a scores entry for a referrer who has a users record but no score entry. It holds the
     * given pending points, an empty referral list, and the user id and name. If the users record
     * is missing, the stored referral is cleared and nothing is written.
     */
    public void initNewReferralFriendScore(final String userId, final int referralScore) {
        Utils.trackEvent("TestFunction", "initNewReferralFrinedScore");
        ((CollegeApplication)getApplicationContext()).mDatabase.child("users").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                User user = dataSnapshot.getValue(User.class);
                if (user == null) { // no such player: the stored referral is stale
                    Utils.resetReferral(DashboardActivity.this);
                    return;
                }
                Score score = new Score();

                ReferralScore newReferralScore = new ReferralScore();
                newReferralScore.setReferralScore(referralScore);
                if (newReferralScore.getReferral() == null) {
                    newReferralScore.setReferral(new ArrayList<Referral>());
                }
                score.setReferralScore(newReferralScore);

                score.setUserId(userId);
                score.setUserName(user.getName());

                Map<String, Object> map = new HashMap<>();
                map.put("/scores/" + userId, score);

                ((CollegeApplication)getApplicationContext()).mDatabase.updateChildren(map);
                // Continues to this player's own bonus only after the referrer's entry has been
                // queued for writing.
                updateReferralBonusScore(user.getName());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                ((CollegeApplication)getApplicationContext()).showErrorMessage();
            }
        });
    }

    /**
     * Used when the referrer's entry exists without referral data. It replaces that data with the
     * given points and a one-item list naming this player, keeps the rest of the referrer's Score,
     * and overwrites the node. The caller handles this player's own bonus afterwards.
     */
    public void initNewReferralFriendOb(final Score score, final String referralId, final String name, final String referralFriendId, final int referralScore) {
        ReferralScore newReferralScore = new ReferralScore();
        newReferralScore.setReferralScore(referralScore);
        // Referral object
        ArrayList<Referral> referralArrayList = new ArrayList<Referral>();
        Referral referral = new Referral();
        referral.setReferralId(referralId);
        referral.setReferralName(name);
        referralArrayList.add(referral);
        newReferralScore.setReferral(referralArrayList);

        score.setReferralScore(newReferralScore);
        Map<String, Object> map = new HashMap<>();
        map.put("/scores/" + referralFriendId, score);
        ((CollegeApplication)getApplicationContext()).mDatabase.updateChildren(map);
    }
}
