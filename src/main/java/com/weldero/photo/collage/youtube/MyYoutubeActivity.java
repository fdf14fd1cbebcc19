/*
 * List screen over the "Videos" node, titled by each entry's "title". A pick opens the YouTube
 * watch page for the entry's "id".
 */
package com.weldero.photo.collage.youtube;

import android.content.Intent;
import android.net.Uri;

import com.weldero.photo.collage.HomeListActivity;

import java.util.Map;

/**
 * The videos of the database node "Videos": {key: {"category": ..., "title": ..., "id": the
 * YouTube video id}}. A picked video opens in whatever app shows YouTube links.
 */
public class MyYoutubeActivity extends HomeListActivity {

    @Override
    protected String node() {
        return "Videos";
    }

    @Override
    protected String label(Map<String, String> item) {
        return item.get("title");
    }

    @Override
    protected void onPick(Map<String, String> item) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + item.get("id"))));
    }
}
