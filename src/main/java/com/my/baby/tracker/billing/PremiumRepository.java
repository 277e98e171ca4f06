/*
 * Works out whether the user has premium by combining three sources into one LiveData: the legacy
 * pro flag from UserRepository, the premium flag cached in SharedPrefHelper, and a live Firestore
 * query on the "purchases" documents for the current user id. Each snapshot with documents sets
 * premium according to whether any purchase is completed or active. setPremium publishes the
 * value, caches it, emits a one-shot change event and clears the legacy flag. An empty snapshot
 * for a premium user starts a Google Play re-check, and premium drops only once both subscription
 * and in-app lookups report nothing. Call userIdUpdated after the user id changes so the query
 * uses the new id.
 */
package com.my.baby.tracker.billing;

import android.app.Application;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.my.baby.tracker.database.user.UserRepository;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.events.Event;

import java.util.ArrayList;
import java.util.List;

public class PremiumRepository {

    /**
     * Shared instance that getInstance creates lazily on its first call.
     */
    private static volatile PremiumRepository INSTANCE;

    /**
     * Legacy pro flag from UserRepository.isPro(); it feeds mIsPremium and is removed once a
     * purchase result has been set.
     */
    private final LiveData<Boolean> isOldPremium;
    private final UserRepository userRepository;
    private final SharedPrefHelper sharedPrefHelper;
    private final FirebaseFirestore db;
    private final PurchaseServerHandler purchaseServerHandler;
    /**
     * Combined premium state; as with any MediatorLiveData, the isOldPremium source is only
     * observed while mIsPremium itself has active observers.
     */
    private final MediatorLiveData<Boolean> mIsPremium = new MediatorLiveData<>();
    private ListenerRegistration mListener;
    /**
     * Carries an Event only when premium flips away from an already known value, so observers can
     * react once to a gain or loss.
     */
    private final MutableLiveData<Event<Boolean>> mPremiumChanged = new MutableLiveData<>();

    /**
     * Set by the Play re-check callbacks; the downgrade happens only after both have been set.
     */
    private boolean noSubs, noInApp;

    private PremiumRepository(Application application) {
        sharedPrefHelper = new SharedPrefHelper(application);
        userRepository = UserRepository.getInstance(application);
        db = MyFirebase.getInstance().getFirestore();
        purchaseServerHandler = new PurchaseServerHandler(application);

        isOldPremium = userRepository.isPro();

        // A true legacy flag forces premium on; otherwise the cached preference decides, e.g.
        // legacy false and cached true still gives true.
        mIsPremium.addSource(isOldPremium, isOld -> {
            if (isOld != null && isOld) {
                mIsPremium.setValue(true);
            } else {
                mIsPremium.setValue(sharedPrefHelper.isPremium());
            }
        });

        // Returns at once when no user id is stored yet, in which case userIdUpdated has to attach
        // the query later.
        initListener();
    }

    /**
     * The application argument only matters on the first call, which builds the repositories and
     * Firestore handle from it.
     */
    public static PremiumRepository getInstance(Application application) {
        if (INSTANCE == null) {
            INSTANCE = new PremiumRepository(application);
        }

        return INSTANCE;
    }

    /**
     * An event is emitted only when the old value is non-null and differs, e.g. true to false
     * emits Event(false), while the first value after null emits nothing.
     */
    private void setPremium(boolean premium) {
        if (mIsPremium.getValue() != null && premium != mIsPremium.getValue()) {
            mPremiumChanged.setValue(new Event<>(premium));
        }

        // Uses setValue, so callers must be on the main thread; the preference write keeps the
        // value as the fallback for the next launch.
        mIsPremium.setValue(premium);
        sharedPrefHelper.setPremium(premium);

        removeOldPremium();
    }

    public MutableLiveData<Boolean> isPremium() {
        return mIsPremium;
    }

    /**
     * Re-runs initListener so the Firestore query filters on the newly stored user id.
     */
    public void userIdUpdated() {
        initListener();
    }

    /**
     * Sets premium to false when no purchases were found
     */
    public void noPurchasesFound() {
        setPremium(false);
    }

    /**
     * After using db pro, remove it
     */
    private void removeOldPremium() {
        // Only acts when the legacy flag is currently true, so users without it trigger no
        // UserRepository write.
        if (isOldPremium.getValue() != null && isOldPremium.getValue()) {
            userRepository.removePro();
        }
    }

    /**
     * Removes the snapshot listener on the user's purchases
     */
    public void removeListener() {
        // mListener stays null when initListener returned early for a missing user id.
        if (mListener != null) {
            mListener.remove();
        }
    }

    private void initListener() {
        // Without a user id no query runs and mIsPremium keeps whatever the legacy flag or cached
        // preference gave.
        if (sharedPrefHelper.getUserId().isEmpty()) {
            return;
        }
        // The snapshot listener fires once with the current matching documents and again on every
        // change to them.
        mListener = db.collection("purchases")
                .whereEqualTo("userId", sharedPrefHelper.getUserId())
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot snapshot, @Nullable FirebaseFirestoreException e) {

                        Log.d("test", "PremiumRepo: on event for snapshotListener ");

                        // On a query error the failure is logged to Crashlytics together with the
                        // user id, and premium state is left untouched.
                        if (e != null) {
                            Log.d("test", "SnapshotError: " + e);
                            FirebaseCrashlytics
                                    .getInstance()
                                    .log("SnapshotListener error; userID: " + sharedPrefHelper.getUserId());
                            FirebaseCrashlytics
                                    .getInstance()
                                    .recordException(e);
                            return;
                        }

                        // Each returned document is turned into a PastPurchase from its raw field
                        // map before the statuses are checked.
                        if (snapshot != null && !snapshot.getDocuments().isEmpty()) {
                            Log.d("test", "check returned firestore docs");
                            List<PastPurchase> pastPurchases = new ArrayList<>();
                            for (QueryDocumentSnapshot document : snapshot) {
                                pastPurchases.add(new PastPurchase(document.getData()));
                            }

                            // One completed or active purchase is enough: [expired, active] gives
                            // true, while [cancelled, pending] gives false and downgrades the
                            // user.
                            boolean hasActivePurchase = false;
                            for (PastPurchase purchase : pastPurchases) {
                                if (purchase.status == Status.completed || purchase.status == Status.active) {
                                    Log.d("test", "has active purchase");
                                    hasActivePurchase = true;
                                    break;
                                }
                            }
                            setPremium(hasActivePurchase);

                        } else {
                            Log.d("test", "on event: null");
                            // A user who is not premium has nothing to lose, so no Play check is
                            // started.
                            if (mIsPremium.getValue() != null && mIsPremium.getValue()) {
                                purchaseServerHandler
                                        .refreshPurchases(new PurchaseServerHandler.PurchaseUpdateListener() {
                                            @Override
                                            public void onNoSubs() {
                                                // The two callbacks can arrive in either order;
                                                // whichever comes second calls noPurchasesFound and
                                                // closes the billing connection.
                                                noSubs = true;
                                                if (noInApp) {
                                                    noPurchasesFound();
                                                    purchaseServerHandler.endConnection();
                                                }
                                            }

                                            @Override
                                            public void onNoInApp() {
                                                noInApp = true;
                                                if (noSubs) {
                                                    noPurchasesFound();
                                                    purchaseServerHandler.endConnection();
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * The same LiveData that setPremium feeds; PremiumViewModel hands it to the UI and reacts to
     * it.
     */
    public MutableLiveData<Event<Boolean>> premiumChanged() {
        return mPremiumChanged;
    }
}
