// Stand-in for AdMob ResponseInfo: the response id of a (placeholder) ad.
package com.google.android.gms.ads;

public final class ResponseInfo {

    private final String mResponseId;

    public ResponseInfo(String responseId) {
        mResponseId = responseId;
    }

    public String getResponseId() {
        return mResponseId;
    }
}
