/*
 * Shows a consent dialog that can't be dismissed by tapping outside. It holds a checkbox, a note
 * whose policy phrase links out, and a list of links that open in another app. The choice stored
 * under pref_custom_consent_string in ConsentManager's preferences sets the checkbox's starting
 * state. Both the back and save buttons turn the checkbox into 1 or 0, track an event, save the
 * choice and dismiss. Save always tells ConsentManager the dialog is done. Back does so only when
 * consent is given and otherwise opens ConsentPrivacyDialog.
 */
package com.adsdk.core;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.adsdk.android.ads.events.AdEventUtil;
import com.prilaren.core.R;
import com.safedk.android.utils.Logger;

/**
 * Dialog for handling choice of the consent.
 */
public class ConsentDialog extends Dialog {
    /**
     * Its checked state is the only input both buttons read when saving the choice.
     */
    public final CheckBox consentCheckBox;
    /**
     * 1 means accepted and 0 rejected; -1 is treated like 1 when setting the checkbox. Both
     * buttons update it before saving.
     */
    public int choice;

    public ConsentDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.prilaren_consent_fragment);
        // Outside taps and back presses cannot close the dialog, so it ends only through the back
        // or save buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // read current/previous state of the consent from the preferences
        SharedPreferences prefs = ConsentManager.getInstance(context).getPreferences();
        // With no stored value the default is 1, so the box starts checked; a stored 0 starts it
        // unchecked.
        choice = prefs.getInt("pref_custom_consent_string", 1);
        boolean consentChecked = (choice == 1 || choice == -1);

        consentCheckBox = findViewById(R.id.prilaren_consent_cb);
        consentCheckBox.setChecked(consentChecked);

        TextView consentNote = findViewById(R.id.prilaren_consent_note);
        consentNote.setText(buildConsentNote(context));
        // Needed so the ClickableSpan built in buildConsentNote reacts to taps.
        consentNote.setMovementMethod(LinkMovementMethod.getInstance());

        ConsentDialog.ConsentLinkAdapter adapter = new ConsentDialog.ConsentLinkAdapter(context, R.layout.prilaren_consent_links_item,
                context.getResources().getStringArray(R.array.prilaren_consent_demand_links));
        ListView listView = findViewById(R.id.prilaren_consent_demand_links);
        listView.setAdapter(adapter);

        AdEventUtil.trackAdEvent("show_sdk_consent_option", null);

        // Each list item is a URL string; if no app can open it, a toast is shown instead of
        // crashing.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String url = (String) adapter.getItem(position);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                safeStartActivity(context, intent);
            } catch (ActivityNotFoundException nfe) {
                Toast.makeText(context, context.getString(R.string.prilaren_consent_consent_open_failed), Toast.LENGTH_LONG).show();
            }
        });

        findViewById(R.id.prilaren_consent_back).setOnClickListener(v -> ConsentDialog.this.onBackClicked(context, v));
        findViewById(R.id.prilaren_consent_save).setOnClickListener(v -> ConsentDialog.this.onSaveClicked(context, v));
    }

    private void onBackClicked(Context context, View v) {
        AdEventUtil.trackAdEvent("click_sdk_consent_back_key", null);
        choice = (consentCheckBox.isChecked() ? 1 : 0);
        saveConsentChoice(choice);

        // When ConsentManager reports consent given the flow ends; otherwise ConsentPrivacyDialog
        // follows. This dialog is dismissed either way.
        if(ConsentManager.getInstance(context).isConsentGiven()){
            ConsentManager.getInstance(context).onDialogDismissed();
        } else {
            new ConsentPrivacyDialog(context).show();
        }
        dismiss();
    }

    private void onSaveClicked(Context context, View v) {
        // The event name records which way the user saved, before the choice itself is stored.
        String log_event_name = (consentCheckBox.isChecked() ? "click_sdk_consent_save_accept" : "click_sdk_consent_save_reject");
        AdEventUtil.trackAdEvent(log_event_name, null);

        choice = (consentCheckBox.isChecked() ? 1 : 0);
        saveConsentChoice(choice);
        ConsentManager.getInstance(context).onDialogDismissed();
        dismiss();
    }

    // Context#startActivity with SafeDK call logging
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped after the log line; exceptions from startActivity, such as
        // ActivityNotFoundException, reach the caller.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public final SpannableString buildConsentNote(Context context) {
        String note = context.getString(R.string.prilaren_consent_consent_note);
        String sdkId = ConsentManager.getSdkId();
        // With no SDK id there is no link target, so the note is returned as plain text.
        if (TextUtils.isEmpty(sdkId)) {
            return new SpannableString(note);
        }

        SpannableString stringBuilder = new SpannableString(note);
        {
            final String link = context.getString(R.string.prilaren_consent_consent_policy);
            // Styles only the first match of the policy phrase; e.g. a 14-char phrase found at
            // index 20 gets spans from 20 to 34.
            int pos0 = note.indexOf(link);
            int pos1 = pos0 + link.length();
            if (pos0 != -1) { // if found - make it clickable
                stringBuilder.setSpan(new UnderlineSpan(), pos0, pos1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //add under line
                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The SDK id is used directly as the link URI; NEW_TASK lets the start
                        // work from a non-Activity context.
                        final Uri uri = Uri.parse(sdkId);
                        final Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(uri);
                        safeStartActivity(context, intent);
                    }
                }, pos0, pos1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.prilaren_consent_link_color)), pos0, pos1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return stringBuilder;
    }

    public final void saveConsentChoice(int choice) {

        // Only 1 is tracked as yes; 0 and -1 both count as no.
        if (choice == 1) {
            AdEventUtil.trackAdEvent("consent_gdpr_yes", null);
        } else {
            AdEventUtil.trackAdEvent("consent_gdpr_no", null);
        }

        // Uses the dialog's own context; a null preferences object skips storage, but the event
        // above is still tracked.
        SharedPreferences prefs = ConsentManager.getInstance(getContext()).getPreferences();
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            final boolean isPrevDefaultValue = (prefs.getInt("pref_custom_consent_string", -1) == -1);
            final boolean isNewDefaultValue = (choice == -1);
            if (isPrevDefaultValue && isNewDefaultValue) {
                editor.remove("pref_custom_consent_string").apply();
            }
            // Written for every choice, so afterwards the preference holds the latest value.
            editor.putInt("pref_custom_consent_string", choice).apply();
        }
    }

    public static class ConsentLinkAdapter extends ArrayAdapter<String> {

        public ConsentLinkAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            // The cast requires the item layout's root to be an AppCompatTextView, or a
            // ClassCastException is thrown.
            AppCompatTextView tv = (AppCompatTextView)v;
            String html = getItem(position);
            SpannableString linkSpannable = new SpannableString(html);
            // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE; the underline covers the whole URL text.
            linkSpannable.setSpan(new UnderlineSpan(), 0, linkSpannable.length(), 17);
            tv.setText(linkSpannable);
            return v;
        }
    }
}
