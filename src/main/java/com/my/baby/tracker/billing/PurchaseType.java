/*
 * Distinguishes subscription purchases from non-subscription (one-time) purchases.
 */
package com.my.baby.tracker.billing;

enum PurchaseType {
    subscriptionPurchase,
    nonSubscriptionPurchase
}
