/*
 * Hands all camera logic to a helper that the subclass builds. onCreate sets the layout before
 * creating and initialising the helper, because init looks up views in it. Button clicks and
 * capture results both go to the helper, which calls back isSelfie.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.mirrorphoto.corephoto.helper.CameraBaseHelper;

/**
 * Camera screen: the system camera takes the picture; the helper that createHelper() gives
 * handles the buttons and the captured file.
 */
public abstract class CameraBaseActivity extends AppCompatActivity {

    protected CameraBaseHelper helper;

    protected abstract CameraBaseHelper createHelper();

    /**
     * A selfie camera always asks for the front camera, whatever the settings say.
     */
    public boolean isSelfie() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity_camera);
        helper = createHelper();
        helper.init();
    }

    /**
     * Public and taking a View so layout onClick attributes can point at it. Only the view id is
     * passed on.
     */
    public void onBtnClick(View v) {
        helper.onBtnClick(v.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are forwarded. The returned Intent is dropped, because
        // the helper already holds the output file.
        helper.onActivityResult(requestCode, resultCode);
    }
}
