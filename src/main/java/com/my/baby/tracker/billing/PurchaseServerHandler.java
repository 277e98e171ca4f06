/*
 * Re-checks the user's Google Play purchases. refreshPurchases builds a new BillingClient and
 * connects; after a successful setup it queries both in-app and subscription purchase history.
 * Where history exists, current purchases are fetched and each PURCHASED one is sent to the
 * "verifyPurchase" callable Firebase function. Where nothing is found, the listener's onNoInApp or
 * onNoSubs fires. Lost connections are retried up to five times, 500 ms apart, and endConnection
 * closes the client.
 */
package com.my.baby.tracker.billing;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.my.baby.tracker.utilities.MyFirebase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queries the user's Google Play purchases and verifies them through a Firebase function
 */
public class PurchaseServerHandler implements BillingClientStateListener, PurchasesUpdatedListener {

    private final String TAG = "test";
    private final FirebaseFunctions mFunctions;
    /**
     * Number of reconnect attempts after onBillingServiceDisconnected before the handler stops
     * retrying.
     */
    private final int MAX_RETRY = 5;
    private final Application app;
    /**
     * Reset to 0 on a successful setup and after giving up, so a later disconnect starts a new
     * series of retries.
     */
    private int mRetryCounter = 0;
    private BillingClient billingClient;
    private PurchaseUpdateListener mListener;

    public PurchaseServerHandler(Application app) {
        this.app = app;
        this.mFunctions = MyFirebase.getInstance().getFunctions();
    }

    public interface PurchaseUpdateListener {
        void onNoSubs();

        void onNoInApp();
    }

    /**
     * Each call replaces the listener and builds a fresh client, so no-result callbacks go to the
     * listener passed last.
     */
    public void refreshPurchases(PurchaseUpdateListener listener) {
        mListener = listener;
        // setListener(this) routes purchase updates from this client to onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(app)
                .setListener(this) // for updated purchases
                .enablePendingPurchases()
                .build();
        startBillingConnection();
    }

    private void startBillingConnection() {
        // Skips connecting when the client is already ready, which also keeps a delayed retry from
        // reconnecting a live client.
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // For a non-OK setup result neither query runs, so neither listener callback fires.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            mRetryCounter = 0;
            queryINAPPPurchases();
            querySUBSPurchases();
        }
    }

    /**
     * Retry connection when service disconnected
     */
    @Override
    public void onBillingServiceDisconnected() {
        if (mRetryCounter < MAX_RETRY) {
            mRetryCounter++;
            // The retry is posted to the main looper with a 500 ms delay, e.g. five quick
            // disconnects lead to five attempts before the counter resets.
            new Handler(Looper.getMainLooper()).postDelayed(this::startBillingConnection, 500);
        } else {
            mRetryCounter = 0;
        }
    }

    private void queryINAPPPurchases() {
        QueryPurchaseHistoryParams queryParams = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryPurchaseHistoryAsync(
                queryParams,
                (billingResult, purchaseHistoryRecordList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Process the result
                        if (purchaseHistoryRecordList != null && purchaseHistoryRecordList.size() != 0) {

                            QueryPurchasesParams purchasesParams = QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build();
                            billingClient.queryPurchasesAsync(purchasesParams,
                                    (inAppResult, purchases) -> {
                                        if (inAppResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                            return;
                                        }
                                        // Unlike the subscription query, an empty current list
                                        // here calls neither listener method.
                                        if (purchases.size() > 0) {
                                            for (Purchase purchase : purchases) {
                                                handlePurchase(purchase);
                                            }
                                        }
                                    });
                        } else {
                            // No in-app history at all reports onNoInApp.
                            mListener.onNoInApp();
                        }
                    }
                });
    }

    private void querySUBSPurchases() {
        QueryPurchaseHistoryParams queryParams = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        billingClient.queryPurchaseHistoryAsync(
                queryParams,
                (billingResult, purchaseHistoryRecordList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Process the result
                        if (purchaseHistoryRecordList != null && purchaseHistoryRecordList.size() != 0) {

                            QueryPurchasesParams purchasesParams = QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build();
                            billingClient.queryPurchasesAsync(purchasesParams,
                                    (subsResult, purchases) -> {
                                        if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                            return;
                                        }
                                        // An empty current list reports onNoSubs even when history
                                        // exists, e.g. for a subscription that has since ended.
                                        if (purchases.size() > 0) {
                                            for (Purchase purchase : purchases) {
                                                handlePurchase(purchase);
                                            }
                                        } else {
                                            mListener.onNoSubs();
                                        }
                                    });
                        } else {
                            // No subscription history at all also reports onNoSubs.
                            mListener.onNoSubs();
                        }
                    }
                });
    }


    /**
     * Only PURCHASED purchases are verified; PENDING ones are logged, and any other state is
     * ignored.
     */
    private void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            verifyPurchase(purchase);

        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Log.d(TAG, "handlePurchases: pending");
        }
    }

    /**
     * Sends the purchase token and the first product id of the purchase; a successful result is
     * not read here, and a failure is recorded in Crashlytics with the order id.
     */
    private void verifyPurchase(Purchase purchase) {
        Map<String, Object> verifyPurchase = new HashMap<>();
        verifyPurchase.put("source", "google_play");
        verifyPurchase.put("verificationData", purchase.getPurchaseToken());
        verifyPurchase.put("productId", purchase.getProducts().get(0));

        mFunctions
                .getHttpsCallable("verifyPurchase")
                .call(verifyPurchase)
                .addOnFailureListener(e -> {
                    // the call to the cloud function failed, e.g. no connection or a timeout
                    FirebaseCrashlytics.getInstance().log("orderId: " + purchase.getOrderId());
                    FirebaseCrashlytics.getInstance().recordException(e);
                });
    }

    /**
     * The null check covers the case where refreshPurchases was never called, and the isReady
     * check skips a client that is not connected.
     */
    public void endConnection() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    /*========================================================================================================================================================
     * Updated purchases
     *========================================================================================================================================================*/
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                   @Nullable List<Purchase> purchases) {

        Log.d("test", "onPurchasesUpdated, code: " + billingResult.getResponseCode());

        // Updates reported through this client are verified like queried purchases; a non-OK
        // result or a null list is ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            Log.d("test", "onPurchaseUpdated");
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }
}
