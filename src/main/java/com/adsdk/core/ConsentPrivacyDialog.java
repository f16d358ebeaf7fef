/*
 * Shows a consent prompt that names the app, tracks its display and both button clicks, and either
 * records acceptance or hands over to the detailed ConsentDialog. Accepting stores choice 1 in the
 * ConsentManager preferences and notifies the manager before dismissing; the "more" button opens
 * ConsentDialog and closes this prompt without saving anything.
 */
package com.adsdk.core;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.android.ads.util.AppUtils;
import com.prilaren.core.R;

public class ConsentPrivacyDialog extends Dialog {

    /**
     * Stays -1 until the user accepts, when it becomes 1.
     */
    public int choice = -1;

    public ConsentPrivacyDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AdEventUtil.trackAdEvent("show_sdk_consent_privacy", null);

        setContentView(R.layout.prilaren_consent_privacy_fragment);
        this.setCanceledOnTouchOutside(false);
        // Neither the back button nor an outside touch closes the dialog, so the user has to use
        // one of its buttons.
        this.setCancelable(false);

        String defaultAppName = context.getString(R.string.prilaren_consent_privacy_app_name_default);
        String appName = AppUtils.getAppName(context);
        // An empty app name falls back to the default string from resources.
        if (TextUtils.isEmpty(appName)) {
            appName = defaultAppName;
        }

        AppCompatTextView content = findViewById(R.id.prilaren_consent_privacy_content);
        content.setText(String.format(context.getString(R.string.prilaren_consent_privacy_content), appName));

        View accept = findViewById(R.id.prilaren_consent_privacy_accept);
        accept.setOnClickListener(v -> onAcceptClicked(context, v));

        View more = findViewById(R.id.prilaren_consent_privacy_more);
        more.setOnClickListener(v -> onMoreClicked(context, v));
    }

    private void onAcceptClicked(Context context, View view) {
        AdEventUtil.trackAdEvent("click_sdk_consent_save_accept", null);

        choice = 1;
        saveConsentChoice(1);
        // The manager is told about the dismissal before the dialog closes.
        ConsentManager.getInstance(context).onDialogDismissed();
        dismiss();
    }

    private void onMoreClicked(Context context, View view) {
        AdEventUtil.trackAdEvent("click_sdk_consent_more", null);

        // No choice is saved on this path, so choice stays -1.
        ConsentDialog dialog = new ConsentDialog(context);
        dialog.show();
        dismiss();
    }

    public final void saveConsentChoice(int choice) {
        // Any value other than 1, including -1, is tracked as a "no" answer.
        if (choice == 1) {
            AdEventUtil.trackAdEvent("consent_gdpr_yes", null);
        } else {
            AdEventUtil.trackAdEvent("consent_gdpr_no", null);
        }
        ConsentManager manager = ConsentManager.getInstance(getContext());
        SharedPreferences preferences = manager.getPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // 清除旧偏好
            int oldChoice = preferences.getInt("pref_custom_consent_string", -1);
            // Removal happens only when both the stored and the new value are -1; the put below
            // then writes the new choice whatever the branch did.
            if (oldChoice == -1 && choice == -1) {
                editor.remove("pref_custom_consent_string").apply();
            }

            // 保存新选择
            editor.putInt("pref_custom_consent_string", choice).apply();
        }
    }

}
