/*
 * Drives the home screen: a profile banner, shortcut buttons for live sleep, breastfeeding,
 * diaper, potty and bottle entries, live-timer cards for a running sleep or breastfeed, the most
 * recent entry per category, appointment cards, a native ad for non-premium users and a first-run
 * intro. onViewCreated fetches activity-scoped view models and then runs one setup method per
 * area; most of them look up views under root, and all of them register LiveData observers tied to
 * the view lifecycle, so the UI is redrawn whenever a model emits. User actions flow the other
 * way, through onClick, dialogs or per-view listeners, into view-model calls, Firebase Analytics
 * events, snackbars or Navigation actions. Fields hold views, lazily created dialogs and timer
 * state shared across setup methods; for example, mAddSleep and mAddFood are found in
 * setupShortCuts and then enabled or disabled by the live-timer observers.
 */
package com.my.baby.tracker.home;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ads.AdView;
import com.my.baby.tracker.billing.PremiumViewModel;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.activities.Potty;
import com.my.baby.tracker.database.mutterkindpass.MutterKind;
import com.my.baby.tracker.home.add.SharedAddChooserViewModel;
import com.my.baby.tracker.home.add.food.AddFoodViewModel;
import com.my.baby.tracker.home.add.sleep.AddSleepViewModel;
import com.my.baby.tracker.home.shortcut.BottleDialog;
import com.my.baby.tracker.home.shortcut.BreastfeedingDialog;
import com.my.baby.tracker.home.shortcut.DiaperDialog;
import com.my.baby.tracker.home.shortcut.PottyDialog;
import com.my.baby.tracker.home.shortcut.ShortcutsViewModel;
import com.my.baby.tracker.home.timeline.TimelineFragment;
import com.my.baby.tracker.ui.elements.ListTwoLineText;
import com.my.baby.tracker.ui.radioImageButton.RadioImageButtonGroup;
import com.my.baby.tracker.ui.radioImageButton.RadioTimerButton;
import com.my.baby.tracker.utilities.DateFormatter;
import com.my.baby.tracker.utilities.DurationLocalized;
import com.my.baby.tracker.utilities.PausableChronometer;
import com.my.baby.tracker.utilities.RealtimeChronometer;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.animations.CrossFadeAnimation;
import com.my.baby.tracker.utilities.animations.ResizeAnimation;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code that selectImage passes when it launches the picker and that onActivityResult
     * matches. If the two ever differ, a successful pick falls into the error-toast branch instead
     * of opening the adjust screen.
     */
    private static final int REQUEST_IMAGE_OPEN = 1;
    /**
     * Every view model below is fetched from the hosting activity's ViewModelProvider in
     * onViewCreated. They are therefore shared with other fragments of that activity and outlive
     * this fragment's view.
     */
    private HomeViewModel mHomeViewModel;
    private AddFoodViewModel mFoodViewModel;
    private AddSleepViewModel mSleepViewModel;
    private SharedAddChooserViewModel mChooserViewModel;
    private AdjustImageViewModel mAdjustImageViewModel;
    private ShortcutsViewModel mShortcutsViewModel;
    /**
     * The sleep chronometer runs only while the latest sleep record has no stop time;
     * showSleepNotification starts and stops it.
     */
    private RealtimeChronometer mSleepChronometer;
    /**
     * Single chronometer for the breastfeeding card, showing the combined time of both sides;
     * updateBreastFeedNotification sets its base.
     */
    private PausableChronometer mChronometer;
    /**
     * These buttons get their selected state from updateBreastFeedNotification, so the card
     * mirrors the stored record; user taps reach the view model through the radio group listener
     * instead.
     */
    private RadioTimerButton mLeftRadioButton;
    private RadioTimerButton mRightRadioButton;
    private View mSleepNotification;
    private View mBreastfeedNotification;
    /**
     * Shortcut views found in setupShortCuts. The sleep and breastfeeding observers disable these
     * shortcuts while a live timer runs, so a second live entry cannot be started from them.
     */
    private View mAddSleep;
    private View mAddFood;

    /**
     * Formats durations and the child's age for the recent-activity rows and the banner.
     */
    private DurationLocalized mDuration;

    private FirebaseAnalytics mFirebaseAnalytics;

    private View root;
    private PremiumViewModel mPremiumViewModel;
    private AnimatedVectorDrawable animatedAddButton;
    /**
     * Breast recorded as last used by the most recent breastfeed. It is handed to the
     * breastfeeding dialog and stays null until the getLastBreastfeed observer delivers a non-null
     * record.
     */
    private Food.Breast mLastBreastUsed;
    /**
     * The four dialogs are created on first use and reused afterwards, so their listeners are
     * attached only once.
     */
    private BreastfeedingDialog mBreastfeedDialog;
    private DiaperDialog mDiaperDialog;
    private PottyDialog mPottyDialog;
    private BottleDialog mBottleDialog;
    /**
     * elapsedRealtime of the last click that onClick handled. Starting at 0 lets the first click
     * through, because elapsedRealtime counts milliseconds since boot.
     */
    private long mLastClickTime = 0;

    /**
     * Most recently loaded native ad, kept so that onDestroy can release it.
     */
    private NativeAd nativeAd;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.nav_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every later findViewById and findNavController call goes through this stored view, so it
        // must be set before the setup calls below.
        root = view;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

        mDuration = new DurationLocalized(requireContext());

        FragmentActivity activity = requireActivity();
        // All view models are requested from the activity, not from this fragment, so state such
        // as a running sleep or the chooser's choice survives navigation away and back.
        mChooserViewModel = new ViewModelProvider(activity).get(SharedAddChooserViewModel.class);
        mAdjustImageViewModel = new ViewModelProvider(activity).get(AdjustImageViewModel.class);
        mSleepViewModel = new ViewModelProvider(activity).get(AddSleepViewModel.class);
        mFoodViewModel = new ViewModelProvider(activity).get(AddFoodViewModel.class);
        mPremiumViewModel = new ViewModelProvider(activity).get(PremiumViewModel.class);
        mHomeViewModel = new ViewModelProvider(activity).get(HomeViewModel.class);
        mShortcutsViewModel = new ViewModelProvider(activity).get(ShortcutsViewModel.class);


        // Each setup method registers observers on the view lifecycle owner. LiveData delivers
        // values to these observers only once that owner is started, which is after this method
        // returns.
        setupBanner();
        setupFAB();
        setupShortCuts();
        setupRecentActivities();
        setupSleepNotification();
        setupBreastfeedingNotification();
        setupMutterKindNotifications();
        setupAd();
        setupIntro();

        ((MainActivity)requireActivity()).recordScreenView("HomeFragment");
    }

    /**
     * Two appointment cards, each driven by its own LiveData: one for an appointment that can be
     * marked done and one asking for a date to be added. A null emission hides the card.
     */
    private void setupMutterKindNotifications() {
        mHomeViewModel.needsAppointmentNotification().observe(getViewLifecycleOwner(), new Observer<MutterKind>() {
            @Override
            public void onChanged(final MutterKind showNotification) {
                // Visibility follows nullness alone, so the card disappears as soon as the model
                // stops offering an appointment.
                root.findViewById(R.id.mk_appointment).setVisibility(showNotification != null? View.VISIBLE : View.GONE);
                if (showNotification != null) {
                    // The title shows the appointment number minus one; a record with
                    // mAppointmentNum 3 gets the title filled with "2".
                    DateFormatter formatter = new DateFormatter(requireActivity());
                    ((TextView) root.findViewById(R.id.appointment_notification_title)).setText(getString(R.string.mk_card_title, "" + (showNotification.mAppointmentNum - 1)));
                    ((TextView) root.findViewById(R.id.appointment_date)).setText(formatter.getDateAndTime(showNotification.mDate));

                    // The listener is replaced on every emission, so the lambda always captures
                    // the record currently shown and mID refers to that appointment.
                    root.findViewById(R.id.mk_notification_done).setOnClickListener(view -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("mkp_action", "Appointment done");
                        mFirebaseAnalytics.logEvent("mutter_kind_pass", bundle);
                        // The analytics event above is logged before the view model marks the
                        // appointment done by its id.
                        mHomeViewModel.setAppointmentDone(showNotification.mID);
                    });
                }
            }
        });

        mHomeViewModel.needsMakeAppointmentNotification().observe(getViewLifecycleOwner(), new Observer<MutterKind>() {
            @Override
            public void onChanged(MutterKind showNotification) {
                // Same null-driven visibility as the first card.
                root.findViewById(R.id.mk_make_appointment).setVisibility(showNotification != null? View.VISIBLE : View.GONE);
                if (showNotification != null) {
                    ((TextView)root.findViewById(R.id.mk_make_appointment_title)).setText(getString(R.string.mk_card_title, "" + (showNotification.mAppointmentNum - 1)));

                    root.findViewById(R.id.mk_add_date).setOnClickListener(view -> {
                        try {
                            // Unlike the title, the navigation argument is the unadjusted
                            // appointment number.
                            HomeFragmentDirections.ActionNavigationHomeToAppointmentFragment fragment = HomeFragmentDirections.actionNavigationHomeToAppointmentFragment(showNotification.mAppointmentNum);
                            NavController navController = Navigation.findNavController(root);
                            navController.navigate(fragment);
                        } catch (Exception e) {
                            // Navigation failures, such as a missing NavController or an action
                            // that is invalid from the current destination, are recorded in
                            // Crashlytics instead of crashing the app.
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    });
                }
            }
        });
    }

    private void setupIntro() {
        // Only a true value starts the intro; false or repeated false emissions do nothing.
        mHomeViewModel.needsIntro().observe(getViewLifecycleOwner(), b -> {
            if (b){
                showIntro();
            }
        });
    }



    private void showIntro() {
        // First prompt: highlights the shortcut row with a rectangular focal and background and
        // swallows touches both outside the prompt and on the focal area.
        MaterialTapTargetPrompt.Builder shortCutPromptbuilder = new MaterialTapTargetPrompt.Builder(requireActivity())
                        // Target which the prompt will attach to
                        .setTarget(root.findViewById(R.id.shortcuts))

                        // Background colour, primary and secondary text to display
                        .setBackgroundColour(getResources().getColor(R.color.colorPrimary))
                        .setPrimaryText(getString(R.string.shortcut))
                        .setSecondaryText(getString(R.string.info_intro_shortcuts))

                        .setCaptureTouchEventOutsidePrompt(true)
                        .setCaptureTouchEventOnFocal(true)

                        // Rectangular prompt background and rectangular focal wrapping centered on the target
                        .setPromptBackground(new RectanglePromptBackground())
                        .setPromptFocal(new RectanglePromptFocal())

                        // Highlight colour of the focal area
                        .setFocalColour(getResources().getColor(R.color.pie_chart_whole))

                        // Colour of the primary text
                        .setPrimaryTextColour(getResources().getColor(R.color.text_primary_white))

                        // Colour of the secondary text
                        .setSecondaryTextColour(getResources().getColor(R.color.text_secondary_white))

                        // Animation interpolation
                        .setAnimationInterpolator(new FastOutSlowInInterpolator());

        // Second prompt: highlights the add button with the library's default prompt shapes and
        // otherwise uses the same colours and touch capture as the first.
        MaterialTapTargetPrompt.Builder addPromptBuilder = new MaterialTapTargetPrompt.Builder(requireActivity())
                        // Target which the prompt will attach to
                        .setTarget(root.findViewById(R.id.fab_add))

                        // Background colour, primary and secondary text to display
                        .setBackgroundColour(getResources().getColor(R.color.colorPrimary))
                        .setPrimaryText(getString(R.string.info_intro_add_activities))
                        .setSecondaryText(getString(R.string.info_intro_add_fab))

                        // Highlight colour of the focal area
                        .setFocalColour(getResources().getColor(R.color.pie_chart_whole))

                        // Colour of the primary text
                        .setPrimaryTextColour(getResources().getColor(R.color.text_primary_white))

                        // Colour of the secondary text
                        .setSecondaryTextColour(getResources().getColor(R.color.text_secondary_white))

                        .setCaptureTouchEventOutsidePrompt(true)
                        .setCaptureTouchEventOnFocal(true)

                        // Animation interpolation
                        .setAnimationInterpolator(new FastOutSlowInInterpolator());

        // Prompts are shown in the order they are added, shortcuts first and then the add button.
        MaterialTapTargetSequence sequence = new MaterialTapTargetSequence()
                .addPrompt(shortCutPromptbuilder)
                .addPrompt(addPromptBuilder)
                .setSequenceCompleteListener(() -> {
                    // The only place that marks the intro as seen, so it is reached when the whole
                    // sequence completes, not when the intro starts.
                    mHomeViewModel.setIntroConsumed();
                });

        // The sequence appears 300 ms after this call, posted to the main thread instead of shown
        // during view setup.
        new Handler(Looper.getMainLooper()).postDelayed(sequence::show, 300);

    }

    private void setupAd() {
        // updateProView runs on every premium-state emission, so each non-premium emission starts
        // a new ad load.
        mPremiumViewModel.isPremium().observe(getViewLifecycleOwner(), this::updateProView);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no default network is active, which counts as
        // unavailable here.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void updateProView(Boolean isPro) {

        // The ad template view is looked up on each call and captured by the loader callbacks
        // below.
        AdView template = root.findViewById(R.id.my_template);
        // An unknown (null) premium state is treated like premium, so no ad is shown until the
        // state is known to be false.
        if (isPro == null || isPro) {
            template.setVisibility(View.GONE);
        } else {
            // The network check only decides whether the template and its dummy placeholder are
            // made visible; the load below is requested either way.
            if (isNetworkAvailable()) {
                template.setVisibility(View.VISIBLE);
                root.findViewById(R.id.dummy_ad).setVisibility(View.VISIBLE);
            }
            // The builder is configured with the ad unit string and the app context.
            AdLoader.Builder builder = new AdLoader.Builder(requireContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            // Runs when a native ad arrives, possibly after the user has left this screen.
            AdLoader adLoader = builder.forNativeAd(nativeAd -> {
                // If the hosting activity is gone, the ad is released and nothing is drawn, so no
                // view is touched on a dead screen.
                if (getActivity() == null || requireActivity().isDestroyed()) {
                    // Destroy the native ad to prevent memory leaks if the Activity is no longer
                    // available.
                    nativeAd.destroy();
                    return;
                }

                // record response_id to crashlytics
                try {
                    // Any exception while reading the response id is recorded, not rethrown, so a
                    // failure here still lets the ad be displayed.
                    ResponseInfo info = nativeAd.getResponseInfo();
                    String responseId = info.getResponseId();
                    FirebaseCrashlytics.getInstance().setCustomKey("native_ad_response_id", responseId);
                } catch (Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // Keep a reference so the ad can be destroyed in onDestroy
                HomeFragment.this.nativeAd = nativeAd;
                // The ad is bound to the template before the cross-fade, which swaps the dummy
                // placeholder for the real ad content.
                template.setNativeAd(nativeAd);
                CrossFadeAnimation.fade(root.findViewById(R.id.ad_view_content), root.findViewById(R.id.dummy_ad));
            })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load hides the whole template, including any dummy
                            // placeholder that was made visible above.
                            template.setVisibility(View.GONE);
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setMediaAspectRatio(4)
                            .setRequestCustomMuteThisAd(false)
                            .build())
                    .build();

            // An empty AdRequest is sent; the result arrives asynchronously in the callbacks
            // above.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    private void setupSleepNotification() {
        // The card stays hidden until showSleepNotification sees a sleep without a stop time.
        mSleepNotification = root.findViewById(R.id.sleep_notification);

        mSleepChronometer = root.findViewById(R.id.sleep_chronometer);

        // Tapping the card switches the sleep model into edit mode for the live record and then
        // opens the add-sleep screen. The card is the shared element under the name
        // "live_sleep_edit".
        mSleepNotification.setOnClickListener(view -> {
            try {
                // editLifeSleep is called before navigating, so the add-sleep screen opens with
                // the live record already selected in the shared model.
                mSleepViewModel.editLifeSleep();

                FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
                        .addSharedElement(mSleepNotification, "live_sleep_edit")
                        .build();

                HomeFragmentDirections.ActionNavigationHomeToAddSleepFragment fragment = HomeFragmentDirections.actionNavigationHomeToAddSleepFragment();
                // Flag read by the destination screen to run its entry animation.
                fragment.setAddSleepAnimation(true);
                NavController navController = Navigation.findNavController(root);
                navController.navigate(fragment, extras);
            } catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        // "Woke up" ends the running sleep in the model. The card is then hidden by the observer
        // once the model emits the stopped record, not by this listener.
        root.findViewById(R.id.sleep_notification_wokeup).setOnClickListener(view -> {
            mSleepViewModel.finishLiveSleep();
            Bundle bundle = new Bundle();
            bundle.putString("add_action", "live");
            bundle.putString("activity_type", "sleep");
            mFirebaseAnalytics.logEvent("add_activity", bundle);
            showSnackbar(getString(R.string.info_sleep_saved));
        });

        // Drives the card, the sleep shortcut's enabled state and the chronometer from the latest
        // sleep record.
        mSleepViewModel.getLatestSleepActivity().observe(getViewLifecycleOwner(), this::showSleepNotification);
    }

    private void showSleepNotification(Activity sleepActivity) {

        // Sleeping means there is a latest sleep record and it has no stop timestamp; a null
        // record counts as not sleeping.
        final boolean isSleeping = sleepActivity != null && sleepActivity.mTimestampStop == null;

        // The visibility checks make repeated emissions idempotent: the card is shown only if not
        // already visible, and the hide animation runs only if the card is not already gone.
        if (isSleeping && mSleepNotification.getVisibility() != View.VISIBLE) {
            mSleepNotification.setVisibility(View.VISIBLE);
        } else if (!isSleeping && mSleepNotification.getVisibility() != View.GONE) {
            ResizeAnimation.hide(mSleepNotification);
        }

        // The sleep shortcut is disabled while sleeping, but only when the user has the shortcut
        // enabled; a hidden shortcut keeps its state.
        if (mAddSleep.getVisibility() == View.VISIBLE) {
            mAddSleep.setEnabled(!isSleeping);
        }

        // The chronometer base is the sleep start time, so it shows the time elapsed since the
        // baby fell asleep, in milliseconds of wall-clock time.
        if (isSleeping) {
//            Still sleeping
            mSleepChronometer.setBase(sleepActivity.mTimestamp.getTime());
            mSleepChronometer.start();
        } else {
            mSleepChronometer.stop();
        }
    }

    private void setupBreastfeedingNotification() {

        // The breastfeeding card is shown and hidden by updateBreastFeedNotification.
        mBreastfeedNotification = root.findViewById(R.id.card_feeding);

        RadioImageButtonGroup mImageGroup = root.findViewById(R.id.breastfeed_radio_group);
        // Deselection is allowed so that the currently running side can be tapped off to pause the
        // feed.
        mImageGroup.setDeselectionAllowed(true);
        // Taps are forwarded to the food model by button id; any other button id is ignored.
        mImageGroup.setOnSelectionChangedListener(button -> {
            if (button.getId() == R.id.timer_left) {
                Log.d("test", "button timer_lfet");
                mFoodViewModel.onLeft();
            } else if (button.getId() == R.id.timer_right) {
                Log.d("test", "button timer_right");
                mFoodViewModel.onRight();
            }
        });

        mChronometer = root.findViewById(R.id.chronometer);
        mLeftRadioButton = root.findViewById(R.id.timer_left);
        mRightRadioButton = root.findViewById(R.id.timer_right);

        // Same edit flow as the sleep card: the model enters edit mode for the live feed first,
        // then the add-food screen opens with the card as shared element "live_food_edit".
        mBreastfeedNotification.setOnClickListener(view -> {
            try {
                mFoodViewModel.editLifeFood();

                FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
                        .addSharedElement(mBreastfeedNotification, "live_food_edit")
                        .build();

                HomeFragmentDirections.ActionNavigationHomeToAddFoodFragment fragment = HomeFragmentDirections.actionNavigationHomeToAddFoodFragment();
                fragment.setAddFoodAnimation(true);
                NavController navController = Navigation.findNavController(root);
                navController.navigate(fragment, extras);
            } catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        // Finishing stores the feed through the model and then clears both side buttons, so the
        // panel starts unselected for the next feed.
        root.findViewById(R.id.feeding_finish).setOnClickListener(view -> {
            mFoodViewModel.finishLiveBreastfeeding();
            resetTimerPanel(mImageGroup);
            Bundle bundle = new Bundle();
            bundle.putString("add_action", "live");
            bundle.putString("activity_type", "food");
            bundle.putString("food_type", "breastfeed");
            mFirebaseAnalytics.logEvent("add_activity", bundle);
            showSnackbar(getString(R.string.info_breastfeed_saved));
        });

        // Only breastfeed records reach the card; a newer bottle or other food record leaves the
        // card as it was.
        mFoodViewModel.getLatestActivity().observe(getViewLifecycleOwner(), new Observer<Activity>() {
            @Override
            public void onChanged(Activity activity) {
                if (activity != null && activity.mFood.mFoodType == Food.FoodType.Breastfeed) {
                    updateBreastFeedNotification(activity);
                }
            }
        });
    }

    private void updateBreastFeedNotification(Activity activity) {
        // A feed counts as active while its record has no stop timestamp.
        final boolean active = activity.mTimestampStop == null;

        // Shows only if not already visible; hides only when currently visible, so a card that is
        // INVISIBLE is left alone.
        if (active  && mBreastfeedNotification.getVisibility() != View.VISIBLE) {
            mBreastfeedNotification.setVisibility(View.VISIBLE);
        } else if (!active && mBreastfeedNotification.getVisibility() == View.VISIBLE) {
            ResizeAnimation.hide(mBreastfeedNotification);
        }

        // As with sleep, the breastfeed shortcut is disabled during an active feed only when the
        // shortcut is visible.
        if (mAddFood.getVisibility() == View.VISIBLE) {
            mAddFood.setEnabled(!active);
        }

        if (active) {
            Log.d("test", "RunningBreast: " + activity.mFood.mRunningBreast);
            // No running side means the feed is paused: the chronometer is frozen at the total
            // time of both sides, and -1 marks a side whose times were never set.
            if (activity.mFood.mRunningBreast == null) {
                long currentTime = getCurrentTime();
                long spareTime = 0;
                // Left contributes stop minus base only when both values are set; for example,
                // base 1000 and stop 61000 add 60000 ms.
                if (activity.mFood.mLeftStopTime != -1 && activity.mFood.mLeftBaseTime != -1) {
//                    left timer was running
                    spareTime += activity.mFood.mLeftStopTime - activity.mFood.mLeftBaseTime;
                }
                if (activity.mFood.mRightStopTime != -1 && activity.mFood.mRightBaseTime != -1) {
//                    right timer was running
                    spareTime += activity.mFood.mRightStopTime - activity.mFood.mRightBaseTime;
                }

                // Setting the base to now minus the summed time makes the stopped chronometer read
                // that total; right base 100000 and stop 130000 plus the 60000 from the left gives
                // a base of now minus 90000, shown as 1:30.
                mChronometer.setBase(currentTime - spareTime);
                mChronometer.stop();

                mLeftRadioButton.setSelected(false);
                mRightRadioButton.setSelected(false);
            } else if (activity.mFood.mRunningBreast == Food.Breast.Left) {
                // Left is running: its base is shifted earlier by the right side's finished time,
                // so the single chronometer shows both sides together. A left base of 200000 with
                // 30000 ms of right time becomes 170000.
                long mBase = activity.mFood.mLeftBaseTime;
                if (activity.mFood.mRightStopTime != -1 && activity.mFood.mRightBaseTime != -1) {
//                    right timer was running
                    mBase -= activity.mFood.mRightStopTime - activity.mFood.mRightBaseTime;
                }
                // continueFromBase restarts counting from the adjusted base, so the time already
                // spent on the other side is included.
                mChronometer.continueFromBase(mBase);

                mLeftRadioButton.setSelected(true);
                mRightRadioButton.setSelected(false);
            } else {
                // Mirror of the left case: the right side is running, and any finished left time
                // moves its base earlier.
                long mBase = activity.mFood.mRightBaseTime;
                if (activity.mFood.mLeftStopTime != -1 && activity.mFood.mLeftBaseTime != -1) {
//                    left timer was running
                    mBase -= activity.mFood.mLeftStopTime - activity.mFood.mLeftBaseTime;
                }
                mChronometer.continueFromBase(mBase);

                mLeftRadioButton.setSelected(false);
                mRightRadioButton.setSelected(true);
            }
        }
    }

    private long getCurrentTime() {
        // Truncates to whole seconds by integer division; 1,234,567,891 ms becomes 1,234,567,000.
        return System.currentTimeMillis() / 1000 * 1000;
    }

    private void resetTimerPanel(RadioImageButtonGroup mImageGroup) {
        // Clears both side buttons after a feed ends.
        mImageGroup.deselectAll();
    }

    private void setupShortCuts(){
        mAddSleep = root.findViewById(R.id.add_sleep);
        // Each shortcut's visibility follows its own enabled flag from ShortcutsViewModel, and all
        // shortcut clicks are routed to onClick.
        mShortcutsViewModel.isSleepEnabled().observe(getViewLifecycleOwner(), b -> mAddSleep.setVisibility(b ? View.VISIBLE: View.GONE));
        mAddSleep.setOnClickListener(this);

        mAddFood = root.findViewById(R.id.add_food);
        mShortcutsViewModel.isBreastEnabled().observe(getViewLifecycleOwner(), b -> mAddFood.setVisibility(b ? View.VISIBLE: View.GONE));
        mAddFood.setOnClickListener(this);

        View mAddDiaper = root.findViewById(R.id.add_diaper);
        mShortcutsViewModel.isDiaperEnabled().observe(getViewLifecycleOwner(), b -> mAddDiaper.setVisibility(b ? View.VISIBLE: View.GONE));
        mAddDiaper.setOnClickListener(this);

        View mAddPotty = root.findViewById(R.id.add_potty);
        mShortcutsViewModel.isPottyEnabled().observe(getViewLifecycleOwner(), b -> mAddPotty.setVisibility(b ? View.VISIBLE: View.GONE));
        mAddPotty.setOnClickListener(this);

        View mAddBottle = root.findViewById(R.id.add_bottle);
        mShortcutsViewModel.isBottleEnabled().observe(getViewLifecycleOwner(), b -> mAddBottle.setVisibility(b ? View.VISIBLE: View.GONE));
        mAddBottle.setOnClickListener(this);

        // The "more" button also goes through onClick, where it opens the shortcuts screen.
        root.findViewById(R.id.shortcut_more_button).setOnClickListener(this);
    }

    private void setupRecentActivities() {

        // One row per category; each row opens the timeline filtered to its category through
        // onClick.
        ListTwoLineText mSleep = root.findViewById(R.id.recently_sleep);
        ListTwoLineText mFood = root.findViewById(R.id.recently_food);
        ListTwoLineText mDiaper = root.findViewById(R.id.recently_diaper);
        ListTwoLineText mPotty = root.findViewById(R.id.recently_potty);
        ListTwoLineText mGrowth = root.findViewById(R.id.recently_growth);

        mSleep.setOnClickListener(this);
        // Three cases: no record shows the no-data text, a finished sleep shows its duration and
        // end time, and an ongoing sleep shows the sleeping text without a time.
        mHomeViewModel.getRecentSleep().observe(getViewLifecycleOwner(), activity -> {
            if (activity == null) {
                mSleep.setSubText(getString(R.string.no_recent_data));
                mSleep.hideChronometer();
            } else if (activity.mTimestampStop != null) {
                // The trailing bullet separates the duration from the time that setTime adds to
                // the row.
                mSleep.setSubText(mDuration.getDurationHoursMinutes(activity.mTimestamp, activity.mTimestampStop) + " \u2022 ");
                mSleep.setTime(activity.mTimestampStop.getTime());
            } else {
                mSleep.setSubText(getString(R.string.sleep_sleeping));
                mSleep.hideChronometer();
            }
        });

        mFood.setOnClickListener(this);
        // Breastfeeds are described by the sides used, other food types by their type name.
        mHomeViewModel.getRecentFood().observe(getViewLifecycleOwner(), activity -> {
            if (activity == null) {
                mFood.setSubText(getString(R.string.no_recent_data));
                mFood.hideChronometer();
            } else if (activity.mFood.mFoodType == Food.FoodType.Breastfeed) {
                if (activity.mTimestampStop != null) {
                    String subText = "";
                    // When both sides have a positive duration, the "last" marker follows
                    // mLastBreast; a feed with left 5 min, right 3 min and last breast Right reads
                    // "Left & Right (last)".
                    if (activity.mFood.mFoodDurationLeft > 0 && activity.mFood.mFoodDurationRight > 0) {
                        if (activity.mFood.mLastBreast == Food.Breast.Left) {
                            subText += getString(R.string.food_breast_left) + " (" + getString(R.string.food_last_breast) + ")" + " & " + getString(R.string.food_breast_right);
                        } else if (activity.mFood.mLastBreast == Food.Breast.Right) {
                            subText += getString(R.string.food_breast_left) + " & " + getString(R.string.food_breast_right) + " (" + getString(R.string.food_last_breast) + ")";
                        } else {
                            subText += getString(R.string.food_breast_left) + " & " + getString(R.string.food_breast_right);
                        }
                    } else if (activity.mFood.mFoodDurationLeft > 0) {
                        subText += getString(R.string.food_breast_left);
                    } else {
                        // Reached when only the right side, or neither side, has a positive
                        // duration.
                        subText += getString(R.string.food_breast_right);
                    }
                    // The bullet is appended after the side text so the time shown by setTime
                    // follows it.
                    subText += " \u2022 ";
                    mFood.setSubText(subText);
                    mFood.setTime(activity.mTimestampStop.getTime());
                } else {
                    mFood.setSubText(getString(R.string.food_breastfeeding));
                    mFood.hideChronometer();
                }
            } else {
                // Non-breastfeed food rows are timed by their start timestamp, since they have no
                // live stop time here.
                mFood.setSubText(getString(activity.mFood.mFoodType.getStringResource()) + " \u2022 ");
                mFood.setTime(activity.mTimestamp.getTime());
            }
        });

        // Keeps mLastBreastUsed current for the next breastfeeding dialog; a null record leaves
        // the previous value in place.
        mHomeViewModel.getLastBreastfeed().observe(getViewLifecycleOwner(), activity -> {
            if (activity != null) {
                mLastBreastUsed = activity.mFood.mLastBreast;
            }
        });

        mDiaper.setOnClickListener(this);
        mHomeViewModel.getRecentDiaper().observe(getViewLifecycleOwner(), activity -> {
            // The preference is read on every emission, so the diaper row follows the shortcut
            // setting as of the latest data change.
            SharedPrefHelper sharedPrefHelper = new SharedPrefHelper(getActivity().getApplication());
            // No record and the diaper shortcut turned off means the row is hidden entirely; with
            // the shortcut on, the row shows the no-data text instead.
            if (activity == null && !sharedPrefHelper.isShortcutDiaperEnabled()) {
                mDiaper.setVisibility(View.GONE);
            } else if (activity == null) {
                mDiaper.setVisibility(View.VISIBLE);
                mDiaper.setSubText(getString(R.string.no_recent_data));
                mDiaper.hideChronometer();
            } else {
                mDiaper.setVisibility(View.VISIBLE);
                String subText;
                // A record without a diaper type throws NullPointerException on the lookup; it is
                // recorded and replaced with the no-type text.
                try {
                    subText = getString(activity.mDiaper.mDiaperType.getStringResource());
                } catch (NullPointerException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    subText = getString(R.string.diaper_no_type);
                }
                subText += " \u2022 ";
                mDiaper.setSubText(subText);
                mDiaper.setTime(activity.mTimestamp.getTime());
            }
        });

        mPotty.setOnClickListener(this);
        // Same visibility rules as the diaper row, driven by the potty shortcut setting; a missing
        // potty type also falls back to the diaper no-type text.
        mHomeViewModel.getRecentPotty().observe(getViewLifecycleOwner(), activity -> {
            SharedPrefHelper sharedPrefHelper = new SharedPrefHelper(getActivity().getApplication());
            if (activity == null && !sharedPrefHelper.isShortcutPottyEnabled()) {
                mPotty.setVisibility(View.GONE);
            } else if (activity == null) {
                mPotty.setVisibility(View.VISIBLE);
                mPotty.setSubText(getString(R.string.no_recent_data));
                mPotty.hideChronometer();
            } else {
                mPotty.setVisibility(View.VISIBLE);
                String subText;
                try {
                    subText = getString(activity.mPotty.mPottyType.getStringResource());
                } catch (NullPointerException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    subText = getString(R.string.diaper_no_type);
                }
                subText += " \u2022 ";
                mPotty.setSubText(subText);
                mPotty.setTime(activity.mTimestamp.getTime());
            }
        });

        mGrowth.setOnClickListener(this);
        mHomeViewModel.getLatestGrowthSubtitle().observe(getViewLifecycleOwner(), recentMetric -> {
            // A missing or invalid growth metric hides the row; a valid one fills its subtitle and
            // time.
            if (recentMetric == null || !recentMetric.isValid()) {
                mGrowth.setVisibility(View.GONE);
            } else {
                mGrowth.setSubText(recentMetric.getRecentSubtitle());
                mGrowth.setVisibility(recentMetric.isValid() ? View.VISIBLE : View.GONE);
                mGrowth.setTime(recentMetric.getTimestamp().getTime());
            }
        });

        // Opens the unfiltered timeline through onClick.
        root.findViewById(R.id.show_all_activities).setOnClickListener(this);
    }

    private void setupFAB() {
        FloatingActionButton mFab = root.findViewById(R.id.fab_add);
        mFab.setOnClickListener(this);
        // Null choices are ignored, which includes the null that chooserSelection writes back
        // after handling a choice.
        mChooserViewModel.getChoice().observe(getViewLifecycleOwner(), choice -> {
            if (choice != null) {
                HomeFragment.this.chooserSelection(choice);
            }
        });
        // The cast requires the button's drawable to be an AnimatedVectorDrawable; any other
        // drawable throws ClassCastException here.
        animatedAddButton = (AnimatedVectorDrawable) mFab.getDrawable();
    }

    private void setupBanner() {
        // A bitmap from the adjust-image screen is handed to the home model as the new profile
        // image, and the adjust model is then told it was consumed.
        mAdjustImageViewModel.getBitmap().observe(getViewLifecycleOwner(), bitmap -> {
            mHomeViewModel.profileImageChanged(bitmap);
            mAdjustImageViewModel.bitmapConsumed();
        });

        // A null image shows the empty banner and hides the custom image and its overlay; a
        // non-null image shows the custom banner and loads the bitmap into it.
        mHomeViewModel.getProfileImage().observe(getViewLifecycleOwner(), bitmap -> {
            // In this branch each view is looked up and null-checked before use, so a view that is
            // absent from the hierarchy is skipped.
            if (bitmap == null) {
//                Empty banner stub
                if (root.findViewById(R.id.stub_empty_banner) != null) {
                    root.findViewById(R.id.stub_empty_banner).setVisibility(View.VISIBLE);
                }
                if (root.findViewById(R.id.banner_custom_image) != null) {
                    root.findViewById(R.id.banner_custom_image).setVisibility(View.GONE);
                }
                if (root.findViewById(R.id.black_transition) != null) {
                    root.findViewById(R.id.black_transition).setVisibility(View.GONE);
                }
            } else {
                if (root.findViewById(R.id.stub_custom_banner) != null) {
                    root.findViewById(R.id.stub_custom_banner).setVisibility(View.VISIBLE);
                }
                ImageView imageView = root.findViewById(R.id.banner_custom_image);
                imageView.setImageBitmap(bitmap);
            }

            // The banner click listener is set on every emission; either banner state opens the
            // image picker.
            root.findViewById(R.id.banner).setOnClickListener(view -> selectImage());

        });

        // A null child leaves name and age unchanged, and the age is set only when a birthday
        // exists.
        mHomeViewModel.getCurrentChild().observe(getViewLifecycleOwner(), child -> {
            if (child != null) {
                ((TextView) root.findViewById(R.id.name)).setText(child.getName());
                if (child.getBirthday() != null) {
                    ((TextView) root.findViewById(R.id.age)).setText(mDuration.getAge(child.getBirthday()));
                }
            }
        });
    }

    private void chooserSelection(SharedAddChooserViewModel.CHOICE choice) {
        // Clears the shared choice before acting on it; the observer in setupFAB ignores the
        // resulting null.
        mChooserViewModel.choiceChanged(null);

        // Only a cancelled chooser plays the add button's animated drawable; other choices need no
        // action here.
        if (choice == SharedAddChooserViewModel.CHOICE.CANCEL) {
            animatedAddButton.start();
        }
    }

    private void selectImage() {
        // ACTION_OPEN_DOCUMENT with the openable category opens the system document picker limited
        // to items that can be opened as streams.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

//        We are only interested in the images
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The result comes back in onActivityResult under REQUEST_IMAGE_OPEN.
        startActivityForResult(intent, REQUEST_IMAGE_OPEN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
//        Check if the result is the picked image
        if (requestCode == REQUEST_IMAGE_OPEN && resultCode == RESULT_OK) {
            // The picked URI is stored as a temporary image in the shared model before navigating,
            // so the adjust screen can read it from there.
            try {
                mAdjustImageViewModel.tempBitmapChanged(data.getData());
                NavController navController = Navigation.findNavController(root);
                navController.navigate(R.id.action_navigation_home_to_adjustImageFragment);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if(resultCode != RESULT_CANCELED) {
            // Any result that is not a successful image pick and not a cancellation shows the
            // image error toast.
            Toast.makeText(requireContext(), getString(R.string.error_image_not_loaded), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Clicks less than 1000 ms after the last handled click are dropped and logged. With a handled
     * click at time t, a click at t+400 is ignored and one at t+1100 is handled, because ignored
     * clicks do not reset mLastClickTime.
     */
    @Override
    public void onClick(View view) {
        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            FirebaseCrashlytics.getInstance().log("HomeFragment on Click: DON'T HANDLE THE CLICK");
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Navigation cases catch any exception and record it, so a click arriving while the
        // NavController is away from the home destination does not crash.
        switch (view.getId()) {
            case R.id.fab_add:
                try {
                    NavController navController = Navigation.findNavController(root);
                    navController.navigate(R.id.action_navigation_home_to_addChooserFragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.shortcut_more_button:
                try {
                    NavController navController = Navigation.findNavController(root);
                    HomeFragmentDirections.ActionNavigationHomeToShortcutsFragment fragment = HomeFragmentDirections.actionNavigationHomeToShortcutsFragment();
                    navController.navigate(fragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.show_all_activities:
                try {
                    NavController navController = Navigation.findNavController(root);
                    // The all-activities link and the five recent rows share one timeline action
                    // and differ only in the filter argument.
                    HomeFragmentDirections.ActionNavigationHomeToTimelineFragment fragment = HomeFragmentDirections.actionNavigationHomeToTimelineFragment(TimelineFragment.TIMELINE_FILTER.ALL);
                    navController.navigate(fragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.recently_sleep:
                try {
                    NavController navController = Navigation.findNavController(root);
                    HomeFragmentDirections.ActionNavigationHomeToTimelineFragment fragment = HomeFragmentDirections.actionNavigationHomeToTimelineFragment(TimelineFragment.TIMELINE_FILTER.SLEEP);
                    navController.navigate(fragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.recently_food:
                try {
                    NavController navController = Navigation.findNavController(root);
                    HomeFragmentDirections.ActionNavigationHomeToTimelineFragment fragment = HomeFragmentDirections.actionNavigationHomeToTimelineFragment(TimelineFragment.TIMELINE_FILTER.FOOD);
                    navController.navigate(fragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.recently_growth:
                try {
                    NavController navController = Navigation.findNavController(root);
                    HomeFragmentDirections.ActionNavigationHomeToTimelineFragment fragment = HomeFragmentDirections.actionNavigationHomeToTimelineFragment(TimelineFragment.TIMELINE_FILTER.GROWTH);
                    navController.navigate(fragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.recently_diaper:
                try {
                    NavController navController = Navigation.findNavController(root);
                    HomeFragmentDirections.ActionNavigationHomeToTimelineFragment fragment = HomeFragmentDirections.actionNavigationHomeToTimelineFragment(TimelineFragment.TIMELINE_FILTER.DIAPER);
                    navController.navigate(fragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.recently_potty:
                try {
                    NavController navController = Navigation.findNavController(root);
                    HomeFragmentDirections.ActionNavigationHomeToTimelineFragment fragment = HomeFragmentDirections.actionNavigationHomeToTimelineFragment(TimelineFragment.TIMELINE_FILTER.POTTY);
                    navController.navigate(fragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.add_sleep:
                // Starts a live sleep in the model and expands the sleep card right away with a
                // resize animation to the card notification height, without waiting for the
                // observer.
                mSleepViewModel.startLiveSleep();
                ResizeAnimation.show(mSleepNotification, (int) getResources().getDimension(R.dimen.card_notification_height));
                break;
            case R.id.add_food:
                // Each of the remaining shortcuts opens its dialog; saving happens in the dialog
                // callbacks.
                showStartBreastfeedingDialog();
                break;
            case R.id.add_diaper:
                showAddDiaperDialog();
                break;
            case R.id.add_potty:
                showAddPottyDialog();
                break;
            case R.id.add_bottle:
                showAddBottleDialog();
                break;
        }
    }

    private void showAddBottleDialog() {
        // A bottle cannot be added while the breastfeeding card is visible; the user gets a
        // snackbar instead.
        if (mBreastfeedNotification.getVisibility() == View.VISIBLE) {
            showSnackbar(getString(R.string.info_breastfeed_active));
        } else {
            // The dialog and its listener are created once; later clicks reuse the same instance.
            if (mBottleDialog == null) {
                mBottleDialog = new BottleDialog();
                mBottleDialog.setListener(new BottleDialog.OnBottleListener() {
                    @Override
                    public void onBottleSave(float amount) {
                        // A valid amount is saved as a live bottle entry, then logged and
                        // confirmed with a snackbar.
                        mFoodViewModel.saveBottleLive(amount);

                        Bundle bundle = new Bundle();
                        bundle.putString("add_action", "live");
                        bundle.putString("activity_type", "bottle");
                        mFirebaseAnalytics.logEvent("add_activity", bundle);

                        showSnackbar(getString(R.string.info_bottle_saved));
                    }

                    @Override
                    public void onBottleError() {
                        showSnackbar(getString(R.string.info_bottle_save_error));
                    }
                });
            }

            // isAdded prevents showing the same dialog instance twice. IllegalStateException from
            // show, which the fragment manager throws for example after state has been saved, is
            // recorded.
            if (!mBottleDialog.isAdded()) {
                try {
                    mBottleDialog.show(requireActivity().getSupportFragmentManager(), "bottle_dialog_fragment");
                } catch (IllegalStateException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    private void showStartBreastfeedingDialog() {
        if (mBreastfeedDialog == null) {
            mBreastfeedDialog = new BreastfeedingDialog();
            // The dialog is dismissed before the side is started; any view id other than the left
            // start button starts the right side.
            mBreastfeedDialog.setSelectionListener(view -> {
                mBreastfeedDialog.dismiss();
                if (view.getId() == R.id.start_left) {
                    startBreastfeeding(Food.Breast.Left);
                } else {
                    startBreastfeeding(Food.Breast.Right);
                }
            });

        }
        if (!mBreastfeedDialog.isAdded()) {
            try {
                // The last-used side is refreshed on every show, since mLastBreastUsed may have
                // changed since the dialog was created.
                mBreastfeedDialog.setLastUsed(mLastBreastUsed);
                mBreastfeedDialog.show(requireActivity().getSupportFragmentManager(), "breastfeeding_dialog_fragment");
            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void showAddDiaperDialog() {
        if (mDiaperDialog == null) {
            mDiaperDialog = new DiaperDialog();
            // The dialog is dismissed first, then the tapped button's id is mapped to a diaper
            // type and saved.
            mDiaperDialog.setSelectionListener(button -> {
                mDiaperDialog.dismiss();
                addDiaper(button.getId());
            });
        }
        if (!mDiaperDialog.isAdded()) {
            try {
                // Unlike the bottle and breastfeeding dialogs, any exception from show is caught
                // here, not only IllegalStateException.
                mDiaperDialog.show(requireActivity().getSupportFragmentManager(), "diaperDialogFragment");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void showAddPottyDialog() {
        if (mPottyDialog == null) {
            mPottyDialog = new PottyDialog();
            // Same flow as the diaper dialog, mapped through addPotty.
            mPottyDialog.setSelectionListener(button -> {
                mPottyDialog.dismiss();
                addPotty(button.getId());
            });
        }
        if (!mPottyDialog.isAdded()) {
            try {
                mPottyDialog.show(requireActivity().getSupportFragmentManager(), "pottyDialogFragment");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void startBreastfeeding(Food.Breast side) {
        // The card is expanded to the feeding card height before the model starts the feed; the
        // observer then fills in the chronometer and side buttons.
        ResizeAnimation.show(mBreastfeedNotification, (int) getResources().getDimension(R.dimen.card_notification_feeding_height));
        mFoodViewModel.startLiveBreastfeeding(side);
    }

    private void addDiaper(int buttonId) {
        Diaper.DiaperType type;
        // The position of default does not matter in a Java switch: the three listed ids map to
        // their types, and any other id gives Dry.
        switch (buttonId) {
            default:
                type = Diaper.DiaperType.Dry;
                break;
            case R.id.stuhl_button:
                type = Diaper.DiaperType.Dirty;
                break;
            case R.id.wet_button:
                type = Diaper.DiaperType.Wet;
                break;
            case R.id.wetandstuhl_button:
                type = Diaper.DiaperType.WetAndDirty;
                break;
        }

        // The entry is saved through the home model, then logged as a live diaper add and
        // confirmed with a snackbar.
        mHomeViewModel.addDiaper(type);

        Bundle bundle = new Bundle();
        bundle.putString("add_action", "live");
        bundle.putString("activity_type", "diaper");
        mFirebaseAnalytics.logEvent("add_activity", bundle);

        showSnackbar(getString(R.string.info_diaper_saved));
    }

    private void addPotty(int buttonId) {
        Potty.PottyType type;
        // Only the two listed ids change the type; any other id, including a dedicated pee button,
        // gives PEE.
        switch (buttonId) {
            default:
                type = Potty.PottyType.PEE;
                break;
            case R.id.poo_button:
                type = Potty.PottyType.POO;
                break;
            case R.id.peeandpoo_button:
                type = Potty.PottyType.PEEANDPOO;
                break;
        }

        // Saved, logged and confirmed with the same steps as a diaper.
        mHomeViewModel.addPotty(type);

        Bundle bundle = new Bundle();
        bundle.putString("add_action", "live");
        bundle.putString("activity_type", "potty");
        mFirebaseAnalytics.logEvent("add_activity", bundle);

        showSnackbar(getString(R.string.info_potty_saved));
    }

    private void showSnackbar(String message) {
        // Anchored on root, so it can only be shown while this fragment's view exists.
        Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onDestroy() {
        // Releases the last ad handed to the template; the null check covers users who never
        // loaded an ad, such as premium users.
        if (nativeAd !=null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
