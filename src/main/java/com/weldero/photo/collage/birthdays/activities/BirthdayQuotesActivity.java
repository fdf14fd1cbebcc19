/*
 * Shows a list of birthday quotes read once from the Firebase Realtime Database node
 * "BirthdayQuote". onCreate sets up the collapsing toolbar and the RecyclerView, then calls
 * fetchBirthdayQuotesList, which shows the application's progress dialog and registers a one-shot
 * listener. When the snapshot arrives it is read as a list of strings and wrapped in a new
 * BirthdayTextQuoteAdapter that replaces the list's adapter. fbAuthInit and fbDbInit are called on
 * the application before the fetch reaches its mDatabase.
 */
package com.weldero.photo.collage.birthdays.activities;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.birthdays.adapter.BirthdayTextQuoteAdapter;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.grid.CollegeApplication;

import java.util.ArrayList;
import java.util.List;

public class BirthdayQuotesActivity extends AppCompatActivity {
    /**
     * Null until the quotes arrive; onDataChange assigns it and installs it on recyclerView.
     */
    private BirthdayTextQuoteAdapter adapter;
    ArrayList<String> quotesArray = new ArrayList<>();
    private RecyclerView recyclerView;

    protected void onCreate(Bundle bundle) {
        // The theme is applied before super.onCreate and setContentView so the inflated views take
        // its styles.
        setTheme(R.style.BlueTheme);
        super.onCreate(bundle);
        setContentView(R.layout.birthday_text_quotes);
        Utils.trackEvent("BirthdayActivity", "QUOTE_OPEN");
        ((CollegeApplication) getApplicationContext()).fbAuthInit();
        ((CollegeApplication) getApplicationContext()).fbDbInit();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initCollapsingToolbar();
        this.recyclerView = (RecyclerView) findViewById(R.id.rvBirthdayTextQuote);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is still null here, so the list starts empty until the fetch callback sets
        // the real one.
        this.recyclerView.setAdapter(this.adapter);
        fetchBirthdayQuotesList();
        Utils.initAds(this, null);
    }

    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(" ");
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);
        // Shows the app name only while the toolbar is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback and cached, with -1 marking
                // it as not yet known.
                if (this.scrollRange == -1) {
                    this.scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the range when collapsed;
                // with a range of 300, an offset of -300 sums to 0 and the title appears.
                if (this.scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(BirthdayQuotesActivity.this.getString(R.string.app_name));
                    this.isShow = true;
                } else if (this.isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    this.isShow = false;
                }
            }
        });
    }

    /**
     * Must run after recyclerView is assigned, since the callback sets its adapter.
     */
    public void fetchBirthdayQuotesList() {
        ((CollegeApplication) getApplicationContext()).showProgressDialog(this, "Getting birthday quotes...");
        ((CollegeApplication) getApplicationContext()).mDatabase.child("BirthdayQuote").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // The anonymous GenericTypeIndicator subclass keeps the List<String> type so
                    // the snapshot converts to a typed list.
                    List<String> quoteList = dataSnapshot.getValue(new GenericTypeIndicator<List<String>>() {
                    });
                    // A missing node yields null; the dialog is dismissed and the list stays
                    // empty.
                    if (quoteList != null) {
                        BirthdayQuotesActivity.this.adapter = new BirthdayTextQuoteAdapter(BirthdayQuotesActivity.this, quoteList);
                        BirthdayQuotesActivity.this.recyclerView.setAdapter(BirthdayQuotesActivity.this.adapter);
                        ((CollegeApplication) BirthdayQuotesActivity.this.getApplicationContext()).hideProgressDialog();
                    } else {
                        ((CollegeApplication) BirthdayQuotesActivity.this.getApplicationContext()).hideProgressDialog();
                    }
                } catch (Exception e) {
                    // A conversion failure lands here; the dialog is still dismissed and the
                    // failure is tracked.
                    e.printStackTrace();
                    ((CollegeApplication) BirthdayQuotesActivity.this.getApplicationContext()).hideProgressDialog();
                    Utils.trackEvent("BirthdayActivity", "REQUEST_FAILED");
                }
            }

            // Called when the read fails or is refused; the dialog is hidden so it does not stay
            // on screen.
            public void onCancelled(DatabaseError databaseError) {
                ((CollegeApplication) BirthdayQuotesActivity.this.getApplicationContext()).hideProgressDialog();
                Utils.trackEvent("BirthdayActivity", "REQUEST_FAILED");
            }
        });
    }
}
