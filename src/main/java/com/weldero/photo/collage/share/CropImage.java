/*
 * Passes images from other apps through to ChooserActivity. It tags the intent with an empty
 * "CROP" extra, attaches the image under EXTRA_STREAM and finishes. EDIT intents supply their data
 * URI, rewritten through Utils.getFilePath and reparsed; SEND intents supply their stream URI
 * unchanged.
 */
package com.weldero.photo.collage.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.R;
import com.weldero.photo.collage.effect.utils.Utils;

public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.please_wait_screen);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        try {
            // Because the action is tested first, an EDIT of a non-image type is consumed here
            // without effect.
            if (Intent.ACTION_EDIT.equals(action) && type != null) {
                if (type.startsWith("image/")) {

                    Utils.trackEvent("INTENT", "CROP_EDIT");
                    Intent newactivity = new Intent(CropImage.this,
                            ChooserActivity.class);

                    Uri path = intent.getData();

                    // A null data URI leaves the activity open on the wait screen.
                    if (path != null) {
                        newactivity.putExtra("CROP", "");
                        newactivity.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse(Utils.getFilePath(this, path)));
                        startActivity(newactivity);
                        finish();
                    }
                }
            } else if (Intent.ACTION_SEND.equals(action) && type != null
                    && type.startsWith("image/")) {

                Utils.trackEvent("INTENT", "CROP_SEND");
                Intent newactivity = new Intent(CropImage.this,
                        ChooserActivity.class);
                // The marker is added before the URI check here, but the intent is only used when
                // a stream URI exists, so the order has no visible effect.
                newactivity.putExtra("CROP", "");
                Uri path = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                if (path != null) {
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
