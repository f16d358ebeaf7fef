// Stand-in for the Play Store behind Play Billing: the products that a run or test gives it, the purchases
// this device owns (none at first), and the payment sheet, which answers every purchase unpaid.
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalPlayStore {
    /** What the payment sheet answers for a product: a BillingResponseCode. */
    public interface PaymentSheet {
        int pay(ProductDetails product);
    }

    public static final PaymentSheet USER_CANCELS = product -> BillingClient.BillingResponseCode.USER_CANCELED;

    static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    static final List<Purchase> owned = new ArrayList<>();
    private static int orders;
    /** Every payment is cancelled; only test code may put a sheet here that answers OK. */
    public static PaymentSheet paymentSheet = USER_CANCELS;

    private LocalPlayStore() {
    }

    /** Lists a product; a subscription has no one-time offer. */
    public static void addProduct(String productId, String productType, String currencyCode, long priceAmountMicros) {
        ProductDetails.OneTimePurchaseOfferDetails offer = null;
        if (BillingClient.ProductType.INAPP.equals(productType)) {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(Currency.getInstance(currencyCode));
            offer = new ProductDetails.OneTimePurchaseOfferDetails(
                    format.format(priceAmountMicros / 1_000_000.0), priceAmountMicros, currencyCode);
        }
        products.put(productId, new ProductDetails(productId, productType, offer));
    }

    /** Empties the catalogue and the owned purchases, and puts back the cancelling sheet. */
    public static void reset() {
        products.clear();
        owned.clear();
        paymentSheet = USER_CANCELS;
    }

    static Purchase owned(String productId) {
        for (Purchase p : owned) {
            if (p.getProducts().contains(productId)) return p;
        }
        return null;
    }

    static Purchase ownedByToken(String token) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(token)) return p;
        }
        return null;
    }

    static Purchase buy(ProductDetails product) {
        orders++;
        Purchase p = new Purchase(product.getProductId(), product.getProductType(),
                "local-token-" + orders + "-" + product.getProductId());
        owned.add(p);
        return p;
    }
}
