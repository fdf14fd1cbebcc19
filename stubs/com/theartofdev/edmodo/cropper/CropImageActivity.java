// Stand-in for the Android-Image-Cropper library's crop screen: shows the handed picture, and
// "Crop" returns the crop window (the whole picture unless one is set) as a new JPEG file.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        cropImageView.setGuidelines((CropImageView.Guidelines) getIntent().getSerializableExtra(CropImage.EXTRA_GUIDELINES));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        root.addView(crop);
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        try {
            Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
            InputStream in = getContentResolver().openInputStream(source);
            // The picture is decoded at full size on the main thread, and EXIF orientation is
            // ignored; the library loads the picture in the background, scales it down and rotates
            // it by its EXIF data.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                throw new IllegalArgumentException("Not a picture: " + source);
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            returnError(e);
        }
    }

    void crop() {
        try {
            File out = File.createTempFile("cropped", ".jpg", getCacheDir());
            FileOutputStream os = new FileOutputStream(out);
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, os);
            os.close();
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(out)));
            finish();
        } catch (Exception e) {
            returnError(e);
        }
    }

    private void returnError(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        finish();
    }
}
