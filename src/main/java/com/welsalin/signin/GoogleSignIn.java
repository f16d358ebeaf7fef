/*
 * Runs One Tap sign-in through the Identity API and reports the outcome through CallBridge. signIn
 * reads the server client ID from manifest meta-data, builds the request and launches the returned
 * pending intent under REQUEST_CODE; handleActivityResult then reads the credential from the
 * returned intent. Every failure path sends an empty string, and success sends the Google ID
 * token.
 */
package com.welsalin.signin;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.welsalin.utils.CallBridge;

public class GoogleSignIn {
    public static final int REQUEST_CODE = 100;

    public static void signIn(Activity activity) {
        String servClientId = null;
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            // The meta-data is read as a string resource ID; a missing key or bundle gives 0,
            // which leaves the client ID null so the empty reply below is sent.
            int id = ai.metaData != null ? ai.metaData.getInt("google_web_client_id") : 0;
            if (id != 0) {
                servClientId = activity.getString(id);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(servClientId)) {
            CallBridge.SendGoogleSignInRsp("");
            return;
        }
        assert servClientId != null;
        SignInClient signInClient = Identity.getSignInClient(activity);
        // Offers both saved passwords and Google ID tokens, lists all accounts rather than only
        // ones used before, and lets a single matching credential be chosen automatically.
        BeginSignInRequest request = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(servClientId)
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .setAutoSelectEnabled(true)
                .build();

        signInClient.beginSignIn(request)
                .addOnSuccessListener(result -> startSignInIntent(activity, result))
                .addOnFailureListener(GoogleSignIn::onSignInFailure);
    }

    /**
     * Signs out without waiting for the result or reporting it.
     */
    public static void signOut(Activity activity)
    {
        SignInClient signInClient = Identity.getSignInClient(activity);
        signInClient.signOut();
    }

    public static void startSignInIntent(Activity activity, BeginSignInResult result) {
        try {
            // The chosen credential comes back to the activity's result callback with REQUEST_CODE
            // as its request code.
            activity.startIntentSenderForResult(
                    result.getPendingIntent().getIntentSender(),
                    REQUEST_CODE, null, 0, 0, 0
            );
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            CallBridge.SendGoogleSignInRsp("");
        }
    }

    public static void onSignInFailure(Exception e) {
        Log.e("GoogleSignIn", "failed:" + e);
        CallBridge.SendGoogleSignInRsp("");
    }

    public static void handleActivityResult(Activity activity, Intent data) {
        SignInClient signInClient = Identity.getSignInClient(activity);
        try {
            SignInCredential credential = signInClient.getSignInCredentialFromIntent(data);
            // A saved-password credential carries no ID token, so that case also sends an empty
            // string.
            String idToken = credential.getGoogleIdToken();
            CallBridge.SendGoogleSignInRsp(idToken != null ? idToken : "");
        } catch (ApiException e) {
            CallBridge.SendGoogleSignInRsp("");
        }
    }
}
