/*
 * Hosts the app's bottom-bar navigation and coordinates account, premium, ads, rating and sync
 * work around it. onCreate sets up the helpers and view models, moves old breastfeeding timer
 * preferences into the stored activities on a background thread, and wires navigation, remote
 * config, premium observers and the power-user rating flow. onStart, which the lifecycle always
 * runs after onCreate, uses those helpers for anonymous sign-in and starts a sync that reports
 * deleted children back here. Dialogs and the sync manager report back through the listener
 * methods at the end, which log analytics events and open follow-up prompts, mail or store pages.
 */
package com.my.baby.tracker;

import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.my.baby.tracker.billing.PremiumViewModel;
import com.my.baby.tracker.billing.ProActivity;
import com.my.baby.tracker.database.PowerUserViewModel;
import com.my.baby.tracker.database.SyncManager;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.delete.DeleteBabyViewModel;
import com.my.baby.tracker.importdata.ImportActivity;
import com.my.baby.tracker.rating.EmailPrompt;
import com.my.baby.tracker.rating.RatePrompt;
import com.my.baby.tracker.rating.RatingDialog;
import com.my.baby.tracker.ui.CloseAlertDialog;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.NetworkCheck;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.events.EventObserver;
import com.my.baby.tracker.utilities.uri.UriGenerator;
import com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidget;
import com.my.baby.tracker.widgets.diaper.DiaperWidget;
import com.my.baby.tracker.widgets.overview.OverviewWidget;
import com.my.baby.tracker.widgets.overview.OverviewWidgetViewModel;
import com.my.baby.tracker.widgets.sleep.SleepWidget;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the callback interfaces so the rating dialog, both feedback prompts and the
 * SyncManager can call straight back into this activity.
 */
public class MainActivity extends AppCompatActivity implements NavController.OnDestinationChangedListener,
        EmailPrompt.OnEmailPromptListener, RatePrompt.OnRatePromptListener,
        RatingDialog.OnRatingActionListener, SyncManager.ChildDeletedListener {

  /**
   * Set in onCreate and read in onStart, so sign-in checks always see an initialised instance.
   */
  private FirebaseAuth mAuth;
  private PremiumViewModel mPremiumViewModel;
  private SharedPrefHelper mSharedPrefHelper;
  private FirebaseAnalytics mFirebaseAnalytics;
  private PowerUserViewModel mPowerUserViewModel;
  private FirebaseRemoteConfig mFirebaseRemoteConfig;
  /**
   * Assigned in onStart; the owned-child dialog uses it to keep a deleted child as a local copy.
   */
  private SyncManager syncManager;

  private ConsentInformation consentInformation;
  /**
   * Holds the consent form being loaded, so the loaded callback can show that same instance.
   */
  private ConsentForm form;

  private BottomNavigationView navView;
  private NavController navController;
  /**
   * Destinations on which the bottom bar slides in; every other destination slides it out.
   */
  private static final List<Integer> MAIN_VIEWS = Arrays.asList(
          R.id.navigation_home,
          R.id.navigation_statistics,
          R.id.navigation_profile,
          R.id.navigation_mutterkind);

  /**
   * Read from the platform's short animation time in onCreate and used for both bar slide
   * animations.
   */
  private int shortAnimationDuration;

  /**
   * Stays null until requestReviewFlow succeeds; launchInAppRating falls back to the store page
   * while it is null.
   */
  private ReviewInfo reviewInfo;
  private ReviewManager manager;
  /**
   * Filled by onOkay or onNot and added to the feedback mail subject; onLoveIt leaves it
   * unchanged.
   */
  String ratingString = "";
  /**
   * Cleared on every premium change; isConsentAvailable reports whether it is set.
   */
  private ConsentForm consentForm;

  /**
   * Kept so that a later premium-restored event can dismiss the verification dialog if it is still
   * attached.
   */
  private CloseAlertDialog mProProblemDialog;

  /**
   * Runs each time the activity becomes visible, so the sign-in check, listener registration and
   * document fetch repeat on every return to the app.
   */
  @Override
  protected void onStart() {
    Log.d("test", "onStart");
    super.onStart();

    handleAnonymousSignIn();

    syncManager = SyncManager.getInstance(this.getApplication());
    // From here on, children removed remotely reach otherChildDeleted or ownChildDeleted on this
    // activity.
    syncManager.setChildDeletedListener(this);
    syncManager.fetchNewDocuments();
  }

  /**
   * Signs in anonymously when there is no user; otherwise copies the existing uid into preferences
   * only if none is stored yet, so a stored id is never replaced, and tells PremiumViewModel that
   * the id changed.
   */
  private void handleAnonymousSignIn() {
    if(mAuth.getCurrentUser() == null) {
      // user not signed in
      signInAnonymous();
    } else {
      // already signed in, setup userId
      String id = mSharedPrefHelper.getUserId();
      if (id.isEmpty()) {
        mSharedPrefHelper.setUserId(mAuth.getUid());
        mPremiumViewModel.userIdUpdated();
      }
    }
  }

  /**
   * Intents delivered to the already running activity get the same share-link check that onCreate
   * applies to the launch intent.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    Log.d("test","MainActivity onNewIntent");
    checkForShareIntent(intent);
  }

  /**
   * Forwards only URIs whose authority equals UriGenerator.AUTHORITY to ImportActivity; a null
   * intent, a missing URI or any other authority is ignored.
   */
  private void checkForShareIntent(Intent intent) {
    if(intent != null && intent.getData() != null) {
      Uri uri = intent.getData();
      if (uri != null && uri.getAuthority().equals(UriGenerator.AUTHORITY)) {
        Log.d("test", "uri: " + uri.getQuery());
        // launch import activity
        // reset so that we don't import multiple times
        setIntent(null);
        // The whole URI is passed as a string extra under "uri", leaving parsing of its query to
        // ImportActivity.
        Intent importIntent = new Intent(this, ImportActivity.class);
        importIntent.putExtra("uri", uri.toString());
        startActivity(importIntent);
      }
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Analytics, auth and preferences are created first because the migration task, the observers
    // and onStart all rely on them.
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    mAuth = MyFirebase.getInstance().getAuth();
    mSharedPrefHelper = new SharedPrefHelper(getApplication());

    // Migration runs off the main thread because it reads and updates activities through the
    // repository in direct calls.
    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {
        // needsMigration gates the whole block, so the conversion runs only while the old format
        // is still flagged.
        if(mSharedPrefHelper.needsMigration()) {
          mSharedPrefHelper.migrateToNewVersion();

          ActivityRepository activityRepository = ActivityRepository.getInstance(getApplication());
          // Only breastfeeding activities still marked as running are converted; their timer state
          // lives in per-child preferences.
          List<Activity> activities = activityRepository.getRunningBreastfeedDirect();

          for(Activity activity : activities) {
            Food food = activity.mFood;
            int childId = activity.mActivityChildID;

            // chronometer 1 is the left breast, 2 the right one
            long leftBaseTime = mSharedPrefHelper.getChronometerBase(1, childId);
            long rightBaseTime = mSharedPrefHelper.getChronometerBase(2, childId);
            long leftTimeWhenStopped = mSharedPrefHelper.getChronometerTimeWhenStopped(1, childId);
            long rightTimeWhenStopped = mSharedPrefHelper.getChronometerTimeWhenStopped(2, childId);
            // Only the left flag is read up front; the right one is checked only in the else
            // branch, so when both are flagged the left breast wins.
            boolean leftRunning = mSharedPrefHelper.isChronometerRunning(1, childId);

            // Stays null when neither timer is running, and the same value later fills both the
            // running and the last breast fields.
            Food.Breast lastRunning = null;
            long leftStopTime = -1;
            long rightStopTime = -1;
            // The stopped side gets a stop time of base plus time when stopped: left running with
            // right base 1000 and right stopped value 300 gives rightStopTime 1300, while
            // leftStopTime stays -1.
            if(leftRunning) {
              lastRunning = Food.Breast.Left;
              // A zero base or zero stopped value means that side was never timed, so its stop
              // time keeps the -1 marker.
              if(rightBaseTime != 0 && rightTimeWhenStopped != 0) {
                rightStopTime = rightBaseTime + rightTimeWhenStopped;
              }
            } else if(mSharedPrefHelper.isChronometerRunning(2, childId)) {
              lastRunning = Food.Breast.Right;
              if(leftBaseTime != 0 && leftTimeWhenStopped != 0) {
                leftStopTime = leftBaseTime + leftTimeWhenStopped;
              }
            }

            // A zero base is stored as -1 so unset bases use the same marker as unset stop times.
            if(leftBaseTime == 0) {
              leftBaseTime = -1;
            }
            if(rightBaseTime == 0) {
              rightBaseTime = -1;
            }

            food.mLeftBaseTime = leftBaseTime;
            food.mLeftStopTime = leftStopTime;
            food.mRightBaseTime = rightBaseTime;
            food.mRightStopTime = rightStopTime;
            food.mRunningBreast = lastRunning;
            food.mLastBreast = lastRunning;
            activity.mFood = food;

            // Writes the converted food data back before the child's old timer preferences are
            // deleted, so the values are saved before their source is removed.
            activityRepository.updateBreastfeeding(activity);

            // remove used shared prefs
            mSharedPrefHelper.deleteChronometer(childId);
          }
        }
      }
    });

    // An empty value means the subscription test flag was never written; it is set to false once
    // and the user property records not_enrolled.
    if(mSharedPrefHelper.isSubTestEnrolled().equals("")) {
      // Set subscription value and store in user properites
      mSharedPrefHelper.setSubTestEnrolled(false);
      mFirebaseAnalytics.setUserProperty("ab_test_subscription", "not_enrolled");
    }

    // Same one-time default for the price test flag and its user property.
    if (mSharedPrefHelper.getABTestPrice().equals("")) {
      mSharedPrefHelper.setABTestPrice(false);
      mFirebaseAnalytics.setUserProperty("ab_test_price", "not_enrolled");
    }

    // The layout must exist before setupBottomBar and the upload observer look up views by id.
    setContentView(R.layout.activity_main);

    // Scoped to this activity, so fragments asking with the same owner get the same
    // PremiumViewModel instance.
    mPremiumViewModel = new ViewModelProvider(this).get(PremiumViewModel.class);

    mPremiumViewModel.getDummyRemovePro().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        Log.d("test", "dummy observer");
      }
    });

    // On false, logs pro_lost with the stored user id and shows the purchase verification dialog;
    // on true, closes that dialog if shown and shows a short confirmation snackbar.
    mPremiumViewModel.premiumChanged().observe(this, new EventObserver<>(premiumState -> {
      if (!premiumState) {
        Bundle logBundle = new Bundle();
        logBundle.putString("internal_user_id", mSharedPrefHelper.getUserId());
        mFirebaseAnalytics.logEvent("pro_lost", logBundle);
        showProProblem();
      } else {

        // close pro problem dialog
        if (mProProblemDialog != null && mProProblemDialog.isAdded()) {
          mProProblemDialog.dismiss();
        }

        // Snackbar.make throws when it finds no suitable parent view; the failure is recorded
        // instead of crashing.
        try {
          Snackbar snack = Snackbar.make(findViewById(android.R.id.content), R.string.pro_user_msg, Snackbar.LENGTH_SHORT);
          snack.show();
        } catch (Exception exception) {
          FirebaseCrashlytics.getInstance().recordException(exception);
        }
      }
    }));

    // Shows upload_msg only while the state is Upload and hides it for every other state.
    mPremiumViewModel.getPremiumUploadState().observe(this, (state) -> {
      boolean isUpload = state == PremiumViewModel.PremiumUpload.Upload;
      View snack = findViewById(R.id.upload_msg);
      snack.setVisibility(isUpload ? View.VISIBLE : View.GONE);
    });

    mPowerUserViewModel = new ViewModelProvider(this).get(PowerUserViewModel.class);

    // Must run before addOnDestinationChangedListener below, because it is what assigns
    // navController.
    setupBottomBar();

    initRemoteConfig();

    // Needs mPremiumViewModel, which is created above.
    setupPro();

    navController.addOnDestinationChangedListener(this);

    // Retrieve and cache the system's default "short" animation time.
    shortAnimationDuration = getResources().getInteger(
            android.R.integer.config_shortAnimTime);

    // Handles a share link that started the activity; links arriving later go through onNewIntent.
    checkForShareIntent(getIntent());

    setupPowerUser();
  }

  /**
   * Shown when children were removed by someone else; the only button deletes each listed child
   * locally, and if finishedDelete emits false the activity is replaced by CreateBabyActivity.
   */
  private void showChildDeletedDialog(List<Child> deletedChilds) {
    DeleteBabyViewModel mDeleteBabyViewModel = new ViewModelProvider(this).get(DeleteBabyViewModel.class);

    mDeleteBabyViewModel.finishedDelete().observe(this, new EventObserver<>(finished -> {
      if(!finished) {
        launchCreateBabyActivity();
      }
    }));

    CloseAlertDialog dialog = new CloseAlertDialog(
                    getString(R.string.child_deleted),
                    getString(R.string.child_deleted_info),
                    getString(R.string.action_ok),
                    new CloseAlertDialog.OnAlertDialogActionListener() {
                      @Override
                      public void onPositiveButton() {
                        for (Child deleted : deletedChilds) {
                          mDeleteBabyViewModel.deleteChild(deleted);
                        }
                      }

                      @Override
                      public void onNegativeButton() {
                        // do nothing
                      }
                    });

    // Not cancelable, so back or an outside tap cannot dismiss it without the button action.
    dialog.setCancelable(false);
    // DialogFragment.show throws if the fragment manager has already saved its state; that case is
    // recorded and no dialog appears.
    try {
      dialog.show(getSupportFragmentManager(), "delete_alert_dialog_fragment");
    } catch (Exception exception) {
      FirebaseCrashlytics.getInstance().recordException(exception);
    }
  }

  /**
   * Shown for children this user owns that were removed online; the positive action keeps each
   * child through syncManager.makeLocal, the negative one deletes them, and both log
   * owned_child_removed_online with type Keep or Delete.
   */
  private void showOwnedChildDeletedDialog(List<Child> deletedChilds) {
    DeleteBabyViewModel mDeleteBabyViewModel = new ViewModelProvider(this).get(DeleteBabyViewModel.class);

    mDeleteBabyViewModel.finishedDelete().observe(this, new EventObserver<>(finished -> {
      if(!finished) {
        launchCreateBabyActivity();
      }
    }));

    CloseAlertDialog dialog = new CloseAlertDialog(
            getString(R.string.child_deleted),
            getString(R.string.owned_child_deleted_info),
            getString(R.string.action_delete),
            getString(R.string.action_keep_copy),
            new CloseAlertDialog.OnAlertDialogActionListener() {
              @Override
              public void onPositiveButton() {
                Bundle bundle = new Bundle();
                bundle.putString("type", "Keep");
                mFirebaseAnalytics.logEvent("owned_child_removed_online", bundle);
                for(Child deleted : deletedChilds) {
                  syncManager.makeLocal(deleted);
                }
              }

              @Override
              public void onNegativeButton() {
                Bundle bundle = new Bundle();
                bundle.putString("type", "Delete");
                mFirebaseAnalytics.logEvent("owned_child_removed_online", bundle);
                for(Child deleted : deletedChilds) {
                  mDeleteBabyViewModel.deleteChild(deleted);
                }
              }
            });

    dialog.setCancelable(false);
    try {
      dialog.show(getSupportFragmentManager(), "delete_owned_childs_alert_dialog_fragment");
    } catch (Exception exception) {
      FirebaseCrashlytics.getInstance().recordException(exception);
    }
  }

  /**
   * Finishing this activity stops back navigation from returning to a screen whose child data is
   * gone.
   */
  private void launchCreateBabyActivity() {
    Intent createIntent = new Intent(this, CreateBabyActivity.class);
    startActivity(createIntent);
    finish();
  }

  /**
   * Stores the dialog in mProProblemDialog so the premium observer can close it; its positive
   * action opens ProActivity.
   */
  private void showProProblem() {
    mProProblemDialog = new CloseAlertDialog(
        getString(R.string.purchase_verification),
        getString(R.string.purchase_verification_msg),
        getString(R.string.open_purchase_view),
        new CloseAlertDialog.OnAlertDialogActionListener() {
          @Override
          public void onPositiveButton() {
            Intent intent = new Intent(MainActivity.this, ProActivity.class);
            startActivity(intent);
          }

          @Override
          public void onNegativeButton() {
            // do nothing
          }
        });

    mProProblemDialog.show(getSupportFragmentManager(), "purchase_verification");
  }

  /**
   * Toggles only the menu item's visibility; the destination itself stays in the navigation graph.
   */
  private void showMutterKind(boolean activate) {
    navView.getMenu().findItem(R.id.navigation_mutterkind).setVisible(activate);
  }

  /**
   * Applies default settings and the XML defaults, then fetches and activates remote values. If
   * the feature flag is already stored, the tab is shown whatever the fetch result. Otherwise a
   * successful fetch can enable it permanently and fills the two test group user properties.
   */
  private void initRemoteConfig(){
    // Get remote config instance.
    mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    // Apply default Remote Config settings.
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
            .build();
    mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

    // Set default Remote Config parameter values.
    mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

    mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(new OnCompleteListener<Boolean>() {
              @Override
              public void onComplete(@NonNull Task<Boolean> task) {
                if (!mSharedPrefHelper.hasMutterKind()) {
                  if (task.isSuccessful()) {
                    boolean enabled = mFirebaseRemoteConfig.getBoolean("mutter_kind_pass_enabled");
                    // Enabling is persisted and nothing here ever disables it, so the tab stays
                    // visible even if the remote value later turns false.
                    if(enabled) {
                      mSharedPrefHelper.enableMutterKind();
                      showMutterKind(true);
                    }

                    // A/B test google analytics user properties
                    String priceGroup = mFirebaseRemoteConfig.getString("iap_price");
                    mFirebaseAnalytics.setUserProperty("ab_test_price_group", priceGroup);

                    boolean isSub = mFirebaseRemoteConfig.getBoolean("subscription");
                    String userGroup = isSub ? "subscription" : "one_time_purchase";
                    mFirebaseAnalytics.setUserProperty("ab_test_sub_group", userGroup);
                  }
                } else {
                  showMutterKind(true);
                }
              }
            });
  }

  /**
   * The listener is tied to this activity, so the Tasks API drops it when the activity stops; on
   * success the new uid is stored and PremiumViewModel is told, on failure the exception is
   * recorded.
   */
  private void signInAnonymous() {
    Log.d("test", "signInAnonymously");
    mAuth.signInAnonymously()
        .addOnCompleteListener(this,
            task -> {
              if (task.isSuccessful()) {
                // Sign in success, store the signed-in user's id
                Log.d("test","signInAnonymously:success");
                FirebaseUser user = mAuth.getCurrentUser();

                // A successful anonymous sign-in leaves a current user, which is why
                // getCurrentUser is read here without a null check.
                mSharedPrefHelper.setUserId(user.getUid());
                mPremiumViewModel.userIdUpdated();
              } else {
                // If sign in fails, log and record the error.
                Log.d("test","signInAnonymously:error - " + task.getException());
                FirebaseCrashlytics.getInstance().recordException(task.getException());
              }
            });
  }

  /**
   * Does nothing once the power-user flag is saved; otherwise it waits for the view model to
   * report true, then runs the rating flow exactly once.
   */
  private void setupPowerUser() {
    mSharedPrefHelper = new SharedPrefHelper(getApplication());

    if(!mSharedPrefHelper.isPowerUser()) {
      mPowerUserViewModel.isPowerUser().observe(this, (isPowerUser) -> {
        // False values are ignored and the observer stays attached until true arrives.
        if(!isPowerUser) return;

        // Removing the observers before anything else keeps later true values from starting the
        // flow again.
        mPowerUserViewModel.isPowerUser().removeObservers(MainActivity.this);
        mSharedPrefHelper.setPowerUser();

        // Starts the review info request before the pre-rate dialog so reviewInfo is more likely
        // to be ready when the user chooses to rate.
        initRateFlow();
        mFirebaseAnalytics.logEvent("power_user", null);

        showPreRateDialog();
      });
    }
  }

  /**
   * RatingDialog answers through onLoveIt, onOkay or onNot below.
   */
  private void showPreRateDialog() {
    RatingDialog ratingDialog = new RatingDialog();
    ratingDialog.show(getSupportFragmentManager(), "rating_dialog");
  }

  /**
   * Only a successful request sets reviewInfo; on failure it stays null and rating falls back to
   * the store page.
   */
  private void initRateFlow() {
    manager = ReviewManagerFactory.create(this);

    Task<ReviewInfo> request = manager.requestReviewFlow();
    request.addOnCompleteListener(task -> {
      if (task.isSuccessful()) {
        // We can get the ReviewInfo object
        reviewInfo = task.getResult();
      }
    });
  }

  /**
   * Uses the in-app review flow when reviewInfo is ready; otherwise opens the app's store page in
   * the store app.
   */
  private void launchInAppRating() {

    if (reviewInfo != null) {
      Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
      flow.addOnCompleteListener(task -> {
        // The flow has finished. The API does not indicate whether the user
        // reviewed or not, or even whether the review dialog was shown. Thus, no
        // matter the result, we continue our app flow.
      });
    } else {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.my.baby.tracker"));
      // Restricting the intent to the store package means that without it installed
      // ActivityNotFoundException is thrown, recorded, and nothing opens.
      intent.setPackage("com.android.vending");
      try {
        startActivity(intent);
      } catch (ActivityNotFoundException exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);
      }
    }
  }

  /**
   * Each non-null premium value resets consentForm and sets up ads; premium users also get widget
   * refreshes, and a network status snackbar if they are not anonymous.
   */
  private void setupPro() {
    mPremiumViewModel.isPremium().observe(this, (isPremium) -> {
      if (isPremium == null) return;

      consentForm = null;
      setupAd(isPremium);
      if (isPremium) {
        setupWidgets();
        if (!MyFirebase.getInstance().isAnonymous()) {
          initNetworkCheck();
        }
      }
    });
  }

  /**
   * LiveData hands a new observer its current value, so a snackbar can appear right away and then
   * on every connectivity change.
   */
  private void initNetworkCheck() {
    NetworkCheck networkCheck = new ViewModelProvider(this).get(NetworkCheck.class);

    networkCheck.hasNetwork().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean connected) {
        String msg = connected ? getString(R.string.connection_established) : getString(R.string.connection_lost);
        try {
          Snackbar snack = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT);
          snack.show();
        } catch (Exception exception) {
          FirebaseCrashlytics.getInstance().recordException(exception);
        }
      }
    });
  }

  /**
   * Any change to activities or children triggers a refresh of every placed widget; the delivered
   * lists themselves are not used.
   */
  private void setupWidgets() {
    OverviewWidgetViewModel model = new ViewModelProvider(this).get(OverviewWidgetViewModel.class);
    model.getAllActivities().observe(this, (activities) -> {
      callWidgetUpdates();
    });

    model.getChilds().observe(this, (childs) -> {
      callWidgetUpdates();
    });

  }

  /**
   * Each widget provider is asked for its placed ids, and a broadcast with the provider's own
   * action string goes out only when at least one exists; the diaper widget gets an init action
   * while the others get update actions.
   */
  private void callWidgetUpdates() {
    int ids[] = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), OverviewWidget.class));
    if(ids.length > 0) {
      Intent newIntent = new Intent(getApplicationContext(), OverviewWidget.class);
      newIntent.setAction("com.my.baby.tracker.widgets.overview.OverviewWidget.UPDATE_ACTIVITIES");
      newIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
      sendBroadcast(newIntent);
    }

    ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), BreastfeedingWidget.class));
    if (ids.length > 0) {
      Intent breastIntent = new Intent(getApplicationContext(), BreastfeedingWidget.class);
      breastIntent.setAction("com.my.baby.tracker.widgets.breastfeeding.BreastfeedingWidgetWorker.ACTION_UPDATE");
      breastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
      sendBroadcast(breastIntent);
    }

    ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), SleepWidget.class));
    if (ids.length > 0) {
      Intent sleepIntent = new Intent(getApplicationContext(), SleepWidget.class);
      sleepIntent.setAction("com.my.baby.tracker.widgets.sleep.SleepWidgetService.ACTION_UPDATE");
      sleepIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
      sendBroadcast(sleepIntent);
    }

    ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), DiaperWidget.class));
    if (ids.length > 0) {
      Intent diaperIntent = new Intent(getApplicationContext(), DiaperWidget.class);
      diaperIntent.setAction("com.my.baby.tracker.widgets.diaper.DiaperWidgetWorker.ACTION_INIT");
      diaperIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
      sendBroadcast(diaperIntent);
    }
  }

  /**
   * Premium users get no consent request and have consentForm cleared; everyone else goes through
   * requestConsent.
   */
  private void setupConsent(boolean isPremium) {
    if (isPremium) {
      // do no consent if pro user
      consentForm = null;
      return;
    }

    requestConsent();
  }

  /**
   * Premium users skip ad setup entirely; otherwise the ads SDK is initialised and ad sound is
   * turned off globally.
   */
  private void setupAd(boolean isPremium) {
    if(!isPremium) {
      MobileAds.initialize(this, status -> { });

      // Globally mute ads
      MobileAds.setAppVolume(0);
      MobileAds.setAppMuted(true);
    }
  }

  /**
   * Shows the consent form only when the request location is in the EEA or unknown and the stored
   * status is still UNKNOWN; a failed update is ignored.
   */
  private void requestConsent() {
    String publisherId="pub-0000000000000000";
    ConsentInformation consentInformation = ConsentInformation.getInstance(this);
    String[] publisherIds = {publisherId};
    consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
      @Override
      public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        if (ConsentInformation.getInstance(MainActivity.this).isRequestLocationInEeaOrUnknown()
                && consentStatus == ConsentStatus.UNKNOWN) {
          showConsentForm();
        }
      }

      @Override
      public void onFailedToUpdateConsentInfo(String errorDescription) {
        // User's consent status failed to update.
      }
    });
  }

  /**
   * Builds a form offering personalised, non-personalised and ad-free choices; a malformed privacy
   * URL is only printed and leaves privacyUrl null.
   */
  private void showConsentForm() {
    URL privacyUrl = null;
    try {
      privacyUrl = new URL("https://app-site.example/privacy_policiy.html");
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    // Assigned to the field before load so onConsentFormLoaded can show this exact form.
    form = new ConsentForm.Builder(MainActivity.this, privacyUrl)
              .withListener(new ConsentFormListener() {
                @Override
                public void onConsentFormLoaded() {
                  // Consent form loaded successfully.
                  form.show();
                }

                @Override
                public void onConsentFormOpened() {
                  // Consent form was displayed.
                }

                @Override
                public void onConsentFormClosed(
                        ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                  // Choosing ad-free skips ad setup; otherwise the ads are personalised only for
                  // the PERSONALIZED status.
                  if(!userPrefersAdFree) {
                    initAds(consentStatus == ConsentStatus.PERSONALIZED);
                  }
                }

                @Override
                public void onConsentFormError(String errorDescription) {
                  // Consent form error.
                }
              })
              .withPersonalizedAdsOption()
              .withNonPersonalizedAdsOption()
              .withAdFreeOption()
              .build();

              // Loading is asynchronous; the form is shown from onConsentFormLoaded, not here.
              form.load();
  }

  /**
   * For non-personalised consent, the "npa" extra with value "1" is attached to the AdMob adapter
   * request; personalised consent needs no extra.
   */
  private void initAds(boolean isPersonalized) {
    if (!isPersonalized) {
      Bundle extras = new Bundle();
      extras.putString("npa", "1");

      AdRequest.Builder adBuilder = new AdRequest.Builder()
              .addNetworkExtrasBundle(AdMobAdapter.class, extras);
      adBuilder.build();
    }
  }

  private void setupBottomBar() {
    navView = findViewById(R.id.nav_view);
    navController = Navigation.findNavController(this, R.id.nav_host_fragment);
    NavigationUI.setupWithNavController(navView, navController);
    // Setting a reselect listener keeps taps on the current tab from navigating again.
    navView.setOnNavigationItemReselectedListener(item -> {
      // do nothing
    });
  }

  @Override
  public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
    // Called on every navigation change, so leaving the main tabs hides the bar and returning
    // shows it.
    showBottomBar(MAIN_VIEWS.contains(destination.getId()));
  }

  private void showBottomBar(boolean show) {
    if (show) {
      slideIn();
    } else {
      slideOut();
    }
  }

  private void slideIn() {
    // Moves the bar back to its laid-out position; clearing the listener removes any listener left
    // on the view's shared animator.
    navView.animate()
            .translationY(0)
            .setDuration(shortAnimationDuration)
            .setListener(null);
  }

  private void slideOut() {
    // Shifts the bar down by bottom_bar_height pixels to slide it out of view.
    navView.animate()
            .translationY(getResources().getDimensionPixelSize(R.dimen.bottom_bar_height))
            .setDuration(shortAnimationDuration)
            .setListener(null);
  }

  /**
   * Any touch while a view has focus hides the keyboard first, including touches on the focused
   * field; the event is still dispatched normally.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    // hide the keyboard on any touch while a view has focus

    View currentFocus = getCurrentFocus();
    if (currentFocus != null) {
      hideKeyboard();
    }

    return super.dispatchTouchEvent(ev);
  }

  public void hideKeyboard() {
    // Failures here, such as focus being gone before getWindowToken, are swallowed so touch
    // handling goes on.
    try {
      InputMethodManager imm = (InputMethodManager) getSystemService(
              INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
      getCurrentFocus().clearFocus();
    } catch (Exception e) {
      // ignore
    }
  }

  /**
   * Public entry that shows the consent form on request.
   */
  public void consentRequired() {
    showConsentForm();
  }

  public boolean isConsentAvailable() {
    return consentForm != null;
  }

  public void recordScreenView(String screenName) {
    recordScreenView(screenName, null);
  }

  /**
   * Logs a screen view with the screen class fixed to MainActivity; extra is added under the key
   * "test" only when not null.
   */
  public void recordScreenView(String screenName, @Nullable String extra) {
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
    if(extra != null) {
      bundle.putString("test", extra);
    }
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
  }

  /**
   * RatingDialog actions
   */
  @Override
  public void onLoveIt() {
    // A positive rating goes to the rate prompt and leaves ratingString as it was.
    fireRatingEvent("Love");
    showRatePrompt();
  }

  @Override
  public void onOkay() {
    // Neutral and negative ratings both lead to the email prompt, each with its own label stored
    // for the mail subject.
    fireRatingEvent("Okay");
    ratingString = getString(R.string.rating_okay);
    showEmailPrompt();
  }

  @Override
  public void onNot() {
    fireRatingEvent("Not");
    ratingString = getString(R.string.rating_not);
    showEmailPrompt();
  }

  private void showRatePrompt() {
    new RatePrompt().show(getSupportFragmentManager(), "rate_prompt_dialog");
  }

  private void showEmailPrompt() {
    new EmailPrompt().show(getSupportFragmentManager(), "email_prompt_dialog");
  }

  /**
   * RatePrompt actions
   */
  @Override
  public void onRateNow() {
    // Logs the choice before launching the review flow or the store page fallback.
    fireFeedbackPromptEvent("inapprating", "rate");
    launchInAppRating();
  }

  @Override
  public void onRateCancel() {
    fireFeedbackPromptEvent("inapprating", "cancel");
  }

  /**
   * EmailPrompt actions
   */
  @Override
  public void onEmailFeedback(String message) {
    // Opens a mail app with the subject built from ratingString, for example the subject prefix
    // followed by the rating_okay text; if no app resolves the intent nothing is opened, though
    // the done event is already logged.
    fireFeedbackPromptEvent("email", "done");

    Intent intent = new Intent(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app-site.example"});
    intent.putExtra(Intent.EXTRA_SUBJECT, "Baby Tracker App Feedback: " + ratingString);
    intent.putExtra(Intent.EXTRA_TEXT, message);
    if (intent.resolveActivity(getPackageManager()) != null) {
      startActivity(intent);
    }
  }

  @Override
  public void onEmailCancel() {
    fireFeedbackPromptEvent("email", "cancel");
  }

  private void fireRatingEvent(String rating) {
    // 'rating_score' values: "Love", "Okay", "Not"
    Bundle bundle = new Bundle();
    bundle.putString("rating_score", rating);
    mFirebaseAnalytics.logEvent("in_app_rating", bundle);
  }

  private void fireFeedbackPromptEvent(String type, String state) {
    // 'prompt_type' values: "inapprating", "email"
    // 'prompt_state' values for 'inapprating': "rate", "cancel"
    // 'prompt_state' values for 'email': "done", "cancel"
    Bundle bundle = new Bundle();
    bundle.putString("prompt_type", type);
    bundle.putString("prompt_state", state);
    mFirebaseAnalytics.logEvent("rating_feedback", bundle);
  }

  /**
   * ChildDeletedListener actions
   */
  @Override
  public void otherChildDeleted(List<Child> deletedChilds) {
    // Children removed by another user always lead to the single-button delete dialog.
    showChildDeletedDialog(deletedChilds);
  }

  @Override
  public void ownChildDeleted(List<Child> deletedChilds) {
    // Children this user owns lead to the dialog that lets the user keep a local copy or delete
    // them.
    showOwnedChildDeletedDialog(deletedChilds);
  }
}
