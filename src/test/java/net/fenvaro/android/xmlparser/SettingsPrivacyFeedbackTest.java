/*
 * Drives two activities that settings opens, using explicit intents under Robolectric, and checks
 * their state after simulated callbacks and clicks. The privacy test gives the WebView client a
 * main-frame error and then a page-finished call. It then clicks retry and finishes the reload,
 * reading the visibility of the page and of the retry layout at each step. The feedback test
 * starts with ui_mode 2 and sends twice, once with an empty message and once with padded text,
 * reading the toast and the next started intent each time.
 */
package net.fenvaro.android.xmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatDelegate;
import gallery.photomanager.photogallery.hidepictures.R;
import java.util.Collections;
import java.util.Map;
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The privacy policy page (WebView with retry) and the feedback screen of the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPrivacyFeedbackTest {
    private static final String URL = "https://privacy.example/policy";

    @Test
    public void privacyPageLoadsAndOffersARetryWhenItFails() {
        // The policy address reaches the activity only as the privacy_url extra, and the assertion
        // below expects the WebView to load exactly that string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("privacy_url", URL);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView web = activity.webView;
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());

        // the page fails to load: the retry button replaces it
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame(), null);
        // The error is followed by a page-finished call because the assertions read the state
        // after both callbacks; the error argument is null since only the request is passed here.
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertEquals(View.VISIBLE, activity.retryLayout.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // Clicking retry hides the retry layout at once, while the page stays hidden until the
        // next page-finished call shows it again.
        activity.findViewById(R.id.privacy_retry_button).performClick();
        assertEquals(View.GONE, activity.retryLayout.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The last loaded URL is still the policy address, so retry reloads the same page.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void feedbackNeedsAMessageThenMailsIt() {
        // ui_mode 2 is the value of AppCompatDelegate.MODE_NIGHT_YES, and the next line expects
        // the activity to set it as its local night mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("ui_mode", 2);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, activity.getDelegate().getLocalNightMode());
        // With the message field empty, the send click only shows the feedback_empty toast; the
        // null next-started activity shows that no mail intent went out.
        activity.findViewById(R.id.feedback_send).performClick();
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.feedback_message)).setText("  Nice gallery  ");
        // Send trims the surrounding spaces before mailing, so "  Nice gallery  " arrives in
        // EXTRA_TEXT as "Nice gallery".
        activity.findViewById(R.id.feedback_send).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Nice gallery", mail.getStringExtra(Intent.EXTRA_TEXT));
        // After handing off the mail intent, the activity finishes itself.
        assertTrue(activity.isFinishing());
    }

    /**
     * The anonymous request reports the policy URL as a main-frame GET with no headers, redirect
     * or gesture, and that is all the client receives alongside the null error.
     */
    private static WebResourceRequest mainFrame() {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(URL); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
