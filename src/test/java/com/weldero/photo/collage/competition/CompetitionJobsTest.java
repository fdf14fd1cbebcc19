package com.weldero.photo.collage.competition;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.competition.module.ReferralScore;
import com.weldero.photo.collage.competition.module.Score;
import com.weldero.photo.collage.competition.module.User;
import com.weldero.photo.collage.effect.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompetitionJobsTest extends CompetitionTestBase {

    @Test
    public void registerCreatesTheAccountAndOpensLogin() {
        Intent login = shadowOf(submit("Asha", "asha@example.com", "9876543210", 2, "secret123")).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("fromReg", false));
        assertEquals(app().getUid(), login.getStringExtra("userId"));
        assertEquals("asha@example.com", login.getStringExtra("userEmail"));
        assertEquals("Asha", login.getStringExtra("userName"));
        assertEquals("9876543210", login.getStringExtra("userMobileNo"));
        assertEquals("Bihar", login.getStringExtra("userState"));
    }

    @Test
    public void firstLoginAfterRegisteringWritesUserAndScore() {
        Intent dashboard = registerAndLogin("Asha", "asha@example.com");
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertTrue(dashboard.getBooleanExtra("from_reg_screen", false));
        String uid = app().getUid();
        assertEquals("Asha", read("users/" + uid, User.class).getName());
        assertEquals("Asha", read("scores/" + uid, Score.class).getUserName());
    }

    @Test
    public void dashboardShowsScoreTopTenPendingReferralAndEndDate() {
        app().mAuth.createUserWithEmailAndPassword("me@example.com", "secret123");
        Score mine = score("Me", 700);
        ReferralScore pending = new ReferralScore();
        pending.setReferralScore(300);
        mine.setReferralScore(pending);
        app().mDatabase.child("scores").child(app().getUid()).setValue(mine);
        app().mDatabase.child("scores/a").setValue(score("Anu", 900));
        app().mDatabase.child("scores/b").setValue(score("Bala", 100));
        app().mDatabase.child("Status").setValue(map("message", "Ends on 31 March", "flag", true));

        DashboardActivity dash = Robolectric.setupActivity(DashboardActivity.class);
        idle();
        assertEquals("Hello Me", text(dash, R.id.tvUserName));
        assertEquals("Your score: 1000", text(dash, R.id.tvScore));
        assertEquals(Collections.singletonList("Congratulation, your friend has register with your referral link, and bonus score is 300"),
                dialogsSince(0));
        assertEquals(0, read("scores/" + app().getUid() + "/referralScore/referralScore", Integer.class).intValue());
        assertEquals(Arrays.asList("Me", "1000", "Anu", "900", "Bala", "100", ""), Arrays.asList(
                text(dash, R.id.tvFirstUserName), text(dash, R.id.tvFirstUserScore), text(dash, R.id.tvSecondUserName),
                text(dash, R.id.tvSecondUserScore), text(dash, R.id.tvThirdUserName), text(dash, R.id.tvThirdUserScore),
                text(dash, R.id.tvFourthUserName)));
        assertEquals("Ends on 31 March", text(dash, R.id.tvCompetitionEndDate));
    }

    @Test
    public void registeringWithAReferralRewardsTheFriendAndTheUser() {
        app().mDatabase.child("scores/friend").setValue(score("Ravi", 50));
        Utils.saveValue(app(), "referral_id", "friend");
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class,
                registerAndLogin("Asha", "asha@example.com")).setup().get();
        idle();
        String uid = app().getUid();
        assertEquals(1000, read("scores/friend/referralScore/referralScore", Integer.class).intValue());
        assertEquals(uid, read("scores/friend/referralScore/referral/0/referralId", String.class));
        assertEquals("Asha", read("scores/friend/referralScore/referral/0/referralName", String.class));
        assertEquals(500, read("scores/" + uid, Score.class).getScoreOfGameA());
        assertNull(Utils.getValue(app(), "referral_id"));
        assertEquals("Congratulation, you got Referral Bonus Score from Ravi, your new score is : 500",
                dialogsSince(0).get(dialogsSince(0).size() - 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comman_textview_ok).performClick();
        idle();
        assertEquals("Your score: 500", text(dash, R.id.tvScore));
    }

    @Test
    public void infoScreenLeadsToRegisterOrLoginOrStraightToTheDashboard() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        boolean listed = false;
        for (ResolveInfo r : app().getPackageManager().queryIntentActivities(launcher, 0)) {
            listed |= r.activityInfo.name.equals(InfoCompetitionActivity.class.getName());
        }
        assertTrue(listed);

        app().mDatabase.child("Info").setValue(map("message", "Win prizes every week"));
        InfoCompetitionActivity info = Robolectric.setupActivity(InfoCompetitionActivity.class);
        idle();
        assertEquals("Win prizes every week", text(info, R.id.tvInformation));
        info.findViewById(R.id.btnCompetitionLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        app().mAuth.createUserWithEmailAndPassword("me@example.com", "secret123");
        InfoCompetitionActivity signedIn = Robolectric.setupActivity(InfoCompetitionActivity.class);
        assertEquals(DashboardActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedIn.isFinishing());
    }

    @Test
    public void referAndEarnSharesItsUrlOrShowsTheError() {
        app().mDatabase.child("ReferNEarnInfo").setValue(map("message", "Invite friends"));
        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class,
                new Intent().putExtra("url", "http://ref.example/r?id=42")).setup().get();
        idle();
        assertEquals("Invite friends", text(refer, R.id.tvInformation));
        refer.findViewById(R.id.ivReferNEarnShare).performClick();
        Intent send = shadowOf(refer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("500 points http://ref.example/r?id=42"));

        Robolectric.setupActivity(ReferAndEarnActivity.class);
        assertEquals(app().getString(R.string.competition_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeScreenShowsRemoteInformationOnce() {
        app().mDatabase.child("WhatsNew").setValue(map("versionCode", 2, "whatsNewMessage", "New stickers"));
        app().mDatabase.child("ChooserScreenInfo").setValue(map("infoNo", 1, "message", "Contest is open"));
        app().mDatabase.child("RateUs").setValue(map("rateUsNo", 1, "flag", true, "rateUsMessage", "Rate us?"));
        for (int run = 0; run < 2; run++) {
            int before = ShadowDialog.getShownDialogs().size();
            Robolectric.buildActivity(ChooserActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            java.util.List<String> shown = dialogsSince(before);
            assertEquals(run == 0, shown.containsAll(Arrays.asList("New stickers", "Contest is open", "Rate us?")));
            assertEquals(run == 0, shown.contains("New stickers") || shown.contains("Rate us?"));
        }
    }

    static Score score(String name, int points) {
        Score s = new Score();
        s.setUserName(name);
        s.setScoreOfGameA(points);
        return s;
    }
}
