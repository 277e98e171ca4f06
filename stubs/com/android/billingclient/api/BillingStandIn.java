// Stand-in for Google Play's record of this user's purchases: empty (unpaid) unless a test sets one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingStandIn {

    private static final Map<String, Purchase> sPurchases = new LinkedHashMap<>();

    private BillingStandIn() {
    }

    /** Test hook: the user has bought this product (productType BillingClient.ProductType.INAPP or SUBS). */
    public static synchronized void setPurchase(String productId, String productType, String purchaseToken) {
        sPurchases.put(purchaseToken, new Purchase(productId, productType, purchaseToken, sPurchases.size()));
    }

    /** Whether Play holds a purchase with this token (what a purchase verification asks). */
    public static synchronized boolean holds(String purchaseToken) {
        return sPurchases.containsKey(purchaseToken);
    }

    /** Test hook: no purchases. */
    public static synchronized void reset() {
        sPurchases.clear();
    }

    static synchronized List<Purchase> purchases(String productType) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : sPurchases.values()) {
            if (purchase.mProductType.equals(productType)) result.add(purchase);
        }
        return result;
    }

    static synchronized Purchase forProduct(String productId) {
        for (Purchase purchase : sPurchases.values()) {
            if (purchase.getProducts().get(0).equals(productId)) return purchase;
        }
        return null;
    }

    static synchronized Purchase forToken(String purchaseToken) {
        return sPurchases.get(purchaseToken);
    }
}
