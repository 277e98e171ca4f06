/*
 * Collects the expected due date for a baby not yet born and then creates the account. Focusing
 * the input opens a due-date picker, and the chosen date goes into the activity-scoped shared view
 * model. The model's due-date value is written back into the field, and its validity flag enables
 * the continue button. Continue watches the inserted child id and asks the model to create the
 * account; a non-null id finishes the intro through the host activity. The model's setting-up
 * event moves this screen to the setup fragment.
 */
package com.my.baby.tracker.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.DueDatePickerDialog;
import com.my.baby.tracker.utilities.events.EventObserver;

import java.text.DateFormat;
import java.util.Date;

public class IntroDueFragment extends Fragment implements DueDatePickerDialog.OnDialogActionListener {

    private SharedIntroViewModel mViewModel;
    private TextInputEditText mDueInput;
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_due, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        root = view;

        mViewModel = new ViewModelProvider(requireActivity()).get(SharedIntroViewModel.class);

        // The observer is tied to the view lifecycle, so it stops when this view is destroyed.
        mViewModel.isSettingUp().observe(getViewLifecycleOwner(), new EventObserver<>(o -> showSetupFragment()));

        setUpDueDateInput();
        setupContinueButton();

        view.findViewById(R.id.back_button)
                .setOnClickListener(v -> requireActivity().onBackPressed());

        ((IntroActivity) requireActivity()).recordScreenView("IntroDueFragment");
    }

    private void setupContinueButton() {
        Button continueButton = root.findViewById(R.id.continue_button);

        // The button's enabled state follows isDueDateOk each time it emits.
        mViewModel.isDueDateOk().observe(getViewLifecycleOwner(), continueButton::setEnabled);

        continueButton.setOnClickListener(v -> {
            // Removing earlier observers first stops repeated taps from stacking callbacks; the
            // activity is the owner, so the callback survives this view.
            mViewModel.getInsertedChildID().removeObservers(requireActivity());
            mViewModel.getInsertedChildID().observe(requireActivity(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    // Registration completes only when a real child id arrives; null is ignored.
                    if (integer != null) {
                        ((IntroActivity) requireActivity()).successfullyRegistered();
                    }
                }
            });

            // Runs after the observer is attached, so the inserted id has a listener.
            mViewModel.onCreateAccount();
        });
    }

    /**
     * A failed navigation is recorded to Crashlytics and the user stays on this screen.
     */
    private void showSetupFragment() {
        try {
            NavController navController = Navigation.findNavController(root);
            navController.navigate(R.id.action_introDueFragment_to_introSetupFragment);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void setUpDueDateInput() {
        mDueInput = root.findViewById(R.id.due_date_input);

        // The dialog opens on focus; both dialog callbacks clear focus so the field can trigger it
        // again.
        mDueInput.setOnFocusChangeListener((inputView, hasFocus) -> {
            if (hasFocus) {
                DueDatePickerDialog dialog = new DueDatePickerDialog();

                dialog.setOnDialogActionListener(this);

                dialog.show(requireActivity().getSupportFragmentManager(), "datePicker");
            }
        });

        mViewModel.getDueDate().observe(getViewLifecycleOwner(), value -> {
            // Text is replaced only when the formatted date differs from what is already shown.
            if (!getBirthday(value).equals(mDueInput.getText().toString())) {
                mDueInput.setText(getBirthday(value));
            }
        });
    }

    private String getBirthday(Date date) {
        // Formats with the default date style and the device's default locale.
        DateFormat dateFormat = DateFormat.getDateInstance();
        return dateFormat.format(date);
    }

    @Override
    public void onCancel() {
        mDueInput.clearFocus();
    }

    @Override
    public void onOK(Date birthday) {

        // The stored value flows back into the input through the getDueDate observer.
        mViewModel.dueDateChanged(birthday);

        mDueInput.clearFocus();
    }
}
