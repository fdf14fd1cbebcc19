/*
 * Signs a user in with email and password through the application's shared auth object, or, in a
 * second mode, sends a password-reset email to the entered address. The flagLogin field picks the
 * mode: the forget-password link hides the password field, and the button and back key act
 * according to the flag. When the registration screen opens this one with its details as extras, a
 * sign-in whose uid matches the registered one first writes the user's profile under "users" and a
 * starting entry under "scores", then opens the dashboard. Any other successful sign-in opens the
 * dashboard directly.
 */
package com.weldero.photo.collage.competition;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.competition.module.Score;
import com.weldero.photo.collage.competition.module.User;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.grid.CollegeApplication;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements
        View.OnClickListener {

    private static final String TAG = "EmailPassword";

    private TextInputEditText edLoginEmail, edLoginPassword;
    private TextInputLayout tilLoginPassword;
    private Button btnLogin;
    private TextView tvForgetPassword;
    /**
     * isFromRegScreen comes from the "fromReg" extra. flagLogin starts true, which means the
     * button signs in; false means it sends a reset email instead.
     */
    private boolean isFromRegScreen,flagLogin=true;
    /**
     * Registration details copied from the intent extras; writeNewUser and registerScore read them
     * after sign-in.
     */
    private String strUserName, strUserEmail, strUserState, strUserMobileNo, strUserId;
    /**
     * Filled by validateForm and read by signIn and forgotPassword, so validateForm must run
     * before either request is made.
     */
    private String strEmail, strPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.competition_login_activity);
        Utils.trackEvent("LoginActivity", "Login_Oepn");
        findViews();
    }


    /**
     * Wires both click listeners and copies the registration extras, prefilling the email field so
     * a user coming from registration only has to type the password.
     */
    private void findViews() {
        edLoginEmail = findViewById(R.id.edLoginEmail);
        edLoginPassword = findViewById(R.id.edLoginPassword);
        tilLoginPassword = findViewById(R.id.tilLoginPassword);

        btnLogin = findViewById(R.id.email_login_account_button);
        btnLogin.setOnClickListener(this);

        tvForgetPassword = findViewById(R.id.tvForgetPassword);
        tvForgetPassword.setClickable(true);
        // LinkMovementMethod lets link spans in the text respond to taps; the click listener set
        // next is what switches the screen into reset mode.
        tvForgetPassword.setMovementMethod(LinkMovementMethod.getInstance());
        tvForgetPassword.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            strUserId = intent.getStringExtra("userId");
            strUserName = intent.getStringExtra("userName");
            strUserEmail = intent.getStringExtra("userEmail");
            strUserMobileNo = intent.getStringExtra("userMobileNo");
            strUserState = intent.getStringExtra("userState");
            // Defaults to false, so a launch without the extra always takes the plain sign-in
            // path.
            isFromRegScreen = intent.getBooleanExtra("fromReg", false);
            edLoginEmail.setText(strUserEmail);


        }
    }

    private void signIn() {
        // validateForm both checks the fields and stores strEmail and strPassword; on failure the
        // field errors are shown and no request is sent.
        if (!validateForm()) {
            return;
        }

        ((CollegeApplication) getApplicationContext()).showProgressDialog(this, "Sign in...");

        ((CollegeApplication) getApplicationContext()).mAuth.signInWithEmailAndPassword(strEmail, strPassword)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        ((CollegeApplication) getApplicationContext()).hideProgressDialog();
                        // Both listeners are registered, so on a failed sign-in this branch shows
                        // the exception message and onFailure also shows a toast and clears the
                        // password.
                        if (task.isSuccessful()) {
                            Utils.trackEvent("LoginActivity", "Login_Success");
                            AuthResult result = task.getResult();
                            if (result != null) {
                                FirebaseUser user = result.getUser();

                                // Only the registration path with a matching uid does the
                                // first-time writes. For example, with registered uid "abc",
                                // signing in as "abc" writes the profile and score, while signing
                                // in as any other account goes straight to updateUI.
                                if (isFromRegScreen && user.getUid().equalsIgnoreCase(strUserId)) {
                                    // writeNewUser runs first; registerScore then opens the
                                    // dashboard and finishes this screen.
                                    writeNewUser();
                                    registerScore();
                                } else {
                                    updateUI(user);
                                }
                            }
                        } else {
                            ((CollegeApplication) getApplicationContext()).showMessage(task.getException().getMessage());
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        ((CollegeApplication) getApplicationContext()).hideProgressDialog();
                        if (e != null) {
                            Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            // Clears the password after a failure so the user types it again.
                            edLoginPassword.setText("");
                        }
                    }
                });
    }

    /**
     * valide text field
     *
     * @return validated flag
     */
    private boolean validateForm() {
        // Every field is checked even after one fails, so all errors appear at once.
        boolean valid = true;

        strEmail = edLoginEmail.getText().toString();
        if (TextUtils.isEmpty(strEmail)) {
            edLoginEmail.setError("Required.");
            valid = false;
        } else {
            edLoginEmail.setError(null);
        }
        // In reset mode the password field is hidden and not read, so only the email is required;
        // strPassword keeps whatever it held before.
        if(flagLogin) {
            strPassword = edLoginPassword.getText().toString();
            if (TextUtils.isEmpty(strPassword)) {
                edLoginPassword.setError("Required.");
                valid = false;
            } else {
                edLoginPassword.setError(null);
            }
        }

        return valid;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email_login_account_button:
                // The same button signs in or sends a reset email, depending on flagLogin.
                if(flagLogin)
                    signIn();
                else
                    forgotPassword();
                break;
            case R.id.tvForgetPassword:
                forgotPasswordUI();
                break;
        }
    }

    /**
     * Sends a reset email to strEmail. On success it returns to login mode; on failure it stays in
     * reset mode so the address can be corrected. The progress dialog is closed after either
     * branch.
     */
    private void forgotPassword() {
        if (!validateForm()) {
            return;
        }
        Utils.trackEvent("LoginActivity", "Forget_Password");
        ((CollegeApplication) getApplicationContext()).showProgressDialog(this, "Checking account...");
        ((CollegeApplication) getApplicationContext()).mAuth.sendPasswordResetEmail(strEmail)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Utils.trackEvent("LoginActivity", "Forget_Password_Success");
                            ((CollegeApplication)getApplicationContext()).showMessage(getResources().getString(R.string.mail_success));
                            loginUI();

                        } else {
                            Utils.trackEvent("LoginActivity", "Forget_Password_Failed");
                            ((CollegeApplication)getApplicationContext()).showMessage(getResources().getString(R.string.mail_un_success));
                        }
                        ((CollegeApplication) getApplicationContext()).hideProgressDialog();
                    }
                });
    }

    /**
     * Switches to reset mode by hiding the password layout, clearing flagLogin and relabelling the
     * button.
     */
    private void forgotPasswordUI(){
        tilLoginPassword.setVisibility(View.GONE);
        flagLogin=false;
        btnLogin.setText(getResources().getString(R.string.login_retrive_password));
    }
    /**
     * Reverses forgotPasswordUI, so the button signs in again.
     */
    private void loginUI(){
        tilLoginPassword.setVisibility(View.VISIBLE);
        flagLogin=true;
        btnLogin.setText(getResources().getString(R.string.info_login));
    }
    @Override
    public void onBackPressed() {
        // In reset mode the back key returns to login mode instead of leaving the screen.
        if (flagLogin)
            super.onBackPressed();
        else{
            loginUI();
        }
    }

    /**
     * Writes a User built from the registration extras under users/<strUserId>, replacing whatever
     * that node held. It also sets the shared static user name. The write is not awaited.
     */
    private void writeNewUser() {
        User user = new User(strUserName, strUserEmail, strUserState, strUserMobileNo);
        CollegeApplication.mUserName = strUserName;
        ((CollegeApplication) getApplicationContext()).mDatabase.child("users").child(strUserId).setValue(user);
    }

    /**
     * show login success and start dashboard activity
     *
     * @param user firebase user
     */
    private void updateUI(FirebaseUser user) {
        ((CollegeApplication) getApplicationContext()).hideProgressDialog();
        // A null user leaves the screen open with only the dialog closed.
        if (user != null) {
            ((CollegeApplication) getApplicationContext()).showMessage(getResources().getString(R.string.login_success));
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
            // Finishing removes the login screen, so back from the dashboard does not return here.
            finish();
        }
    }

    /**
     * Reads scores/<uid> once as a gate; the snapshot's contents are not examined. It then writes
     * a new Score holding only the user name to that path and opens the dashboard marked as coming
     * from registration.
     */
    private void registerScore() {
        ((CollegeApplication) getApplicationContext()).showProgressDialog(this, "Getting details...");
        final String userId = ((CollegeApplication) getApplicationContext()).getUid();
        // An empty uid from the application means there is no signed-in user, so the read is
        // skipped and a message is shown.
        if (!userId.equals("")) {
            ((CollegeApplication) getApplicationContext()).mDatabase.child("scores").child(userId)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            ((CollegeApplication) getApplicationContext()).hideProgressDialog();
                            Score score = new Score();
                            score.setUserName(strUserName);

                            Map<String, Object> childUpdates = new HashMap<>();
                            // The key is a full path from the database root, so updateChildren on
                            // the root changes only that one child.
                            childUpdates.put("/scores/" + userId, score);

                            ((CollegeApplication) getApplicationContext()).mDatabase.updateChildren(childUpdates);
                            ((CollegeApplication) getApplicationContext()).hideProgressDialog();


                            Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
                            // Tells the dashboard it was reached straight after registration.
                            intent.putExtra("from_reg_screen", true);
                            startActivity(intent);
                            finish();
                        }

                        // A cancelled read closes the progress dialog and says so; the screen stays open.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            ((CollegeApplication) getApplicationContext()).hideProgressDialog();
                            ((CollegeApplication) getApplicationContext()).showErrorMessage();
                        }
                    });
        } else {
            ((CollegeApplication) getApplicationContext()).hideProgressDialog();
            ((CollegeApplication) getApplicationContext()).showMessage("Something went wrong");
        }
    }
}
