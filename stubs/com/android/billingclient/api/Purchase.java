// Stand-in for a Play Billing Purchase: a purchased product set through BillingStandIn.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String mProductId;
    final String mProductType;
    private final String mPurchaseToken;
    private final String mOrderId;
    private volatile boolean mAcknowledged;

    Purchase(String productId, String productType, String purchaseToken, int number) {
        mProductId = productId;
        mProductType = productType;
        mPurchaseToken = purchaseToken;
        mOrderId = "GPA.0000-0000-0000-" + String.format("%05d", number);
    }

    public int getPurchaseState() {
        // Fixed at PURCHASED in this stub; Play Billing can also report PENDING.
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(mProductId);
    }

    public String getOrderId() {
        return mOrderId;
    }

    public boolean isAcknowledged() {
        return mAcknowledged;
    }

    void acknowledge() {
        mAcknowledged = true;
    }
}
