/*
 * Forwards an image opened for editing or sent from another app to ChooserActivity, marked by an
 * empty "DRAW" extra, and finishes once the image URI is attached under EXTRA_STREAM. The EDIT
 * path converts the data URI through Utils.getFilePath and reparses it; the SEND path passes the
 * stream URI as received.
 */
package com.weldero.photo.collage.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.effect.utils.Utils;

public class DrawPhoto extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.please_wait_screen);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        try {
            // EDIT is checked first, so an EDIT with a non-image type enters this branch and
            // nothing happens.
            if (Intent.ACTION_EDIT.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    Utils.trackEvent("INTENT", "DRAW_EDIT");
                    Intent newactivity = new Intent(DrawPhoto.this,
                            ChooserActivity.class);
                    newactivity.putExtra("DRAW", "");
                    Uri path = intent.getData();
                    // With no URI the activity neither starts ChooserActivity nor finishes,
                    // leaving the wait screen up.
                    if (path != null) {
                        newactivity.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse(Utils.getFilePath(this, path)));
                        startActivity(newactivity);
                        finish();
                    }
                }
            } else if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/")) {
                Utils.trackEvent("INTENT", "DRAW_SEND");
                Intent newactivity = new Intent(DrawPhoto.this,
                        ChooserActivity.class);
                // Shared images arrive in EXTRA_STREAM, not in the data URI used for EDIT.
                Uri path = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (path != null) {
                    newactivity.putExtra("DRAW", "");
                    newactivity.putExtra(Intent.EXTRA_STREAM,
                            path);
                    startActivity(newactivity);
                    finish();
                }
            }
        } catch (Exception e) {
            Utils.printLogException(e);
        }


    }
}
