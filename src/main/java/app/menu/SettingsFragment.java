/*
 * Settings screen built on the shared settings fragment. After the base view setup, it attaches a
 * ClickDispatcher with kind 3 to the more-apps row. openPrivacyPolicy starts PrivacyActivity,
 * passing the policy address in the privacy_url extra.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.play_billing.m0_2;

import net.fenvaro.android.xmlparser.PrivacyActivity;

import gallery.photomanager.photogallery.hidepictures.R;

import clicks.ClickDispatcher;

public final class SettingsFragment extends settings.SettingsFragment {
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void e0(View view, Bundle bundle) {
        m0_2.i(view, "view");
        // The base class sets up its views first, and the extra listener is added afterwards.
        super.e0(view, bundle);
        // findViewById returns null if the layout lacks this id, so the layout must include the
        // setting_more_apps row.
        view.findViewById(R.id.setting_more_apps).setOnClickListener(new ClickDispatcher(3, this));
    }

    @Override
    public final void openPrivacyPolicy(Context context) {
        int state = PrivacyActivity.Q;
        Intent intent = new Intent(context, PrivacyActivity.class);
        if (!TextUtils.isEmpty("https://privacy.example/policy")) {
            intent.putExtra("privacy_url", "https://privacy.example/policy");
        }
        // Launched from the given context rather than from this fragment.
        context.startActivity(intent);
    }
}
