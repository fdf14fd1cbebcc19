/*
 * Robolectric tests that walk the competition flow end to end. The flow covers registering, the
 * first login, and the dashboard with its score, top ten, pending referral bonus and end date. It
 * also covers the info and refer-and-earn screens, invite-by-install, and the remote dialogs on
 * the home screen. registerAndLogin chains the register and login screens and returns the intent
 * the login started. Several tests pass that intent to a DashboardActivity to continue as a newly
 * registered user. Checks read the started intents, view texts and records fetched back from the
 * database.
 */
package com.weldero.photo.collage.competition;

import android.content.Intent;
import android.net.Uri;

import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.competition.module.*;
import com.weldero.photo.collage.effect.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompetitionScreensTest extends CompetitionTestBase {

    @Test
    public void registerCreatesTheAccountAndOpensLogin() {
        String mail = email("asha");
        // The login intent must carry fromReg, the new uid, email and mobile, and the name of the
        // state picked at index 2.
        Intent login = shadowOf(submit("Asha", mail, "9876543210", 2, "secret123")).getNextStartedActivity();
        started(LoginActivity.class, login);
        assertTrue(login.getBooleanExtra("fromReg", false));
        assertEquals(asList(app().getUid(), mail, "9876543210", "Bihar"), asList(login.getStringExtra("userId"),
                login.getStringExtra("userEmail"), login.getStringExtra("userMobileNo"), login.getStringExtra("userState")));
    }

    @Test
    public void firstLoginAfterRegisteringWritesUserAndScore() {
        // The first login after registering writes both a users and a scores record, each under
        // the current uid.
        Intent dashboard = registerAndLogin("Asha");
        started(DashboardActivity.class, dashboard);
        assertTrue(dashboard.getBooleanExtra("from_reg_screen", false));
        assertEquals("Asha", read("users/" + app().getUid(), User.class).getName());
        assertEquals("Asha", read("scores/" + app().getUid(), Score.class).getUserName());
    }

    @Test
    public void dashboardShowsScoreTopTenPendingReferralAndEndDate() {
        app().mAuth.createUserWithEmailAndPassword(email("me"), "secret123");
        // 700 points plus a pending 300 referral bonus. The dashboard is expected to offer the
        // bonus in a dialog, zero the pending amount and add it on OK: 700 + 300 = 1000.
        Score mine = score("Me", 700);
        mine.setReferralScore(new ReferralScore());
        mine.getReferralScore().setReferralScore(300);
        put("scores/" + app().getUid(), mine);
        put("scores/a", score("Anu", 900));
        put("scores/b", score("Bala", 100));
        // A Status record with flag true supplies the end-date text shown on the dashboard.
        put("Status", map("message", "Ends on 31 March", "flag", true));

        DashboardActivity dash = Robolectric.setupActivity(DashboardActivity.class);
        idle();
        assertEquals("Hello Me", text(dash, R.id.tvUserName));
        assertEquals("Your score: 700", text(dash, R.id.tvScore));
        assertTrue(dialogsSince(0).get(0).endsWith("bonus score is 300"));
        // The pending bonus is already zeroed in the database while its dialog is still up.
        assertEquals(0, (int) read("scores/" + app().getUid() + "/referralScore/referralScore", Integer.class));
        tapOk();
        // After OK the user's 1000 outranks 900, so the user is first. With only three scores the
        // third slot holds the 100 score and the fourth stays empty.
        assertEquals("Your score: 1000", text(dash, R.id.tvScore));
        assertEquals(asList("Me", "1000", "Bala", "100", ""), asList(text(dash, R.id.tvFirstUserName),
                text(dash, R.id.tvFirstUserScore), text(dash, R.id.tvThirdUserName), text(dash, R.id.tvThirdUserScore),
                text(dash, R.id.tvFourthUserName)));
        assertEquals("Ends on 31 March", text(dash, R.id.tvCompetitionEndDate));
    }

    @Test
    public void registeringWithAReferralRewardsTheFriendAndTheUser() {
        put("scores/friend", score("Ravi", 50));
        // Saving the friend's id before registering is what makes the first dashboard credit that
        // friend.
        Utils.saveValue(app(), "referral_id", "friend");
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class, registerAndLogin("Asha")).setup().get();
        idle();
        String uid = app().getUid();
        // The friend gets 1000 with this uid at referral index 0, and the new user gets 500. A
        // dialog announces the 500, and the score text shows it after OK.
        assertEquals(1000, (int) read("scores/friend/referralScore/referralScore", Integer.class));
        assertEquals(uid, read("scores/friend/referralScore/referral/0/referralId", String.class));
        assertEquals(500, read("scores/" + uid, Score.class).getScoreOfGameA());
        assertTrue(dialogsSince(0).contains("Congratulation, you got Referral Bonus Score from Ravi, your new score is : 500"));
        tapOk();
        assertEquals("Your score: 500", text(dash, R.id.tvScore));
    }

    @Test
    public void infoScreenLeadsToLoginOrStraightToTheDashboard() {
        put("Info", map("message", "Win prizes"));
        InfoCompetitionActivity info = Robolectric.setupActivity(InfoCompetitionActivity.class);
        idle();
        assertEquals("Win prizes", text(info, R.id.tvInformation));
        click(info, R.id.btnCompetitionLogin);
        // With nobody signed in, the login button opens LoginActivity.
        started(LoginActivity.class, shadowOf(info).getNextStartedActivity());

        // Once an account is signed in, the info screen starts the dashboard at once and finishes
        // itself.
        app().mAuth.createUserWithEmailAndPassword(email("me"), "secret123");
        info = Robolectric.setupActivity(InfoCompetitionActivity.class);
        started(DashboardActivity.class, shadowOf(info).getNextStartedActivity());
        assertTrue(info.isFinishing());
    }

    @Test
    public void referAndEarnSharesItsUrlOrShowsTheError() {
        put("ReferNEarnInfo", map("message", "Invite friends"));
        // The share URL arrives in the url extra; sharing wraps a SEND intent in a chooser, so the
        // text sits in EXTRA_INTENT.
        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class,
                new Intent().putExtra("url", "http://r.example/42")).setup().get();
        idle();
        assertEquals("Invite friends", text(refer, R.id.tvInformation));
        click(refer, R.id.ivReferNEarnShare);
        Intent send = shadowOf(refer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("500 points http://r.example/42"));

        // Without the url extra the screen shows the competition_error toast.
        Robolectric.setupActivity(ReferAndEarnActivity.class);
        assertEquals(app().getString(R.string.competition_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dashboardInvitesAFriendAndTheInstallCreditsBoth() {
        put("ReferNEarnInfo", map("message", "Invite friends"));
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class, registerAndLogin("Ravi")).setup().get();
        idle();
        // The inviter's uid is read now, before a second account replaces the signed-in user.
        String inviter = app().getUid();
        click(dash, R.id.btnReferAndEarn);
        Intent open = shadowOf(dash).getNextStartedActivity();
        started(ReferAndEarnActivity.class, open);
        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class, open).setup().get();
        idle();
        assertEquals("Invite friends", text(refer, R.id.tvInformation));
        click(refer, R.id.ivReferNEarnShare);
        // The share text ends with the store link, whose referrer query parameter is the inviter's
        // uid.
        String shared = shadowOf(refer).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.endsWith(" https://play.google.com/store/apps/details?id=com.weldero.photo.collage&referrer=" + inviter));

        // The store hands the link's referrer to the friend's new install.
        app().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", Uri.parse(shared.substring(shared.indexOf("https:"))).getQueryParameter("referrer")));
        // Signing out lets registerAndLogin create and sign in a second account as the invited
        // friend.
        app().mAuth.signOut();
        Robolectric.buildActivity(DashboardActivity.class, registerAndLogin("Asha")).setup();
        idle();
        // The inviter gets 1000 and the invited account 500, so the broadcast referrer was kept
        // until the friend's first dashboard.
        assertEquals(1000, (int) read("scores/" + inviter + "/referralScore/referralScore", Integer.class));
        assertEquals(500, read("scores/" + app().getUid(), Score.class).getScoreOfGameA());
    }

    @Test
    public void homeScreenShowsTheRemoteInformation() {
        put("WhatsNew", map("versionCode", 2, "whatsNewMessage", "New stickers"));
        put("ChooserScreenInfo", map("infoNo", 1, "message", "Contest is open"));
        put("RateUs", map("rateUsNo", 1, "flag", true, "rateUsMessage", "Rate us?"));
        Robolectric.buildActivity(ChooserActivity.class).setup();
        idle();
        // With values that make all three due, building the home screen shows what's-new, info and
        // rate-us in that order.
        assertEquals(asList("New stickers", "Contest is open", "Rate us?"), dialogsSince(0));
    }
}
