// Stand-in for the Adobe Creative SDK image editor screen: a plain editor that applies no tool,
// writes the handed image to a new file and returns it as "extra-output-uri".
package com.adobe.creativesdk.aviary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class AdobeImageEditorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        try {
            // The image comes as a plain file path, a file Uri or a content Uri.
            InputStream in = source.getScheme() == null || "file".equals(source.getScheme())
                    ? new FileInputStream(source.getPath())
                    : getContentResolver().openInputStream(source);
            File out = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "edited_" + System.currentTimeMillis() + ".jpg");
            FileUtils.copyInputStreamToFile(in, out);
            setResult(RESULT_OK, new Intent().putExtra(AdobeImageIntent.EXTRA_OUTPUT_URI, Uri.fromFile(out)));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        // Finishes at once without showing any screen, where the Adobe editor waits for the user
        // to edit and save.
        finish();
    }
}
