/*
 * A form for adding or editing one temperature entry: a numeric temperature, a date and time, and
 * a note, all held in a view model. onViewCreated wires the toolbar, value, time and note fields
 * in that order. Each field observes its LiveData and pushes user edits back to the view model
 * when the field loses focus. The time comes from a bottom-sheet picker dialog, with a scrim shown
 * while it is open. Saving commits the note, asks the view model to save, logs an analytics event
 * and closes the screen.
 */
package com.my.baby.tracker.home.add.health;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.home.add.AddMode;
import com.my.baby.tracker.utilities.DateFormatter;

import java.util.Date;

public class AddTemperatureFragment extends Fragment implements SingleDateAndTimePickerDialog.Listener {

    /**
     * Obtained from the activity's provider, so its state outlives this fragment's view and is
     * shared with anything else asking the same activity for this class.
     */
    private AddTemperatureViewModel mViewModel;

    private View root;
    private Button mSaveButton;
    private EditText mTime;
    private EditText mNote;
    /**
     * Last date picked in the dialog; it stays null until onDateSelected runs, so the future-date
     * check on focus loss is skipped until a date has been picked.
     */
    private Date mDate;

    private View mScrim;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_temperature, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        root = view;

        mViewModel = new ViewModelProvider(requireActivity()).get(AddTemperatureViewModel.class);

        // setupToolbar's save handler reads mNote, which setupNoteInput assigns afterwards; this
        // works only because clicks cannot arrive before onViewCreated returns.
        setupToolbar();
        setupValueInput();
        setupTimeInput();
        setupNoteInput();

       ((MainActivity) requireActivity()).recordScreenView("AddTemperatureFragment");
    }

    private void setupValueInput() {
        TextInputLayout temperatureLayout = root.findViewById(R.id.temp);
        EditText temperatureEdit = temperatureLayout.getEditText();

        mViewModel.getValue().observe(getViewLifecycleOwner(), (value) -> {
            String editText = temperatureEdit.getText().toString();
            // Writes only when the value is positive and differs from the text, so typing is not
            // overwritten on every emission. For example, value 37.5 with text "37.5" leaves the
            // field alone, and a value of 0 never fills it.
            if (value > 0 && (editText.equals("") || value != Float.parseFloat(editText))) {
                temperatureEdit.setText(Float.toString(value));
            }
        });

        temperatureEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String editText = ((EditText) v).getText().toString();
                // Empty text leaves both the view model value and any shown error unchanged.
                if (!editText.equals("")) {
                    try {
                        mViewModel.valueChanged(Float.parseFloat(editText));
                        temperatureLayout.setError(null);
                    } catch (NumberFormatException e) {
                        // On unparsable text the view model keeps its previous value and only the
                        // error is shown.
                        temperatureLayout.setError(getString(R.string.error_enter_number));
                    }
                }
            }
        });

        temperatureEdit.setOnEditorActionListener((v, actionId, event) -> {
            ((MainActivity) requireActivity()).hideKeyboard();
            // Returning false lets the default editor action still run after the keyboard is
            // hidden.
            return false;
        });
    }

    private void setupNoteInput() {
        TextInputLayout noteLayout = root.findViewById(R.id.note_input);
        mNote = noteLayout.getEditText();

        mViewModel.getNote().observe(getViewLifecycleOwner(), (note) -> {
            // The comparison avoids resetting the text and cursor when the emitted note already
            // matches what is typed.
            if (!note.equals(mNote.getText().toString())) {
                mNote.setText(note);
            }
        });

        mNote.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mViewModel.noteChanged(mNote.getText().toString());
            }
        });

        mNote.setOnEditorActionListener((v, actionId, event) -> {
            ((MainActivity) requireActivity()).hideKeyboard();
            return false;
        });
    }

    private void setupTimeInput() {
        mScrim = root.findViewById(R.id.scrim);
        TextInputLayout mTimeLayout = root.findViewById(R.id.date_input);
        mTime = mTimeLayout.getEditText();

        mTime.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                // Gaining focus opens the picker dialog.
                showDateTimePicker();
            } else if (mDate != null) {
                // Compared with the moment focus leaves the field; a pick of 10:05 checked at
                // 10:00 shows the future-date error.
                Date now = new Date();
                if (mDate.after(now)) {
                    mTime.setError(getString(R.string.error_date_in_future));
                } else {
                    mTime.setError(null);
                }
            }
        });

        mViewModel.getTime().observe(getViewLifecycleOwner(), (date) -> {
            DateFormatter formatter = new DateFormatter(requireContext());
            mTime.setText(formatter.getDateAndTime(date));
        });

        // A new entry starts at the current time, while a time already in the view model, from
        // editing or an earlier view, is kept.
        if (mViewModel.getTime().getValue() == null) {
            mViewModel.timeChanged(new Date());
        }
    }

    private void setupToolbar() {
        mSaveButton = root.findViewById(R.id.action_button);

        mViewModel.getIsCorrectInput().observe(getViewLifecycleOwner(), (isValid) ->
        {
            // Validity is decided by the view model, so the button only mirrors it.
            mSaveButton.setEnabled(isValid);
        });

        mSaveButton.setOnClickListener((view) -> {
            // The note is pushed again here because tapping save does not guarantee the note field
            // lost focus first.
            mViewModel.noteChanged(mNote.getText().toString());
            mViewModel.saveActivity();
            Bundle add_activity_bundle = new Bundle();
            add_activity_bundle.putString("add_action", "manual");
            add_activity_bundle.putString("activity_type", "temperature");
            FirebaseAnalytics.getInstance(requireContext()).logEvent("add_activity", add_activity_bundle);
            // Closing goes through the activity's back handling.
            close();
        });

        Toolbar mToolbar = root.findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener((view) -> close());

        CollapsingToolbarLayout collapsingToolbarLayout = root.findViewById(R.id.collapsing_toolbar);

        mViewModel.getAddMode().observe(getViewLifecycleOwner(), (addMode -> {
            FirebaseCrashlytics.getInstance().log("AddTemperatureFragment, addMode: " + addMode);
            if (addMode == AddMode.EDIT_MODE) {
                collapsingToolbarLayout.setTitle(getString(R.string.edit_temperature));
            } else {
                collapsingToolbarLayout.setTitle(getString(R.string.add_temperature));
            }
        }));
    }

    private void showDateTimePicker() {
        TypedValue typedValue = new TypedValue();
        int surfaceColor;

        // Falls back to white if the theme's surface color can't be resolved
        try {
            requireContext().getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
            surfaceColor = ContextCompat.getColor(requireContext(), typedValue.resourceId);
        } catch (IllegalStateException ex) {
            // The failure is recorded to Crashlytics before falling back to the white color.
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(ex);
            surfaceColor = getResources().getColor(R.color.white);
        }

        SingleDateAndTimePickerDialog.Builder dateDialog = new SingleDateAndTimePickerDialog.Builder(requireContext())
                .bottomSheet()
                .mainColor(getResources().getColor(R.color.text_primary_black))
                .backgroundColor(surfaceColor)
                .minutesStep(1)
                .curved()
                .displayAmPm(!DateFormat.is24HourFormat(requireContext()))
                .listener(this)
                .displayListener(picker -> {
                    showScrim(true);

                    // The picker is only given a display callback, so its view detaching from the
                    // window is used as the sign that the dialog closed.
                    picker.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {

                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                            dateTimeDialogClosed();
                        }
                    });
                });

        // The picker opens on the view model's current time when there is one, otherwise on its
        // own default.
        Date date = mViewModel.getTime().getValue();
        if (date != null) {
            dateDialog.defaultDate(date);
        }

        dateDialog.display();
    }

    private void dateTimeDialogClosed() {
        showScrim(false);
        // Hides the scrim, then requests focus on the root view so the time field can lose focus,
        // which runs its future-date check and lets a later focus reopen the picker.
        root.requestFocus();
    }

    private void showScrim(boolean isShow) {
        mScrim.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDateSelected(Date date) {
        // The view model update triggers the time observer, which reformats the field's text;
        // mDate is kept for the focus-loss check.
        mViewModel.timeChanged(date);
        mDate = date;
    }

    private void close() {
        requireActivity().onBackPressed();
    }
}
