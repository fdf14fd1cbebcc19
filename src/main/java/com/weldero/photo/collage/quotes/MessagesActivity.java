/*
 * List screen over the "Messages" node, with each entry shown by its "text" field. Everything else
 * comes from HomeListActivity.
 */
package com.weldero.photo.collage.quotes;

import com.weldero.photo.collage.HomeListActivity;

import java.util.Map;

/**
 * The messages of the database node "Messages": {key: {"category": ..., "text": ...}}.
 */
public class MessagesActivity extends HomeListActivity {

    @Override
    protected String node() {
        return "Messages";
    }

    @Override
    protected String label(Map<String, String> item) {
        return item.get("text");
    }
}
