/*
 * Robolectric tests of the competition screens' rules: registration field checks, a refused login
 * and password reset, the top-ten ranking, referral crediting, and remote dialogs that show once
 * per new number. Each test seeds the app's database through the base class's put, builds an
 * activity, types and clicks, then drains the main looper. It then checks views, the latest toast
 * or records read back from the database. Tests depend on clean in the base class, which runs
 * before each one and leaves no signed-in user and an empty database tree.
 */
package com.weldero.photo.collage.competition;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.competition.Utils.AppAlertDialog;
import com.weldero.photo.collage.competition.module.*;
import com.weldero.photo.collage.effect.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompetitionRulesTest extends CompetitionTestBase {

    @Test
    public void registerFormRefusesEachMissingOrBadField() {
        // Each row holds the five form inputs in submit's order, then the view id expected to
        // carry the error and the expected text. A view id of 0 means the message is read from the
        // latest toast instead. Only one input is bad per row, so each failure is tied to a single
        // field.
        String ok = email("ok"), mobile = "Please verify your mobile no. first";
        Object[][] cases = {{"", ok, "98", 1, "secret123", R.id.edRegName, "Required."},
                {"A", "not-an-email", "98", 1, "secret123", R.id.edRegEmail, "Please enter valid email."},
                {"A", ok, "98", 1, "short12", R.id.edRegPassword, "Password must be more than 7 character"},
                {"A", ok, null, 1, "secret123", 0, mobile}, {"A", ok, "", 1, "secret123", 0, mobile},
                {"A", ok, "98", -1, "secret123", 0, "Please choose your state"}};
        for (Object[] c : cases) {
            // A fresh RegisterActivity per row, so no error text from the previous case can carry
            // over.
            RegisterActivity reg = submit((String) c[0], (String) c[1], (String) c[2], (int) c[3], (String) c[4]);
            // Every refusal must keep the user on the form: no next activity may have been
            // started.
            assertNull(shadowOf(reg).getNextStartedActivity());
            int field = (int) c[5];
            // getError returns a CharSequence or null; prefixing an empty string turns it into a
            // String, or the text "null", so equals can compare it with the expected message.
            assertEquals(c[6], field != 0 ? "" + ((TextView) reg.findViewById(field)).getError()
                    : ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void loginRefusesAWrongPasswordAndResetsByMail() {
        String mail = email("lee");
        // Creating the account signs it in, so the sign-out puts the login screen in its
        // signed-out state before it is built.
        app().mAuth.createUserWithEmailAndPassword(mail, "secret123");
        app().mAuth.signOut();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.edLoginEmail, mail);
        type(login, R.id.edLoginPassword, "wrong-pass");
        click(login, R.id.email_login_account_button);
        assertNull(shadowOf(login).getNextStartedActivity());
        // A wrong password keeps the screen open, shows the auth error as a toast and empties the
        // password field.
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(login, R.id.edLoginPassword));

        // Held before the mode switch so its visibility can be followed through reset mode.
        View password = login.findViewById(R.id.tilLoginPassword);
        // Tapping the forgot link turns the same login button into a retrieve-password action.
        click(login, R.id.tvForgetPassword);
        assertEquals("Retrieve password", text(login, R.id.email_login_account_button));
        // An unknown address first, then the registered one; the toast follows the outcome, and
        // the password layout is expected back only after the successful send. The comparison to
        // == mail works on references because the loop holds the very String stored in mail.
        for (String to : new String[]{email("nobody"), mail}) {
            type(login, R.id.edLoginEmail, to);
            click(login, R.id.email_login_account_button);
            assertEquals(login.getString(to == mail ? R.string.mail_success : R.string.mail_un_success),
                    ShadowToast.getTextOfLatestToast());
            assertEquals(to == mail ? View.VISIBLE : View.GONE, password.getVisibility());
        }
        // Toggling forgot again and then pressing back must restore the password field and keep
        // the activity running, so back leaves reset mode rather than the screen.
        click(login, R.id.tvForgetPassword);
        login.onBackPressed();
        assertEquals(View.VISIBLE, password.getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void topTenListsTheHighestScoresFirst() {
        app().mAuth.createUserWithEmailAndPassword(email("me"), "secret123");
        // Twelve scores in scrambled order; only the ten highest, 120 down to 30, may appear, so
        // 10 and 20 drop off and the tenth slot holds 30.
        int[] points = {40, 120, 10, 90, 60, 110, 20, 80, 100, 30, 70, 50};
        for (int p : points) put("scores/u" + p, score("P" + p, p));
        DashboardActivity dash = Robolectric.setupActivity(DashboardActivity.class);
        idle();
        assertEquals(asList("P120", "120", "P110", "P90", "P30", "30"), asList(text(dash, R.id.tvFirstUserName),
                text(dash, R.id.tvFirstUserScore), text(dash, R.id.tvSecondUserName), text(dash, R.id.tvFourthUserName),
                text(dash, R.id.tvTenthUserName), text(dash, R.id.tvTenthUserScore)));
        // The signed-in user has no stored score, yet the dashboard shows zero and writes a zero
        // game A score under its uid.
        assertEquals("Your score: 0", text(dash, R.id.tvScore));
        assertEquals(0, read("scores/" + app().getUid(), Score.class).getScoreOfGameA());
    }

    @Test
    public void referralAddsThousandToTheFriendAndRefusesOwnId() {
        // The first friend already holds 1000 referral points and one referral entry, so a new
        // referral must add to both: 2000 in total and the new uid at index 1.
        Score ravi = score("Ravi", 50);
        ravi.setReferralScore(new ReferralScore());
        ravi.getReferralScore().setReferralScore(1000);
        Referral x = new Referral();
        x.setReferralId("x");
        ravi.getReferralScore().setReferral(new ArrayList<>(asList(x)));
        put("scores/f1", ravi);
        // A second friend with a score but no referral data starts from zero, so it ends at 1000
        // with the new uid at index 0.
        put("scores/f2", score("Mina", 10));
        // The third friend has only a users record; crediting is expected to create its score
        // record with the user's name.
        put("users/f3", new User("Kiran", "k@example.com", "Goa", "1"));
        for (String friend : new String[]{"f1", "f2", "f3"}) {
            String uid = firstDashboard(friend);
            String ref = "scores/" + friend + "/referralScore/";
            // Each credit is 1000 on top of the friend's previous referral total, and each new
            // account gets 500 as its own game A score.
            assertEquals(friend.equals("f1") ? 2000 : 1000, (int) read(ref + "referralScore", Integer.class));
            // For the friend with only a users record, no referral list entry is expected, only
            // the points.
            assertEquals(friend.equals("f3") ? null : uid, read(ref + "referral/" + (friend.equals("f1") ? 1 : 0) + "/referralId", String.class));
            assertEquals(500, read("scores/" + uid, Score.class).getScoreOfGameA());
        }
        assertEquals("Kiran", read("scores/f3", Score.class).getUserName());
        // A referral to nobody credits nobody and is dropped.
        firstDashboard("ghost");
        assertNull(read("scores/ghost", Score.class));
        assertEquals("", Utils.getValue(app(), "referral_id"));

        String uid = firstDashboard("");
        // Pointing the referral at the account itself is refused with a toast; the stored id is
        // emptied and no referralScore node is created.
        assertEquals("You can not refer to own...", ShadowToast.getTextOfLatestToast());
        assertEquals("", Utils.getValue(app(), "referral_id"));
        assertNull(read("scores/" + uid + "/referralScore", ReferralScore.class));
        // With nothing saved by this call, the new account keeps its zero score.
        uid = firstDashboard(null);
        assertEquals(0, read("scores/" + uid, Score.class).getScoreOfGameA());
    }

    /** A new account as LoginActivity leaves it, its referral ("" for itself) and its first dashboard. */
    private static String firstDashboard(String referralId) {
        // Creating the account signs it in, so getUid returns the new uid and each call switches
        // the current user.
        app().mAuth.createUserWithEmailAndPassword(email("new"), "secret123");
        String uid = app().getUid();
        // Seeds the zero-point score record that a completed first login would have written.
        put("scores/" + uid, score("Neha", 0));
        // A null argument skips the save entirely.
        if (referralId != null) Utils.saveValue(app(), "referral_id", referralId.isEmpty() ? uid : referralId);
        // The from_reg_screen extra marks this as the first dashboard after registering, the point
        // at which these tests expect the referral to be processed.
        Robolectric.buildActivity(DashboardActivity.class, new Intent().putExtra("from_reg_screen", true)).setup();
        // Drains the looper so the database callbacks the dashboard started have run before the
        // caller reads.
        idle();
        return uid;
    }

    @Test
    public void remoteDialogsShowOncePerNewNumberOrVersion() {
        LoginActivity screen = Robolectric.setupActivity(LoginActivity.class);
        // Three remote records, each with its own counter or flag. On the first pass only the
        // information message is expected; what's-new at code 1 and rate-us with its flag off stay
        // silent.
        put("WhatsNew", map("versionCode", 1, "whatsNewMessage", "Installed one"));
        put("ChooserScreenInfo", map("infoNo", 4, "message", "Info"));
        put("RateUs", map("rateUsNo", 1, "flag", false, "rateUsMessage", "Rate us?"));
        assertEquals(asList("Info"), show(screen));
        // A second pass with nothing changed shows nothing, so each check remembers what it last
        // showed.
        assertEquals(asList(), show(screen));
        // Raising the what's-new code and the info number and switching the rate-us flag on makes
        // all three show once, in the order show calls their checks.
        put("WhatsNew/versionCode", 3);
        put("ChooserScreenInfo/infoNo", 5);
        put("RateUs/flag", true);
        assertEquals(asList("Installed one", "Info", "Rate us?"), show(screen));
        assertEquals(asList(), show(screen));
    }

    @Test
    public void aDialogThatOkOpensStaysUpAndTheFirstCloses() {
        AppAlertDialog dialogs = new AppAlertDialog(Robolectric.setupActivity(Activity.class));
        // The first dialog's OK action opens a second dialog; closing the first must not close the
        // one its own action opened.
        dialogs.showDialogWithSingleButtonNoCancle("First", () -> dialogs.showDialog("Second", false));
        // Captured before the tap, because getLatestDialog points at the second dialog afterwards.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        tapOk();
        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asList("First", "Second"), dialogsSince(0));
    }

    private static List<String> show(Activity activity) {
        // Counts the dialogs shown so far, runs the three remote checks, drains the looper for
        // their database reads, and returns only the messages shown since that count.
        int before = ShadowDialog.getShownDialogs().size();
        app().checkWhatsNew(activity);
        app().showNewInformationDialog(activity);
        app().checkRateUs(activity);
        idle();
        return dialogsSince(before);
    }
}
