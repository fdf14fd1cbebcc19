/*
 * Shows birthday card images. When the device is online, a card list is requested, and the result
 * arrives in onDataAvailable, which fills rvCards and shows the first image. A tap on a thumbnail
 * goes to rvOnItemClick, which loads the full-size version into the main view and stores its URL
 * as the view's tag. The share button reads that tag to find the image in the loader's disk cache,
 * passes the file to createFileForShare, and shares the returned URI. The main view's tag is the
 * only state that links display and sharing.
 */
package com.weldero.photo.collage.birthdays.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.birthdays.adapter.RvOnItemClickListener;
import com.weldero.photo.collage.birthdays.adapter.ThumbImageViewAdapter;
import com.weldero.photo.collage.birthdays.model.images.BirthdayImages;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.util.AvailableBirthdayList;
import com.weldero.photo.collage.util.FetchOnlineData;

import java.io.File;
import java.util.ArrayList;

public class BirthdayCardsActivity extends Activity implements RvOnItemClickListener,AvailableBirthdayList {
    private static final String TAG = "BirthdayFrameActivity";
    RecyclerView rvSubCards;
    RecyclerView rvCards;
    LinearLayoutManager layoutManagerSubCards;
    LinearLayoutManager layoutManagerCards;
    ImageView ivShare;
    ImageView ivMainCards;
    ArrayList<BirthdayImages> mBirthdayImages = new ArrayList<>();
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so that it applies when the content view is
        // inflated.
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_cards_activity);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        rvCards = (RecyclerView) findViewById(R.id.rvCards);
        rvSubCards = (RecyclerView) findViewById(R.id.rvSubCards);
        ivMainCards = (ImageView) findViewById(R.id.ivMainCard);
        // The last argument passes this activity as the listener for the fetched list; when
        // offline no request is made, so the lists and the main image stay empty.
        if(Utils.isOnline(this)) {
            String url = getResources().getString(R.string.url_birthday);
            new FetchOnlineData(this,"birthday cards...",url,"birthday.json",BirthdayCardsActivity.this);
        }
        layoutManagerCards = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rvCards.setLayoutManager(layoutManagerCards);
        layoutManagerSubCards = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rvSubCards.setLayoutManager(layoutManagerSubCards);
        mInterstitialAd = new InterstitialAd(this);
        Utils.initAds(this,mInterstitialAd);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from the cache lookup, file creation or share is caught and
                // printed, so a failed share leaves the screen unchanged.
                try {
                    File imageFile = DiskCacheUtils.findInCache((String) ivMainCards.getTag(), ImageLoader.getInstance().getDiskCache());
                    String uri = Utils.createFileForShare(BirthdayCardsActivity.this, imageFile);
                    Utils.trackEvent("BirthdayActivity", "BDAY_CARDS_SHARE");
                    Utils.shareImage(BirthdayCardsActivity.this,Uri.parse(uri));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Utils.trackEvent("BirthdayActivity", "Open");
    }

    @Override
    public void rvOnItemClick(String value) {
        // Every "small" in the URL becomes "full", so ".../small/card1.jpg" gives
        // ".../full/card1.jpg"; the tag keeps this full URL for the share button.
        String url = value.replace("small","full");
        ImageLoader.getInstance().displayImage(url,ivMainCards);
        ivMainCards.setTag(url);
    }
    @Override
    public void onDataAvailable(ArrayList<BirthdayImages> images) {
        ThumbImageViewAdapter adapter = new ThumbImageViewAdapter(images, rvSubCards,BirthdayCardsActivity.this);
        rvCards.setAdapter(adapter);
        showFirstImageAtLoadScreen(images);
    }
    private void showFirstImageAtLoadScreen(ArrayList<BirthdayImages> images) {
        try {
            // An empty list, or a first entry with no images, throws here; the exception is
            // caught, so the main view just stays blank.
            rvOnItemClick(images.get(0).getImages().get(0));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


}
