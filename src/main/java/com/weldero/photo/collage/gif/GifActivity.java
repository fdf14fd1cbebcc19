/*
 * Points the shared HomeListActivity list at the Gifs database node and labels each entry with its
 * title field.
 */
package com.weldero.photo.collage.gif;

import com.weldero.photo.collage.HomeListActivity;

import java.util.Map;

/**
 * The GIFs of the database node "Gifs": {key: {"category": ..., "title": ..., "url": ...}}.
 */
public class GifActivity extends HomeListActivity {

    @Override
    protected String node() {
        return "Gifs";
    }

    @Override
    protected String label(Map<String, String> item) {
        return item.get("title");
    }
}
