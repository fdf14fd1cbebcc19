/*
 * Menu screen whose three buttons share one click handler. The handler starts the cards, GIF list
 * or quotes screen according to the view id, on top of this screen, which stays in the back stack.
 */
package com.weldero.photo.collage.birthdays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weldero.photo.collage.R;

/**
 * The birthday home: opens the cards, GIF and quotes screens.
 */
public class BirthdayMainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_main_activity);
        findViewById(R.id.btnBirthdayCards).setOnClickListener(this);
        findViewById(R.id.btnBirthdayGifs).setOnClickListener(this);
        findViewById(R.id.btnBirthdayQuotes).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through and does nothing.
        switch (view.getId()) {
            case R.id.btnBirthdayCards:
                startActivity(new Intent(this, BirthdayCardsActivity.class));
                break;
            case R.id.btnBirthdayGifs:
                startActivity(new Intent(this, BirthdayGifListActivity.class));
                break;
            case R.id.btnBirthdayQuotes:
                startActivity(new Intent(this, BirthdayQuotesActivity.class));
                break;
        }
    }
}
