/*
 * Turns a map describing a past purchase into typed fields: the type and status strings become
 * enum values, and orderId and productId are copied as strings.
 */
package com.my.baby.tracker.billing;

import com.google.api.client.util.DateTime;

import java.util.Map;

public class PastPurchase {
    DateTime expiryDate;
    DateTime purchaseDate;
    PurchaseType type;
    String productId;
    String orderId;
    Status status;

    /**
     * The "type" and "status" entries must be non-null strings. A switch on a null string throws
     * NullPointerException, and a value of another type throws ClassCastException at the cast.
     */
    public PastPurchase(Map<String, Object> json) {

        String typeString = (String) json.get("type");
        type = typeFromString(typeString);

        orderId = (String) json.get("orderId");
        productId = (String) json.get("productId");
        String statusString = (String) json.get("status");
        status = statusFromString(statusString);

    }

    /**
     * Matching is exact and case-sensitive: any other text, such as "subscription", returns null.
     */
    private PurchaseType typeFromString(String type) {

        PurchaseType purchaseType = null;
        switch (type) {
            case "SUBSCRIPTION":
                purchaseType = PurchaseType.subscriptionPurchase;
                break;
            case "NON_SUBSCRIPTION":
                purchaseType = PurchaseType.nonSubscriptionPurchase;
                break;
        }

        return purchaseType;

    }

    /**
     * Covers five status strings; any other value returns null, in the same way as typeFromString.
     */
    private Status statusFromString(String status) {

        Status purchaseStatus = null;
        switch (status) {
            case "CANCELLED":
                purchaseStatus = Status.cancelled;
                break;
            case "ACTIVE":
                purchaseStatus = Status.active;
                break;
            case "PENDING":
                purchaseStatus = Status.pending;
                break;
            case "COMPLETED":
                purchaseStatus = Status.completed;
                break;
            case "EXPIRED":
                purchaseStatus = Status.expired;
                break;
        }

        return purchaseStatus;

    }
}
