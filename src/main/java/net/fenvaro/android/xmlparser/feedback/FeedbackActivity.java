/*
 * Collects a message and hands it to a mail app through an ACTION_SENDTO mailto intent. The
 * address comes from resources, and the subject is built from the package name. The theme is
 * chosen from the "ui_mode" extra before the activity is created. send checks the text first, then
 * starts the mail app, and closes this screen only when a mail app was found.
 */
package net.fenvaro.android.xmlparser.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import gallery.photomanager.photogallery.hidepictures.R;

/**
 * The feedback screen: the user writes a message that is sent by e-mail to the developer. The
 * "ui_mode" extra is 2 for the dark theme and 1 for the light one.
 */
public class FeedbackActivity extends AppCompatActivity {
    /** The "ui_mode" value when the caller passes none. */
    public static final int DEFAULT_VALUE = 0;
    public static final int W = DEFAULT_VALUE;

    public EditText messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Night mode is set on the delegate before super.onCreate so the layout inflates in the
        // chosen theme at once; any other value, such as the default 0, keeps the app's own mode.
        int uiMode = getIntent().getIntExtra("ui_mode", DEFAULT_VALUE);
        if (uiMode == 2) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (uiMode == 1) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        messageView = findViewById(R.id.feedback_message);
        findViewById(R.id.feedback_back).setOnClickListener(v -> finish());
        findViewById(R.id.feedback_send).setOnClickListener(v -> send());
    }

    public void send() {
        // Trimmed, so a message of only spaces or line breaks counts as empty and is refused with
        // a toast.
        String message = messageView.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, getPackageName()));
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            // finish runs only when startActivity returns; when no app handles mailto, the
            // exception skips it and the typed text stays on screen.
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.feedback_no_mail_app, Toast.LENGTH_SHORT).show();
        }
    }
}
