/*
 * Wraps the Play Billing client for a Unity game. Static entry points called from Unity forward to
 * one shared instance, which waits for the billing connection, loads product details, launches
 * purchase flows and finalizes purchases. Each bought product is consumed or acknowledged
 * according to its type in productTypes. On success a per-product counter in SharedPreferences is
 * incremented. Results go back to the Unity "Managers" object as OnPurchaseSuccess, OnPurchaseFail
 * or OnNotifyRestoreFinished messages. Billing work is routed through postWhenConnected, which
 * hops to the UI thread and then runs or queues the task according to the connection flags.
 */
package com.welsalin.iap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.util.Consumer;

import billing.BillingConnectionListener;
import billing.AccountSync;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePay {
    /**
     * Held weakly; every method that needs the Activity skips that step without reporting once the
     * reference is cleared.
     */
    public final WeakReference<Activity> activityRef;
    public final BillingClient billingClient;
    public final AccountSync accountSync;
    /**
     * Set just before a billing flow launches and cleared in onPurchasesUpdated, so only one flow
     * is tracked at a time; a second startPurchase overwrites pendingIapEnv.
     */
    public String pendingProductId;
    public String pendingIapEnv;
    /**
     * Tasks queued by whenConnected while ready is false. Nothing in this class runs or removes
     * them, so draining them is left to the connection listener, which is given this instance.
     */
    public final ArrayList<Runnable> pendingCallbacks = new ArrayList<>();
    /**
     * connecting stops whenConnected from starting a second connection while one is already in
     * progress.
     */
    public boolean connecting = false;
    public boolean ready = false;
    // product id -> type: 0 consumed, 1 acknowledged one-time product, 2 subscription
    public JSONObject productTypes;

    /**
     * Number of queryAllPurchases replies still outstanding; while it is nonzero a new refresh
     * request is skipped.
     */
    public int pendingPurchaseQueries = 0;
    /**
     * Set to 1 by loadProducts; the callback that drops it to 0 then triggers a purchase refresh.
     */
    public int pendingProductQueries = 0;
    /**
     * Replaced as a whole by each product details reply; null until the first reply arrives.
     */
    public List<ProductDetails> productDetailsList;

    public static GooglePay instance;

    /**
     * connecting is still false at this point, so construction always starts a billing connection.
     * Pending purchases are enabled for one-time products only.
     */
    public GooglePay(Activity activity, String bundleId) {
        this.activityRef = new WeakReference<>(activity);
        this.accountSync = new AccountSync(this, bundleId);

        this.billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder()
                                .enableOneTimeProducts()
                                .build()
                )
                .enableAutoServiceReconnection()
                .setListener(this::onPurchasesUpdated)
                .build();

        if (!connecting) {
            connecting = true;
            billingClient.startConnection(new BillingConnectionListener(this));
        }
    }

    /**
     * Produces the reason part of OnPurchaseFail messages, which have the form "productId,reason",
     * e.g. "gems_100,user_canceled". Codes not listed map to "unknown".
     */
    public static String responseCodeName(int code) {
        switch (code) {
            case BillingResponseCode.OK: return "ok";
            case BillingResponseCode.USER_CANCELED: return "user_canceled";
            case BillingResponseCode.SERVICE_UNAVAILABLE: return "service_unavailable";
            case BillingResponseCode.BILLING_UNAVAILABLE: return "billing_unavailable";
            case BillingResponseCode.ITEM_UNAVAILABLE: return "item_unavailable";
            case BillingResponseCode.DEVELOPER_ERROR: return "developer_error";
            case BillingResponseCode.ERROR: return "error";
            case BillingResponseCode.ITEM_ALREADY_OWNED: return "item_already_owned";
            case BillingResponseCode.ITEM_NOT_OWNED: return "item_not_owned";
            case BillingResponseCode.FEATURE_NOT_SUPPORTED: return "feature_not_supported";
            case BillingResponseCode.SERVICE_DISCONNECTED: return "service_disconnected";
            default: return "unknown";
        }
    }

    /**
     * Only the first call creates the instance; later calls ignore their activity and bundle id.
     */
    public static void initialize(Activity activity, String bundleId) {
        if (instance == null) {
            instance = new GooglePay(activity, bundleId);
        }
    }

    /**
     * Expects a JSON object mapping product id to type number, e.g.
     * {"gems_100":0,"no_ads":1,"vip":2}. Once connected, it queries the details of all listed
     * products and then refreshes owned purchases, so those purchases are handled after prices are
     * known. Invalid JSON throws before anything is posted.
     */
    public static void loadProducts(String productTypesJson) {
        if (instance == null) return;
        try {
            instance.pendingProductQueries = 1;
            Runnable onLoadDone = () -> {
                if (--instance.pendingProductQueries == 0) {
                    instance.refreshPurchases();
                }
            };
            // The map is assigned before the query is posted, so queryProductDetails builds its
            // product list from this new map.
            instance.productTypes = new JSONObject(productTypesJson);
            instance.postWhenConnected(() -> instance.queryProductDetails(onLoadDone));
        } catch (JSONException e) {
            e.toString();
        }
    }

    /**
     * Stores the token on the sync helper before notifying it, so the notification sees the new
     * value.
     */
    public static void setAccountToken(String token) {
        if (instance == null) return;
        instance.accountSync.accountToken = token;
        instance.accountSync.onAccountTokenChanged();
    }

    public static void pay(String pId,String iapEnv) {
        if (instance == null) return;
        instance.startPurchase(pId,iapEnv);
    }

    public static void restore() {
        if (instance == null) return;
        instance.restorePurchases();
    }

    /**
     * Returns null when there is no instance, no cached details, or no one-time offer, as with a
     * subscription.
     */
    public static String getPrice(String productId) {
        if (instance == null) return null;
        ProductDetails productDetails = instance.findProductDetails(productId);
        if (productDetails == null) return null;
        ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                productDetails.getOneTimePurchaseOfferDetails();
        return offerDetails != null ? offerDetails.getFormattedPrice() : null;
    }

    /**
     * Scales the one-time price and formats it in the device's default-locale currency style. For
     * example, 2_000_000 micros with rate 1.5 gives 2.0 × 1.5 = 3.0, which shows as "$3.00" for
     * USD in a US locale.
     */
    public static String getPriceWithRate(String productId, float rate) {
        if (instance == null) return null;
        ProductDetails productDetails = instance.findProductDetails(productId);
        if (productDetails == null) return null;
        ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                productDetails.getOneTimePurchaseOfferDetails();
        if (offerDetails == null) return null;
        String currencyCode = offerDetails.getPriceCurrencyCode();
        double originalPrice = offerDetails.getPriceAmountMicros() / 1_000_000.0;
        double adjustedPrice = originalPrice * rate;
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        formatter.setCurrency(Currency.getInstance(currencyCode));
        return formatter.format(adjustedPrice);
    }

    /**
     * Returns 0 for an unknown product as well, so 0 does not by itself mean the product is free.
     */
    public static long getPriceAmountMicros(String productId) {
        if (instance == null) return 0L;
        ProductDetails productDetails = instance.findProductDetails(productId);
        if (productDetails == null) return 0L;
        ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                productDetails.getOneTimePurchaseOfferDetails();
        return offerDetails != null ? offerDetails.getPriceAmountMicros() : 0L;
    }

    public static String getCurrencyCode(String productId) {
        if (instance == null) return null;
        ProductDetails productDetails = instance.findProductDetails(productId);
        if (productDetails == null) return null;
        ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                productDetails.getOneTimePurchaseOfferDetails();
        return offerDetails != null ? offerDetails.getPriceCurrencyCode() : null;
    }

    /**
     * Linear search of the last details reply; a null or empty list returns null.
     */
    public final ProductDetails findProductDetails(String productId) {
        if (productDetailsList == null || productDetailsList.isEmpty()) return null;
        for (ProductDetails pd : productDetailsList) {
            if (productId.equals(pd.getProductId())) return pd;
        }
        return null;
    }

    /**
     * iapEnv is stored at once, before the connection is ready; product details come from the
     * cache or from a fresh query.
     */
    public final void startPurchase(String productId, String iapEnv) {
        pendingIapEnv = iapEnv;
        postWhenConnected(() -> withProductDetails(details ->
                launchPurchaseFlow(productId, details),
                productId));
    }

    public final void launchPurchaseFlow(String productId, ProductDetails productDetails) {
        // Details are null when the query did not return this product, and that case is reported
        // with the reason "network".
        if (productDetails == null) {
            UnityPlayer.UnitySendMessage("Managers", "OnPurchaseFail", productId + "," + "network");
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) return;

        // Recorded only right before launch, so a failing flow result names this product.
        pendingProductId = productDetails.getProductId();

        BillingFlowParams.ProductDetailsParams paramsList =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build();

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(paramsList))
                .build();

        billingClient.launchBillingFlow(activity, flowParams);
    }

    /**
     * Purchase listener for flow results. A non-OK result sends a failure only while a flow is
     * pending, e.g. a cancel gives "no_ads,user_canceled". An OK result with a null list falls
     * back to a full refresh. Purchases in any state other than PURCHASED are ignored here.
     */
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        result.getDebugMessage();

        if (result.getResponseCode() != BillingResponseCode.OK) {
            if (pendingProductId != null) {
                UnityPlayer.UnitySendMessage("Managers", "OnPurchaseFail", pendingProductId + "," + responseCodeName(result.getResponseCode()));
                pendingProductId = null;
            }
            return;
        }

        if (purchases == null) {
            refreshPurchases();
            return;
        }

        for (Purchase p : purchases) {
            if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Only the first product id of a purchase is used to pick its type.
                String productId = p.getProducts().get(0);
                // Ids missing from the map get -1, which reaches the last branch;
                // acknowledgeOrConsume does nothing for -1.
                int type = productTypes.optInt(productId, -1);
                if (type == 0) {
                    acknowledgeOrConsume(p, pendingIapEnv);
                } else if (type == 1) {
                    // an already recorded one-time product is only reported again
                    Activity activity = activityRef.get();
                    int purchasedCount = 0;
                    if (activity != null) {
                        SharedPreferences prefs = activity.getSharedPreferences("google_pay_purchased", Context.MODE_PRIVATE);
                        purchasedCount = prefs.getInt(productId, 0);
                    }
                    // A stored count above 0 means this product was already acknowledged on this
                    // device, so it is only reported again, with an empty iapEnv, and not
                    // acknowledged again.
                    if (purchasedCount > 0) {
                        reportPurchaseSuccess(productId,"");
                    } else {
                        acknowledgeOrConsume(p, pendingIapEnv);
                    }
                } else {
                    acknowledgeOrConsume(p, pendingIapEnv);
                }
            }
        }

        // Cleared after the loop while acknowledgements may still be running; their callbacks
        // received iapEnv as an argument, so they do not read this field.
        pendingProductId = null;
        pendingIapEnv = null;
    }

    /**
     * Types 1 and 2 are acknowledged, which keeps ownership; type 0 is consumed so it can be
     * bought again. Any other value leaves the purchase untouched and sends no message. The
     * callbacks get "" in place of a token.
     */
    public final void acknowledgeOrConsume(Purchase p, String iapEnv) {
        String productId = p.getProducts().get(0);
        String productToken = p.getPurchaseToken();
        if (productTypes.optInt(productId, -1) == 1 || productTypes.optInt(productId, -1) == 2) {
            AcknowledgePurchaseParams ack =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(productToken)
                            .build();
            billingClient.acknowledgePurchase(ack,
                    r -> onAcknowledged(productId,"",p,iapEnv,r));
        } else if (productTypes.optInt(productId, -1) == 0) {
            ConsumeParams consume =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(productToken)
                            .build();
            billingClient.consumeAsync(consume,
                    (r, t) -> onConsumed(productId,"",p,iapEnv,r,t));
        }
    }

    /**
     * On OK, raises the stored count, e.g. from 0 to 1, before reporting. That count later makes
     * onPurchasesUpdated and handlePurchase report a type 1 product again without acknowledging
     * it.
     */
    public final void onAcknowledged(String productId,
                                String productToken,
                                Purchase purchase,
                                String iapEnv,
                                BillingResult result) {
        if (result.getResponseCode() == BillingResponseCode.OK) {
            Activity activity = activityRef.get();
            if (activity != null) {
                SharedPreferences prefs = activity.getSharedPreferences("google_pay_purchased", Context.MODE_PRIVATE);
                int count = prefs.getInt(productId, 0);
                prefs.edit().putInt(productId, count + 1).apply();
            }
            reportPurchaseSuccess(productId,iapEnv);
            accountSync.onPurchaseCompleted(purchase,iapEnv);
        } else {
            UnityPlayer.UnitySendMessage("Managers", "OnPurchaseFail", productId + "," + responseCodeName(result.getResponseCode()));
        }
    }

    /**
     * Same bookkeeping as onAcknowledged. For consumables the count keeps growing, e.g. a third
     * purchase writes 3, but it is read only for type 1 products.
     */
    public final void onConsumed(String productId,
                            String productToken,
                            Purchase purchase,
                            String iapEnv,
                            BillingResult result,
                            String purchaseToken) {
        if (result.getResponseCode() == BillingResponseCode.OK) {
            Activity activity = activityRef.get();
            if (activity != null) {
                SharedPreferences prefs = activity.getSharedPreferences("google_pay_purchased", Context.MODE_PRIVATE);
                int count = prefs.getInt(productId, 0);
                prefs.edit().putInt(productId, count + 1).apply();
            }
            reportPurchaseSuccess(productId,iapEnv);
            accountSync.onPurchaseCompleted(purchase,iapEnv);
        } else {
            UnityPlayer.UnitySendMessage("Managers", "OnPurchaseFail", productId + "," + responseCodeName(result.getResponseCode()));
        }
    }

    /**
     * Only in-app products are queried here; subscriptions are not restored by this path.
     */
    public final void restorePurchases() {
        postWhenConnected(this::queryPurchases);
    }

    public final void queryPurchases() {
        PurchasesResponseListener listener = this::onRestoreResponse;
        QueryPurchasesParams inappParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        billingClient.queryPurchasesAsync(inappParams, listener);
    }

    /**
     * OnNotifyRestoreFinished is sent even when the query fails. Acknowledging and consuming are
     * asynchronous, so it can arrive before the success messages of restored items.
     */
    public final void onRestoreResponse(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingResponseCode.OK) {
            for (Purchase p : purchases) {
                handlePurchase(p);
            }
        }
        UnityPlayer.UnitySendMessage("Managers", "OnNotifyRestoreFinished", "");
    }

    /**
     * A cache hit calls the consumer synchronously. A miss re-queries every known product and
     * passes the lookup result, which may be null.
     */
    public final void withProductDetails(Consumer<ProductDetails> consumer, String productId) {
        ProductDetails cached = findProductDetails(productId);
        if (cached != null) {
            consumer.accept(cached);
            return;
        }
        queryProductDetails(() -> consumer.accept(findProductDetails(productId)));
    }

    /**
     * Does nothing when no product map is loaded, and in that case onFinished is not called
     * either.
     */
    public final void queryProductDetails(Runnable onFinished) {
        if (productTypes == null) return;
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        Iterator<String> keys = productTypes.keys();
        while (keys.hasNext()) {
            String productId = keys.next();
            // Type 2 products are queried as subscriptions; every other type, including unknown
            // ones, is queried as in-app.
            String productType = productTypes.optInt(productId, -1) == 2 ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(productType)
                            .build()
            );
        }

        QueryProductDetailsParams params =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        ProductDetailsResponseListener listener = (result, queryResult) -> {
            result.getResponseCode();
            Objects.toString(queryResult.getProductDetailsList());
            // The list is replaced whatever the response code is, and onFinished runs in every
            // case.
            productDetailsList = queryResult.getProductDetailsList();
            if (onFinished != null) onFinished.run();
        };

        billingClient.queryProductDetailsAsync(params, listener);
    }

    public final void refreshPurchases() {
        postWhenConnected(this::queryAllPurchases);
    }

    /**
     * Starts two queries, for in-app products and for subscriptions, that share one listener. Each
     * reply lowers the counter, so a new refresh can start only after both have replied.
     */
    public final void queryAllPurchases() {
        if (pendingPurchaseQueries != 0) return;
        pendingPurchaseQueries = 2;

        PurchasesResponseListener listener = (result, purchases) -> {
            if (result.getResponseCode() == BillingResponseCode.OK) {
                for (Purchase p : purchases) {
                    handlePurchase(p);
                }
            }
            pendingPurchaseQueries--;
        };

        QueryPurchasesParams inappParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        billingClient.queryPurchasesAsync(inappParams, listener);

        QueryPurchasesParams subsParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
        billingClient.queryPurchasesAsync(subsParams, listener);
    }

    /**
     * Same type dispatch as onPurchasesUpdated, but with no iapEnv, because these purchases were
     * found by a query and not by a flow launched here.
     */
    public final void handlePurchase(Purchase p) {
        if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        String productId = p.getProducts().get(0);
        int type = productTypes.optInt(productId, -1);
        if (type == 0) {
            acknowledgeOrConsume(p, null);
        } else if (type == 1) {
            Activity activity = activityRef.get();
            int purchasedCount = 0;
            if (activity != null) {
                SharedPreferences prefs = activity.getSharedPreferences("google_pay_purchased", Context.MODE_PRIVATE);
                purchasedCount = prefs.getInt(productId, 0);
            }
            if (purchasedCount > 0) {
                reportPurchaseSuccess(productId,"");
            } else {
                acknowledgeOrConsume(p, null);
            }
        } else {
            acknowledgeOrConsume(p, null);
        }
    }

    /**
     * Revenue comes from the cached one-time offer, e.g. 990_000 micros becomes 0.99.
     * Subscriptions and uncached products report 0 and "". A null iapEnv is left out of the
     * payload, because put removes a key whose value is null.
     */
    public final void reportPurchaseSuccess(String productId,String iapEnv) {
        ProductDetails productDetails = findProductDetails(productId);

        ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                productDetails == null ? null : productDetails.getOneTimePurchaseOfferDetails();

        double revenue = 0;
        String currency = "";

        if (offerDetails != null) {
            revenue = offerDetails.getPriceAmountMicros() / 1_000_000.0;
            currency = offerDetails.getPriceCurrencyCode();
        }

        JSONObject payload = new JSONObject();

        try {
            payload.put("pId", productId);
            payload.put("revenue", revenue);
            payload.put("currency", currency);
            payload.put("iapEnv", iapEnv);
        } catch (JSONException ignored) {
        }

        UnityPlayer.UnitySendMessage("Managers","OnPurchaseSuccess",payload.toString());
    }

    /**
     * If the client is ready, the task runs at once. Otherwise it is queued, and a connection is
     * started unless one is already in progress.
     */
    public final void whenConnected(Runnable task) {
        if (ready) {
            task.run();
            return;
        }
        pendingCallbacks.add(task);
        if (connecting) {
            return;
        }
        connecting = true;
        billingClient.startConnection(new BillingConnectionListener(this));
    }

    /**
     * whenConnected runs on the UI thread. If the Activity is gone, the task is dropped and no
     * message is sent.
     */
    public final void postWhenConnected(Runnable task) {
        Runnable action = () -> whenConnected(task);
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(action);
    }
}
