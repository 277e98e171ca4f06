/*
 * A form for adding, editing or live-recording a feeding entry of one of three kinds: bottle,
 * breastfeed or complementary food. An activity-scoped AddFoodViewModel holds the state. Each
 * input pushes its value to the view model when it loses focus, and observers write the view
 * model's values back into the fields. updateView recomputes which panels, units and button labels
 * show from three values: food type, add mode and the timer-or-manual choice. It does nothing
 * until all three have arrived. For breastfeeding, the latest stored activity restores a running
 * or paused side timer, and tapping a side starts or switches live recording. Saving either
 * finishes the live session or saves the activity, then leaves the screen.
 */
package com.my.baby.tracker.home.add.food;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.transition.MaterialContainerTransform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.home.add.AddMode;
import com.my.baby.tracker.ui.radioImageButton.OnSelectionChangedListener;
import com.my.baby.tracker.ui.radioImageButton.RadioImageButton;
import com.my.baby.tracker.ui.radioImageButton.RadioImageButtonGroup;
import com.my.baby.tracker.ui.radioImageButton.RadioTimerButton;
import com.my.baby.tracker.utilities.DateFormatter;
import com.my.baby.tracker.utilities.PausableChronometer;
import com.my.baby.tracker.utilities.units.WeightUnit;
import com.my.baby.tracker.utilities.units.converter.LiquidFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;

import java.util.Date;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class AddFoodFragment extends Fragment implements SingleDateAndTimePickerDialog.Listener,
        OnSelectionChangedListener {

    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity
     * shares it, and its values outlive this fragment's view.
     */
    private AddFoodViewModel mViewModel;

    private View root;
    /**
     * Set only by onDateSelected, so the future-date check on focus loss is skipped until the user
     * has picked a time in the dialog.
     */
    private Date mFoodDate;
    private EditText mTime;
    private EditText mNote;

    private TextView mTimerSelection;
    private TimerBottomSheet mTimerBottomSheet;
    private PausableChronometer mChronometer;
    private RadioTimerButton mLeftRadioButton;
    private RadioTimerButton mRightRadioButton;
    private View mScrim;

    private WeightFactory mWeightFactory;
    private LiquidFactory mLiquidFactory;

    private Food.FoodType mFoodType;
    /**
     * Null until the view model's timer selection is first observed; true means the timer panel
     * and false means manual duration fields, as the label choice in updateView shows.
     */
    private Boolean curTimerSelection;
    private EditText mAmount;
    private EditText mDurLeft;
    private EditText mDurRight;
    private View mDurLeftLayout;
    private View mDurRightLayout;

    private View mTimerPanelLayout;
    private EditText mComplementaryFood;
    private View mCompFoodLayout;
    private View mAmountLayout;
    private AddMode mAddMode;
    private Button saveButton;

    /**
     * Set at the start of save and never cleared, so updateView stops rearranging the layout while
     * observers fire during saving.
     */
    private boolean isSaving = false;
    /**
     * True when the latest breastfeed activity has no stop timestamp; it decides whether a side
     * tap starts a new session or switches sides, and whether save finishes the live session.
     */
    private boolean mTimerRunning = false;
    /**
     * elapsedRealtime of the last accepted tap on the timer switcher, used to ignore taps that
     * arrive within one second.
     */
    private long mLastBottomSheetClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            AddFoodFragmentArgs args = AddFoodFragmentArgs.fromBundle(getArguments());
            boolean shouldAnimate = args.getAddFoodAnimation();
            // The container transform is set as the shared element enter transition only when the
            // navigation argument asks for it, so other entry paths open without it.
            if (shouldAnimate) {
                MaterialContainerTransform transform = new MaterialContainerTransform();
                setSharedElementEnterTransition(transform);
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_add_food, container, false);
    }

    @Override
    public void onViewCreated(View nView, Bundle savedInstanceState) {
        super.onViewCreated(nView, savedInstanceState);
        root = nView;

        // Layout views are looked up before the setup calls because updateView reads them once the
        // observers start delivering values.
        mViewModel = new ViewModelProvider(requireActivity()).get(AddFoodViewModel.class);
        mWeightFactory = new WeightFactory(requireActivity().getApplication());
        mLiquidFactory = new LiquidFactory(requireActivity().getApplication());

        mDurLeftLayout = root.findViewById(R.id.breastfeed_duration_left_layout);
        mDurRightLayout = root.findViewById(R.id.breastfeed_duration_right_layout);
        mTimerPanelLayout = root.findViewById(R.id.timer_panel);
        mCompFoodLayout = root.findViewById(R.id.food_comp_layout);
        mAmountLayout = root.findViewById(R.id.food_amount_layout);

        mScrim = root.findViewById(R.id.scrim);

        setupToolbar();
        setupSaveButton();
        setupFoodTypeChooserPanel();
        setupTimerPanel();
        setupTimeInput();

        setupNoteInput();
        setupDescriptionInput();
        setupAmountInput();
        setupDurationInput();

        // The title and layout are refreshed only when the mode actually changes, so a repeated
        // value does not redo the work.
        mViewModel.getAddMode().observe(getViewLifecycleOwner(), addMode -> {
            FirebaseCrashlytics.getInstance().log("AddFoodFragment, addMode: " + addMode);

            if (mAddMode == null || mAddMode != addMode) {
                this.mAddMode = addMode;
                CollapsingToolbarLayout toolbar = root.findViewById(R.id.collapsing_toolbar);
                int title = addMode == AddMode.EDIT_MODE ? R.string.edit_food : R.string.add_food;
                toolbar.setTitle(getString(title));
                updateView();
            }
        });

        mViewModel.getType().observe(getViewLifecycleOwner(), this::onFoodTypeChanged);
        // Only a breastfeed activity restores the timer; other food types and a null value leave
        // the timer panel untouched.
        mViewModel.getLatestActivity().observe(getViewLifecycleOwner(), new Observer<Activity>() {
            @Override
            public void onChanged(Activity activity) {
                if (activity != null && activity.mFood.mFoodType == Food.FoodType.Breastfeed) {
                    timerStarted(activity);
                }
            }
        });

        ((MainActivity) requireActivity()).recordScreenView("AddFoodFragment");
    }

    private void showBreastfeedIntro() {
        // The prompt appears only when the view model says the intro is still needed;
        // promptFinished lets it record that the intro was seen.
        if (mViewModel.introNeeded()) {
            showPrompt();
        }
    }

    private void showPrompt() {
        new MaterialTapTargetPrompt.Builder(requireActivity())
                .setTarget(root.findViewById(R.id.dummy_intro))
                .setBackgroundColour(getResources().getColor(R.color.colorPrimary))
                .setIcon(R.drawable.ic_round_close_24)
                .setPrimaryText(getString(R.string.info_breastfeed_timer_close_view))
                .setCaptureTouchEventOutsidePrompt(true)
                .setFocalColour(getResources().getColor(R.color.pie_chart_whole))
                .setPrimaryTextColour(getResources().getColor(R.color.text_primary_white))
                .setSecondaryTextColour(getResources().getColor(R.color.text_secondary_white))
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setPromptStateChangeListener((prompt, state) -> {
                    // Only these two prompt states report completion; any other state change is
                    // ignored.
                    if (state == 4 || state == 6) {
                        mViewModel.promptFinished();
                    }
                }).show();
    }

    /**
     * Restores the timer UI from a stored breastfeed activity. The chronometer base is shifted
     * back by each side's finished interval, so the display shows the combined feeding time rather
     * than only the current side's time.
     */
    private void timerStarted(Activity activity) {
        mTimerRunning = activity.mTimestampStop == null;

        final TextInputLayout dateInput = root.findViewById(R.id.date_input);

        // With a running timer the time of the entry is fixed, so the date field is locked, and
        // the save button is enabled as a Finish action that ends the session.
        if (mTimerRunning && (mAddMode == AddMode.LIVE_MODE || mAddMode == AddMode.ADD_MODE)) {
            dateInput.setEnabled(false);
            dateInput.setAlpha(0.36f);
            saveButton.setEnabled(true);
            saveButton.setText(getString(R.string.action_finish));
        }

        // In add mode the food type chooser, the timer switcher and the date field fade to 0.36
        // alpha over 50 ms. They become unclickable or disabled only when the fade ends, so the
        // user cannot change the type or mode mid-session.
        if (mTimerRunning && mAddMode == AddMode.ADD_MODE) {
            final RadioImageButtonGroup mFoodChoice = root.findViewById(R.id.food_type_chooser);
            mFoodChoice.animate()
                    .alpha(0.36f)
                    .setDuration(50L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mFoodChoice.setClickable(false);
                        }
                    });

            mTimerSelection.animate()
                    .alpha(0.36f)
                    .setDuration(50L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mTimerSelection.setClickable(false);
                        }
                    });

            dateInput.animate()
                    .alpha(0.36f)
                    .setDuration(50L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            dateInput.setEnabled(false);
                        }
                    });

            showBreastfeedIntro();
        }

        if (mTimerRunning) {
            Log.d("test", "RunningBreast: " + activity.mFood.mRunningBreast);
            long currentTime = 0L;

            // A null running breast with a missing stop timestamp means the session is paused. The
            // base is set to now minus both finished intervals, and the chronometer is stopped
            // with no side selected.
            if (activity.mFood.mRunningBreast == null) {
                long base = getCurrentTime();
                // A value of -1 in a base or stop time marks a side with no finished interval, so
                // that side subtracts nothing. For example, left 0 to 120000 and right 200000 to
                // 260000 give base = now - 120000 - 60000 = now - 180000.
                if (activity.mFood.mLeftStopTime != -1 && activity.mFood.mLeftBaseTime != -1) {
                    base = base - (activity.mFood.mLeftStopTime - activity.mFood.mLeftBaseTime);
                }

                if (activity.mFood.mRightStopTime != -1 && activity.mFood.mRightBaseTime != -1) {
                    base = base - (activity.mFood.mRightStopTime - activity.mFood.mRightBaseTime);
                }
                currentTime = base;
                mLeftRadioButton.setSelected(false);
                mRightRadioButton.setSelected(false);
                mChronometer.setBase(currentTime);
                mChronometer.stop();
            } else if (activity.mFood.mRunningBreast == Food.Breast.Left) {
                long base = activity.mFood.mLeftBaseTime;
                if (activity.mFood.mRightBaseTime != -1 && activity.mFood.mRightStopTime != -1) {
                    base = base - (activity.mFood.mRightStopTime - activity.mFood.mRightBaseTime);
                }
                currentTime = base;
                mChronometer.continueFromBase(currentTime);
                mLeftRadioButton.setSelected(true);
                mRightRadioButton.setSelected(false);
            } else {
                long base = activity.mFood.mRightBaseTime;
                if (activity.mFood.mLeftBaseTime != -1 && activity.mFood.mLeftStopTime != -1) {
                    base = base - (activity.mFood.mLeftStopTime - activity.mFood.mLeftBaseTime);
                }
                currentTime = base;
                mChronometer.continueFromBase(currentTime);
                mLeftRadioButton.setSelected(false);
                mRightRadioButton.setSelected(true);
            }
        }
    }

    // Current time truncated to whole seconds
    private long getCurrentTime() {
        // Integer division drops the milliseconds, so 12345 becomes 12000. The paused base
        // computed from this value then lands on a whole second.
        return (long)(System.currentTimeMillis() / 1000) * 1000;
    }

    private void setupFoodTypeChooserPanel() {
        final RadioImageButtonGroup mFoodChoice = root.findViewById(R.id.food_type_chooser);
        mFoodChoice.setOnSelectionChangedListener(new OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(RadioImageButton button) {
                // The chooser only reports the tapped button's id. The view model stores the type,
                // and its observer feeds the change back through onFoodTypeChanged.
                setFoodTypeChanged(button.getId());
            }
        });
    }

    private void onFoodTypeChanged(Food.FoodType type) {
        // The equality guard makes a repeated type a no-op, so re-selecting the current button
        // does not rebuild the view.
        if (mFoodType == null || type != mFoodType) {
            mFoodType = type;
            updateFoodChooser();
            updateView();
        }
    }

    private void updateFoodChooser() {
        // Marks the chooser button for the type and sets the matching heading. The switch has no
        // default, so any other type leaves both as they were.
        switch (mFoodType) {
            case Bottle:
                root.findViewById(R.id.button_bottle).setSelected(true);
                TextView foodHeading = root.findViewById(R.id.food_heading);
                foodHeading.setText(R.string.food_bottle);
                break;
            case Breastfeed:
                root.findViewById(R.id.button_breastfeeding).setSelected(true);
                TextView foodHeading2 = root.findViewById(R.id.food_heading);
                foodHeading2.setText(R.string.food_breastfeed);
                break;
            case Complementary:
                root.findViewById(R.id.button_solid).setSelected(true);
                TextView foodHeading3 = root.findViewById(R.id.food_heading);
                foodHeading3.setText(R.string.food_solid);
                break;
        }
    }

    private void setFoodTypeChanged(final int id) {
        // Ids that are not one of the three food buttons are ignored.
        switch (id) {
            case R.id.button_bottle:
                mViewModel.typeChanged(Food.FoodType.Bottle);
                break;
            case R.id.button_breastfeeding:
                mViewModel.typeChanged(Food.FoodType.Breastfeed);
                break;
            case R.id.button_solid:
                mViewModel.typeChanged(Food.FoodType.Complementary);
                break;
        }
    }

    private void setupDescriptionInput() {
        final TextInputLayout descriptionInput = root.findViewById(R.id.food_comp);
        mComplementaryFood = descriptionInput.getEditText();

        mViewModel.getFoodDescription().observe(getViewLifecycleOwner(), s -> {
            // Text is written only when it differs from the field's content, so an echo of the
            // user's own input does not reset the field or its cursor.
            if (!s.equals(mComplementaryFood.getText().toString())) {
                mComplementaryFood.setText(s);
            }
        });

        // The description reaches the view model only on focus loss, so text still being typed is
        // not stored until focus moves away.
        mComplementaryFood.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                mViewModel.foodDescriptionChanged(mComplementaryFood.getText().toString());
            }
        });

        // Returning false leaves the editor action's default handling in place after the keyboard
        // is hidden.
        mComplementaryFood.setOnEditorActionListener((textView, i, keyEvent) -> {
            MainActivity activity = ((MainActivity) requireActivity());
            activity.hideKeyboard();
            return false;
        });
    }

    private void setupAmountInput() {
        final TextInputLayout amountInput = root.findViewById(R.id.food_amount);
        mAmount = amountInput.getEditText();

        // The observed value is a float despite its parameter name. Zero clears the field instead
        // of showing 0.0, and a value equal to the parsed current text is not rewritten.
        mViewModel.getAmount().observe(getViewLifecycleOwner(), integer -> {
            String currentAmount = mAmount.getText().toString();
            if (integer == 0f) {
                mAmount.setText("");
            } else if (currentAmount.equals("") || (integer != Float.parseFloat(currentAmount))) {
                mAmount.setText(String.valueOf(integer));
            }
        });

        mAmount.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                mViewModel.amountChanged(mAmount.getText().toString());
            }
        });

        mAmount.setOnEditorActionListener((textView, i, keyEvent) -> {
            MainActivity activity = ((MainActivity) requireActivity());
            activity.hideKeyboard();
            return false;
        });
    }

    private void setupDurationInput() {
        final TextInputLayout durationInputLeft = root.findViewById(R.id.breastfeed_duration_left);
        mDurLeft = durationInputLeft.getEditText();

        // Zero is shown as an empty field. Otherwise the text is replaced only when it is empty or
        // parses to a different number, so typing is not overwritten by its own echo.
        mViewModel.getDurationLeft().observe(getViewLifecycleOwner(), integer -> {
            String currentDurLeft = mDurLeft.getText().toString();
            if (integer == 0) {
                mDurLeft.setText("");
            } else if (currentDurLeft.equals("") || (integer != Integer.parseInt(currentDurLeft))) {
                mDurLeft.setText(Integer.toString(integer));
            }
        });

        mDurLeft.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                mViewModel.durLeftChanged(mDurLeft.getText().toString());
            }
        });

        mDurLeft.setOnEditorActionListener((textView, i, keyEvent) -> {
            MainActivity activity = ((MainActivity) requireActivity());
            activity.hideKeyboard();
            return false;
        });

        final TextInputLayout durationInputRight = root.findViewById(R.id.breastfeed_duration_right);
        mDurRight = durationInputRight.getEditText();

        // The right-side duration follows the same empty-on-zero and no-echo rules as the left
        // side.
        mViewModel.getDurationRight().observe(getViewLifecycleOwner(), integer -> {
            String currentDurRight = mDurRight.getText().toString();
            if (integer == 0) {
                mDurRight.setText("");
            } else if (currentDurRight.equals("") || (integer != Integer.parseInt(currentDurRight))) {
                mDurRight.setText(Integer.toString(integer));
            }
        });

        mDurRight.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                mViewModel.durRightChanged(mDurRight.getText().toString());
            }
        });

        mDurRight.setOnEditorActionListener((textView, i, keyEvent) -> {
            MainActivity activity = ((MainActivity) requireActivity());
            activity.hideKeyboard();
            return false;
        });
    }

    private void setupNoteInput() {
        final TextInputLayout noteInput = root.findViewById(R.id.note_input);
        mNote = noteInput.getEditText();

        // The note uses the same sync pattern as the other text fields: view model to field only
        // on a difference, field to view model on focus loss.
        mViewModel.getNote().observe(getViewLifecycleOwner(), s -> {
            if (!s.equals(mNote.getText().toString())) {
                mNote.setText(s);
            }
        });

        mNote.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                mViewModel.noteChanged(mNote.getText().toString());
            }
        });

        mNote.setOnEditorActionListener((textView, i, keyEvent) -> {
            MainActivity activity = ((MainActivity) requireActivity());
            activity.hideKeyboard();
            return false;
        });
    }

    private void updateView() {
        // This early return keeps the layout frozen after save has started, while the view model
        // may still be publishing changes.
        if (isSaving) {
            return;
        }
        // Each of these values comes from a separate observer, and the order of delivery is not
        // fixed, so the view waits until all three are known.
        if (mFoodType == null || mAddMode == null || curTimerSelection == null) {
            return;
        }

        // Only a live breastfeed session labels the button Finish; every other combination labels
        // it Save.
        if (mFoodType == Food.FoodType.Breastfeed && mAddMode == AddMode.LIVE_MODE) {
            Button saveButton = root.findViewById(R.id.action_button);
            saveButton.setText(getString(R.string.action_finish));
        } else {
            Button saveButton = root.findViewById(R.id.action_button);
            saveButton.setText(getString(R.string.action_save));
        }

        // The food type and the timer-or-manual switch can be changed only while adding. Live and
        // edit modes hide both.
        if (mAddMode == AddMode.LIVE_MODE || mAddMode == AddMode.EDIT_MODE) {
            root.findViewById(R.id.food_type_chooser).setVisibility(View.GONE);
            mTimerSelection.setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.food_type_chooser).setVisibility(View.VISIBLE);
            mTimerSelection.setVisibility(View.VISIBLE);
        }

        // The switcher is shown only for breastfeeding in add mode; for other types, this
        // overrides the visibility set just above.
        if (mFoodType == Food.FoodType.Breastfeed && (mAddMode == AddMode.ADD_MODE)) {
            mTimerSelection.setVisibility(View.VISIBLE);
            mTimerSelection.setText(getString(curTimerSelection
                    ? R.string.timer
                    : R.string.manual));
        } else {
            mTimerSelection.setVisibility(View.GONE);
        }

        // The timer panel shows for breastfeeding when the timer is chosen in add mode, or in live
        // mode. Manual add mode and edit mode show the two duration fields instead. Other food
        // types show neither.
        if (mFoodType == Food.FoodType.Breastfeed &&
                (mAddMode == AddMode.ADD_MODE && curTimerSelection || mAddMode == AddMode.LIVE_MODE)) {
            mTimerPanelLayout.setVisibility(View.VISIBLE);
            mDurLeftLayout.setVisibility(View.GONE);
            mDurRightLayout.setVisibility(View.GONE);
        } else if (mFoodType == Food.FoodType.Breastfeed &&
                (mAddMode == AddMode.ADD_MODE && !curTimerSelection || mAddMode == AddMode.EDIT_MODE)) {
            mTimerPanelLayout.setVisibility(View.GONE);
            mDurLeftLayout.setVisibility(View.VISIBLE);
            mDurRightLayout.setVisibility(View.VISIBLE);
        } else {
            mTimerPanelLayout.setVisibility(View.GONE);
            mDurLeftLayout.setVisibility(View.GONE);
            mDurRightLayout.setVisibility(View.GONE);
        }
        // The description field applies only to complementary food, and the amount field is hidden
        // only for breastfeeding.
        mCompFoodLayout.setVisibility(mFoodType == Food.FoodType.Complementary ?
                View.VISIBLE : View.GONE);
        mAmountLayout.setVisibility(mFoodType == Food.FoodType.Breastfeed ?
                View.GONE : View.VISIBLE);

        // Complementary food is measured by weight, using the gram abbreviation when the weight
        // unit is Kilogram and the pound abbreviation otherwise. Bottle amounts use the liquid
        // unit's own abbreviation.
        String unit = mFoodType == Food.FoodType.Complementary ?
                (mWeightFactory.getUnit() == WeightUnit.Kilogram
                        ? getString(R.string.abbr_gramm)
                        : getString(R.string.abbr_pounds))
                : getString(mLiquidFactory.getUnit().getAbbrStringResource());

        final TextInputLayout amountInput = root.findViewById(R.id.food_amount);
        amountInput.setSuffixText(unit);
    }

    private void setupToolbar() {
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> cancel());
    }

    private void setupSaveButton() {
        saveButton = root.findViewById(R.id.action_button);
        saveButton.setOnClickListener(view -> save());
        // The view model's input check drives whether the button is enabled. timerStarted also
        // enables it directly while a session runs.
        mViewModel.getIsCorrectInput().observe(getViewLifecycleOwner(), saveButton::setEnabled);
    }

    private void save() {
        // The flag is raised before any view model call, so observers triggered by saving skip
        // updateView.
        isSaving = true;
        // The note is pushed explicitly because its field commits only on focus loss, and it may
        // still hold focus when save is tapped.
        mViewModel.noteChanged(mNote.getText().toString());
        FirebaseCrashlytics.getInstance().log("AddFoodFragment save - foodType: "
                + mFoodType.toString() + ", addMode: " + mAddMode);

        // A running breastfeed session outside edit mode is closed by finishing live recording,
        // and the side buttons are cleared. In every other case the entry is saved as it stands.
        if (mFoodType == Food.FoodType.Breastfeed && mAddMode != AddMode.EDIT_MODE && mTimerRunning) {
            mViewModel.finishLiveBreastfeeding();
            resetTimerPanel(root.findViewById(R.id.breastfeed_radio_group));
        } else {
            mViewModel.saveActivity();
        }

        // An analytics event records the manual add with the food type, and the screen is left
        // after both paths.
        Bundle bundle = new Bundle();
        bundle.putString("add_action", "manual");
        bundle.putString("activity_type", "food");
        bundle.putString("food_type", mFoodType.toString());
        FirebaseAnalytics.getInstance(requireContext()).logEvent("add_activity", bundle);

        requireActivity().onBackPressed();
    }

    /**
     * deselectAll clears the side buttons, so no side stays highlighted after the session ends.
     */
    private void resetTimerPanel(RadioImageButtonGroup mImageGroup) {
        mImageGroup.deselectAll();
    }

    /**
     * Leaving by the toolbar calls no save method, so nothing is written.
     */
    private void cancel() {
        requireActivity().onBackPressed();
    }

    /**
     * The date picker's display listener turns the scrim on, and its close handler turns it off.
     */
    public void showScrim(boolean show) {
        this.mScrim.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Called after the picker closes. It can take focus away from the time field, which lets that
     * field's focus listener run its future-date check and lets a later tap reopen the picker.
     */
    public void requestFocus() {
        root.requestFocus();
    }

    private void setupTimerPanel() {
        final RadioImageButtonGroup mImageGroup = root.findViewById(R.id.breastfeed_radio_group);
        // Deselection is allowed, so a selected side button can be tapped off.
        mImageGroup.setDeselectionAllowed(true);
        mImageGroup.setOnSelectionChangedListener(this);

        mChronometer = root.findViewById(R.id.chronometer);
        mLeftRadioButton = root.findViewById(R.id.timer_left);
        mRightRadioButton = root.findViewById(R.id.timer_right);
        mTimerSelection = root.findViewById(R.id.timer_switcher);

        mViewModel.getTimerSelection().observe(getViewLifecycleOwner(), isTimer -> {
            // As with type and mode, only a real change to the timer choice triggers updateView.
            if (curTimerSelection == null || curTimerSelection != isTimer) {
                curTimerSelection = isTimer;
                updateView();
            }
        });

        // One bottom sheet instance is reused. Its choice goes to the view model, and it returns
        // here through the timer selection observer.
        mTimerBottomSheet = new TimerBottomSheet();
        mTimerBottomSheet.setListener(timerSelection -> mViewModel.timerSelectionChanged(timerSelection));

        mTimerSelection.setOnClickListener(v -> showBottomSheet());
    }

    private void showBottomSheet() {
        // Taps within 1000 ms of the last accepted one are dropped and logged.
        if (SystemClock.elapsedRealtime() - mLastBottomSheetClickTime < 1000) {
            FirebaseCrashlytics.getInstance().log(
                    "AddFoodFragment showBottomSheet on Click: DON'T HANDLE THE CLICK");
            return;
        }
        mLastBottomSheetClickTime = SystemClock.elapsedRealtime();
        // The isAdded check stops the same sheet from being added twice. An IllegalStateException
        // thrown while showing it is recorded instead of crashing the screen.
        if (mTimerBottomSheet != null && !mTimerBottomSheet.isAdded()) {
            try {
                mTimerBottomSheet.show(requireActivity().getSupportFragmentManager(), "food_timer_bottom_sheet",
                        curTimerSelection);
            } catch (IllegalStateException ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    @Override
    public void onSelectionChanged(RadioImageButton button) {
        // The first side tap starts a live session on that side. Once a session runs, later taps
        // go to onLeft or onRight so the view model can switch sides. Other ids are ignored.
        if (button.getId() == R.id.timer_left) {
            if (!mTimerRunning) {
                mViewModel.startLiveBreastfeeding(Food.Breast.Left);
            } else {
                mViewModel.onLeft();
            }
        } else if (button.getId() == R.id.timer_right) {
            if (!mTimerRunning) {
                mViewModel.startLiveBreastfeeding(Food.Breast.Right);
            } else {
                mViewModel.onRight();
            }
        }
    }

    private void setupTimeInput() {
        final TextInputLayout openDateInput = root.findViewById(R.id.date_input);
        mTime = openDateInput.getEditText();

        // Gaining focus opens the picker instead of the keyboard. Losing focus flags a picked time
        // that lies after the current moment.
        mTime.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showDateTimePicker();
            } else {
                if (mFoodDate != null) {
                    Date date = new Date();
                    if (mFoodDate.after(date)) {
                        mTime.setError(getString(R.string.error_date_in_future));
                    } else {
                        mTime.setError(null);
                    }
                }
            }
        });

        // Each time value is formatted as date and time through DateFormatter for display.
        mViewModel.getTime().observe(getViewLifecycleOwner(), date -> {
            DateFormatter formatter = new DateFormatter(requireContext());
            mTime.setText(formatter.getDateAndTime(date));
        });

        // The current time is used as a default only when the shared view model has no time yet,
        // so an existing value survives the view being recreated.
        if (mViewModel.getTime().getValue() == null) {
            mViewModel.timeChanged(new Date());
        }
    }

    private void showDateTimePicker() {
        TypedValue typedValue = new TypedValue();
        int backgroundColor;

        // The picker background uses the theme's colorSurface. If the context is not available,
        // the exception is recorded and white is used instead.
        try {
            requireContext().getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
            backgroundColor = ContextCompat.getColor(requireContext(), typedValue.resourceId);
        } catch (IllegalStateException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            backgroundColor = getResources().getColor(R.color.white);
        }

        // Minutes step by 1, and AM/PM appears only when the device does not use 24-hour time.
        // This fragment receives the chosen date through onDateSelected.
        SingleDateAndTimePickerDialog.Builder builder =
                new SingleDateAndTimePickerDialog.Builder(requireContext())
                        .bottomSheet()
                        .mainColor(getResources().getColor(R.color.text_primary_black))
                        .backgroundColor(backgroundColor)
                        .minutesStep(1)
                        .curved()
                        .displayAmPm(!DateFormat.is24HourFormat(requireContext()))
                        .listener(this)
                        .displayListener(picker -> {
                            showScrim(true);

                            // A detach listener on the picker view is used to detect that the
                            // dialog has closed.
                            picker.addOnAttachStateChangeListener(
                                    new View.OnAttachStateChangeListener() {
                                        @Override
                                        public void onViewAttachedToWindow(View v) {}

                                        @Override
                                        public void onViewDetachedFromWindow(View v) {
                                            // Picker dialog closed
                                            dateTimeDialogClosed();
                                        }
                                    });
                        });

        // The picker opens on the time already stored in the view model, when there is one.
        Date date = (Date) mViewModel.getTime().getValue();
        if (date != null) {
            builder.defaultDate(date);
        }

        builder.display();
    }

    private void dateTimeDialogClosed() {
        showScrim(false);
        requestFocus();
    }

    @Override
    public void onDateSelected(Date date) {
        // The view model gets the new time, and the date is kept locally so the field can check it
        // for a future time when it loses focus.
        mViewModel.timeChanged(date);
        mFoodDate = date;
    }
}
