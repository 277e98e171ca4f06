/*
 * Builds the form for adding or editing a growth entry (length, head size, weight, date and note)
 * and keeps it in step with an AddGrowthViewModel taken from the activity scope. Numeric fields
 * send their text to the view model when they lose focus, and the view model's LiveData writes
 * parsed values back into the fields. A GrowthInputState observer shows per-field errors and
 * enables the save button. The date field opens a bottom-sheet picker whose choice goes to the
 * view model. Saving flushes any still-focused field, stores the entry, logs an analytics event
 * and navigates back.
 */
package com.my.baby.tracker.home.add.growth;

import android.content.res.Resources;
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
import androidx.fragment.app.FragmentActivity;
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
import com.my.baby.tracker.utilities.units.UnitViewModel;

import java.util.Date;

public class AddGrowthFragment extends Fragment {

    private View root;
    private DateFormatter mFormatter;

    private AddGrowthViewModel mViewModel;
    private UnitViewModel mUnitViewModel;

    private TextInputLayout mSizeInputLayout;
    private EditText mSize;

    private TextInputLayout mHeadInputLayout;
    private EditText mHeadSize;

    private TextInputLayout mWeightInputLayout;
    private EditText mWeight;


    private EditText mDate;
    private EditText mNote;

    private View mScrim;

    /**
     * Set only by the picker listener. It stays null while the time comes from the default or an
     * edited entry, and in that case the future-date check in setupDateInput is skipped.
     */
    private Date mGrowthDate;

    private Button saveButton;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_growth, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view;


        // Both view models are scoped to the activity rather than the fragment, so the same
        // instances and their values outlive this fragment's view.
        mViewModel = new ViewModelProvider(requireActivity()).get(AddGrowthViewModel.class);
        mUnitViewModel = new ViewModelProvider(requireActivity()).get(UnitViewModel.class);


        mFormatter = new DateFormatter(requireContext());


        // The layouts must be found before setupUnits and the setup*Input calls, which set their
        // suffixes and read their EditTexts.
        mSizeInputLayout = root.findViewById(R.id.growth_size);
        mHeadInputLayout = root.findViewById(R.id.growth_head);
        mWeightInputLayout = root.findViewById(R.id.growth_weight);


        // setupButton must run before the error-state observer below is registered, because that
        // observer enables or disables saveButton.
        setupUnits();
        setupDateInput();
        setupNoteInput();
        setupButton();

        setupToolbar();


        setupWeightInput();
        setupSizeInput();
        setupHeadInput();


        // LiveData delivers the current state when the observer is registered. A fresh
        // GrowthInputState is incomplete, so the button starts disabled until some measurement
        // above zero is entered. A null error id clears that field's error.
        mViewModel.getInputErrorState().observe(getViewLifecycleOwner(), feedingInputState -> {
            mSizeInputLayout.setError(feedingInputState.getSizeError() != null ? getString(feedingInputState.getSizeError()) : null);
            mHeadInputLayout.setError(feedingInputState.getHeadError() != null ? getString(feedingInputState.getHeadError()) : null);
            mWeightInputLayout.setError(feedingInputState.getWeightError() != null ? getString(feedingInputState.getWeightError()) : null);

            saveButton.setEnabled(feedingInputState.isValid());
        });


        ((MainActivity) requireActivity()).recordScreenView("AddGrowthFragment");
    }

    private void setupButton() {
        saveButton = root.findViewById(R.id.action_button);
        saveButton.setOnClickListener(v -> {
            save();
        });
    }

    /**
     * The suffixes follow the unit settings as they change, and head size uses the size unit.
     */
    private void setupUnits() {
        mUnitViewModel.getWeightUnit()
                .observe(getViewLifecycleOwner(), weightUnit -> mWeightInputLayout.setSuffixText(
                        getString(weightUnit.getAbbrStringResource())));

        mUnitViewModel.getSizeUnit().observe(getViewLifecycleOwner(), sizeUnit -> {
            mSizeInputLayout.setSuffixText(getString(sizeUnit.getAbbrStringResource()));
            mHeadInputLayout.setSuffixText(getString(sizeUnit.getAbbrStringResource()));
        });
    }

    /**
     * Binds the weight field both ways. Values of zero or less are never written back, so a
     * cleared field, which the view model stores as 0, stays empty. The text is replaced only when
     * it doesn't parse to the same float: for value 3.5, a typed "3.50" is kept as typed.
     */
    private void setupWeightInput() {
        mWeight = mWeightInputLayout.getEditText();
        mViewModel.getWeight().observe(getViewLifecycleOwner(), aFloat -> {
            final String weightStr = mWeight.getText().toString();
            if (aFloat > 0) {
                if (weightStr.equals("") || !sameValue(weightStr, aFloat)) {
                    mWeight.setText(Float.toString(aFloat));
                }
            }
        });

        // Committing only on focus loss means the field being edited has not reached the view
        // model when save is tapped; save() handles that case.
        mWeight.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                final String weightStr = ((EditText) v).getText().toString();
                mViewModel.weightChanged(weightStr);
            }
        });

        // Returning false lets the default editor-action handling still run after the keyboard is
        // hidden.
        mWeight.setOnEditorActionListener((v, actionId, event) -> {
            ((MainActivity) requireActivity()).hideKeyboard();
            return false;
        });
    }

    /**
     * Same two-way binding as setupWeightInput, for the length field.
     */
    private void setupSizeInput() {
        mSize = mSizeInputLayout.getEditText();
        mViewModel.getSize().observe(getViewLifecycleOwner(), size -> {
            final String sizeStr = mSize.getText().toString();
            if (size > 0) {
                if (sizeStr.equals("") || !sameValue(sizeStr, size)) {
                    mSize.setText(Float.toString(size));
                }
            }
        });

        mSize.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                final String sizeStr = ((EditText) v).getText().toString();
                mViewModel.sizeChanged(sizeStr);
            }
        });

        mSize.setOnEditorActionListener((v, actionId, event) -> {
            ((MainActivity) requireActivity()).hideKeyboard();
            return false;
        });
    }

    /**
     * Same two-way binding as setupWeightInput, for the head size field.
     */
    private void setupHeadInput() {
        mHeadSize = mHeadInputLayout.getEditText();
        mViewModel.getHeadSize().observe(getViewLifecycleOwner(), headSize -> {
            final String headSizeStr = mHeadSize.getText().toString();
            if (headSize > 0) {
                if (headSizeStr.equals("") || !sameValue(headSizeStr, headSize)) {
                    mHeadSize.setText(Float.toString(headSize));
                }
            }
        });

        mHeadSize.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                final String headSizeStr = ((EditText) v).getText().toString();
                mViewModel.headSizeChanged(headSizeStr);
            }
        });

        mHeadSize.setOnEditorActionListener((v, actionId, event) -> {
            ((MainActivity) requireActivity()).hideKeyboard();
            return false;
        });
    }

    private void setupDateInput() {
        mScrim = root.findViewById(R.id.scrim);

        TextInputLayout dateLayout = root.findViewById(R.id.date_input);
        mDate = dateLayout.getEditText();
        // Gaining focus opens the picker. Losing focus, which dateTimeDialogClosed causes, flags a
        // chosen time that is later than the moment of the check.
        mDate.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showDatePicker();
            } else {
                if (mGrowthDate != null) {
                    Date current = new Date();
                    if (mGrowthDate.after(current)) {
                        mDate.setError(getString(R.string.error_date_in_future));
                    } else {
                        mDate.setError(null);
                    }
                }
            }
        });


        // The observer is attached before the default is set, so setting the current time also
        // fills the text. The default applies only when the view model has no time yet, so an
        // edited entry's time or an earlier choice is kept.
        mViewModel.getTime().observe(getViewLifecycleOwner(), d -> mDate.setText(mFormatter.getDateAndTime(d)));
        if (mViewModel.getTime().getValue() == null) {
            mViewModel.timeChanged(new Date());
        }
    }

    /**
     * Takes the background colour from the theme's colorSurface attribute. If the lookup throws
     * IllegalStateException, the error is reported to Crashlytics and white is used instead.
     */
    private void showDatePicker() {

        int color;
        TypedValue typedValue = new TypedValue();
        try {
            final Resources.Theme theme = requireContext().getTheme();
            theme.resolveAttribute(R.attr.colorSurface, typedValue, true);
            color = ContextCompat.getColor(requireContext(), typedValue.resourceId);
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            color = getResources().getColor(R.color.white);
        }


        SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(requireContext())
                .bottomSheet()
                .mainColor(getResources().getColor(R.color.text_primary_black))
                .backgroundColor(color)
                .minutesStep(1)
                .curved()
                .displayAmPm(!DateFormat.is24HourFormat(requireContext()))
                .listener(date -> {
                    // The view model update refreshes the field text through the observer in
                    // setupDateInput, and the local copy feeds the future-date check.
                    mViewModel.timeChanged(date);
                    mGrowthDate = date;
                })
                .displayListener(singleDateAndTimePickerDialog -> {
                    // The scrim stays shown while the sheet is open. Detaching the dialog's view
                    // is treated as closing it.
                    showScrim(true);
                    singleDateAndTimePickerDialog.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {

                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            dateTimeDialogClosed();
                        }
                    });
                });
        // The picker opens on the view model's current time when there is one, so editing starts
        // from the stored value.
        final Date date = mViewModel.getTime().getValue();
        if (date != null) {
            builder.defaultDate(date);
        }
        builder.display();
    }

    private void showScrim(boolean show) {
        final int value = show ? View.VISIBLE : View.GONE;
        mScrim.setVisibility(value);
    }

    /**
     * Requesting focus on the root, when it can take focus, pulls focus off the date field. That
     * runs the date field's focus-loss check, and it lets a later tap regain focus and open the
     * picker again.
     */
    private void dateTimeDialogClosed() {
        showScrim(false);
        root.requestFocus();
    }

    private void setupToolbar() {
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            close();
        });


        CollapsingToolbarLayout appBarLayout = root.findViewById(R.id.collapsing_toolbar);
        mViewModel.getAddMode().observe(getViewLifecycleOwner(), addMode -> {

            FirebaseCrashlytics.getInstance().log("AddGrowthFragment, addMode: " + addMode);
            // EDIT_MODE shows the edit title; any other mode shows the add title.
            appBarLayout.setTitle(getString(addMode == AddMode.EDIT_MODE ? R.string.edit_growth : R.string.add_growth));
        });
    }

    private void setupNoteInput() {
        TextInputLayout noteLayout = root.findViewById(R.id.note_input);
        mNote = noteLayout.getEditText();
        mViewModel.getNote().observe(getViewLifecycleOwner(), s -> {
            // The text is written only when it differs, so text being typed is not reset under the
            // cursor.
            if (!s.equals(mNote.getText().toString())) {
                mNote.setText(s);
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

    /**
     * Compares the parsed text with the value exactly, and unparsable text counts as different.
     * For value 3.5, "3.50" is the same, while "3.6" and "" are not.
     */
    private static boolean sameValue(String text, float value) {
        try {
            return value == Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Fields commit on focus loss, so the numeric field that still has focus is pushed here first,
     * and the note is always pushed. Unparsable text sets that field's error and leaves its
     * earlier value in the view model.
     */
    private void save() {
        if (mWeight.hasFocus()) {
            mViewModel.weightChanged(mWeight.getText().toString());
        }
        if (mSize.hasFocus()) {
            mViewModel.sizeChanged(mSize.getText().toString());
        }
        if (mHeadSize.hasFocus()) {
            mViewModel.headSizeChanged(mHeadSize.getText().toString());
        }
        mViewModel.noteChanged(mNote.getText().toString());
        mViewModel.saveActivity();
        Bundle bundle = new Bundle();
        bundle.putString("add_action", "manual");
        bundle.putString("activity_type", "growth");
        FirebaseAnalytics.getInstance(requireContext()).logEvent("add_activity", bundle);

        final FragmentActivity activity = requireActivity();
        activity.onBackPressed();
    }

    private void close() {
        final FragmentActivity activity = requireActivity();
        activity.onBackPressed();
    }
}
