// Stand-in for Firebase Functions: callables run by the local stand-in server (ServerFunctions).
package com.google.firebase.functions;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * The region only keys instances; callables run locally, not at that region's endpoint.
 */
public class FirebaseFunctions {

    private static final Map<String, FirebaseFunctions> INSTANCES = new HashMap<>();

    private FirebaseFunctions() {
    }

    @NonNull
    public static synchronized FirebaseFunctions getInstance(@NonNull String region) {
        FirebaseFunctions instance = INSTANCES.get(region);
        if (instance == null) {
            instance = new FirebaseFunctions();
            INSTANCES.put(region, instance);
        }
        return instance;
    }

    @NonNull
    public HttpsCallableReference getHttpsCallable(@NonNull String name) {
        return new HttpsCallableReference(name);
    }
}
