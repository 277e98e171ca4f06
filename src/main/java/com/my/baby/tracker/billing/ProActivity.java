/*
 * Purchase screen for premium. The remote config flag "subscription" picks the wording: yearly
 * subscription with free trial, or a one-time upgrade. Product details from BillingViewModel
 * decide which product and, for the subscription, which offer token the upgrade button buys, and
 * they enable that button. Invalid billing states show a reused error dialog, and any billing
 * result finishes the screen with RESULT_OK. The restore sheet routes its two choices to the view
 * model's in-app or subscription restore.
 */
package com.my.baby.tracker.billing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.ProductDetails;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.my.baby.tracker.R;

import java.util.List;

public class ProActivity extends AppCompatActivity {

    private BillingViewModel billingViewModel;

    private ErrorDialogFragment mAlertDialog;
    private Button upgradeButton;
    private RestoreBottomSheet mRestoreBottomSheet;
    /**
     * The product that the upgrade button buys, replaced on every product-details update that
     * matches.
     */
    private ProductDetails productDetails;
    /**
     * Offer token from setOfferToken for the yearly subscription; it stays null when a one-time
     * product was chosen.
     */
    private String offerToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_billing_pro_first);

        MaterialToolbar toolbar = findViewById(R.id.pro_toolbar);
        toolbar.setNavigationOnClickListener(view -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        // Set up the User Interface
        boolean isSubscription = FirebaseRemoteConfig.getInstance().getBoolean("subscription");

        billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        FirebaseAnalytics.getInstance(this).logEvent("open_pro_view", null);

        upgradeButton = findViewById(R.id.upgrade_button);

        if(isSubscription) {
            upgradeButton.setText(R.string.subscription_start);

            TextView subTitle = findViewById(R.id.subs_title);
            subTitle.setText(R.string.free_trial);

            showSubscriptionInfo();
        }
        else {
            upgradeButton.setText(R.string.pro_cta_upgrade);

            TextView proTitle = findViewById(R.id.subs_title);
            proTitle.setText(R.string.pro_become_pro);
        }

        // The click passes whatever productDetails and offerToken updateProductDetails last
        // stored.
        upgradeButton.setOnClickListener(v -> billingViewModel.launchBillingFlow(this, productDetails, offerToken));
        findViewById(R.id.pro_restore).setOnClickListener(v -> showBottomSheet());

        billingViewModel.getProductDetailsList().observe(this, this::updateProductDetails);

        // A single dialog is reused: each invalid result updates its message, and it is shown only
        // when not already added, so repeated errors never stack dialogs.
        billingViewModel.getBillingState().observe(this, result -> {
            if (!result.isValid()) {
                if (mAlertDialog == null) {
                    mAlertDialog = new ErrorDialogFragment();
                }

                mAlertDialog.setErrorMessage(result.getErrorMsg());

                if (!mAlertDialog.isAdded()) {
                    mAlertDialog.show(getSupportFragmentManager(), "billing_error_dialog_fragment");
                }
            }
        });

        // Any emission ends the screen with RESULT_OK, whatever the emitted value is.
        billingViewModel.getBillingResult().observe(this, hasBought -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    private void showSubscriptionInfo() {
        findViewById(R.id.subscription_info).setVisibility(View.VISIBLE);
    }

    private void showBottomSheet() {
        // The sheet and its listener are built once and reused on later taps.
        if (mRestoreBottomSheet == null) {
            mRestoreBottomSheet = new RestoreBottomSheet();
            mRestoreBottomSheet.setListener(new RestoreBottomSheet.OnRestoreBottomSheetListener() {
                @Override
                public void onOneTimePurchase() {
                    billingViewModel.onRestoreINAPP();
                }

                @Override
                public void onSubscription() {
                    billingViewModel.onRestoreSUBS();
                }
            });
        }

        // Checking isAdded and the fragment tag together keeps a fast second tap from showing the
        // sheet twice; an IllegalStateException from show is recorded in Crashlytics rather than
        // crashing the screen.
        if (!mRestoreBottomSheet.isAdded() && getSupportFragmentManager().findFragmentByTag("restore_bottom_sheet") == null) {
            try {
                mRestoreBottomSheet.show(getSupportFragmentManager(), "restore_bottom_sheet");
            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void updateProductDetails(List<ProductDetails> productDetailsList) {
        Log.d("test", "update Sku details in ProActivity: " + productDetailsList);

        // The one-time product id comes from remote config, so which in-app product is offered can
        // change without a release.
        String proPriceId = FirebaseRemoteConfig.getInstance().getString("iap_price");

        // Both branches overwrite productDetails and the subtitle, so if the list holds both the
        // yearly subscription and the configured one-time product, the later one in the list wins.
        for(ProductDetails detail : productDetailsList) {
            if (detail.getProductId().equals(ProductDetailConstants.subs_yearly)) {

                setOfferToken(detail);

                TextView subtitle = findViewById(R.id.subs_sub_title);
                subtitle.setText(getString(R.string.subscription_price, getPrice(detail)));
                upgradeButton.setEnabled(true);

                productDetails = detail;
            }
            else if(detail.getProductId().equals(proPriceId)) {
                TextView subtitle = findViewById(R.id.subs_sub_title);

                subtitle.setText(getString(R.string.pro_become_pro_subtext,
                        detail.getOneTimePurchaseOfferDetails().getFormattedPrice()));
                upgradeButton.setEnabled(true);

                productDetails = detail;
            }
        }
    }

    private String getPrice(ProductDetails productDetail) {

        String price = "";
        // Returns the first pricing phase of the first offer not tagged as free trial, e.g. offers
        // [ft, base] give the base offer's price; it returns an empty string when every offer is a
        // free trial.
        for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetail.getSubscriptionOfferDetails()) {

            if (!isFreeTrial(offerDetails)) {
                price = offerDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                break;
            }
        }

        return price;
    }

    /**
     * Stores each offer's token in turn and stops at the first free-trial offer: [base, ft, other]
     * yields the ft token, while [base, other] yields other's token.
     */
    private void setOfferToken(ProductDetails productDetail) {

        int i = 0;
        while (i < productDetail.getSubscriptionOfferDetails().size()) {
            ProductDetails.SubscriptionOfferDetails offerDetail = productDetail.getSubscriptionOfferDetails().get(i);

            offerToken = offerDetail.getOfferToken();

            // This should set the offer token to free trial
            // if it does not exist, the last offer is used
            if (isFreeTrial(offerDetail)) {
                break;
            }

            i++;
        }
    }


    /**
     * True as soon as any tag on the offer equals the yearly free-trial tag.
     */
    private boolean isFreeTrial(ProductDetails.SubscriptionOfferDetails offerDetails) {

        boolean isFreeTrial = false;
        for (String offerTag : offerDetails.getOfferTags()) {
            if (offerTag.equals(ProductDetailConstants.Tags.pro_yearly_free_trial)) {
                isFreeTrial = true;
                break;
            }
        }
        return isFreeTrial;
    }
}
