// Stand-in for One Tap's client. beginSignIn answers a PendingIntent for the account picker; the
// picker's result Intent (the PendingIntent's own Intent, which carries the local account's ID token
// for the requested server client id) is read back by getSignInCredentialFromIntent.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.identity.SIGN_IN";
    public static final String LOCAL_ACCOUNT = "player@localhost";
    private static final int CANCELED = 16;
    private static final int DEVELOPER_ERROR = 10;
    private final Activity activity;

    SignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        BeginSignInRequest.GoogleIdTokenRequestOptions options = request.getGoogleIdTokenRequestOptions();
        if (options == null || !options.isSupported() || options.getServerClientId() == null) {
            return Task.forException(new ApiException(DEVELOPER_ERROR, "no server client id"));
        }
        Intent picker = new Intent(ACTION_SIGN_IN).setPackage(activity.getPackageName())
                .putExtra("id", LOCAL_ACCOUNT)
                .putExtra("id_token", idToken(options.getServerClientId(), LOCAL_ACCOUNT));
        PendingIntent pending = PendingIntent.getActivity(activity, 0, picker, PendingIntent.FLAG_IMMUTABLE);
        return Task.forResult(new BeginSignInResult(pending));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (data == null || data.getStringExtra("id_token") == null) {
            throw new ApiException(CANCELED, "sign-in cancelled");
        }
        return new SignInCredential(data.getStringExtra("id"), data.getStringExtra("id_token"));
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }

    private static String idToken(String audience, String account) {
        try {
            String header = new JSONObject().put("alg", "none").toString();
            String claims = new JSONObject().put("aud", audience).put("email", account)
                    .put("sub", Integer.toHexString(account.hashCode())).toString();
            int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
            return Base64.encodeToString(header.getBytes(), flags) + "."
                    + Base64.encodeToString(claims.getBytes(), flags) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
