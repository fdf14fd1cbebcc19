/*
 * Shows a web page and optionally a button that forwards to ChooserActivity. The page comes from
 * the "url" extra. The button appears only when a non-empty "activity" extra is present; it passes
 * that value on unchanged and closes this screen.
 */
package com.weldero.photo.collage.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldero.photo.collage.ChooserActivity;
import com.weldero.photo.collage.R;

/**
 * Shows the page at the "url" extra. When an "activity" extra is given, the open button hands it
 * to ChooserActivity, which opens that feature.
 */
public class ShowInformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_show_information);
        WebView webView = (WebView) findViewById(R.id.notify_web_view);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));

        final String activity = getIntent().getStringExtra("activity");
        View btnOpen = findViewById(R.id.notify_open_button);
        // Both null and "" hide the button, so there is never a button with nothing to open.
        if (activity == null || activity.equals("")) {
            btnOpen.setVisibility(View.GONE);
        } else {
            btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShowInformationActivity.this, ChooserActivity.class);
                    intent.putExtra("activity", activity);
                    startActivity(intent);
                    // Finishing means Back from the opened feature does not return to this page.
                    finish();
                }
            });
        }
    }
}
