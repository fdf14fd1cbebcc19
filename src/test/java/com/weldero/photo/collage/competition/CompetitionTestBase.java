/*
 * Shared helpers for the competition tests. They give access to the Robolectric application with
 * its mAuth and mDatabase members, and they type into and click views. They also write to and read
 * from the database synchronously and drive the register and login screens. Every helper that
 * starts asynchronous work drains the main looper before returning, so callbacks have run by the
 * time the caller checks anything. clean runs before each test and leaves no signed-in user and an
 * empty database tree.
 */
package com.weldero.photo.collage.competition;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.*;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.competition.module.Score;
import com.weldero.photo.collage.grid.CollegeApplication;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps. Accounts stay all run, so each test takes new addresses. */
abstract class CompetitionTestBase {

    @Before
    public void clean() {
        // Signing out and setting the root to null keeps scores, users and remote records from
        // leaking between tests.
        app().mAuth.signOut();
        app().mDatabase.setValue(null);
    }

    static CollegeApplication app() {
        return (CollegeApplication) RuntimeEnvironment.getApplication();
    }

    static String email(String name) {
        // nanoTime keeps each address distinct within a run even when the same name is reused.
        return name + System.nanoTime() + "@example.com";
    }

    static void idle() {
        // Runs every task queued on the main thread, including posted database and UI callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles so the work posted by the click handler, such as dialogs or database callbacks,
        // has finished.
        idle();
    }

    static void put(String path, Object value) {
        // Slashes in the path address nested nodes, so fields such as scores/uid/referralScore can
        // be set directly.
        app().mDatabase.child(path).setValue(value);
    }

    static void started(Class<?> screen, Intent intent) {
        // Compares only the target class name; the caller checks the extras.
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Arguments alternate key and value; an odd count reads past the end of the array and
        // throws.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Score score(String name, int points) {
        // Only the name and game A points are set; the referral part is left unset.
        Score s = new Score();
        s.setUserName(name);
        s.setScoreOfGameA(points);
        return s;
    }

    static <T> T read(String path, Class<T> type) {
        // A one-element array lets the anonymous listener hand its snapshot back out.
        final DataSnapshot[] out = new DataSnapshot[1];
        app().mDatabase.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { out[0] = s; }
            public void onCancelled(DatabaseError e) { }
        });
        // The listener fires on the main looper, so idling fills out[0]; an absent node still
        // yields a snapshot whose value is null, which tests use to assert absence.
        idle();
        return out[0].getValue(type);
    }

    /** Fills the form (mobile null: auth_button not tapped; state -1: none chosen) and taps create. */
    static RegisterActivity submit(String name, String email, String mobile, int state, String password) {
        RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
        type(reg, R.id.edRegName, name);
        type(reg, R.id.edRegEmail, email);
        type(reg, R.id.edRegPassword, password);
        if (mobile != null) {
            type(reg, R.id.competition_reg_mobile, mobile);
            // Tapping auth_button records the mobile number; a form submitted without that step is
            // refused with the verify-mobile toast.
            click(reg, R.id.auth_button);
        }
        if (state >= 0) {
            // Opens the state picker and clicks its list item at index state, which also closes
            // the picker.
            click(reg, R.id.tvRegState);
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, state, state);
        }
        click(reg, R.id.email_create_account_button);
        return reg;
    }

    static Intent registerAndLogin(String name) {
        // Fixed mobile number, state and password, with a fresh address; the returned intent is
        // the login intent the register screen started.
        Intent toLogin = shadowOf(submit(name, email(name), "9876543210", 2, "secret123")).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // Only the password is typed, so the email must come from the intent built by
        // registration.
        type(login, R.id.edLoginPassword, "secret123");
        click(login, R.id.email_login_account_button);
        // What the login started, the dashboard intent when sign-in succeeds.
        return shadowOf(login).getNextStartedActivity();
    }

    /** Messages of the dialogs (not progress) shown since then. */
    static List<String> dialogsSince(int from) {
        List<String> texts = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog d : shown.subList(from, shown.size())) {
            // Custom dialogs are found by their shared message view; platform AlertDialogs fall
            // back to the shadow's message, and progress dialogs are skipped.
            TextView msg = d.findViewById(R.id.dialog_comman_textview_msg);
            if (msg != null) texts.add(msg.getText().toString());
            else if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) texts.add(shadowOf((AlertDialog) d).getMessage().toString());
        }
        return texts;
    }

    static void tapOk() {
        // The newest dialog must be a custom one with the shared OK view, or findViewById returns
        // null.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comman_textview_ok).performClick();
        idle();
    }
}
