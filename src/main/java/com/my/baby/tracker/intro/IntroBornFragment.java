/*
 * Asks whether the baby is already born and branches the intro flow on the answer. Each button
 * stores the answer in the activity-scoped shared view model and then navigates. Not yet leads to
 * the due-date screen, and born leads to the name screen. Navigation exceptions are recorded to
 * Crashlytics rather than thrown, so a failed navigation leaves the user on this screen. The
 * screen view is logged through the host activity.
 */
package com.my.baby.tracker.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.R;

public class IntroBornFragment extends Fragment {

    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_born, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        root = view;

        final SharedIntroViewModel model = new ViewModelProvider(requireActivity()).get(SharedIntroViewModel.class);

        view.findViewById(R.id.back_button)
                .setOnClickListener(v -> requireActivity().onBackPressed());

        view.findViewById(R.id.not_yet_button).setOnClickListener(v -> {
            try {
                // The flag is stored before navigating, so it is already set when the next screen
                // appears; it stays changed even if the navigation then fails.
                model.setBorn(false);

                NavController navController = Navigation.findNavController(root);
                navController.navigate(R.id.action_introBornFragment_to_introDueFragment);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        view.findViewById(R.id.born_button).setOnClickListener(v -> {
            try {
                model.setBorn(true);

                NavController navController = Navigation.findNavController(root);
                navController.navigate(R.id.action_introBornFragment_to_introNameFragment);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        ((IntroActivity) requireActivity()).recordScreenView("IntroBornFragment");
    }
}
