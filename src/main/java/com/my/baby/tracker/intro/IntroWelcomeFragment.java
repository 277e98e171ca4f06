/*
 * Shows the first intro screen, which offers two paths. Start goes to the born question to begin a
 * new tracker, and sign in goes to the sign-in screen. Each button finds the nav controller from
 * the root view and records any navigation exception to Crashlytics rather than crashing. The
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

public class IntroWelcomeFragment extends Fragment {

    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_welcome, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        root = view;

        // Fetching the model here creates the activity-scoped shared view model if it does not
        // exist yet; later screens that ask the activity get this same instance.
        final SharedIntroViewModel model = new ViewModelProvider(requireActivity()).get(SharedIntroViewModel.class);

        view.findViewById(R.id.start_button).setOnClickListener(v -> {
            // Start a new tracker
            try {
                NavController navController = Navigation.findNavController(root);
                // A failed navigation leaves the user on the welcome screen, with the exception
                // recorded.
                navController.navigate(R.id.action_introWelcomeFragment_to_introBornFragment);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        view.findViewById(R.id.sign_in_button).setOnClickListener(v -> {
            try {
                NavController navController = Navigation.findNavController(root);
                // Failures are handled the same way as the start button: recorded to Crashlytics,
                // with the user staying on this screen.
                navController.navigate(R.id.action_introWelcomeFragment_to_introSignInFragment);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        ((IntroActivity) requireActivity()).recordScreenView("IntroWelcomeFragment");
    }
}
