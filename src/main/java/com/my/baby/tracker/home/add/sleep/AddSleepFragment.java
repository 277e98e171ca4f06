/*
 * Drives the screen for entering or editing one sleep: a fell-asleep date-time, a woke-up
 * date-time and a note, all held in an AddSleepViewModel shared with the hosting activity.
 * Focusing a date field opens a bottom-sheet picker. The picked date goes to the view model, and
 * the view model's LiveData writes the formatted text back into the field. When the picker
 * detaches, the scrim is hidden and focus moves to root, so the field blurs, its values are
 * validated, and it can open the picker again. Saving pushes the note first and then asks the view
 * model to save. The view model answers through either the overlap flag, which shows a dialog, or
 * the saved flag, which logs an analytics event and goes back.
 */
package com.my.baby.tracker.home.add.sleep;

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
import com.google.android.material.transition.MaterialContainerTransform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.home.add.AddMode;
import com.my.baby.tracker.ui.InfoDialogFragment;
import com.my.baby.tracker.utilities.DateFormatter;

import java.util.Date;

public class AddSleepFragment extends Fragment {

    /**
     * Obtained from requireActivity(), so the same instance and its values outlive this fragment's
     * view and are shared with other fragments of that activity.
     */
    private AddSleepViewModel mViewModel;

    private EditText mFellAsleep;
    private EditText mWokeUp;
    private View root;
    /**
     * Last date chosen in the fell-asleep picker. It stays null until a pick, and then
     * checkErrorStates skips the future-date check for this field.
     */
    private Date mFellAsleepDate;
    private EditText mNote;
    /**
     * Last date chosen in the woke-up picker. While it is null, checkErrorStates checks ordering
     * only with the view model's values.
     */
    private Date mWokeUpDate;
    /**
     * Dimming overlay shown while a picker is open and hidden again in dateTimeDialogClosed.
     */
    private View scrim;
    private DateFormatter formatter;

    public AddSleepFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments there is no shared-element transition; fromBundle also yields false
        // when the key is absent.
        boolean useAnimation = getArguments() != null
                && AddSleepFragmentArgs.fromBundle(getArguments()).getAddSleepAnimation();

        if (useAnimation) {
            setSharedElementEnterTransition(new MaterialContainerTransform());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_add_sleep, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This must be assigned before the setup calls below, because they register observers on
        // it.
        mViewModel = new ViewModelProvider(requireActivity()).get(AddSleepViewModel.class);

        // The formatter must exist before setupDateInput, whose observers call it as soon as they
        // receive a date.
        formatter = new DateFormatter(requireContext());

        setupDateInput();
        setupNoteInput();
        setupToolbar();

        // The view model resets this flag to false in initFields and setupEditValues, so only a
        // true emission opens the dialog.
        mViewModel.isOverlappingTime().observe(getViewLifecycleOwner(), aBoolean -> {
            if(aBoolean) {
                showOverlappingDialog();
            }
        });

        mViewModel.activitySaved().observe(getViewLifecycleOwner(), created -> {
            if (created) {
                activitySaved();
            }
        });

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        MainActivity activity = (MainActivity) requireActivity();
        activity.recordScreenView("AddSleepFragment");
    }

    private void showOverlappingDialog() {
        InfoDialogFragment dialog = new InfoDialogFragment();
        dialog.show(getParentFragmentManager(), "sleep_alert_dialog_fragment");
    }

    private void setupDateInput() {
        // The scrim is looked up here because both pickers' display and detach callbacks toggle it
        // through showScrim.
        scrim = root.findViewById(R.id.scrim);

        mFellAsleep = ((TextInputLayout) root.findViewById(R.id.fell_asleep_input)).getEditText();
        // The picker opens on focus rather than on click. Losing focus, which dateTimeDialogClosed
        // forces, runs the validation.
        mFellAsleep.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showFellAsleepPicker();
            } else {
                checkErrorStates();
            }
        });
        // The field text comes only from the view model. The picker never writes the EditText
        // directly; it changes the LiveData, and this observer formats the value.
        mViewModel.getTime().observe(getViewLifecycleOwner(), date -> mFellAsleep.setText(formatter.getDateAndTime(date)));

        mWokeUp = ((TextInputLayout) root.findViewById(R.id.woke_up_input)).getEditText();
        mWokeUp.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showWokeUpPicker();
            } else {
                checkErrorStates();
            }
        });
        // A null wake-up time is shown as the not_yet string instead of a formatted date.
        mViewModel.getWokeUp().observe(getViewLifecycleOwner(), date -> mWokeUp.setText(date == null ? getString(R.string.not_yet) : formatter.getDateAndTime(date)));
    }

    private void showWokeUpPicker() {
        boolean is24HourFormat = DateFormat.is24HourFormat(requireContext());

        // Uses the theme's colorSurface as the sheet background. An IllegalStateException is
        // recorded to Crashlytics, and white is used instead.
        TypedValue typedValue = new TypedValue();
        int color;
        try {
            requireContext().getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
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
                .displayAmPm(!is24HourFormat)
                .listener(date -> {
                    // The copy kept here feeds checkErrorStates. wokeUpChanged also re-runs the
                    // view model's input validation.
                    mWokeUpDate = date;
                    mViewModel.wokeUpChanged(mWokeUpDate);
                })
                .displayListener(picker -> {
                        // The detach listener catches every way the sheet can close and calls
                        // dateTimeDialogClosed to undo the scrim and release focus.
                        showScrim(true);
                        picker.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                // do nothing
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                dateTimeDialogClosed();
                            }
                        });
                });

        // The picker preselects the current wake-up time. When none is set, it opens on the
        // library's own default.
        Date defaultDate = mViewModel.getWokeUp().getValue();
        if (defaultDate != null) {
            builder = builder.defaultDate(defaultDate);
        }
        builder.display();
    }

    private void showFellAsleepPicker() {
        boolean is24HourFormat = DateFormat.is24HourFormat(requireContext());

        TypedValue typedValue = new TypedValue();
        int color;
        try {
            requireContext().getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
            color = ContextCompat.getColor(requireContext(), typedValue.resourceId);
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            color = getResources().getColor(R.color.white);
        }
        SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(requireContext())
                .minutesStep(1)
                .bottomSheet()
                .mainColor(getResources().getColor(R.color.text_primary_black))
                .backgroundColor(color)
                .curved()
                .displayAmPm(!is24HourFormat)
                .listener(date -> {
                    // The start is pushed to the view model, and a copy is kept for the
                    // future-date check in checkErrorStates.
                    mViewModel.timeChanged(date);
                    mFellAsleepDate = date;
                })
                .displayListener(picker -> {
                    showScrim(true);
                    picker.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // do nothing
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            dateTimeDialogClosed();
                        }
                    });
                });

        // The current start time is preselected when the view model holds one.
        final Date defaultDate = mViewModel.getTime().getValue();
        if (defaultDate != null) {
            builder = builder.defaultDate(defaultDate);
        }
        builder.display();
    }

    private void showScrim(boolean show) {
        scrim.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Both pickers call this from their detach listeners.
     */
    private void dateTimeDialogClosed() {
        showScrim(false);
        // Move the focus away from the date inputs so they can open the picker again
        root.requestFocus();
    }

    private void setupToolbar() {
        Button saveButton = root.findViewById(R.id.action_button);
        saveButton.setOnClickListener((v) -> save());

        Toolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener((v) -> close());

        CollapsingToolbarLayout collapsingToolbarLayout = root.findViewById(R.id.collapsing_toolbar);
        // The title follows the add mode: EDIT_MODE shows edit_sleep, and any other value shows
        // add_sleep. Each change is logged to Crashlytics.
        mViewModel.getAddMode().observe(getViewLifecycleOwner(), addMode -> {
            FirebaseCrashlytics.getInstance().log("AddSleepFragment, addMode: " + addMode);
            collapsingToolbarLayout.setTitle(getString(addMode == AddMode.EDIT_MODE ? R.string.edit_sleep : R.string.add_sleep));
        });
    }

    private void save() {
        // The note otherwise reaches the view model only when its field loses focus. Text typed
        // while the field still has focus would be missing from the save without this call.
        mViewModel.noteChanged(mNote.getText().toString());
        mViewModel.saveActivity();
    }

    private void activitySaved() {
        Bundle bundle = new Bundle();
        bundle.putString("add_action", "manual");
        bundle.putString("activity_type", "sleep");
        // Logs an add_activity event with add_action manual and activity_type sleep, then leaves
        // the screen the same way close() does.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("add_activity", bundle);

        requireActivity().onBackPressed();
    }

    private void setupNoteInput() {
        mNote = ((TextInputLayout) root.findViewById(R.id.note_input)).getEditText();
        mViewModel.getNote().observe(getViewLifecycleOwner(), newText -> {
            if (!newText.equals(mNote.getText().toString())) {
                // Only update the text when it differs, so the cursor
                // position is kept while the user is typing.
                mNote.setText(newText);
            }
        });
        // Commits the note when the field loses focus; gaining focus does nothing.
        mNote.setOnFocusChangeListener((view, changeFocus) -> {
            if (!changeFocus) {
                mViewModel.noteChanged(mNote.getText().toString());
            }
        });
        // Hides the keyboard on any editor action. Returning false leaves the action to the
        // default handling as well.
        mNote.setOnEditorActionListener((v, actionId, event) -> {
            ((MainActivity) requireActivity()).hideKeyboard();
            return false;
        });
    }

    private void close() {
        requireActivity().onBackPressed();
    }

    /**
     * Sets or clears field errors. For a woke-up date picked here, a future date gives
     * error_date_in_future. A start later than the wake-up gives error_wokeup_after_fellasleep;
     * for example, asleep at 21:00 and awake at 20:30. Otherwise the error is cleared. Without a
     * local pick, only the ordering check on the view model values runs, and it never clears an
     * earlier error.
     */
    private void checkErrorStates() {
        if (mWokeUpDate != null) {
            Date now = new Date();
            if (mWokeUpDate.after(now)) {
                mWokeUp.setError(getString(R.string.error_date_in_future));
            } else if (mViewModel.getFellAsleep().getValue() != null &&
                    mViewModel.getFellAsleep().getValue().after(mWokeUpDate)) {
                mWokeUp.setError(getString(R.string.error_wokeup_after_fellasleep));
            } else {
                mWokeUp.setError(null);
            }
        } else if (mViewModel.getWokeUp().getValue() != null &&
                mViewModel.getFellAsleep().getValue() != null &&
                mViewModel.getFellAsleep().getValue().after(mViewModel.getWokeUp().getValue())) {
            mWokeUp.setError(getString(R.string.error_wokeup_after_fellasleep));
        }

        // The fell-asleep field gets only the future check, and only after a date was picked in
        // this fragment.
        if (mFellAsleepDate != null) {
            Date now = new Date();
            if (mFellAsleepDate.after(now)) {
                mFellAsleep.setError(getString(R.string.error_date_in_future));
            } else {
                mFellAsleep.setError(null);
            }
        }
    }
}
