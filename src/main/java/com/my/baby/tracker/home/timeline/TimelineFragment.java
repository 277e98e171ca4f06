/*
 * Shows a paged list of logged activities, filtered by the category passed in the fragment
 * arguments, and routes item taps and item menus to detail, edit, share and delete flows.
 * onCreateView reads the filter, then onViewCreated fetches activity-scoped view models, wires
 * toolbar, list and snackbar, and subscribes to LiveData for premium status, upgrade prompts and
 * removals. Each list emission reaches setPagedAdapter, which uses isPro to choose between the
 * list, an empty view and an upgrade panel. Deleting runs through a confirmation dialog, a shared
 * detail view model and an undo snackbar, while non-premium users get interstitial ads loaded here
 * and shown when TimelineViewModel asks.
 */
package com.my.baby.tracker.home.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.billing.PremiumViewModel;
import com.my.baby.tracker.billing.ProActivity;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.home.add.diaper.AddDiaperViewModel;
import com.my.baby.tracker.home.add.food.AddFoodViewModel;
import com.my.baby.tracker.home.add.growth.AddGrowthViewModel;
import com.my.baby.tracker.home.add.health.AddTemperatureViewModel;
import com.my.baby.tracker.home.add.potty.AddPottyViewModel;
import com.my.baby.tracker.home.add.sleep.AddSleepViewModel;
import com.my.baby.tracker.ui.CloseAlertDialog;
import com.my.baby.tracker.utilities.events.EventObserver;
import com.my.baby.tracker.utilities.uri.UriGenerator;

public class TimelineFragment extends Fragment implements TimelinePagedAdapter.ListFragmentInteractionListener, CloseAlertDialog.OnAlertDialogActionListener {

    /**
     * Options for timeline list items
     */
    public enum TIMELINE_FILTER {
        /**
         * The chosen value decides both the toolbar title and which LiveData the list observes;
         * ALL uses the unfiltered paged list.
         */
        FOOD, DIAPER, SLEEP, GROWTH, ALL, POTTY
    }

    /**
     * Read from the navigation arguments in onCreateView; setupToolbar and setupContent both
     * switch on it, so it must be set before they run.
     */
    private TIMELINE_FILTER mFilter;

    // Common ViewModels
    private TimelineViewModel mTimelineViewModel;
    /**
     * Like the other view models here, obtained from the activity's ViewModelProvider, so the
     * selection and removal state are shared with any other fragment of the same activity that
     * requests this class.
     */
    private ActivityDetailViewModel mActivityDetailViewModel;
    // ViewModels for adding activities
    private AddDiaperViewModel mAddDiaperViewModel;
    private AddPottyViewModel mAddPottyViewModel;
    private AddSleepViewModel mAddSleepViewModel;
    private AddFoodViewModel mAddFoodViewModel;
    private AddGrowthViewModel mAddGrowthViewModel;
    private AddTemperatureViewModel mAddTemperatureModel;

    // Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    // View elements
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private Snackbar mSnackbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View root;
    /**
     * Time of the last accepted more-button click in elapsedRealtime milliseconds; 0 lets the
     * first click pass once the device has been up for more than a second.
     */
    private long mLastMoreButtonClickTime = 0;
    /**
     * Starts true, so until the premium LiveData emits, an empty list shows the empty view instead
     * of the upgrade panel and adapters are built in premium mode.
     */
    private boolean isPro = true;
    private ActivityDetailBottomSheet mBottomSheet;
    /**
     * Registered in a field initializer because result launchers must be registered before the
     * fragment is created. On RESULT_OK the list observers are set up again; the prompt is marked
     * canceled on every return, whatever the result code.
     */
    private final ActivityResultLauncher<Intent> openBillingActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                        setupContent();
                    }
                    mTimelineViewModel.updatePromptCanceled();
                }
            });

    // Ads
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_timeline, container, false);
        // Parses the navigation arguments; every later switch on the filter depends on this value.
        mFilter = TimelineFragmentArgs.fromBundle(getArguments()).getTimelineFilter();
        return root;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View Models
        mTimelineViewModel = new ViewModelProvider(requireActivity()).get(TimelineViewModel.class);
        mActivityDetailViewModel = new ViewModelProvider(requireActivity()).get(ActivityDetailViewModel.class);
        mAddDiaperViewModel = new ViewModelProvider(requireActivity()).get(AddDiaperViewModel.class);
        mAddPottyViewModel = new ViewModelProvider(requireActivity()).get(AddPottyViewModel.class);
        mAddSleepViewModel = new ViewModelProvider(requireActivity()).get(AddSleepViewModel.class);
        mAddFoodViewModel = new ViewModelProvider(requireActivity()).get(AddFoodViewModel.class);
        mAddGrowthViewModel = new ViewModelProvider(requireActivity()).get(AddGrowthViewModel.class);
        mAddTemperatureModel = new ViewModelProvider(requireActivity()).get(AddTemperatureViewModel.class);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());

        // Ads
        PremiumViewModel premiumViewModel = new ViewModelProvider(requireActivity()).get(PremiumViewModel.class);
        // Bound to the view lifecycle, so it stops when the view is destroyed; each emission
        // updates isPro and, for non-premium users, starts ad loading.
        premiumViewModel.isPremium().observe(getViewLifecycleOwner(), aBoolean -> {
            isPro = aBoolean;
            setupAd(aBoolean);
        });

        // setPagedAdapter reads mSwipeRefreshLayout, which is assigned further down; this works
        // because LiveData delivers to a view-lifecycle observer only once the view is started,
        // after onViewCreated returns. setupSnackbar must run before the getItemWasRemoved
        // observer, which calls mSnackbar.show().
        setupToolbar();
        setupContent();
        setupSnackbar();

        mTimelineViewModel.getUpgradePrompt().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                // The billing screen's result comes back through openBillingActivity above.
                openBillingActivity.launch(new Intent(requireActivity(), ProActivity.class));
            }
        });

        mActivityDetailViewModel.getCurrentActivity().observe(getViewLifecycleOwner(), new Observer<Activity>() {
            @Override
            public void onChanged(Activity selectedActivity) {
                // Workaround for randomly reported IllegalArgumentException
                Log.d("test", "try to add a code of line to avoid IllegalArgumentException");
                if (selectedActivity != null) {
                    try {
                        Log.d("test", "try something else than just log message: " + selectedActivity.mTimestamp);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
        });

        mActivityDetailViewModel.getItemWasRemoved().observe(getViewLifecycleOwner(), aBoolean -> {
            // A true value finalizes the temporary removal in the view model and then offers undo
            // through the snackbar set up in setupSnackbar.
            if (aBoolean) {
                mActivityDetailViewModel.removeTemporary();
                mSnackbar.show();
            }
        });

        // Lookup the swipe container view
        mSwipeRefreshLayout = root.findViewById(R.id.swiperefresh);
        // Setup refresh listener which triggers new data loading
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("test", "onRefresh called from SwipeRefreshLayout");
                // The spinner started by the swipe is stopped in setPagedAdapter when the next
                // list arrives.
                mTimelineViewModel.onRefresh();
            }
        });

        // Analytics
        MainActivity activity = (MainActivity) requireActivity();
        // The cast requires the host to be MainActivity; any other host would throw
        // ClassCastException here.
        activity.recordScreenView("TimelineFragment");
    }

    private void setupAd(Boolean aBoolean) {
        // A null premium value is treated like false, so ads are loaded and showAd events observed
        // until premium status is confirmed.
        if (aBoolean == null || !aBoolean) {
            requestAd();
            mTimelineViewModel.showAd().observe(getViewLifecycleOwner(), new EventObserver<>(aVoid -> {
                showAd();
            }));
        }
    }

    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // On success the ad is kept, its full-screen callback attached and
        // mTimelineViewModel.onViewCreated() called; on failure the field is cleared so showAd
        // only logs.
        InterstitialAd.load(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                setInterstitialAdCallback();
                mTimelineViewModel.onViewCreated();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    private void setInterstitialAdCallback() {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("test", "The ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d("test", "The ad failed to show.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                mInterstitialAd = null;
                // Clearing and reloading as soon as an ad is shown means one ad object is never
                // shown twice, and the next showAd request finds a fresh ad once it has loaded.
                requestAd();
                Log.d("test", "The ad was shown.");
            }
        });
    }

    private void showAd() {
        // Null while an ad is still loading, after a failed load, or right after one was shown.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(getActivity());
        } else {
            Log.d("test", "The interstitial ad wasn't ready yet.");
        }
    }

    private void setupSnackbar() {
        // Created once per view with root as anchor and reused for every removal.
        mSnackbar = Snackbar.make(root, R.string.item_removed_message, Snackbar.LENGTH_LONG);

        mSnackbar.setAction(R.string.action_undo, view -> mActivityDetailViewModel.undoRemoveTemporary());
        mSnackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                // Runs on every dismissal, whether after undo, timeout or swipe, so the temporary
                // removal state is reset each time.
                mActivityDetailViewModel.resetTempRemoved();
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        switch (mFilter) {

            case FOOD:
                toolbar.setTitle(getResources().getString(R.string.food));
                break;
            case SLEEP:
                toolbar.setTitle(getResources().getString(R.string.sleep));
                break;
            case DIAPER:
                toolbar.setTitle(getResources().getString(R.string.diaper));
                break;
            case POTTY:
                toolbar.setTitle(getString(R.string.potty));
                break;
            case GROWTH:
                toolbar.setTitle(getString(R.string.growth));
                break;
            case ALL:
                toolbar.setTitle(getString(R.string.food_all));
                break;
        }

        toolbar.setNavigationOnClickListener(view -> {
            // The bottom sheet is dismissed first, and only if attached, so it does not stay open
            // over the previous screen.
            if (mBottomSheet != null && mBottomSheet.isAdded()) {
                mBottomSheet.dismiss();
            }
            requireActivity().onBackPressed();
        });
    }

    private void setupContent() {
        mEmptyView = root.findViewById(R.id.timeline_empty_screen);
        mRecyclerView = root.findViewById(R.id.recycler_view);

        // Each filter subscribes to a different paged LiveData, but every emission goes through
        // the same setPagedAdapter.
        switch (mFilter) {

            case FOOD:
                mTimelineViewModel.getAllFoodActivities().observe(getViewLifecycleOwner(), this::setPagedAdapter);
                break;
            case SLEEP:
                mTimelineViewModel.getAllSleepActivities().observe(getViewLifecycleOwner(), this::setPagedAdapter);
                break;
            case DIAPER:
                mTimelineViewModel.getAllDiaperActivities().observe(getViewLifecycleOwner(), this::setPagedAdapter);
                break;
            case POTTY:
                mTimelineViewModel.getAllPottyActivities().observe(getViewLifecycleOwner(), this::setPagedAdapter);
                break;
            case GROWTH:
                mTimelineViewModel.getAllGrowthActivities().observe(getViewLifecycleOwner(), this::setPagedAdapter);
                break;
            case ALL:
                mTimelineViewModel.getPagedActivityList().observe(getViewLifecycleOwner(), this::setPagedAdapter);
                break;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    }

    private void setPagedAdapter(PagedList<Activity> activities) {
        // Any new list ends a pull-to-refresh, since onRefresh only asks the view model to reload.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Three outcomes: no items with premium shows the empty view; no items without premium
        // shows the upgrade panel; any items show the list. For example, isPro false with 0 items
        // takes the second branch.
        if (activities.size() == 0 && isPro) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            if (root.findViewById(R.id.timeline_upgrade) != null) {
                root.findViewById(R.id.timeline_upgrade).setVisibility(View.GONE);
            }
        } else if (activities.size() == 0) {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            // Inflate the upgrade stub the first time, afterwards show the inflated view
            if (root.findViewById(R.id.stub_upgrade_pro) != null) {
                root.findViewById(R.id.stub_upgrade_pro)
                        .setVisibility(View.VISIBLE);
                root.findViewById(R.id.upgrade_button).setOnClickListener(view -> onProRequested());
            } else {
                root.findViewById(R.id.timeline_upgrade).setVisibility(View.VISIBLE);
            }
        } else {
            // With items present the upgrade panel is hidden, but only if it was inflated by an
            // earlier empty emission.
            if (root.findViewById(R.id.timeline_upgrade) != null) {
                root.findViewById(R.id.timeline_upgrade).setVisibility(View.GONE);
            }
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built for each emission so it uses the current filter and isPro;
            // this fragment receives its tap and more-button callbacks.
            TimelinePagedAdapter mTimelineAdapter = new TimelinePagedAdapter(mFilter, isPro);
            mTimelineAdapter.setListener(this);
            mTimelineAdapter.submitList(activities);
            mRecyclerView.setAdapter(mTimelineAdapter);
        }
    }

    @Override
    public void onListFragmentInteraction(Activity activity) {
        // The selection is stored before navigating so the details screen can read it from the
        // shared view model; a navigation failure, such as an action unknown from the current
        // destination, is recorded instead of crashing.
        mActivityDetailViewModel.selectionChanged(activity.mActivityID);
        try {
            Navigation.findNavController(root)
                    .navigate(R.id.action_timelineFragment_to_activityDetailsFragment);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Open activity options
     *
     * @param activity Selected activity
     */
    @Override
    public void onListFragmentMoreButton(Activity activity) {
        // Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastMoreButtonClickTime < 1000) {
            // An ignored click does not update the timestamp, so the one-second window counts from
            // the last accepted click.
            FirebaseCrashlytics.getInstance().log("HomeFragment on Click: DON'T HANDLE THE CLICK");
            return;
        }
        // Example: a click at 5000 ms is accepted, one at 5600 ms is ignored (600 < 1000), and one
        // at 6000 ms is accepted (1000 is not below the threshold).
        mLastMoreButtonClickTime = SystemClock.elapsedRealtime();
        // Created on the first click and reused afterwards, so at most one bottom sheet instance
        // exists per fragment.
        if (mBottomSheet == null) {
            mBottomSheet = new ActivityDetailBottomSheet();
        }
        mActivityDetailViewModel.selectionChanged(activity.mActivityID);
        // The listener is replaced on every accepted click, capturing this click's activity, so
        // bottom-sheet actions always apply to the most recently opened item.
        mBottomSheet.setOnBottomSheetActionListener(new ActivityDetailBottomSheet.OnBottomSheetActionListener() {
            @Override
            public void onEdit() {
                try {
                    // Each type first hands the activity to its add view model and then navigates
                    // to that editor; types without a case do nothing, and navigation errors are
                    // recorded.
                    switch (activity.mActivityType) {
                        case Food:
                            mAddFoodViewModel.selectedActivityChanged(activity);
                            Navigation.findNavController(root)
                                    .navigate(R.id.action_timelineFragment_to_addFoodFragment);
                            break;
                        case Sleep:
                            mAddSleepViewModel.selectedActivityChanged(activity);
                            Navigation.findNavController(root)
                                    .navigate(R.id.action_timelineFragment_to_addSleepFragment);
                            break;
                        case Diaper:
                            mAddDiaperViewModel.selectedActivityChanged(activity);
                            Navigation.findNavController(root)
                                    .navigate(R.id.action_timelineFragment_to_addDiaperFragment);
                            break;
                        case Potty:
                            mAddPottyViewModel.selectedActivityChanged(activity);
                            Navigation.findNavController(root)
                                    .navigate(R.id.action_timelineFragment_to_addPottyFragment);
                            break;
                        case Growth:
                            mAddGrowthViewModel.selectedActivityChanged(activity);
                            Navigation.findNavController(root)
                                    .navigate(R.id.action_timelineFragment_to_addGrowthFragment);
                            break;
                        case Temperature:
                            mAddTemperatureModel.selectedActivityChanged(activity);
                            Navigation.findNavController(root)
                                    .navigate(R.id.action_timelineFragment_to_addTemperatureFragment);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onShare() {
                logShareEvent();
                // A plain-text send intent whose body is the string from UriGenerator, offered
                // through a chooser.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = UriGenerator.getUriString(activity);
                String shareSub = "Sharing URL";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share URL"));
            }

            @Override
            public void onRemove() {
                // Removal is only confirmed through the dialog; the actual removal starts in
                // onPositiveButton.
                showAlertDialog();
            }
        });
        // The isAdded check avoids showing the same sheet twice; IllegalStateException, thrown
        // when showing after the state has been saved, is recorded rather than crashing.
        if (!mBottomSheet.isAdded()) {
            try {
                mBottomSheet.show(requireActivity().getSupportFragmentManager(), "activity_detail_dialog_fragment");
            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void logShareEvent() {
        Bundle bundle = new Bundle();
        // Logs a standard analytics share event tagged as a single activity.
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "single_activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    @Override
    public void onProRequested() {
        // The getUpgradePrompt observer in onViewCreated opens ProActivity when that LiveData
        // emits true.
        mTimelineViewModel.updatePromptRequested();
    }

    private void showAlertDialog() {
        // This fragment is passed as the listener, so the dialog's buttons call onPositiveButton
        // or onNegativeButton here.
        DialogFragment delAlert = new CloseAlertDialog(getString(R.string.alert_delete_title),
                getString(R.string.alert_delete_info),
                getString(R.string.action_cancel),
                getString(R.string.action_delete), this);
        try {
            delAlert.show(requireActivity().getSupportFragmentManager(), "delete_alert_dialog_fragment");
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onPositiveButton() {
        // Marks the selected item as removed in the shared view model; the snackbar with undo
        // follows from the getItemWasRemoved observer when it emits true.
        mActivityDetailViewModel.itemRemoved(true);
    }

    @Override
    public void onNegativeButton() {
        // do nothing for now
    }
}
