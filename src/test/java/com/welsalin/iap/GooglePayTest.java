package com.welsalin.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import billing.AccountSync;
import billing.BillingConnectionListener;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.LocalPlayStore;
import com.unity3d.player.UnityPlayer;
import com.zenderio.clear.cube.free.card.puzzle.sort.match.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    private static final String PRODUCTS = "{\"coins\":0,\"noads\":1,\"vip\":2}";
    private Activity activity;

    @Before
    public void setUp() {
        UnityPlayer.sentMessages.clear();
        GooglePay.instance = null;
        LocalPlayStore.reset();
        LocalPlayStore.addProduct("coins", ProductType.INAPP, "USD", 990_000L);
        LocalPlayStore.addProduct("noads", ProductType.INAPP, "USD", 1_990_000L);
        LocalPlayStore.addProduct("vip", ProductType.SUBS, "USD", 4_990_000L);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static List<String> messages(String method) {
        List<String> out = new ArrayList<>();
        for (String[] m : UnityPlayer.sentMessages) {
            if (m[1].equals(method)) out.add(m[0] + ":" + m[2]);
        }
        return out;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The test's payment sheet: every payment goes through. */
    static void payEverything() {
        LocalPlayStore.paymentSheet = product -> BillingResponseCode.OK;
    }

    @Test
    public void pricesLoadAndUnpaidPurchaseFails() {
        GooglePay.initialize(activity, activity.getPackageName());
        GooglePay.loadProducts(PRODUCTS); // before the connection is ready
        idle();
        assertEquals("$0.99", GooglePay.getPrice("coins"));
        assertEquals(1_990_000L, GooglePay.getPriceAmountMicros("noads"));
        assertEquals("USD", GooglePay.getCurrencyCode("noads"));
        assertEquals("$3.98", GooglePay.getPriceWithRate("noads", 2f));
        assertNull(GooglePay.getPrice("vip")); // a subscription has no one-time price
        GooglePay.pay("coins", "shop");
        idle();
        assertEquals(List.of("Managers:coins,user_canceled"), messages("OnPurchaseFail"));
        assertTrue(messages("OnPurchaseSuccess").isEmpty());
    }

    @Test
    public void paidPurchasesAreConsumedOrAcknowledgedAndCarryIapEnv() throws Exception {
        payEverything();
        GooglePay.initialize(activity, activity.getPackageName());
        GooglePay.loadProducts(PRODUCTS);
        for (String[] call : new String[][]{{"coins", "shop"}, {"coins", "daily"}, {"noads", "offer"},
                {"noads", "offer"}, {"gems", "shop"}}) {
            GooglePay.pay(call[0], call[1]); // the game waits for each answer
            idle();
        }
        assertEquals(List.of(
                "Managers:{\"pId\":\"coins\",\"revenue\":0.99,\"currency\":\"USD\",\"iapEnv\":\"shop\"}",
                "Managers:{\"pId\":\"coins\",\"revenue\":0.99,\"currency\":\"USD\",\"iapEnv\":\"daily\"}",
                "Managers:{\"pId\":\"noads\",\"revenue\":1.99,\"currency\":\"USD\",\"iapEnv\":\"offer\"}"),
                messages("OnPurchaseSuccess"));
        // The consumable could be bought twice; the acknowledged one-time product stays owned.
        assertEquals(List.of("Managers:noads,item_already_owned", "Managers:gems,network"), messages("OnPurchaseFail"));
        assertEquals(2, activity.getSharedPreferences("google_pay_purchased", Context.MODE_PRIVATE).getInt("coins", 0));
    }

    @Test
    public void restoreReportsOwnedOneTimeProductsThenFinishes() throws Exception {
        GooglePay.initialize(activity, activity.getPackageName());
        GooglePay.setAccountToken("acc-1");
        GooglePay.loadProducts(PRODUCTS);
        GooglePay.restore();
        idle();
        assertEquals(List.of("Managers:"), messages("OnNotifyRestoreFinished"));
        assertTrue(messages("OnPurchaseSuccess").isEmpty());

        payEverything();
        GooglePay.pay("noads", "offer");
        idle();
        UnityPlayer.sentMessages.clear();
        GooglePay.restore();
        idle();
        assertEquals(List.of("Managers:{\"pId\":\"noads\",\"revenue\":1.99,\"currency\":\"USD\",\"iapEnv\":\"\"}"),
                messages("OnPurchaseSuccess"));
        assertEquals(1, messages("OnNotifyRestoreFinished").size());

        // A fresh install on the same account: loadProducts finds the owned product and counts it again.
        activity.getSharedPreferences("google_pay_purchased", Context.MODE_PRIVATE).edit().clear().commit();
        GooglePay.instance = null;
        UnityPlayer.sentMessages.clear();
        GooglePay.initialize(activity, activity.getPackageName());
        GooglePay.setAccountToken("acc-1");
        GooglePay.loadProducts(PRODUCTS);
        idle();
        assertEquals(List.of("Managers:{\"pId\":\"noads\",\"revenue\":1.99,\"currency\":\"USD\"}"),
                messages("OnPurchaseSuccess"));
        assertEquals(1, activity.getSharedPreferences("google_pay_purchased", Context.MODE_PRIVATE).getInt("noads", 0));
        assertEquals(1, ledger("acc-1").length()); // the same purchase token is recorded once
    }

    @Test
    public void purchasesWaitForAnAccountTokenAndAreRecordedOncePerAccount() throws Exception {
        payEverything();
        GooglePay.initialize(activity, "com.example.bundle");
        GooglePay.loadProducts(PRODUCTS);
        GooglePay.pay("coins", "shop");
        idle();
        assertEquals(0, ledger("acc-1").length());
        GooglePay.setAccountToken("acc-1");
        GooglePay.pay("noads", "offer");
        idle();
        JSONArray acc1 = ledger("acc-1");
        assertEquals(2, acc1.length());
        JSONObject first = acc1.getJSONObject(0);
        assertEquals("coins", first.getString("pId"));
        assertEquals("shop", first.getString("iapEnv"));
        assertEquals("com.example.bundle", first.getString("bundleId"));
        // The next account gets only what completes after it is set.
        GooglePay.setAccountToken("acc-2");
        GooglePay.setAccountToken("acc-2");
        GooglePay.pay("coins", "daily");
        idle();
        assertEquals(2, ledger("acc-1").length());
        assertEquals(1, ledger("acc-2").length());
    }

    @Test
    public void callsAfterALostConnectionWaitForTheNextOne() {
        GooglePay.initialize(activity, activity.getPackageName());
        GooglePay.loadProducts(PRODUCTS);
        idle();
        new BillingConnectionListener(GooglePay.instance).onBillingServiceDisconnected();
        GooglePay.pay("coins", "shop");
        GooglePay.restore();
        assertEquals(2, GooglePay.instance.pendingCallbacks.size());
        idle();
        assertTrue(GooglePay.instance.pendingCallbacks.isEmpty());
        assertEquals(List.of("Managers:coins,user_canceled"), messages("OnPurchaseFail"));
        assertEquals(1, messages("OnNotifyRestoreFinished").size());
    }

    private JSONArray ledger(String token) throws Exception {
        return new JSONArray(activity.getSharedPreferences(AccountSync.PREFS, Context.MODE_PRIVATE)
                .getString("account_" + token, "[]"));
    }
}
