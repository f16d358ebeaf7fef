package billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.welsalin.iap.GooglePay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ties GooglePay's completed purchases to the game account whose token Unity sets. A purchase that
 * completes while no token is set waits, and goes to the account as soon as a token arrives; each
 * purchase token is recorded once per account. No account server is known to this code, so the
 * ledger of each account is kept on the device, in the prefs "google_pay_account_sync".
 */
public class AccountSync {
    public static final String PREFS = "google_pay_account_sync";
    private static final String PENDING = "pending";
    private static final String ACCOUNT_PREFIX = "account_";

    private final SharedPreferences prefs;
    private final String bundleId;
    public String accountToken;

    public AccountSync(GooglePay pay, String bundleId) {
        this.prefs = pay.activityRef.get().getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.bundleId = bundleId;
    }

    public void onAccountTokenChanged() {
        sync();
    }

    public void onPurchaseCompleted(Purchase purchase, String iapEnv) {
        try {
            JSONObject record = new JSONObject();
            record.put("pId", purchase.getProducts().get(0));
            record.put("purchaseToken", purchase.getPurchaseToken());
            record.put("iapEnv", iapEnv);
            record.put("bundleId", bundleId);
            JSONArray pending = read(PENDING);
            pending.put(record);
            prefs.edit().putString(PENDING, pending.toString()).apply();
        } catch (JSONException e) {
            Log.e("AccountSync", "record purchase", e);
        }
        sync();
    }

    /** Moves the waiting purchases into the ledger of the current account. */
    private void sync() {
        if (accountToken == null || accountToken.isEmpty()) {
            return;
        }
        try {
            String key = ACCOUNT_PREFIX + accountToken;
            JSONArray ledger = read(key);
            JSONArray pending = read(PENDING);
            for (int i = 0; i < pending.length(); i++) {
                JSONObject record = pending.getJSONObject(i);
                if (!contains(ledger, record.getString("purchaseToken"))) {
                    ledger.put(record);
                }
            }
            prefs.edit().putString(key, ledger.toString()).remove(PENDING).apply();
        } catch (JSONException e) {
            Log.e("AccountSync", "sync", e);
        }
    }

    private JSONArray read(String key) throws JSONException {
        return new JSONArray(prefs.getString(key, "[]"));
    }

    private static boolean contains(JSONArray ledger, String purchaseToken) throws JSONException {
        for (int i = 0; i < ledger.length(); i++) {
            if (purchaseToken.equals(ledger.getJSONObject(i).getString("purchaseToken"))) {
                return true;
            }
        }
        return false;
    }
}
