package com.weldero.photo.collage.competition;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.grid.CollegeApplication;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps: a clean database and sign-in, the registration form, reads and dialog texts. */
abstract class CompetitionTestBase {

    @Before
    public void clean() {
        app().mAuth.signOut();
        app().mDatabase.setValue(null);
    }

    static CollegeApplication app() {
        return (CollegeApplication) RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> T read(String path, Class<T> type) {
        final DataSnapshot[] out = new DataSnapshot[1];
        app().mDatabase.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { out[0] = s; }
            public void onCancelled(DatabaseError e) { }
        });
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
            reg.findViewById(R.id.auth_button).performClick();
        }
        if (state >= 0) {
            reg.findViewById(R.id.tvRegState).performClick();
            ListView states = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            states.performItemClick(null, state, state);
        }
        reg.findViewById(R.id.email_create_account_button).performClick();
        idle();
        return reg;
    }

    /** Registers from the competition's start screen and signs in as LoginActivity is started. */
    static Intent registerAndLogin(String name, String email) {
        InfoCompetitionActivity info = Robolectric.setupActivity(InfoCompetitionActivity.class);
        info.findViewById(R.id.btnCompetitionRegister).performClick();
        shadowOf(info).getNextStartedActivity();
        Intent toLogin = shadowOf(submit(name, email, "9876543210", 2, "secret123")).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.edLoginPassword, "secret123");
        login.findViewById(R.id.email_login_account_button).performClick();
        idle();
        return shadowOf(login).getNextStartedActivity();
    }

    /** The texts of the dialogs shown since the given count of shown dialogs. */
    static List<String> dialogsSince(int from) {
        List<String> texts = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog d : shown.subList(from, shown.size())) {
            TextView msg = d.findViewById(R.id.dialog_comman_textview_msg);
            texts.add(msg != null ? msg.getText().toString()
                    : d instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : "");
        }
        return texts;
    }
}
