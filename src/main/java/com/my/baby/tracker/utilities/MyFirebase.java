package com.my.baby.tracker.utilities;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;

/**
 * Singleton holding the Firebase auth, functions and Firestore instances,
 * so every caller uses the same ones.
 */
public class MyFirebase {

    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the
     * lock.
     */
    private static volatile MyFirebase INSTANCE = null;

    private final FirebaseAuth mAuth;
    private final FirebaseFunctions mFunctions;
    private final FirebaseFirestore mFirestore;

    private MyFirebase() {
        mAuth = FirebaseAuth.getInstance();
        // Callables go to the europe-west1 region, so the server functions must be deployed there.
        mFunctions = FirebaseFunctions.getInstance("europe-west1");
        mFirestore = FirebaseFirestore.getInstance();
    }

    public FirebaseAuth getAuth() {
        return mAuth;
    }

    public FirebaseFunctions getFunctions() {
        return mFunctions;
    }

    public FirebaseFirestore getFirestore() {
        return mFirestore;
    }

    public static MyFirebase getInstance() {
        if (INSTANCE == null) {
            // Double-checked locking
            synchronized (MyFirebase.class) {
                // Check again if not exists yet and create the instance
                if (INSTANCE == null) {
                    INSTANCE = new MyFirebase();
                }
            }
        }
        return INSTANCE;
    }

    public boolean isAnonymous() {
        FirebaseUser user = mAuth.getCurrentUser();
        // No signed-in user also counts as anonymous.
        return user == null || user.isAnonymous();
    }

}
