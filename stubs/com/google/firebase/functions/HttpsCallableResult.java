// Stand-in for Firebase Functions: what a callable returned.
package com.google.firebase.functions;

import androidx.annotation.Nullable;

public class HttpsCallableResult {

    private final Object mData;

    HttpsCallableResult(Object data) {
        mData = data;
    }

    @Nullable
    public Object getData() {
        return mData;
    }
}
