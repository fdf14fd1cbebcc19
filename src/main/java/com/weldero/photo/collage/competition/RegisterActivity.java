/*
 * Collects a name, email, mobile number, state and password, then creates an account through the
 * application's shared auth object. On success it passes those details to LoginActivity with
 * "fromReg" set, so the first sign-in there writes the profile. The mobile number is read from its
 * field only when auth_button is tapped, and validateForm refuses the form until then. The state
 * comes from a list dialog built from a string array. Before the create request, logUser records
 * the identity with Crashlytics and analytics.
 */
package com.weldero.photo.collage.competition;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.competition.Utils.AppAlertDialog;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.grid.CollegeApplication;

public class RegisterActivity extends AppCompatActivity implements
        View.OnClickListener {

    private static final String TAG = "EmailPassword";

    private boolean isFromCreateAccount=false;
    /**
     * Filled by validateForm, except strMobileNo, which only the auth_button click sets; it stays
     * null until that tap.
     */
    private String strEmail, strPassword, strName, strState,strMobileNo;
    private TextInputEditText edRegEmail, edRegPassword, edRegName;
    private TextView tvRegState;
    private Button digitsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.competition_register_activity);

        Utils.trackEvent("RegisterActivity", "Register_Open");
        findViews();
    }


    private void findViews() {
        edRegName = findViewById(R.id.edRegName);
        edRegEmail = findViewById(R.id.edRegEmail);
        tvRegState = findViewById(R.id.tvRegState);
        edRegPassword = findViewById(R.id.edRegPassword);

        findViewById(R.id.email_create_account_button).setOnClickListener(this);
        tvRegState.setOnClickListener(this);
        digitsButton = (Button) findViewById(R.id.auth_button);
        digitsButton.setOnClickListener(this);
    }

    private void createAccount() {
        if (!validateForm()) {
            return;
        }
        // Runs after validation but before the request, so the identity is recorded even if
        // creation then fails.
        logUser();

        ((CollegeApplication)getApplicationContext()).showProgressDialog(this, "Creating an account...");
        ((CollegeApplication)getApplicationContext()).mAuth.createUserWithEmailAndPassword(strEmail, strPassword)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Utils.printLog(TAG, "onComplete: " + task.isSuccessful());
                        // On failure, this branch and onFailure below both run, each showing a
                        // toast of the error.
                        if (task.isSuccessful()) {
                            Utils.trackEvent("RegisterActivity", "Register_Success");
                            AuthResult result = task.getResult();
                            if (result != null) {
                                FirebaseUser user = result.getUser();
                                updateUI(user);
                            }
                        } else {
                            Toast.makeText(RegisterActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        ((CollegeApplication)getApplicationContext()).hideProgressDialog();
                    }
                }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                ((CollegeApplication)getApplicationContext()).hideProgressDialog();
                if (e != null) {
                    Toast.makeText(RegisterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
        boolean valid = true;

        strName = edRegName.getText().toString();
        if (TextUtils.isEmpty(strName)) {
            edRegName.setError("Required.");
            valid = false;
        } else {
            edRegName.setError(null);
        }
        strEmail = edRegEmail.getText().toString();
        if (TextUtils.isEmpty(strEmail)) {
            edRegEmail.setError("Required.");
            valid = false;
        } else {
            // A false result from checkValidEmail fails the form; this code clears the field error
            // only when the check passes.
            if (!new AppAlertDialog(this).checkValidEmail(strEmail, edRegEmail)) {
                valid = false;
            } else
                edRegEmail.setError(null);
        }
        // The mobile number is not read here: auth_button takes it from the mobile field. The form
        // is rejected while strMobileNo is empty.
        if (TextUtils.isEmpty(strMobileNo)) {
            Toast.makeText(this, "Please verify your mobile no. first", Toast.LENGTH_LONG).show();
            valid = false;
        }
        strState = tvRegState.getText().toString();
        // The literal text "Choose state" counts as no selection; any other text, such as one
        // picked in the dialog, passes.
        if (strState.equals("Choose state")) {
            Toast.makeText(this, "Please choose your state", Toast.LENGTH_SHORT).show();
            valid = false;
        } else {
            tvRegState.setError(null);
        }
        strPassword = edRegPassword.getText().toString();
        if (TextUtils.isEmpty(strPassword)) {
            edRegPassword.setError("Required.");
            valid = false;
        } else if (strPassword.length() < 8) {
            edRegPassword.setError("Password must be more than 7 character");
            valid = false;
        } else {
            edRegPassword.setError(null);
        }
        return valid;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email_create_account_button:
                // An account is created only when Utils.isOnline returns true; otherwise the tap
                // does nothing here.
                if(Utils.isOnline(this))
                    createAccount();
                break;
            case R.id.auth_button:
                // Takes the field's text at the moment of the tap; later edits are not seen until
                // the button is tapped again.
                strMobileNo = ((TextView) findViewById(R.id.competition_reg_mobile)).getText().toString();
                break;
            case R.id.tvRegState:
                showStateListDialog();

                break;
        }
    }
     /**
      * Reloaded on each dialog open; the item listener reads it by position.
      */
     String[] statesArray = new String[0];
    private void showStateListDialog() {
        statesArray = getResources().getStringArray(R.array.state_array);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select");
        builder.setItems(statesArray,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface _dialog, int position) {

                        // position indexes the same array passed to setItems, so the chosen state
                        // text lands in the view.
                        tvRegState.setText(statesArray[position]);
                        _dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * start loginActivity along with email id
     * @param user firebase user
     */
    private void updateUI(FirebaseUser user) {
        ((CollegeApplication)getApplicationContext()).hideProgressDialog();
        // Hands the registration details to LoginActivity. The email comes from the auth user, not
        // strEmail. Finishing keeps back from the login screen away from this form.
        if (user != null) {

            Intent intent=new Intent(this,LoginActivity.class);
            intent.putExtra("userId",user.getUid());
            intent.putExtra("userName",strName);
            intent.putExtra("userEmail",user.getEmail());
            intent.putExtra("userMobileNo",strMobileNo);
            intent.putExtra("userState",strState);
            intent.putExtra("fromReg",true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Sets the Crashlytics user identifier, email and name, and sends the email and mobile number
     * as analytics events; strMobileNo has passed validation by this point.
     */
    private void logUser() {
        Crashlytics.setUserIdentifier(strMobileNo);
        Crashlytics.setUserEmail(strEmail);
        Crashlytics.setUserName(strName);
        Utils.trackEvent("RegisterEmail", strEmail);
        Utils.trackEvent("RegisterMobile", strMobileNo);
    }
}
