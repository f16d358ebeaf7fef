package billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.welsalin.iap.GooglePay;

import java.util.ArrayList;

/**
 * Tracks GooglePay's connection to Play Billing. Once the connection is ready, the calls that were
 * queued while it was being set up run in the order they came; a failed setup or a lost service leaves
 * them queued for the next connection that whenConnected starts.
 */
public class BillingConnectionListener implements BillingClientStateListener {
    private final GooglePay pay;

    public BillingConnectionListener(GooglePay pay) {
        this.pay = pay;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        pay.connecting = false;
        if (result.getResponseCode() != BillingResponseCode.OK) {
            pay.ready = false;
            return;
        }
        pay.ready = true;
        ArrayList<Runnable> waiting = new ArrayList<>(pay.pendingCallbacks);
        pay.pendingCallbacks.clear();
        for (Runnable r : waiting) {
            r.run();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        pay.ready = false;
        pay.connecting = false;
    }
}
