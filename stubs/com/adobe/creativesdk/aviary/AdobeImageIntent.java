// Stand-in for the Adobe Creative SDK image editor's AdobeImageIntent (no registry serves the SDK).
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;

public class AdobeImageIntent {

    public static final String EXTRA_OUTPUT_URI = "extra-output-uri";

    /** The SDK's content-service warm-up; the stand-in has no such service, so nothing answers it. */
    public static Intent createCdsInitIntent(Context context, String source) {
        Intent intent = new Intent("aviary.intent.action.CDS_INIT");
        intent.setPackage(context.getPackageName());
        intent.putExtra("source", source);
        return intent;
    }
}
