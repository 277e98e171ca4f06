/*
 * Settings screen that wires preference rows to the activity-scoped UnitViewModel and
 * SettingsViewModel. onViewCreated stores the root view and shared helpers first, because every
 * setup method and every later callback reads them. The weight, height and liquid rows each
 * observe their unit to show its label and remember the current choice. Each of them opens a
 * bottom sheet preselected with that choice and passes the pick back to UnitViewModel; the theme
 * row does the same with the app's night mode. CSV export arrives as events from
 * SettingsViewModel: started shows a blocking dialog, finished shares the file, and error shows a
 * toast.
 */
package com.my.baby.tracker.profile.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.billing.ProActivity;
import com.my.baby.tracker.profile.settings.bottomsheets.LiquidBottomSheet;
import com.my.baby.tracker.profile.settings.bottomsheets.SizeBottomSheet;
import com.my.baby.tracker.profile.settings.bottomsheets.ThemeBottomSheet;
import com.my.baby.tracker.profile.settings.bottomsheets.WeightBottomSheet;
import com.my.baby.tracker.profile.settings.csv.ExportDialog;
import com.my.baby.tracker.profile.settings.csv.ExportState;
import com.my.baby.tracker.ui.elements.ListTwoLineFlat;
import com.my.baby.tracker.ui.elements.ListTwoLineSwitch;
import com.my.baby.tracker.utilities.events.EventObserver;
import com.my.baby.tracker.utilities.units.LiquidUnit;
import com.my.baby.tracker.utilities.units.SizeUnit;
import com.my.baby.tracker.utilities.units.UnitViewModel;
import com.my.baby.tracker.utilities.units.WeightUnit;

public class SettingsFragment extends Fragment {

    private ExportDialog mExportCSVDialog;
    private WeightBottomSheet mWeightBottomSheet;
    private SizeBottomSheet mSizeBottomSheet;
    private LiquidBottomSheet mLiquidBottomSheet;
    private ThemeBottomSheet mThemeBottomSheet;
    private UnitViewModel mUnitViewModel;
    /**
     * Last unit delivered by the observer and passed to the weight sheet as its preselection; it
     * is null until the first emission.
     */
    private WeightUnit curWeightSelection;
    private SizeUnit curSizeSelection;
    private LiquidUnit mCurLiquidSelection;
    /**
     * Set as a side effect of getSelectedMode and used to preselect the theme sheet.
     */
    private int curThemeSelection;
    private View root; // the main view of this fragment
    private Resources mResources;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ListTwoLineFlat mWeightDropdown;
    private ListTwoLineFlat mHeightDropdown;
    private ListTwoLineFlat mLiquidDropdown;
    private ListTwoLineFlat mThemeDropdown;
    private SettingsViewModel mSettingsViewModel;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; the callback does nothing with the result code.
     */
    private final ActivityResultLauncher<Intent> openBillingActivity =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> result.getResultCode());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This only inflates the layout; all wiring waits for onViewCreated, where the view
        // lifecycle owner is available.
        return inflater.inflate(R.layout.fragment_profile_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be assigned before the setup calls below, since they all look up views through it.
        root = view;
        
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

        mResources = getResources();

        // Activity scope shares these view models with other fragments of the same activity, so
        // their state outlives this fragment's view.
        mUnitViewModel = new ViewModelProvider(requireActivity()).get(UnitViewModel.class);
        mSettingsViewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);

        // enableMKP reveals the extra notification rows only when this emits true.
        mSettingsViewModel.showMutterKindPass()
                .observe(getViewLifecycleOwner(), this::enableMKP);

        // The emitted value is ignored; each delivered event opens ProActivity.
        mSettingsViewModel.isProViewNeeded()
                .observe(getViewLifecycleOwner(), new EventObserver<>(o -> launchProActivity()));

        setupToolbar();
        setupWeightDropDown();
        setupHeightDropDown();
        setupLiquidDropDown();
        setupThemeDropdown();

        setupExportToCSV();

        ((MainActivity) requireActivity()).recordScreenView("SettingsFragment");
    }

    private void setupToolbar() {
        MaterialToolbar mToolbar = root.findViewById(R.id.settings_toolbar);
        // The toolbar's navigation icon acts like the system back button.
        mToolbar.setNavigationOnClickListener(view -> requireActivity().onBackPressed());
    }

    private void startBackupChain() {
        // navigate throws if the action cannot be reached from the current destination; the
        // exception is recorded to Crashlytics instead of crashing the app.
        try {
            Navigation.findNavController(root).navigate(R.id.action_settingsFragment_to_backupFragment);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void setupExportToCSV() {
        root.findViewById(R.id.export_csv)
                .setOnClickListener(view -> mSettingsViewModel.onExport());

        // Each export event is handled once and routed by exportState.
        mSettingsViewModel.getExportCSVState()
                .observe(getViewLifecycleOwner(),
                        new EventObserver<>(exportState -> exportState((ExportState) exportState)));
    }

    private void exportState(ExportState state) {
        // A state not listed here matches no case and is ignored.
        switch (state.getState()) {
            case Started -> showExportCSVDialog();
            case Finished -> csvExportFinished(state.getUri());
            case Error -> csvExportError();
        }
    }

    private void csvExportFinished(Uri data) {
        // Dismissed first, whether or not the sharing below succeeds.
        closeExportDialog();

        // log export
        logCSVExportEvent();

        // share the csv via an intent
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, data);
            intent.setType("text/csv");
            // The read grant lets the receiving app open the file behind the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            // ActivityNotFoundException means no installed app accepts a text/csv share; every
            // exception is recorded either way.
            if (e instanceof ActivityNotFoundException) {
                Toast.makeText(requireContext(), R.string.error_intent_no_app, Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(requireContext(), R.string.error_unexpected_info,
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private void csvExportError() {
        closeExportDialog();

        Toast.makeText(requireContext(), R.string.error_unexpected_info, Toast.LENGTH_SHORT)
                .show();
    }

    private void closeExportDialog() {
        // The null check covers a finish or error event that arrives without a prior Started
        // event.
        if (mExportCSVDialog != null) {
            mExportCSVDialog.dismiss();
        }
    }

    private void showExportCSVDialog() {
        mExportCSVDialog = new ExportDialog();
        // Not cancelable, so back or an outside tap cannot close it; only the finish and error
        // handlers dismiss it.
        mExportCSVDialog.setCancelable(false);
        mExportCSVDialog.show(getParentFragmentManager(), "export_csv_dialog");
    }

    private void logCSVExportEvent() {
        // Logged as the standard share event, with content csv and content type activities.
        Bundle bundle = new Bundle();
        bundle.putString("content", "csv");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activities");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    private void enableMKP(Boolean show) {
        // On false nothing happens, so rows already revealed stay visible.
        if (show) {
            TextView caption = root.findViewById(R.id.mkp_caption);
            ListTwoLineSwitch doctorVisitSwitch = root.findViewById(R.id.appointment_switcher);
            ListTwoLineSwitch makeAppointSwitch =
                    root.findViewById(R.id.make_appointment_switcher);

            caption.setVisibility(View.VISIBLE);
            doctorVisitSwitch.setVisibility(View.VISIBLE);
            makeAppointSwitch.setVisibility(View.VISIBLE);

            // These observers are attached only after the rows are revealed, and each pushes a
            // value to its switch only when it differs from what the switch already shows.
            mSettingsViewModel.isAppointmentNotEnabled()
                    .observe(getViewLifecycleOwner(), enabled -> {
                        if (enabled != doctorVisitSwitch.isSwitchEnabled()) {
                            doctorVisitSwitch.setSwitchEnabled(enabled);
                        }
                    });

            mSettingsViewModel.isMakeAppointmentEnabled()
                    .observe(getViewLifecycleOwner(), enabled -> {
                        if (enabled != makeAppointSwitch.isSwitchEnabled()) {
                            makeAppointSwitch.setSwitchEnabled(enabled);
                        }
                    });

            SwitchCompat doctorSwitchCompat = doctorVisitSwitch.findViewById(R.id.switcher);
            // Each toggle logs an event named mutter_kind_pass with the row name and its new
            // state, then forwards the state to the view model.
            doctorSwitchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Bundle bundle = new Bundle();
                bundle.putString("notification", "Doctor visit");
                bundle.putString("notification_state", isChecked ? "enabled" : "disabled");
                mFirebaseAnalytics.logEvent("mutter_kind_pass", bundle);
                mSettingsViewModel.appointmentNotificationChanged(isChecked);
            });

            SwitchCompat makeAppointSwitchCompat = makeAppointSwitch.findViewById(R.id.switcher);
            makeAppointSwitchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Bundle bundle = new Bundle();
                bundle.putString("notification", "Make appointment");
                bundle.putString("notification_state", isChecked ? "enabled" : "disabled");
                mFirebaseAnalytics.logEvent("mutter_kind_pass", bundle);
                mSettingsViewModel.makeAppointmentChanged(isChecked);
            });
        }
    }

    private void launchProActivity() {
        Intent intent = new Intent(requireActivity(), ProActivity.class);
        // The outcome goes to the callback registered in openBillingActivity.
        openBillingActivity.launch(intent);
    }

    private void setupHeightDropDown() {
        mHeightDropdown = root.findViewById(R.id.height_dropdown);

        // Each emission both caches the unit for preselection and shows its label as the row's sub
        // text.
        mUnitViewModel.getSizeUnit().observe(getViewLifecycleOwner(), new Observer<SizeUnit>() {
            @Override
            public void onChanged(SizeUnit sizeUnit) {
                curSizeSelection = sizeUnit;
                mHeightDropdown.setSubText(mResources.getString(sizeUnit.getStringResource()));
            }
        });

        mSizeBottomSheet = new SizeBottomSheet();
        // A null pick leaves the stored unit unchanged.
        mSizeBottomSheet.setListener(unit -> {
            if (unit != null) {
                mUnitViewModel.sizeUnitChanged(unit);
            }
        });

        mHeightDropdown.setOnClickListener(view -> showSizeBottomSheet());
    }

    private void showSizeBottomSheet() {
        // isAdded stops the same sheet instance from being shown twice on fast repeated taps; an
        // IllegalStateException, such as the one thrown by showing after state is saved, is
        // recorded instead of crashing.
        if (!mSizeBottomSheet.isAdded()) {
            try {
                mSizeBottomSheet.show(requireActivity().getSupportFragmentManager(),
                        "size_bottom_sheet", curSizeSelection);
            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void setupWeightDropDown() {
        mWeightDropdown = root.findViewById(R.id.weight_dropdown);

        // Same pattern as the height row: cache the unit for preselection and show its label.
        mUnitViewModel.getWeightUnit().observe(getViewLifecycleOwner(), weightUnit -> {
            curWeightSelection = weightUnit;
            mWeightDropdown.setSubText(mResources.getString(weightUnit.getStringResource()));
        });

        mWeightBottomSheet = new WeightBottomSheet();
        // A null pick is ignored; any other unit is handed to UnitViewModel.
        mWeightBottomSheet.setListener(unit -> {
            if (unit != null) {
                mUnitViewModel.weightUnitChanged(unit);
            }
        });

        mWeightDropdown.setOnClickListener(view -> showWeightBottomSheet());
    }

    private void showWeightBottomSheet() {
        if (!mWeightBottomSheet.isAdded()) {
            try {
                mWeightBottomSheet.show(requireActivity().getSupportFragmentManager(),
                        "weight_bottom_sheet", curWeightSelection);
            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void setupLiquidDropDown() {
        mLiquidDropdown = root.findViewById(R.id.liquid_dropdown);

        // Same pattern again, caching the liquid unit for the sheet's preselection.
        mUnitViewModel.getLiquidUnit().observe(getViewLifecycleOwner(), liquidUnit -> {
            mCurLiquidSelection = liquidUnit;
            mLiquidDropdown.setSubText(mResources.getString(liquidUnit.getStringResource()));
        });

        mLiquidBottomSheet = new LiquidBottomSheet();
        mLiquidBottomSheet.setListener(unit -> {
            if (unit != null) {
                mUnitViewModel.liquidUnitChanged(unit);
            }
        });

        mLiquidDropdown.setOnClickListener(view -> showLiquidBottomSheet());
    }

    private void showLiquidBottomSheet() {
        // Besides isAdded, this also skips showing when any fragment with this tag is already in
        // the activity's manager, even a different instance.
        if (!mLiquidBottomSheet.isAdded() &&
                requireActivity().getSupportFragmentManager()
                        .findFragmentByTag("liquide_bottom_sheet") == null) {
            try {
                mLiquidBottomSheet.show(requireActivity().getSupportFragmentManager(),
                        "liquide_bottom_sheet", mCurLiquidSelection);
            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void setupThemeDropdown() {
        mThemeDropdown = root.findViewById(R.id.theme_dropdown);

        // Besides giving the label, this call sets curThemeSelection, so the sheet has a
        // preselection before it is first shown.
        String subText = getSelectedMode();
        mThemeDropdown.setSubText(subText);

        mThemeBottomSheet = new ThemeBottomSheet();
        // The integer is the night mode picked in the sheet, passed unchanged to themeChanged.
        mThemeBottomSheet.setListener(integer -> {
            if (integer != null) {
                setDarkModeConfig(integer);
                // The sub text is rebuilt from the night mode read back after themeChanged
                // returns.
                String subText1 = getSelectedMode();
                mThemeDropdown.setSubText(subText1);
            }
        });

        mThemeDropdown.setOnClickListener(view -> showThemeBottomSheet());
    }

    private String getSelectedMode() {
        String mode;
        // Example: MODE_NIGHT_YES shows the dark label, while follow-system and any other value
        // fall through to the system label.
        curThemeSelection = AppCompatDelegate.getDefaultNightMode();
        switch (curThemeSelection) {
            case AppCompatDelegate.MODE_NIGHT_NO -> mode =
                    getResources().getString(R.string.theme_light);
            case AppCompatDelegate.MODE_NIGHT_YES -> mode =
                    getResources().getString(R.string.theme_dark);
            default -> mode = getResources().getString(R.string.theme_system);
        }
        return mode;
    }

    private void setDarkModeConfig(int mode) {
        mThemeDropdown.clearFocus();
        // Applying the chosen mode is left to SettingsViewModel.
        mSettingsViewModel.themeChanged(mode);
    }

    private void showThemeBottomSheet() {
        if (!mThemeBottomSheet.isAdded()) {
            try {
                mThemeBottomSheet.show(requireActivity().getSupportFragmentManager(),
                        "theme_bottom_sheet", curThemeSelection);
            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
