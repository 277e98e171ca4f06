/*
 * Shows the form for adding or editing a diaper change, keeping its inputs in an activity-scoped
 * view model. Type buttons, the time field and the note field write into the view model, and
 * observers on its LiveData write values back into the views, so a recreated view is refilled from
 * it. Focusing the time field opens a bottom-sheet date-and-time picker over a scrim; when the
 * picker closes, focus is moved off the field and a picked time in the future is flagged. Saving,
 * enabled only while the view model reports valid input, stores the activity, logs an analytics
 * event and leaves the screen.
 */
package com.my.baby.tracker.home.add.diaper;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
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
import com.my.baby.tracker.database.activities.Diaper.DiaperType;
import com.my.baby.tracker.home.add.AddMode;
import com.my.baby.tracker.ui.radioImageButton.RadioImageButtonGroup;
import com.my.baby.tracker.utilities.DateFormatter;

import java.util.Date;

public class AddDiaperFragment extends Fragment
    implements SingleDateAndTimePickerDialog.Listener {
  private EditText mNote;
  /**
   * Set only by the picker callback, so the future-time check skips times that came from the view
   * model.
   */
  private Date mDiaperDate;
  private EditText mTime;
  private View mScrim;
  private Button mSaveButton;
  private View root;
  private AddDiaperViewModel mViewModel;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_add_diaper, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    root = view;
    // Scoped to the activity, so the entered values outlive this fragment's view and are shared
    // with anything else that asks the activity for this view model.
    mViewModel =
        new ViewModelProvider(requireActivity()).get(AddDiaperViewModel.class);

    setupToolbar();
    setupTypeChooser();
    setupTimeInput();
    setupNoteInput();
    ((MainActivity) requireActivity()).recordScreenView("AddDiaperFragment");
  }

  private void setupNoteInput() {
    mNote = ((TextInputLayout) root.findViewById(R.id.note_input)).getEditText();
    mViewModel.getNote().observe(getViewLifecycleOwner(), note -> {
      // Writes only when the text differs, so echoing back a value the user just typed does not
      // reset the field and its cursor.
      if (!note.equals(mNote.getText().toString())) {
        mNote.setText(note);
      }
    });

    mNote.setOnFocusChangeListener((view, hasFocus) -> {
      // Pushes the note only when focus leaves, not on every keystroke; the save button pushes it
      // again for the case where focus never left.
      if (!hasFocus) {
        mViewModel.noteChanged(mNote.getText().toString());
      }
    });

    mNote.setOnEditorActionListener((view, actionId, event) -> {
      ((MainActivity) requireActivity()).hideKeyboard();
      // Returning false lets the default editor action still run after the keyboard is hidden.
      return false;
    });
  }

  private void setupTimeInput() {
    mScrim = root.findViewById(R.id.scrim);

    mTime = ((TextInputLayout) root.findViewById(R.id.date_input)).getEditText();
    mTime.setOnFocusChangeListener((view, hasFocus) -> {
      // Gaining focus opens the picker; losing it, which dateTimeDialogClosed triggers by focusing
      // the root view, runs the future-time check.
      if (hasFocus) {
        showDateTimePicker();
      } else {
        // a diaper change is not a live activity, so its time must not lie in the future
        if (mDiaperDate != null) {
          Date now = new Date();
          if (mDiaperDate.after(now)) {
            mTime.setError(getString(R.string.error_date_in_future));
          } else {
            mTime.setError(null);
          }
        }
      }
    });

    mViewModel.getTime().observe(getViewLifecycleOwner(), date -> {
      DateFormatter formatter = new DateFormatter(requireContext());
      // Reformats on every time change, including the default set just below.
      mTime.setText(formatter.getDateAndTime(date));
    });

    // Defaults the time to now only when the view model holds none, so an edited or restored value
    // is kept.
    if (mViewModel.getTime().getValue() == null) {
      mViewModel.timeChanged(new Date());
    }
  }

  private void setupTypeChooser() {
    RadioImageButtonGroup group =
        (RadioImageButtonGroup) root.findViewById(R.id.diaper_image_group);
    // A tap only reports the type to the view model; the type observer below then marks the
    // matching button selected.
    group.setOnSelectionChangedListener(view -> {
      setDiaperTypeChanged(view.getId());
    });

    mViewModel.getType().observe(getViewLifecycleOwner(), this::onDiaperTypeChanged);
  }

  private void onDiaperTypeChanged(DiaperType type) {
    // Null means no type has been chosen yet, so no button is marked.
    if (type != null) {
      switch (type) {
        case Dry:
          root.findViewById(R.id.dry_button).setSelected(true);
          break;
        case Wet:
          root.findViewById(R.id.wet_button).setSelected(true);
          break;
        case Dirty:
          // Dirty is shown by stuhl_button, matching the mapping in setDiaperTypeChanged.
          root.findViewById(R.id.stuhl_button).setSelected(true);
          break;
        case WetAndDirty:
          root.findViewById(R.id.wetandstuhl_button).setSelected(true);
          break;
        default:
          break;
      }
    }
  }

  private void setDiaperTypeChanged(int viewId) {
    switch (viewId) {
      case R.id.dry_button:
        mViewModel.typeChanged(DiaperType.Dry);
        break;
      case R.id.stuhl_button:
        mViewModel.typeChanged(DiaperType.Dirty);
        break;
      case R.id.wet_button:
        mViewModel.typeChanged(DiaperType.Wet);
        break;
      case R.id.wetandstuhl_button:
        mViewModel.typeChanged(DiaperType.WetAndDirty);
        break;
      // Ids other than the four buttons leave the type unchanged.
      default:
        break;
    }
  }

  private void setupToolbar() {
    mSaveButton = root.findViewById(R.id.action_button);
    // The save button follows the view model's validity; for example it stays disabled until both
    // a type and a time are set.
    mViewModel.getIsCorrectInput().observe(getViewLifecycleOwner(),
        isCorrect -> mSaveButton.setEnabled(isCorrect));
    mSaveButton.setOnClickListener(view -> {
      // Copies the note first because the field may still have focus, in which case its focus-loss
      // update has not run yet.
      mViewModel.noteChanged(mNote.getText().toString());
      mViewModel.saveActivity();
      Bundle bundle = new Bundle();
      bundle.putString("add_action", "manual");
      bundle.putString("activity_type", "diaper");
      FirebaseAnalytics.getInstance(requireContext()).logEvent("add_activity", bundle);
      // Leaves through the activity's back handling, the same path the toolbar's navigation icon
      // uses.
      close();
    });

    Toolbar toolbar = root.findViewById(R.id.toolbar);
    toolbar.setNavigationOnClickListener(view -> { close(); });

    CollapsingToolbarLayout toolbarLayout =
        (CollapsingToolbarLayout) root.findViewById(R.id.collapsing_toolbar);
    mViewModel.getAddMode().observe(getViewLifecycleOwner(), addMode -> {
      FirebaseCrashlytics.getInstance().log("AddDiaperFragment, addMode: " + addMode);
      // Only EDIT_MODE gets the edit title; ADD_MODE and LIVE_MODE both get the add title.
      toolbarLayout.setTitle(getString(addMode == AddMode.EDIT_MODE ? R.string.edit_diaper : R.string.add_diaper));
    });
  }

  private void showDateTimePicker() {
    int color;
    TypedValue t = new TypedValue();
    try {
      // Resolves colorSurface from the theme to use as the picker background.
      requireContext().getTheme().resolveAttribute(R.attr.colorSurface, t, true);
      color = ContextCompat.getColor(requireContext(), t.resourceId);
    } catch (IllegalStateException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
      color = getResources().getColor(R.color.white);
    }

    final SingleDateAndTimePickerDialog.Builder builder =
        new SingleDateAndTimePickerDialog.Builder(requireContext())
            .bottomSheet()
            .mainColor(getResources().getColor(R.color.text_primary_black))
            .backgroundColor(color)
            .minutesStep(1)
            .curved()
            .displayAmPm(!DateFormat.is24HourFormat(requireContext()))
            .listener(this)
            .displayListener(picker -> {
              showScrim(true);

              // The picker view detaching from the window is used as the signal that the sheet has
              // closed.
              picker.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {}

                @Override
                public void onViewDetachedFromWindow(View v) {
                  dateTimeDialogClosed();
                }
              });
            });

    Date currentDate = mViewModel.getTime().getValue();
    // Opens the picker at the time already in the view model when there is one.
    if (currentDate != null) {
      builder.defaultDate(currentDate);
    }
    builder.display();
  }

  private void dateTimeDialogClosed() {
    showScrim(false);
    // Requests focus on the root so the time field can lose focus, running its future-time check
    // and letting a later tap refocus it and reopen the picker.
    root.requestFocus();
  }

  private void showScrim(boolean show) {
    mScrim.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onDateSelected(Date date) {
    // Stores the choice in the view model, whose observer updates the text field, and keeps a copy
    // for the future-time check.
    mViewModel.timeChanged(date);
    mDiaperDate = date;
  }

  private void close() { requireActivity().onBackPressed(); }
}
