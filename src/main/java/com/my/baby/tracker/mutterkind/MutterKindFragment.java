/*
 * A screen that lists a child's appointment cards in a grid and opens an appointment when a card
 * is tapped. It shares MutterKindViewModel with the activity and observes its entry list. It
 * builds the RecyclerView only when exactly ten entries arrive, and an empty list makes the view
 * model insert them. The enter transition is held back until the grid's parent is about to draw.
 * Taps go through the view model, which emits either a navigation event handled by navigateTo or a
 * birthday event that opens a dialog.
 */
package com.my.baby.tracker.mutterkind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.mutterkindpass.MutterKind;
import com.my.baby.tracker.ui.CloseAlertDialog;
import com.my.baby.tracker.utilities.LayoutCalc;
import com.my.baby.tracker.utilities.events.EventObserver;

import java.util.List;

public class MutterKindFragment extends Fragment implements MutterKindRecyclerViewAdapter.CardInteractionListener {

    private View root;
    private MutterKindViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nav_fragment_mutterkind, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The transition stays postponed until the cards exist, so the shared elements can be
        // matched. The pre-draw listener below resumes it.
        postponeEnterTransition();

        root = view;
        // Scoping to the activity keeps the same view model, and its pending events, across
        // re-creations of this fragment's view.
        mViewModel = new ViewModelProvider(requireActivity()).get(MutterKindViewModel.class);

        // The dialog opens whenever the view model emits a birthday event, which happens when a
        // card is tapped before a birthday is set.
        mViewModel.getBirthdayEvent().observe(getViewLifecycleOwner(), new EventObserver<>(eventVal-> showBirthdayRequired()));

        final ViewGroup parentView = (ViewGroup) view.getParent();

        //cards are created during that observation
        mViewModel.getEntries().observe(getViewLifecycleOwner(), new Observer<List<MutterKind>>() {
            @Override
            public void onChanged(List<MutterKind> mutterKindEntries) {
                // Only the full set of ten builds the grid. Any other size apart from zero, such
                // as 4, leaves the screen as it is and keeps the transition postponed.
                if (mutterKindEntries.size() == 10) {
                    setupCards(mutterKindEntries);
                    // The listener removes itself on the first pre-draw, so the transition starts
                    // only once. Returning true lets that frame draw.
                    parentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            parentView.getViewTreeObserver().removeOnPreDrawListener(this);
                            startPostponedEnterTransition();
                            return true;
                        }
                    });
                } else if (mutterKindEntries.size() == 0) { // no entries yet: create them
                    // setHasEntries(false) makes the view model insert the ten default entries for
                    // the active child.
                    mViewModel.setHasEntries(false);
                }
            }
        });

        Toolbar toolbar = root.findViewById(R.id.mk_toolbar);
        // Only the info item is consumed, by returning true. A navigation failure is recorded to
        // Crashlytics instead of crashing the screen.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.mkp_info_menu) {
                try {
                    Navigation.findNavController(root).navigate(R.id.action_navigation_mutterkind_to_mutterKindInfoFragment);
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                return true;
            } else {
                return false;
            }
        });

        setupNavigation();
        setupToolbar();

        ((MainActivity) requireActivity()).recordScreenView("MutterKindFragment");
    }

    private void showBirthdayRequired() {

        // Both button callbacks are empty, so the dialog only informs and changes no state.
        CloseAlertDialog dlg = new CloseAlertDialog(getString(R.string.birthday_required), getString(R.string.birthday_required_info), getString(R.string.action_ok), new CloseAlertDialog.OnAlertDialogActionListener() {
            @Override
            public void onPositiveButton() {
            }

            @Override
            public void onNegativeButton() {
            }
        });

        dlg.show(getParentFragmentManager(), "birthday_required_dialog_fragment");
    }

    private void setupCards(List<MutterKind> entries) {

        MutterKindRecyclerViewAdapter mutterKindAdapter = new MutterKindRecyclerViewAdapter(entries, requireContext());
        mutterKindAdapter.setListener(this);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        // The column count comes from LayoutCalc, using the card dimension, so wider screens fit
        // more cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), LayoutCalc.calculateNoOfColumns(requireContext(), getResources().getDimension(R.dimen.mutter_kind_card))));
        recyclerView.setAdapter(mutterKindAdapter);
    }

    private void setupNavigation() {
        mViewModel.getNavigationEvent().observe(getViewLifecycleOwner(), new EventObserver<>(event -> navigateTo(event)));
    }

    private void navigateTo(int number) {
        // The lookup matches the Integer tag the adapter set from the appointment number. If no
        // card has that tag, card is null and getTransitionName throws inside the try, so the
        // exception is recorded and navigation is skipped.
        View card = root.findViewWithTag(number);

        try {
            FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
                    .addSharedElement(card, card.getTransitionName())
                    .build();

            // The appointment number travels as the AppointmentNumber argument of the destination.
            MutterKindFragmentDirections.ActionNavigationMutterkindToAppointmentFragment directions = MutterKindFragmentDirections.actionNavigationMutterkindToAppointmentFragment(number);
            Navigation.findNavController(root).navigate(directions, extras);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void setupToolbar() {
        CollapsingToolbarLayout toolbar_layout = root.findViewById(R.id.toolbar_title);
        toolbar_layout.setTitle(getString(R.string.navigation_mutterkind));
    }

    @Override
    public void onCard(MutterKind item) {
        // The value forwarded is the entry's appointment number, not its adapter position, even
        // though onCardClicked names the parameter position.
        mViewModel.onCardClicked(item.mAppointmentNum);
    }
}
