/*
 * Runs Google Play Billing for the app's paid product and reports to the UI through three LiveData
 * fields. Construction connects a BillingClient, and a successful setup queries one product: the
 * yearly subscription or a one-time product whose id comes from Remote Config. New purchases from
 * launchBillingFlow arrive in onPurchasesUpdated, while onRestoreINAPP and onRestoreSUBS look up
 * existing ones. Both paths go through handlePurchase, then acknowledgePurchase, then
 * verifyPurchase, which calls a Firebase callable function and posts true to mBillingResult on
 * success. Failures become invalid BillingState values carrying user-facing text, and
 * mRetryCounter, shared by the setup and disconnect callbacks, limits reconnect attempts.
 */
package com.my.baby.tracker.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.my.baby.tracker.R;
import com.my.baby.tracker.utilities.MyFirebase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingViewModel extends AndroidViewModel implements ProductDetailsResponseListener,
                PurchasesUpdatedListener, BillingClientStateListener {

    private final String TAG = "test";
    private final Application app;
    private BillingClient billingClient;
    private final MutableLiveData<List<ProductDetails>> mProductDetailsList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mBillingResult = new MutableLiveData<>();
    private final MutableLiveData<BillingState> mBillingState = new MutableLiveData<>();
    private final FirebaseFunctions mFunctions;
    /**
     * Read once in the constructor; it decides which product queryProductDetails asks for during
     * this ViewModel's life.
     */
    private final boolean isSubscription;
    /**
     * Limits back-to-back reconnect attempts after disconnects; mRetryCounter resets on a
     * successful setup or after giving up.
     */
    private final int MAX_RETRY = 5;
    private int mRetryCounter = 0;

    public BillingViewModel(@NonNull Application application) {
        super(application);
        app = application;
        mFunctions = MyFirebase.getInstance().getFunctions();
        isSubscription = FirebaseRemoteConfig.getInstance().getBoolean("subscription");
        // Called last so that app, mFunctions and isSubscription are set before any billing
        // callback can use them.
        initBillingClient();
    }

    private void initBillingClient() {
        // Passing this as the listener routes every purchase result to onPurchasesUpdated. Pending
        // purchases are accepted here, and handlePurchase only logs them.
        billingClient = BillingClient.newBuilder(app)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        startBillingConnection();
    }

    private void startBillingConnection() {
        // The check skips a second connect when a delayed retry runs while the client is already
        // connected.
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    // Billing Client Callbacks

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only OK is acted on: it resets the retry count, posts a valid state and loads product
        // details. Any other setup code posts nothing.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            mRetryCounter = 0;
            mBillingState.postValue(new BillingState());
            queryProductDetails();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
        // Example: five disconnects in a row each schedule a reconnect 500 ms later on the main
        // thread. The sixth posts a BillingClient error and resets the counter, so a later
        // disconnect starts a fresh round of five.
        if (mRetryCounter < MAX_RETRY) {
            mRetryCounter++;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this::startBillingConnection, 500);
        } else {
            BillingState state = new BillingState(BillingState.ResponseError.BillingClient,
                    app.getString(R.string.error_unexpected_info));
            mBillingState.postValue(state);
            mRetryCounter = 0;
        }
    }

    /**
     * Restores one-time purchases in two steps. Purchase history shows whether anything was ever
     * bought, and an empty history posts "purchase not found". Otherwise the currently owned
     * purchases are queried and each goes through handlePurchase. Any non-OK code is turned into a
     * message by getErrorMsg.
     */
    void onRestoreINAPP() {
        billingClient.queryPurchaseHistoryAsync(
                QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, purchasesList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (purchasesList == null || purchasesList.size() == 0) {
                            mBillingState.postValue(new BillingState(BillingState.ResponseError.PurchasesUpdated, getPurchaseError()));
                        } else {
                            // History only proves an earlier purchase, so this second query
                            // fetches the purchases still owned, and only those are acknowledged
                            // and verified.
                            billingClient.queryPurchasesAsync(
                                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                                    (billingResult1, activePurchases) -> {
                                        if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            if (activePurchases.size() > 0) {
                                                for (Purchase purchase : activePurchases) {
                                                    handlePurchase(purchase);
                                                }
                                            } else {
                                                mBillingState.postValue(new BillingState(BillingState.ResponseError.PurchasesUpdated, getPurchaseError()));
                                            }
                                        } else {
                                            mBillingState.postValue(new BillingState(BillingState.ResponseError.PurchasesUpdated, getErrorMsg(billingResult1.getResponseCode())));
                                        }
                                    });
                        }
                    } else {
                        mBillingState.postValue(new BillingState(BillingState.ResponseError.PurchasesUpdated, getErrorMsg(billingResult.getResponseCode())));
                    }
                });
    }

    /**
     * Same two-step restore as onRestoreINAPP but for subscriptions; a history with no active
     * subscription gets its own "no active subscription" message instead of "purchase not found".
     */
    void onRestoreSUBS() {
        billingClient.queryPurchaseHistoryAsync(
                QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (billingResult, purchasesList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (purchasesList == null || purchasesList.size() == 0) {
                            mBillingState.postValue(new BillingState(BillingState.ResponseError.PurchasesUpdated, getPurchaseError()));
                        } else {
                            billingClient.queryPurchasesAsync(
                                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                                    (billingResult1, activePurchases) -> {
                                        if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            if (activePurchases.size() > 0) {
                                                for (Purchase purchase : activePurchases) {
                                                    handlePurchase(purchase);
                                                }
                                            } else {
                                                String msg = app.getString(R.string.error_subs_no_active);
                                                mBillingState.postValue(new BillingState(BillingState.ResponseError.PurchasesUpdated, msg));
                                            }
                                        } else {
                                            mBillingState.postValue(new BillingState(BillingState.ResponseError.PurchasesUpdated, getErrorMsg(billingResult1.getResponseCode())));
                                        }
                                    });
                        }
                    } else {
                        mBillingState.postValue(new BillingState(BillingState.ResponseError.PurchasesUpdated, getErrorMsg(billingResult.getResponseCode())));
                    }
                });
    }

    /**
     * Always builds a one-product query. The one-time product id is read from Remote Config each
     * time this runs, and the subscription id is fixed.
     */
    private void queryProductDetails() {
        Log.d(TAG, "in queryProductDetails");

        ImmutableList.Builder<QueryProductDetailsParams.Product> productList = ImmutableList.builder();
        if (isSubscription) {
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("pro_yearly")
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());
        } else {
            String productId = FirebaseRemoteConfig.getInstance().getString("iap_price");
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList.build())
                        .build();

        // The answer arrives in onProductDetailsResponse because this ViewModel is passed as the
        // listener.
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                this);
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
        // Only a non-empty OK result is posted. An empty or failed result posts nothing and leaves
        // the previous list in place.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (productDetailsList.size() > 0) {
                mProductDetailsList.postValue(productDetailsList);
            }
        }
    }

    /**
     * The offer token is attached only for the yearly subscription; other products are launched
     * without one. The outcome comes back through onPurchasesUpdated.
     */
    public void launchBillingFlow(Activity activity, ProductDetails productDetails, String offerToken) {
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList;
        if (productDetails.getProductId().equals("pro_yearly")) {
            productDetailsParamsList = ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(offerToken)
                            .build()
            );
        } else {
            productDetailsParamsList = ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
            );
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
            mBillingState.postValue(new BillingState());
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            mBillingState.postValue(new BillingState());
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            mBillingState.postValue(new BillingState(BillingState.ResponseError.PurchasesUpdated, getErrorMsg(responseCode)));
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            mBillingState.postValue(new BillingState(BillingState.ResponseError.PurchasesUpdated, getErrorMsg(responseCode)));
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Only completed purchases move on. Pending ones are just logged, and any other state is
        // dropped.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            acknowledgePurchase(purchase);
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Log.d(TAG, "handlePurchases: pending");
        }
    }

    /**
     * An unacknowledged purchase is verified only after Play accepts the acknowledgement. One
     * already acknowledged, as a restored purchase usually is, goes straight to verification.
     */
    private void acknowledgePurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        verifyPurchase(purchase);
                    } else {
                        mBillingState.postValue(new BillingState(BillingState.ResponseError.AcknowledgePurchase, getErrorMsg(responseCode)));
                    }
                }
            });
        } else {
            verifyPurchase(purchase);
        }
    }

    /**
     * Sends the purchase token and only the first product id to the "verifyPurchase" callable.
     * Success posts a valid state and true. Failure records the token and the exception in
     * Crashlytics and posts no state, so observers are not told.
     */
    private void verifyPurchase(Purchase purchase) {
        Map<String, Object> data = new HashMap<>();
        data.put("source", "google_play");
        data.put("verificationData", purchase.getPurchaseToken());
        data.put("productId", purchase.getProducts().get(0));
        mFunctions.getHttpsCallable("verifyPurchase")
                .call(data)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        mBillingState.postValue(new BillingState());
                        mBillingResult.postValue(true);
                    }
                })
                .addOnFailureListener(e -> {
                    FirebaseCrashlytics.getInstance().log("purchaseToken: " + purchase.getPurchaseToken());
                    FirebaseCrashlytics.getInstance().recordException(e);
                });
    }

    /**
     * Package-private, like getBillingState, so only classes in this package can observe these.
     */
    MutableLiveData<Boolean> getBillingResult() {
        return mBillingResult;
    }

    private String getPurchaseError() {
        return app.getString(R.string.error_purchase_not_found);
    }

    /**
     * Maps four known response codes to their own messages, and any other code to the generic
     * unexpected-error text. For example, SERVICE_UNAVAILABLE gives the network message.
     */
    private String getErrorMsg(int responseCode) {
        String message;
        switch (responseCode) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                message = app.getString(R.string.error_feature_not_supported);
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                message = app.getString(R.string.error_item_already_owned);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                message = app.getString(R.string.error_play_disconnected);
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                message = app.getString(R.string.error_network_info);
                break;
            default:
                message = app.getString(R.string.error_unexpected_info);
        }
        return message;
    }

    MutableLiveData<BillingState> getBillingState() {
        return mBillingState;
    }

    public MutableLiveData<List<ProductDetails>> getProductDetailsList() {
        return mProductDetailsList;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The connection is ended only when the client is ready, so a client that never connected
        // is left as it is.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

}
