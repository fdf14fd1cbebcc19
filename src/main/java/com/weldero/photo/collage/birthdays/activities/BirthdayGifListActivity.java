/*
 * Lists birthday GIFs in a vertical RecyclerView. On creation it logs an analytics event, sets up
 * ads, and reads the BirthdayGif node once from the app's Firebase database, with a progress
 * dialog shown during the read. A successful read is copied into an array and handed to
 * GifAdapter. A failed or cancelled read hides the dialog and logs a failure event.
 */
package com.weldero.photo.collage.birthdays.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.birthdays.adapter.GifAdapter;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.grid.CollegeApplication;

import java.util.ArrayList;
import java.util.List;

public class BirthdayGifListActivity extends Activity {
    private static final String TAG = "BirthdayFrameActivity";
    RecyclerView rvBirthdayGifList;
    ArrayList<String> gifArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_gif_list_activity);
        rvBirthdayGifList = (RecyclerView) findViewById(R.id.rvBirthdyGif);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BirthdayGifListActivity.this,LinearLayoutManager.VERTICAL,false);
        rvBirthdayGifList.setLayoutManager(linearLayoutManager);

        // show ads and analytics
        Utils.trackEvent("BirthdayActivity", "GIF_OPEN");
        initAds();

        //fetch gif list
        fetchBirthdayGifList();
    }

    private void initAds() {
        // Null is passed where the cards screen passes an InterstitialAd.
        Utils.initAds(this,null);
    }


    public void fetchBirthdayGifList() {
        ((CollegeApplication) getApplicationContext()).showProgressDialog(this, "Getting gif list...");

        ((CollegeApplication) getApplicationContext()).mDatabase.child("BirthdayGif").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // GenericTypeIndicator is needed because a List<String> type cannot be named
                    // as a class literal; a missing node gives null, so size() below throws and
                    // the catch block runs.
                    List<String> gifList = dataSnapshot.getValue(new GenericTypeIndicator<List<String>>() {
                    });
                    // Copies the list into an array in the same order, because GifAdapter takes a
                    // String array.
                    String array[] = new String[gifList.size()];
                    for (int i = 0; i < gifList.size(); i++) {
                        array[i] = gifList.get(i);
                    }
                    if (gifList != null) {
                        rvBirthdayGifList.setAdapter(new GifAdapter(BirthdayGifListActivity.this,"Birthday",array));
                        ((CollegeApplication) getApplicationContext()).hideProgressDialog();
                    }
                } catch (Exception e) {
                    // Any exception, including one from a node whose data is not a list of
                    // strings, still hides the dialog so it is not left on screen.
                    e.printStackTrace();
                    ((CollegeApplication) getApplicationContext()).hideProgressDialog();
                    Utils.trackEvent("BirthdayActivity", "GIF_REQUEST_FAILED");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                ((CollegeApplication) getApplicationContext()).hideProgressDialog();
                Utils.trackEvent("BirthdayActivity", "GIF_REQUEST_FAILED");
            }
        });
    }
}
