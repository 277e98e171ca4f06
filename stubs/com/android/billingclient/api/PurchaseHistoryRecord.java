// Stand-in for a Play Billing PurchaseHistoryRecord: one past purchase (the app only counts them).
package com.android.billingclient.api;

public class PurchaseHistoryRecord {

    PurchaseHistoryRecord() {
    }
}
