/*
 * Shows one appointment entry as a two-step stepper: the first step picks a date and time, and the
 * second marks the visit done or resets it. The appointment number comes from the navigation
 * arguments and is passed to the activity-scoped AppointmentViewModel. The screen then redraws
 * from two observed LiveData values, the entry and its date-range text. The done, reset, delete
 * and date-pick handlers each log an analytics event and call a view model method, and they leave
 * the stepper views to be redrawn when the observed entry emits again.
 */
package com.my.baby.tracker.mutterkind.appointment;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.transition.MaterialContainerTransform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.mutterkindpass.MutterKind;
import com.my.baby.tracker.ui.elements.StepperIndicator;
import com.my.baby.tracker.utilities.DateFormatter;

import java.util.Date;

public class AppointmentFragment extends Fragment
        implements SingleDateAndTimePickerDialog.Listener {

    private StepperIndicator first;
    private StepperIndicator second;
    private EditText mDate;
    private View mScrim;
    private View root;
    /**
     * Stays 0 when the fragment has no arguments; onViewCreated hands it to the view model after
     * onCreateView has set it.
     */
    private int mAppointmentNum;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppointmentViewModel mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Animates the screen in from the view it was opened from; the matching transition name is
        // set in onCreateView.
        setSharedElementEnterTransition(new MaterialContainerTransform());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_mutterkind_termin, container, false);

        if(getArguments() != null){
            AppointmentFragmentArgs args = AppointmentFragmentArgs.fromBundle(getArguments());
            int numOfAppointment = args.getAppointmentNumber();
            mAppointmentNum = numOfAppointment;
            // Shared-element transitions pair views by transition name, so each appointment gets
            // its own, e.g. "mkp_3" for appointment 3.
            root.setTransitionName("mkp_" + numOfAppointment);
        }

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cached so the helper methods below can look up views after this callback returns.
        root = view;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

        first = root.findViewById(R.id.stepper_indicator_first);
        second = root.findViewById(R.id.stepper_indicator_second);

        // Tapping a step indicator shows or hides that step's extension panel.
        first.setOnClickListener(view1 -> toggleExtension(1));
        second.setOnClickListener(view1 -> toggleExtension(2));

        root.findViewById(R.id.delete_date).setOnClickListener(view12 -> {
            Bundle bundle = new Bundle();
            bundle.putString("mkp_action", "Appointment deleted");
            mFirebaseAnalytics.logEvent("mutter_kind_pass", bundle);
            mViewModel.onDeleteDate();
        });

        ((MaterialToolbar)root.findViewById(R.id.appointment_toolbar)).setNavigationOnClickListener(view13 ->
                requireActivity().onBackPressed());

        // The view model is scoped to the activity, so it is shared with that activity's other
        // fragments and outlives this view; the click listeners above read mViewModel only when
        // clicked, after this assignment.
        mViewModel = new ViewModelProvider(requireActivity()).get(AppointmentViewModel.class);
        // Setting the number starts the load: the view model queries the entry and the range only
        // once both this number and an active child are known.
        mViewModel.appointmentNumChanged(mAppointmentNum);

        mViewModel.getMutterKindEntry().observe(getViewLifecycleOwner(), mutterKind -> {
            // A null entry is ignored and the views keep their last state.
            if (mutterKind != null)
                setupUI(mutterKind);
        });

        mViewModel.getTimeRange().observe(getViewLifecycleOwner(), this::setTimeRange);

        root.findViewById(R.id.appointment_done_button).setOnClickListener(view14 -> {
            Bundle bundle = new Bundle();
            bundle.putString("mkp_action", "Appointment done");
            mFirebaseAnalytics.logEvent("mutter_kind_pass", bundle);
            mViewModel.onAppointmentDone();
        });

        root.findViewById(R.id.appointment_reset_button).setOnClickListener(view15 -> {
            Bundle bundle = new Bundle();
            bundle.putString("mkp_action", "Appointment reset");
            mFirebaseAnalytics.logEvent("mutter_kind_pass", bundle);
            mViewModel.onDoctorVisitReset();
        });

        setupDateInput();

        ((MainActivity)requireActivity()).recordScreenView("AppointmentFragment");
    }

    /**
     * Flips the visibility of step 1's or step 2's extension panel; any number other than 1
     * selects step 2.
     */
    private void toggleExtension(int number) {
        int view;
        if (number == 1) {
            view = R.id.stepper_first_extension;
        } else {
            view = R.id.stepper_two_extension;
        }

        int visible = root.findViewById(view).getVisibility();
        root.findViewById(view).setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);

        MutterKind mutterKind = mViewModel.getMutterKindEntry().getValue();
        // For an entry in any state but Pending, toggling step 2 hides the done button, so the
        // button is offered only while a date is pending.
        if (number == 2 && mutterKind != null
                && mutterKind.mState != MutterKind.AppointmentState.Pending) {
            root.findViewById(R.id.appointment_done_button).setVisibility(View.GONE);
        }
    }

    private void setupDateInput() {
        mScrim = root.findViewById(R.id.scrim);

        TextInputLayout layout = root.findViewById(R.id.date_input);
        mDate = layout.getEditText();
        // The picker opens on focus gain rather than on click; dateTimeDialogClosed moves focus
        // back to the root so the field can gain focus and open the picker again.
        mDate.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                showDateTimePicker();
            }
        });
    }

    private void showDateTimePicker() {
        int surface;
        TypedValue value = new TypedValue();
        try {
            // Resolves the theme's colorSurface attribute to a color so the bottom sheet matches
            // the current theme.
            requireContext().getTheme().resolveAttribute(R.attr.colorSurface, value, true);
            surface = ContextCompat.getColor(requireContext(), value.resourceId);
        } catch (IllegalStateException e) {
            // On IllegalStateException the error is reported to Crashlytics and the sheet falls
            // back to white.
            FirebaseCrashlytics.getInstance().recordException(e);
            surface = getResources().getColor(R.color.white);
        }

        // Bottom-sheet picker with 5-minute steps that shows AM/PM only when the device is not set
        // to 24-hour time; the chosen date reaches this fragment through onDateSelected.
        SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(requireContext())
                .bottomSheet()
                .mainColor(getResources().getColor(R.color.text_primary_black))
                .backgroundColor(surface)
                .minutesStep(5)
                .curved()
                .displayAmPm(!DateFormat.is24HourFormat(requireContext()))
                .listener(this)
                .displayListener(picker -> {
                    showScrim(true);
                    // Detachment of the picker view from the window is treated as the dialog
                    // closing, which hides the scrim again.
                    picker.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            dateTimeDialogClosed();
                        }
                    });
                });

        // An entry that already has a date opens the picker on that date; otherwise the picker
        // keeps its own default.
        MutterKind mutterKind = mViewModel.getMutterKindEntry().getValue();
        if (mutterKind != null &&
                mutterKind.mDate != null) {
            builder.defaultDate(mutterKind.mDate);
        }

        builder.display();
    }

    private void dateTimeDialogClosed() {
        showScrim(false);
        root.requestFocus();
    }

    private void showScrim(boolean show) {
        mScrim.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDateSelected(Date date) {
        Bundle bundle = new Bundle();
        bundle.putString("mkp_action", "Appointment added");
        mFirebaseAnalytics.logEvent("mutter_kind_pass", bundle);
        mViewModel.dateChanged(date);
    }

    private void setupUI(MutterKind mutterKind) {
        // Titles are one below the stored appointment number: number 1 gets a fixed title, and
        // number 3 gets the numbered string with 2.
        setTitle(mutterKind.mAppointmentNum-1);

        // None shows step 1 active and step 2 inactive, Pending shows step 1 done and step 2
        // active, and any other state shows both steps done.
        if (mutterKind.mState == MutterKind.AppointmentState.None) {
            setFirstActive();
            setSecondInactive();
        } else {
            // The date is formatted only outside None, so the date of a None entry is never read
            // here.
            DateFormatter timeFormatter = new DateFormatter(requireContext());
            String datetime = timeFormatter.getDateAndTime(mutterKind.mDate);

            if (mutterKind.mState == MutterKind.AppointmentState.Pending) {
                setFirstDone(datetime);
                setSecondActive(datetime);
            } else {
                setFirstDone(datetime);
                setSecondDone(datetime);
            }
        }
    }

    private void setSecondDone(String datetime) {
        second.setDone();
        // A completed visit hides the done panel and offers the reset button instead.
        root.findViewById(R.id.stepper_two_extension).setVisibility(View.GONE);
        root.findViewById(R.id.appointment_reset_button).setVisibility(View.VISIBLE);
        ((TextView)root.findViewById(R.id.appointment_date)).setText(datetime);
    }

    private void setSecondActive(String datetime) {
        second.setActive();
        root.findViewById(R.id.stepper_two_extension).setVisibility(View.VISIBLE);
        root.findViewById(R.id.appointment_reset_button).setVisibility(View.GONE);
        root.findViewById(R.id.appointment_done_button).setVisibility(View.VISIBLE);
        root.findViewById(R.id.stepper_line_second).setVisibility(View.VISIBLE);
        root.findViewById(R.id.appointment_date).setVisibility(View.VISIBLE);
        ((TextView)root.findViewById(R.id.appointment_date)).setText(datetime);
    }

    private void setFirstDone(String datetime) {
        first.setDone();
        root.findViewById(R.id.stepper_first_extension).setVisibility(View.GONE);
        mDate.setText(datetime);
    }

    private void setSecondInactive() {
        second.setInactive();
        root.findViewById(R.id.stepper_two_extension).setVisibility(View.GONE);
    }

    private void setFirstActive() {
        first.setActive();
        root.findViewById(R.id.date_input).setVisibility(View.VISIBLE);
        root.findViewById(R.id.stepper_line_first).setVisibility(View.VISIBLE);
        root.findViewById(R.id.delete_date).setVisibility(View.GONE);
        // Clearing the field removes the shown date once the entry is back in None, e.g. after a
        // delete.
        mDate.setText(null);
    }

    private void setTimeRange(String range) {
        ((TextView)root.findViewById(R.id.appointment_timeframe)).setText(range);
    }

    /**
     * Expects the already reduced number from setupUI, where 0 stands for appointment 1.
     */
    private void setTitle(int appointmentNumber) {
        MaterialToolbar toolbar = root.findViewById(R.id.appointment_toolbar);
        if (appointmentNumber == 0) {
            toolbar.setTitle("Geburt");
        } else {
            toolbar.setTitle(getString(R.string.mutterkind_num_appointment, appointmentNumber));
        }
    }
}
