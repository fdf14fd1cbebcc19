/*
 * Entry screen of the competition. Registered users are forwarded straight to the dashboard;
 * everyone else sees competition information and chooses to register or log in.
 */
package com.weldero.photo.collage.competition;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.grid.CollegeApplication;

public class InfoCompetitionActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "InfoCompetitionActivity";

    TextView tvInformation;
    Button btnRegister, btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.competition_register_login);
        tvInformation = (TextView) findViewById(R.id.tvInformation);

        // Calling finish takes this screen off the back stack, so pressing Back from the dashboard
        // does not return here. The buttons below are still wired, but the activity is already
        // closing.
        if (((CollegeApplication)getApplicationContext()).isUserRegistred()) {
            startActivity(new Intent(InfoCompetitionActivity.this, DashboardActivity.class));
            finish();
        } else {
            ((CollegeApplication)getApplicationContext()).fetchInformation(InfoCompetitionActivity.this, tvInformation);
        }

        btnRegister = (Button) findViewById(R.id.btnCompetitionRegister);
        btnLogin = (Button) findViewById(R.id.btnCompetitionLogin);

        btnRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both choices also finish this screen, so backing out of registration or login leaves the
        // competition flow instead of returning to this info page.
        if (v.getId() == R.id.btnCompetitionRegister) {
            startActivity(new Intent(InfoCompetitionActivity.this, RegisterActivity.class));
            finish();
        } else if (v.getId() == R.id.btnCompetitionLogin) {
            startActivity(new Intent(InfoCompetitionActivity.this, LoginActivity.class));
            finish();
        }
    }
}
