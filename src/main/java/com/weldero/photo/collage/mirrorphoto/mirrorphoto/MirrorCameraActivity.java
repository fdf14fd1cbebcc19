/*
 * Mirrors each photo the camera takes, in place, before the base camera helper goes on with it.
 * The anonymous helper subclass catches only a successful capture result. It reads createdFile,
 * mirrors it with MirrorEditorActivity.mirror and writes the result back over the same file as
 * JPEG.
 */
package com.weldero.photo.collage.mirrorphoto.mirrorphoto;

import android.graphics.Bitmap;

import com.weldero.photo.collage.mirrorphoto.corephoto.support.AppUtils;
import com.weldero.photo.collage.mirrorphoto.photolib.CameraBaseActivity;
import com.weldero.photo.collage.mirrorphoto.photolib.helper.CameraBaseHelper;

import java.io.IOException;

/**
 * Camera of the mirror feature: the capture is mirrored as MirrorEditorActivity mirrors, then the
 * home screen gets it back as "INTENT_FILE".
 */
public class MirrorCameraActivity extends CameraBaseActivity {

    @Override
    protected com.weldero.photo.collage.mirrorphoto.corephoto.helper.CameraBaseHelper createHelper() {
        return new CameraBaseHelper(this) {
            @Override
            public void onActivityResult(int requestCode, int resultCode) {
                // Mirroring runs before super.onActivityResult, so whatever the base helper then
                // does with createdFile already sees the mirrored picture. A cancelled or failed
                // capture skips it.
                if (requestCode == CAPTURE_REQUEST && resultCode == RESULT_OK) {
                    mirrorCapture();
                }
                super.onActivityResult(requestCode, resultCode);
            }

            private void mirrorCapture() {
                try {
                    // A null picture leaves the file exactly as the camera wrote it.
                    Bitmap photo = AppUtils.readPicture(createdFile);
                    if (photo != null) {
                        AppUtils.writeJpeg(MirrorEditorActivity.mirror(photo), createdFile);
                    }
                } catch (IOException e) {
                    // A read or write error only shows a toast. super.onActivityResult still runs,
                    // with the file possibly unmirrored.
                    AppUtils.showToast(activity, e.getMessage());
                }
            }
        };
    }
}
