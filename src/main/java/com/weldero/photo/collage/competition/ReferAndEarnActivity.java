/*
 * Shows the refer-and-earn screen for a referral URL passed in the "url" extra; tapping the share
 * image sends a fixed message ending with that URL through a plain-text share chooser. The
 * information text is filled by the application's fetchReferNEarnInformation. If the extra is
 * missing, the views are not wired and an error message is shown.
 */
package com.weldero.photo.collage.competition;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.grid.CollegeApplication;

public class ReferAndEarnActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ReferAndEarnActivity";
    ImageView ivReferNEarnShare;
    String referalUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refer_and_earn_money);
        referalUrl = getIntent().getStringExtra("url");
        // Without a URL, findViews is skipped, so the share image gets no listener; referalUrl is
        // reset to the empty string so later reads never see null.
        if (referalUrl != null) {
            Utils.trackEvent("url", referalUrl);
            findViews();
        }else {
            referalUrl = "";
            ((CollegeApplication)getApplicationContext()).showErrorMessage();
        }

    }

    private void findViews() {
        ivReferNEarnShare = findViewById(R.id.ivReferNEarnShare);
        ivReferNEarnShare.setOnClickListener(this);
        TextView tvReferNEarnInfo=findViewById(R.id.tvInformation);
        ((CollegeApplication)getApplicationContext()).fetchReferNEarnInformation(this,tvReferNEarnInfo);
    }

    @Override
    public void onClick(View view) {
        if (view == ivReferNEarnShare) {
            shareIntent(referalUrl);

        }
    }

    /**
     * Builds an ACTION_SEND intent with the app name as subject and the message plus URL as text;
     * createChooser makes the user pick a target each time.
     */
    public void shareIntent(String url) {
        Utils.printLog(TAG,"shareIntent: "+url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Install this Instamag-Photo Collage App, and earn money, if you install this app I will get 1000 points and you will get 500 points " + url);

        startActivity(Intent.createChooser(intent, "Share Via"));
    }
}
