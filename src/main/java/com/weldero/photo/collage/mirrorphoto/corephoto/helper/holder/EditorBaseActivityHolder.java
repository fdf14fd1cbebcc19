/*
 * Inflates the shared editor layout before the helper starts, because the helper's onCreate looks
 * up views in it. It then creates the helper, starts it, and wires the Save button to
 * helper.save(), in that order.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.helper.holder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;

/**
 * The screen of every editor: it holds the helper that runs the editor's flow, which the screen
 * creates, and hands it the Save button and the results of the screens that the helper starts.
 */
public abstract class EditorBaseActivityHolder extends AppCompatActivity {

    protected PhotoEditorBaseHelper helper;

    protected abstract PhotoEditorBaseHelper createHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        helper = createHelper();
        helper.onCreate();
        findViewById(R.id.editor_save).setOnClickListener(v -> helper.save());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the helper. Each helper checks its own request codes, so codes that
        // belong to others are ignored.
        helper.onActivityResult(requestCode, resultCode, data);
    }
}
