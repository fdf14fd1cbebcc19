/*
 * Forwards an image sent or opened for editing to ChooserActivity as a plain path string in the
 * "MIRROR" extra, not as a URI, then finishes. It sets no layout of its own.
 */
package com.weldero.photo.collage.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.effect.utils.Utils;

public class MirrorEditImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        try {
            if (Intent.ACTION_EDIT.equals(action) && type != null) {
                // An EDIT with a non-image type is dropped here rather than tried against the SEND
                // check.
                if (type.startsWith("image/")) {
                    Utils.trackEvent("INTENT", "MIRROR_EDIT");
                    Intent newactivity = new Intent(MirrorEditImage.this,
                            ChooserActivity.class);

                    // EDIT resolves its data URI with Utils.getFilePath, while SEND below resolves
                    // its stream URI with Utils.getPath; either result is what travels as MIRROR.
                    Uri path = intent.getData();

                    if (path != null) {

                        newactivity.putExtra("MIRROR", Utils.getFilePath(this, path));
                        startActivity(newactivity);
                        finish();
                    }
                }

            } else if (Intent.ACTION_SEND.equals(action) && type != null
                    && type.startsWith("image/")) {
                Utils.trackEvent("INTENT", "MIRROR_SEND");
                Intent newactivity = new Intent(MirrorEditImage.this,
                        ChooserActivity.class);

                Uri path = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                // With no URI the activity is left open with no content view.
                if (path != null) {
                    newactivity.putExtra("MIRROR", Utils.getPath(this, path));

                    startActivity(newactivity);
                    finish();
                }

            }

        } catch (Exception ex) {

            Utils.printLogException(ex);
        }
    }
}
