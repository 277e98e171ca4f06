/*
 * Settings screen with five switches that turn home shortcuts on or off: sleep, breastfeeding,
 * diaper, potty and bottle. Each switch shows the value of a LiveData from ShortcutsViewModel. A
 * tap only asks the view model to flip and store that value, and the switch changes when the new
 * value comes back through its observer. The view model is scoped to the activity, so other
 * screens of the same activity share the same instance and its state.
 */
package com.my.baby.tracker.home.shortcut;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.ListOneLineSwitch;

public class ShortcutsFragment extends Fragment {

    private ShortcutsViewModel mShortcutsViewModel;

    @SuppressWarnings("FieldCanBeLocal")
    private View root;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so onViewCreated and setupSwitcher can look up views from it.
        root = inflater.inflate(R.layout.fragment_shortcuts, container, false);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        // The toolbar's navigation icon acts like the system back button.
        toolbar.setNavigationOnClickListener((v) -> requireActivity().onBackPressed());

        // Must be assigned before setupSwitcher, which observes this view model's LiveData.
        mShortcutsViewModel = new ViewModelProvider(requireActivity()).get(ShortcutsViewModel.class);

        setupSwitcher();

        ((MainActivity)requireActivity()).recordScreenView("ShortcutsFragment");
    }

    private void setupSwitcher() {
        ListOneLineSwitch sleepSwitch = root.findViewById(R.id.switch_sleep);
        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again when it is recreated.
        mShortcutsViewModel.isSleepEnabled().observe(getViewLifecycleOwner(), (checked) -> {
            // The switch state is set only when it differs from the posted value, so a value that
            // already matches causes no redundant update.
            if (checked != sleepSwitch.isSwitchEnabled()) {
                sleepSwitch.setSwitchEnabled(checked);
            }
        });
        // A tap does not toggle the switch directly; the switch changes once onSleepClicked posts
        // the new value and the observer above runs.
        sleepSwitch.setOnClickListener((v)-> mShortcutsViewModel.onSleepClicked());

        ListOneLineSwitch breastSwitch = root.findViewById(R.id.switch_breastfeed);
        mShortcutsViewModel.isBreastEnabled().observe(getViewLifecycleOwner(), (checked) -> {
            if (checked != breastSwitch.isSwitchEnabled()) {
                breastSwitch.setSwitchEnabled(checked);
            }
        });
        breastSwitch.setOnClickListener((v)-> mShortcutsViewModel.onBreastClicked());

        ListOneLineSwitch diaper = root.findViewById(R.id.switch_diaper);
        mShortcutsViewModel.isDiaperEnabled().observe(getViewLifecycleOwner(), (checked) -> {
            if (checked != diaper.isSwitchEnabled()) {
                diaper.setSwitchEnabled(checked);
            }
        });
        diaper.setOnClickListener((v)-> mShortcutsViewModel.onDiaperClicked());

        ListOneLineSwitch potty = root.findViewById(R.id.switch_potty);
        mShortcutsViewModel.isPottyEnabled().observe(getViewLifecycleOwner(), (checked) -> {
            if (checked != potty.isSwitchEnabled()) {
                potty.setSwitchEnabled(checked);
            }
        });
        potty.setOnClickListener((v)-> mShortcutsViewModel.onPottyClicked());

        ListOneLineSwitch bottle = root.findViewById(R.id.switch_bottle);
        mShortcutsViewModel.isBottleEnabled().observe(getViewLifecycleOwner(), (checked) -> {
            if (checked != bottle.isSwitchEnabled()) {
                bottle.setSwitchEnabled(checked);
            }
        });
        bottle.setOnClickListener((v)-> mShortcutsViewModel.onBottleClicked());
    }

}
