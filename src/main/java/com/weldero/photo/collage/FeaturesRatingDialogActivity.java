/*
 * Collects a star rating and a free-text comment, refuses to submit while no star is set, then
 * writes one record through the application's shared database reference and closes. The
 * application object must be a CollegeApplication, since each submit calls its fbDbInit before
 * using mDatabase.
 */
package com.weldero.photo.collage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.weldero.photo.collage.grid.CollegeApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a rating of the app's features and a comment, and stores them in the database under
 * "FeaturesRating/<time in ms>" as {"rating": stars, "comment": text}.
 */
public class FeaturesRatingDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_features_rating);
        final RatingBar ratingBar = (RatingBar) findViewById(R.id.home_rating);
        final EditText comment = (EditText) findViewById(R.id.home_comment);
        findViewById(R.id.home_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero rating means no star was chosen, so the toast asks for one, nothing is
                // written and the screen stays open.
                if (ratingBar.getRating() == 0) {
                    Toast.makeText(FeaturesRatingDialogActivity.this, R.string.home_rate_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, Object> feedback = new HashMap<>();
                // The RatingBar's float is widened to a double, so a four-star rating is stored as
                // 4.0.
                feedback.put("rating", (double) ratingBar.getRating());
                feedback.put("comment", comment.getText().toString());
                CollegeApplication app = (CollegeApplication) getApplicationContext();
                app.fbDbInit();
                // The key is the current time in milliseconds, so each submission becomes a new
                // child. The outcome of setValue is not awaited: the thanks toast and finish
                // follow at once.
                app.mDatabase.child("FeaturesRating").child(String.valueOf(System.currentTimeMillis()))
                        .setValue(feedback);
                Toast.makeText(FeaturesRatingDialogActivity.this, R.string.home_thanks, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
