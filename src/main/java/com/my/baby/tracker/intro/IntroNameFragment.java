/*
 * Intro step where the baby's name is entered. Each edit is trimmed and passed to a
 * SharedIntroViewModel scoped to the activity, so the other intro fragments read the same state.
 * The view model's isNameOk LiveData turns the continue button on and off. Continue navigates to
 * the birthday step, and back navigates up.
 */
package com.my.baby.tracker.intro;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.R;

public class IntroNameFragment extends Fragment {

    private SharedIntroViewModel mViewModel;
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_name, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        root = view;

        // Scoped to the activity rather than the fragment, so the name survives moving between
        // intro steps.
        mViewModel = new ViewModelProvider(requireActivity()).get(SharedIntroViewModel.class);

        setupNameInput();
        setupContinueButton();

        view.findViewById(R.id.back_button)
                .setOnClickListener(v -> Navigation.findNavController(root).navigateUp());

        ((IntroActivity) requireActivity()).recordScreenView("IntroNameFragment");
    }

    private void setupNameInput() {
        TextInputEditText nameInput = root.findViewById(R.id.name_input);

        // Restores a name entered earlier, for example after coming back from the birthday step.
        String name = mViewModel.getBabyName().getValue();
        if (name != null) {
            nameInput.setText(name);
        }

        // Only afterTextChanged is used. The other two callbacks are required by TextWatcher.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed before storing, so "  Mia " is kept as "Mia" and a name of only spaces
                // becomes "". The view model decides whether the name is acceptable.
                mViewModel.babyNameChanged(s.toString().trim());
            }
        });
    }

    private void setupContinueButton() {
        Button continueButton = root.findViewById(R.id.continue_button);

        // Observed with the view's lifecycle, so the observer goes away with the view and the
        // button follows every change to isNameOk.
        mViewModel.isNameOk().observe(getViewLifecycleOwner(), continueButton::setEnabled);

        continueButton.setOnClickListener(v -> {
            // A navigation error is sent to Crashlytics instead of crashing the app, and the
            // screen stays where it is.
            try {
                NavController navController = Navigation.findNavController(root);
                navController.navigate(IntroNameFragmentDirections.actionIntroNameFragmentToIntroBirthdayFragment());
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }
}
