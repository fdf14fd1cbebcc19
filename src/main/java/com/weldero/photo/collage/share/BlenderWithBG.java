/*
 * Receives an image opened for editing or shared from another app and forwards it to
 * ChooserActivity as a path string under "BLENDER_BG", then closes itself. EDIT and SEND are
 * handled alike: the EXTRA_STREAM URI is used when present, otherwise the intent's data URI.
 */
package com.weldero.photo.collage.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.effect.utils.Utils;

public class BlenderWithBG extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.please_wait_screen);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        try {
            // Only image MIME types are taken; any other action or type leaves this activity open
            // on the wait screen without forwarding.
            if ((Intent.ACTION_EDIT.equals(action) || Intent.ACTION_SEND.equals(action)) && type != null
                    && type.startsWith("image/")) {
                Utils.trackEvent("INTENT", "BLENDER_BG");
                Intent newactivity = new Intent(BlenderWithBG.this,
                        ChooserActivity.class);
                Uri path = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (path != null) {
                    // Any URI whose text contains "file", not only the file scheme, is taken
                    // as a file URI and its path passed on; others are resolved to a path.
                    if (path.toString().contains("file")) {
                        newactivity.putExtra("BLENDER_BG", path.getPath());
                    } else {
                        newactivity.putExtra("BLENDER_BG", Utils.getPath(this, path));
                    }
                } else {
                    // EDIT requests usually carry the image as the data URI rather than in
                    // EXTRA_STREAM.
                    path = intent.getData();
                    if (path != null) {

                        if (path.toString().contains("file")) {
                            newactivity.putExtra("BLENDER_BG", path.getPath());
                        } else {
                            newactivity.putExtra("BLENDER_BG", Utils.getPath(this, path));
                        }
                    }
                }
                // ChooserActivity is started even when neither URI was present; in that case it
                // receives no BLENDER_BG extra.
                startActivity(newactivity);
                finish();
            }
        } catch (Exception e) {
            Utils.printLogException(e);
        }
    }
}
