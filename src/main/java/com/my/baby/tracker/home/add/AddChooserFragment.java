/*
 * Shows the picker that leads to an add screen for each activity type: six bubbles fade in one
 * after another. Tapping one resets that type's view model to a blank add form and then navigates
 * to its screen. All view models come from the hosting activity's scope, so add screens that use
 * the same scope find the reset state. The close button, the backdrop and any other view fall to
 * the default branch, which reports CANCEL to the shared chooser view model and goes back.
 */
package com.my.baby.tracker.home.add;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.home.add.diaper.AddDiaperViewModel;
import com.my.baby.tracker.home.add.food.AddFoodViewModel;
import com.my.baby.tracker.home.add.growth.AddGrowthViewModel;
import com.my.baby.tracker.home.add.health.AddTemperatureViewModel;
import com.my.baby.tracker.home.add.potty.AddPottyViewModel;
import com.my.baby.tracker.home.add.sleep.AddSleepViewModel;
import com.my.baby.tracker.ui.elements.FabBubble;

public class AddChooserFragment extends Fragment implements View.OnClickListener {
    private View root;
    /**
     * Receives the CANCEL choice; in this class the other view models are only reset, never read.
     */
    private SharedAddChooserViewModel mChooserViewModel;
    private AddDiaperViewModel mAddDiaperViewModel;
    private AddSleepViewModel mAddSleepViewModel;
    private AddFoodViewModel mAddFoodViewModel;
    private AddGrowthViewModel mAddGrowthViewModel;
    private AddTemperatureViewModel mAddTemperatureViewModel;
    private AddPottyViewModel mAddPottyViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_add_chooser, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view;
        // Scoped to requireActivity(), so each class yields one instance per hosting activity,
        // shared with any fragment of that activity that asks for the same class.
        mChooserViewModel = new ViewModelProvider(requireActivity()).get(SharedAddChooserViewModel.class);
        mAddDiaperViewModel = new ViewModelProvider(requireActivity()).get(AddDiaperViewModel.class);
        mAddSleepViewModel= new ViewModelProvider(requireActivity()).get(AddSleepViewModel.class);
        mAddFoodViewModel= new ViewModelProvider(requireActivity()).get(AddFoodViewModel.class);
        mAddGrowthViewModel= new ViewModelProvider(requireActivity()).get(AddGrowthViewModel.class);
        mAddTemperatureViewModel= new ViewModelProvider(requireActivity()).get(AddTemperatureViewModel.class);
        mAddPottyViewModel= new ViewModelProvider(requireActivity()).get(AddPottyViewModel.class);
        final FloatingActionButton close = root.findViewById(R.id.close_fab);
        close.setOnClickListener(this);

        FabBubble bubbleSleep = root.findViewById(R.id.sleep);
        FabBubble bubbleFood = root.findViewById(R.id.food);
        FabBubble bubbleDiaper = root.findViewById(R.id.diaper);
        FabBubble bubbleGrowth = root.findViewById(R.id.growth);
        FabBubble bubbleTemperature = root.findViewById(R.id.temp);
        FabBubble bubblePotty = root.findViewById(R.id.potty);

        // Staggered fade-in: each bubble animates to full opacity over 100 ms. Start delays are 50
        // ms apart, running from diaper at 50 ms through potty, food, sleep and growth to
        // temperature at 300 ms.
        bubbleTemperature.animate().setStartDelay(300).alpha(1).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();
        bubbleGrowth.animate().setStartDelay(250).alpha(1).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();
        bubbleSleep.animate().setStartDelay(200).alpha(1).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();
        bubbleFood.animate().setStartDelay(150).alpha(1).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();
        bubblePotty.animate().setStartDelay(100).alpha(1).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();
        bubbleDiaper.animate().setStartDelay(50).alpha(1).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();
        bubbleGrowth.setOnClickListener(this);
        bubbleDiaper.setOnClickListener(this);
        bubbleFood.setOnClickListener(this);
        bubbleSleep.setOnClickListener(this);
        bubbleTemperature.setOnClickListener(this);
        bubblePotty.setOnClickListener(this);
        // Tapping the backdrop outside the bubbles reaches onClick with the root's ID, which lands
        // in the default branch and cancels.
        root.setOnClickListener(this);
        ((AnimatedVectorDrawable) close.getDrawable()).start();

        ((MainActivity) requireActivity()).recordScreenView(AddChooserFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View view) {
        // Each case resets the matching view model with a null selection so its screen starts in
        // add mode, then navigates. Any exception from either step is recorded to Crashlytics
        // instead of propagating, and no navigation happens after a failed step.
        switch (view.getId()) {
            case R.id.diaper:
                try {
                    // The reset comes before navigate so the destination, created afterwards,
                    // finds the shared view model already in add mode.
                    mAddDiaperViewModel.selectedActivityChanged(null);
                    Navigation.findNavController(root).navigate(R.id.action_addChooserFragment_to_addDiaperFragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.food:
                try {
                    mAddFoodViewModel.selectedActivityChanged(null);
                    Navigation.findNavController(root).navigate(R.id.action_addChooserFragment_to_addFoodFragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.growth:
                try {
                    mAddGrowthViewModel.selectedActivityChanged(null);
                    Navigation.findNavController(root).navigate(R.id.action_addChooserFragment_to_addGrowthFragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.potty:
                try {
                    mAddPottyViewModel.selectedActivityChanged(null);
                    Navigation.findNavController(root).navigate(R.id.action_addChooserFragment_to_addPottyFragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.sleep:
                try {
                    mAddSleepViewModel.selectedActivityChanged(null);
                    Navigation.findNavController(root).navigate(R.id.action_addChooserFragment_to_addSleepFragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case R.id.temp:
                try {
                    mAddTemperatureViewModel.selectedActivityChanged(null);
                    Navigation.findNavController(root).navigate(R.id.action_addChooserFragment_to_addTemperatureFragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            default:
                // Every other click, including the close button, reports CANCEL to the shared
                // chooser view model before leaving.
                mChooserViewModel.choiceChanged(SharedAddChooserViewModel.CHOICE.CANCEL);
                closeView();
        }
    }

    private void closeView() {
        // Leaves through the activity's back handling, as a system back press would.
        requireActivity().onBackPressed();
    }
}
