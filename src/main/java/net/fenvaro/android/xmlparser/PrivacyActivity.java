/*
 * Loads the policy URL from the intent into a WebView and switches between the page and a retry
 * layout. load clears the failed flag and shows the WebView before each attempt. The WebViewClient
 * sets the flag only for main-frame errors, and onPageFinished, which also runs after a failed
 * load, decides which of the two views stays visible. Back steps through the WebView's history
 * before it leaves the screen.
 */
package net.fenvaro.android.xmlparser;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import gallery.photomanager.photogallery.hidepictures.R;

/**
 * Shows the privacy policy page ("privacy_url" extra) in a WebView; when the page cannot load, a
 * retry button loads it again.
 */
public class PrivacyActivity extends AppCompatActivity {
    /** The screen's initial state code, read by SettingsFragment. */
    public static final int Q = 0;

    public WebView webView;
    public View retryLayout;
    public String url;
    public boolean failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        url = getIntent().getStringExtra("privacy_url");
        webView = findViewById(R.id.privacy_web_view);
        retryLayout = findViewById(R.id.privacy_retry_layout);
        findViewById(R.id.privacy_back).setOnClickListener(v -> finish());
        findViewById(R.id.privacy_retry_button).setOnClickListener(v -> load());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors of subresources such as images or scripts are ignored, so only a failed
                // main page brings up the retry layout and a partly loaded page still shows.
                if (request.isForMainFrame()) {
                    failed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                // A failed load shows the retry button instead of the error page.
                retryLayout.setVisibility(failed ? View.VISIBLE : View.GONE);
                webView.setVisibility(failed ? View.GONE : View.VISIBLE);
            }
        });
        load();
    }

    public void load() {
        // Cleared before each attempt because only the client ever sets it; a stale true would
        // hide a retried page even after it loads.
        failed = false;
        retryLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // With no "privacy_url" extra nothing loads, and the WebView stays visible but empty.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
