/*
 * Forwards an image sent or opened for editing to ChooserActivity with an empty "BLUR" extra, and
 * closes itself once an image URI is found. For EDIT, the data URI is converted with
 * Utils.getFilePath and parsed back into a URI; for SEND, the stream URI is passed on unchanged
 * under EXTRA_STREAM.
 */
package com.weldero.photo.collage.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.effect.utils.Utils;

public class BlurImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.please_wait_screen);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        try {
            // An EDIT intent with a non-image type enters this branch and does nothing; it never
            // reaches the SEND check.
            if (Intent.ACTION_EDIT.equals(action) && type != null) {

                if (type.startsWith("image/")) {
                    Utils.trackEvent("INTENT", "BLUR_EDIT");
                    Intent newactivity = new Intent(BlurImage.this,
                            ChooserActivity.class);

                    Uri path = intent.getData();

                    // Without a URI nothing is started and the activity is not finished, so it
                    // stays on the wait screen.
                    if (path != null) {
                        newactivity.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse(Utils.getFilePath(this, path)));
                        newactivity.putExtra("BLUR", "");
                        startActivity(newactivity);
                        finish();
                    }

                }
            } else if (Intent.ACTION_SEND.equals(action) && type != null
                    && type.startsWith("image/")) {
                Utils.trackEvent("INTENT", "BLUR_SEND");
                Intent newactivity = new Intent(BlurImage.this,
                        ChooserActivity.class);
                // Shared images arrive in EXTRA_STREAM, not in the data URI that EDIT uses.
                Uri path = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                if (path != null) {
                    newactivity.putExtra("BLUR", "");
                    newactivity.putExtra(Intent.EXTRA_STREAM,
                            path);
                    startActivity(newactivity);
                    finish();
                }

            }

        } catch (Exception ex) {
            Utils.printLogException(ex);
        }
    }
}
