/*
 * Binds one check box to a stored front-camera flag. The flag's key is built from the mode number
 * in the intent, and every toggle is written straight back with Utils.saveValue.
 */
package com.weldero.photo.collage.mirrorphoto.photolib;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.effect.utils.Utils;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.CameraBaseHelper;

/**
 * Shows and saves the camera setting of the mode "INTENT_CAMERA_SETTINGS" (1: blender and shape
 * cameras, 2: collage cameras): front or back camera.
 */
public class CameraSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity_camera_settings);
        // The mode number is appended to the key, so each mode keeps its own flag. Mode 2 reads
        // and writes KEY_FRONT_CAMERA followed by "2". A missing extra gives 0, which has its own
        // key too.
        final String key = CameraBaseHelper.KEY_FRONT_CAMERA
                + getIntent().getIntExtra("INTENT_CAMERA_SETTINGS", 0);
        CheckBox frontCamera = (CheckBox) findViewById(R.id.photo_cb_front_camera);
        // An unset flag reads as false, meaning the back camera.
        frontCamera.setChecked(Utils.getValue(this, key, false));
        frontCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is saved on every change, with no confirm step, so leaving the screen
                // keeps the last state.
                Utils.saveValue(CameraSettingsActivity.this, key, isChecked);
            }
        });
    }
}
