/*
 * Outcome of a billing step for observers: the no-argument constructor marks success with a null
 * error and message, and the two-argument one records which step failed and a message for the
 * user.
 */
package com.my.baby.tracker.billing;

public class BillingState {

    public enum ResponseError{
        SkuDetails,
        PurchasesUpdated,
        BillingClient,
        AcknowledgePurchase
    }

    private ResponseError mResponseError;
    private String mErrorMsg;
    private final boolean mIsValid;

    public BillingState(ResponseError error, String errorMsg) {
        mResponseError = error;
        mErrorMsg = errorMsg;
        mIsValid = false;
    }

    public BillingState() {
        mIsValid = true;
    }

    public ResponseError getResponseError() {
        return mResponseError;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public boolean isValid() {
        return mIsValid;
    }
}
