/*
 * Shows the details of one logged baby activity (sleep, diaper, potty, food, growth or
 * temperature) and offers edit, delete and share actions from its toolbar. The entry comes from a
 * detail view model scoped to the host activity. Each non-null emission is stored in mActivity and
 * drives setupView, which fills the header and then runs one type-specific branch that hides the
 * rows of other types and fills its own. Editing hands the stored entry to the add/edit view model
 * for its type and navigates to that screen. Deleting goes through a confirmation dialog whose
 * positive button closes this screen and reports the removal to the detail view model.
 */
package com.my.baby.tracker.home.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.home.add.diaper.AddDiaperViewModel;
import com.my.baby.tracker.home.add.food.AddFoodViewModel;
import com.my.baby.tracker.home.add.growth.AddGrowthViewModel;
import com.my.baby.tracker.home.add.health.AddTemperatureViewModel;
import com.my.baby.tracker.home.add.potty.AddPottyViewModel;
import com.my.baby.tracker.home.add.sleep.AddSleepViewModel;
import com.my.baby.tracker.ui.CloseAlertDialog;
import com.my.baby.tracker.ui.elements.TextListEntryItem;
import com.my.baby.tracker.utilities.DateFormatter;
import com.my.baby.tracker.utilities.DurationLocalized;
import com.my.baby.tracker.utilities.TimeFormatterLocalized;
import com.my.baby.tracker.utilities.units.converter.LiquidFactory;
import com.my.baby.tracker.utilities.units.converter.SizeFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;
import com.my.baby.tracker.utilities.uri.UriGenerator;

import java.util.Calendar;

/**
 * Implements the dialog listener so the delete confirmation created in showAlertDialog can call
 * back into this fragment when the user chooses an action.
 */
public class ActivityDetailsFragment extends Fragment implements CloseAlertDialog.OnAlertDialogActionListener {

    /**
     * Taken from the host activity, so it is the same instance other fragments of that activity
     * use; it supplies the entry to show and receives the removal notice.
     */
    private ActivityDetailViewModel mDetailViewModel;
    /**
     * Edit models, one per activity type, are also scoped to the host activity, so the edit
     * screens reached by navigation read the same instances that the edit action fills through
     * selectedActivityChanged.
     */
    private AddSleepViewModel mAddSleepViewModel;

    private AddDiaperViewModel mAddDiaperViewModel;

    private AddPottyViewModel mAddPottyViewModel;

    private AddFoodViewModel mAddFoodViewModel;

    private AddGrowthViewModel mAddGrowthViewModel;

    private AddTemperatureViewModel mAddTemperatureViewModel;

    /**
     * Latest non-null entry delivered by the observer. Every setup method and menu action reads
     * it, and it is null until the first emission arrives.
     */
    private Activity mActivity;

    /**
     * Inflated layout kept from onCreateView so that view lookups, including those in setupHeader,
     * and navigation can start from it later.
     */
    private View root;

    private DateFormatter mDateFormatter;

    private TimeFormatterLocalized mTimeFormatter;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Converters that turn stored numeric values into display strings: weights (big and small
     * forms), sizes and liquid amounts.
     */
    private WeightFactory mWeightFactory;
    private SizeFactory mSizeFactory;
    private LiquidFactory mLiquidFactory;
    /**
     * Formats the span between two timestamps as hours and minutes; only finished sleep uses it.
     */
    private DurationLocalized calcDuration;

    //General objects
    private TextView mDate;
    private TextView mNote;

    //type: sleep
    private TextListEntryItem mFellAsleep;
    private TextListEntryItem mWokeUp;
    private TextListEntryItem mDuration;

    //type: temperature
    private TextListEntryItem mTemperature;

    //type: potty, diaper, food and temperature
    private TextListEntryItem mTime;

    //type: diaper
    private TextListEntryItem mDiaperType;

    //type: potty
    private TextListEntryItem mPottyType;

    //type: food
    private TextListEntryItem mLeft;
    private TextListEntryItem mRight;
    private TextListEntryItem mAmountBottle;
    private TextListEntryItem mAmountSolid;
    private TextListEntryItem mName;

    //type: growth
    private TextListEntryItem mGrowthSize;
    private TextListEntryItem mGrowthWeight;
    private TextListEntryItem mGrowthHead;

    //type: edited and created by
    private TextListEntryItem mEditedBy;
    private TextListEntryItem mCreatedBy;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_timeline_activity_details, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Create time formatter
        calcDuration = new DurationLocalized(requireContext());
        // These helpers need a context, and requireContext throws if the fragment is not attached,
        // so they are built once the view exists.
        mDateFormatter = new DateFormatter(requireContext());
        mTimeFormatter = new TimeFormatterLocalized(requireContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());

        //Get elements
        mDate = root.findViewById(R.id.sleep_details_date);
        mNote = root.findViewById(R.id.sleep_details_note);

        mDuration = root.findViewById(R.id.sleep_details_duration);
        mTemperature = root.findViewById(R.id.details_temperature);

        mWokeUp = root.findViewById(R.id.sleep_details_woke_up);
        mFellAsleep = root.findViewById(R.id.sleep_details_fell_asleep);

        mTime = root.findViewById(R.id.details_time);

        mDiaperType = root.findViewById(R.id.diaper_details_type);

        mPottyType = root.findViewById(R.id.potty_details_type);

        mLeft = root.findViewById(R.id.food_details_left);
        mRight = root.findViewById(R.id.food_details_right);
        mAmountBottle = root.findViewById(R.id.food_details_amount_bottle);
        mAmountSolid = root.findViewById(R.id.food_details_amount_solid);
        mName = root.findViewById(R.id.food_details_name);

        mGrowthSize = root.findViewById(R.id.growth_details_size);
        mGrowthWeight = root.findViewById(R.id.growth_details_weight);
        mGrowthHead = root.findViewById(R.id.growth_details_head);

        mEditedBy = root.findViewById(R.id.edited_by);
        mCreatedBy = root.findViewById(R.id.created_by);

        //Setup view model
        mDetailViewModel = new ViewModelProvider(requireActivity()).get(ActivityDetailViewModel.class);

        // Passing requireActivity() as the owner returns activity-scoped instances that are shared
        // with the add screens, rather than new instances tied to this fragment.
        mAddDiaperViewModel = new ViewModelProvider(requireActivity()).get(AddDiaperViewModel.class);
        mAddPottyViewModel = new ViewModelProvider(requireActivity()).get(AddPottyViewModel.class);
        mAddSleepViewModel = new ViewModelProvider(requireActivity()).get(AddSleepViewModel.class);
        mAddFoodViewModel = new ViewModelProvider(requireActivity()).get(AddFoodViewModel.class);
        mAddGrowthViewModel = new ViewModelProvider(requireActivity()).get(AddGrowthViewModel.class);
        mAddTemperatureViewModel = new ViewModelProvider(requireActivity()).get(AddTemperatureViewModel.class);

        // Setup converter
        mWeightFactory = new WeightFactory(requireActivity().getApplication());
        // The converters are built from the Application rather than the fragment context.
        mSizeFactory = new SizeFactory(requireActivity().getApplication());
        mLiquidFactory = new LiquidFactory(requireActivity().getApplication());

        //setup observer
        mDetailViewModel.getCurrentActivity().observe(
                getViewLifecycleOwner(), activity -> {
                    // Null emissions are ignored, so the last shown content and mActivity stay
                    // unchanged. Because the view lifecycle owner is used, updates stop when the
                    // view is destroyed, and the latest value is delivered again when a new view
                    // is created.
                    if (activity != null) {
                        mActivity = activity;
                        setupView();
                    }
                }
        );

        // View setup
        //setup toolbar and click responses
        Toolbar toolbar = root.findViewById(R.id.toolbar);

        // The toolbar's navigation arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(v -> close());

        toolbar.setOnMenuItemClickListener(item -> {
            // Edit branch: the handler returns true here whether or not the switch below
            // succeeded.
            if (item.getItemId() == R.id.action_edit) {
                //Assign the selected item to the right edit model
                try {
                    // Each case first hands the entry to the edit model for its type and then
                    // navigates, so the edit screen can read the entry from the shared model. Any
                    // exception in the switch, for example from a null mActivity before the first
                    // emission, is recorded to Crashlytics and leaves this screen open. A type
                    // that has no case does nothing.
                    switch (mActivity.mActivityType) {
                        case Sleep:
                            mAddSleepViewModel.selectedActivityChanged(mActivity);

                            // navigate forward to the add sleep screen
                            Navigation.findNavController(root).navigate(
                                    R.id.action_activityDetailsFragment_to_addSleepFragment);
                            break;

                        case Diaper:
                            mAddDiaperViewModel.selectedActivityChanged(mActivity);

                            // navigate forward to the add diaper screen
                            Navigation.findNavController(root).navigate(
                                    R.id.action_activityDetailsFragment_to_addDiaperFragment);
                            break;

                        case Potty:
                            mAddPottyViewModel.selectedActivityChanged(mActivity);

                            // navigate forward to the add potty screen
                            Navigation.findNavController(root).navigate(
                                    R.id.action_activityDetailsFragment_to_addPottyFragment);
                            break;

                        case Food:
                            mAddFoodViewModel.selectedActivityChanged(mActivity);

                            // navigate forward to the add food screen
                            Navigation.findNavController(root).navigate(
                                    R.id.action_activityDetailsFragment_to_addFoodFragment);
                            break;
                        case Growth:
                            mAddGrowthViewModel.selectedActivityChanged(mActivity);

                            // navigate forward to the add growth screen
                            Navigation.findNavController(root).navigate(
                                    R.id.action_activityDetailsFragment_to_addGrowthFragment);
                            break;
                        case Temperature:
                            mAddTemperatureViewModel.selectedActivityChanged(mActivity);

                            // navigate forward to the add temperature screen
                            Navigation.findNavController(root).navigate(
                                    R.id.action_activityDetailsFragment_to_addTemperatureFragment);
                            break;
                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return true;
            }

            // Deleting only asks for confirmation here; the result arrives in onPositiveButton or
            // onNegativeButton.
            if (item.getItemId() == R.id.action_delete) {
                //delete item -> show alert dialog
                showAlertDialog();
                return true;
            }

            if (item.getItemId() == R.id.action_share) {
                //share item -> send out an intent
                logShareEvent();
                // Shares plain text with a fixed subject. The body is only the string that
                // UriGenerator builds from the entry, not the details shown on screen.
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, UriGenerator.getUriString(mActivity));

                // createChooser makes the system show an app picker for this share instead of
                // opening a default app directly.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_activity)));
            }

            // Reached by item ids that match none of the branches above, and also after the share
            // branch starts the chooser.
            return false;
        });

        // set analytics screen view
        MainActivity activity = (MainActivity) requireActivity();
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        activity.recordScreenView("ActivityDetailsFragment");
    }

    /**
     * Logs a Firebase Analytics "share" event whose two fixed parameters describe a single
     * activity shared as a URI. It runs before the chooser opens, so the tap is counted even if
     * the user then cancels.
     */
    private void logShareEvent() {
        //log share event for firebase analytics
        Bundle bundle = new Bundle();
        bundle.putString("content", "uri");
        bundle.putString("content_type", "single_activity");
        mFirebaseAnalytics.logEvent("share", bundle);
    }

    /**
     * The header is set before the content. Both read mActivity, so it must be assigned before
     * this call, as the observer does.
     */
    private void setupView() {
        setupHeader();
        setupContent();
    }

    /**
     * Fills the parts common to every type (date line, note, editor and creator rows) and then
     * dispatches on the activity type to the branch that controls the type-specific rows.
     */
    private void setupContent() {
        //set date
        if (twoDayDuration()) {
            // Example: a sleep from 22:30 on the 4th to 06:10 on the 5th has different days of the
            // month, so both dates are shown joined by " - ". An entry without a stop time shows
            // only its start date.
            mDate.setText(mDateFormatter.getDateWithWeekday(mActivity.mTimestamp) + " - " + mDateFormatter.getDateWithWeekday(mActivity.mTimestampStop));
        } else {
            mDate.setText(mDateFormatter.getDateWithWeekday(mActivity.mTimestamp));

        }
        //set note
        mNote.setText(mActivity.hasNote() ? mActivity.mNote : getString(R.string.no_notes));

        //setup edited by and created by info
        setupEditedBy();
        // Both rows are shown or hidden every time the view is set up, because the same views are
        // reused when a different entry arrives.
        setupCreatedBy();

        // Only one branch runs. Each branch sets the visibility of every type-specific row itself,
        // since rows shown for an earlier entry would otherwise stay visible.
        switch (mActivity.mActivityType) {
            case Sleep:
                setupSleepContent();
                break;
            case Diaper:
                setupDiaperContent();
                break;
            case Potty:
                setupPottyContent();
                break;
            case Food:
                setupFoodContent();
                break;
            case Growth:
                setupGrowthContent();
                break;
            case Temperature:
                setupTemperatureContent();
                break;
        }


    }

    /**
     * Hides the row when there is no editor, or when the editor's user name is null or empty, and
     * shows it with the name otherwise. The explicit VISIBLE is needed because an earlier entry
     * may have hidden the row.
     */
    private void setupEditedBy() {
        if (mActivity.mEditedBy == null ||
                mActivity.mEditedBy.mUserName == null ||
                mActivity.mEditedBy.mUserName.isEmpty()) {
            mEditedBy.setVisibility(View.GONE);
        } else {
            mEditedBy.setVisibility(View.VISIBLE);

            mEditedBy.setSubText(mActivity.mEditedBy.mUserName);
        }
    }

    /**
     * Applies the same rule to the creator: a null creator, a null name or an empty name hides the
     * row.
     */
    private void setupCreatedBy() {
        if (mActivity.mCreatedBy == null ||
                mActivity.mCreatedBy.mUserName == null ||
                mActivity.mCreatedBy.mUserName.isEmpty()) {
            //hide field
            mCreatedBy.setVisibility(View.GONE);
        } else {
            //show field
            mCreatedBy.setVisibility(View.VISIBLE);

            //setup content
            mCreatedBy.setSubText(mActivity.mCreatedBy.mUserName);
        }
    }

    /**
     * Temperature entries show only the shared time row and the temperature value; every other
     * type-specific row is hidden.
     */
    private void setupTemperatureContent() {
        //disable sleep fields
        mFellAsleep.setVisibility(View.GONE);
        mWokeUp.setVisibility(View.GONE);
        mDuration.setVisibility(View.GONE);

        //Disable food fields
        mLeft.setVisibility(View.GONE);
        mRight.setVisibility(View.GONE);
        mAmountBottle.setVisibility(View.GONE);
        mAmountSolid.setVisibility(View.GONE);
        mName.setVisibility(View.GONE);

        //Disable growth fields
        mGrowthSize.setVisibility(View.GONE);
        mGrowthWeight.setVisibility(View.GONE);
        mGrowthHead.setVisibility(View.GONE);

        //Disable diaper type
        mDiaperType.setVisibility(View.GONE);

        //Disable potty type
        mPottyType.setVisibility(View.GONE);

        //show start time
        mTime.setVisibility(View.VISIBLE);
        mTime.setSubText(mDateFormatter.getTime(mActivity.mTimestamp));

        //show temperature
        mTemperature.setVisibility(View.VISIBLE);
        // Float.toString does not use the locale. It always writes a dot and adds no unit, so
        // 37.5f is shown as "37.5".
        mTemperature.setSubText(Float.toString(mActivity.mTemperature.mTemperature));
    }

    /**
     * Returns true when the start and stop timestamps fall on different days of the month, which
     * decides whether setupContent shows one date or a date range.
     */
    private boolean twoDayDuration() {
        // Entries without a stop time, such as single events or sleep still in progress, are
        // treated as one-day entries.
        if (mActivity.mTimestampStop == null) {
            return false;
        }

        //check if the timestamps are on different days
        Calendar calender = Calendar.getInstance();
        // A single Calendar in the default time zone is reused for both timestamps, and only their
        // day-of-month fields are compared.
        calender.setTime(mActivity.mTimestamp);
        int dayStart = calender.get(Calendar.DAY_OF_MONTH);
        calender.setTime(mActivity.mTimestampStop);
        int dayStop = calender.get(Calendar.DAY_OF_MONTH);

        //if the days of month differ, start and end lie on different dates
        return dayStart != dayStop;

    }

    /**
     * Growth entries show the time and whichever of size, weight and head circumference were
     * recorded. The three growth rows are hidden first and then shown one by one.
     */
    private void setupGrowthContent() {
        //disable sleep fields
        mFellAsleep.setVisibility(View.GONE);
        mTemperature.setVisibility(View.GONE);
        mWokeUp.setVisibility(View.GONE);
        mDuration.setVisibility(View.GONE);

        //Disable diaper type
        mDiaperType.setVisibility(View.GONE);

        //disable potty type
        mPottyType.setVisibility(View.GONE);

        //Disable food fields
        mLeft.setVisibility(View.GONE);
        mRight.setVisibility(View.GONE);
        mAmountBottle.setVisibility(View.GONE);
        mAmountSolid.setVisibility(View.GONE);
        mName.setVisibility(View.GONE);

        //Disable growth fields (we enable them only if they are available)
        mGrowthSize.setVisibility(View.GONE);
        mGrowthWeight.setVisibility(View.GONE);
        mGrowthHead.setVisibility(View.GONE);

        //show start time
        mTime.setVisibility(View.VISIBLE);
        mTime.setSubText(mDateFormatter.getTime(mActivity.mTimestamp));

        // A value of zero or less counts as not recorded and leaves its row hidden. Example: size
        // 52.5, weight 0 and head 35 show the size and head rows, while weight stays hidden.
        if (mActivity.mGrowth.mSize > 0) {
            mGrowthSize.setVisibility(View.VISIBLE);
            float cm = mActivity.mGrowth.mSize;
            mGrowthSize.setSubText(mSizeFactory.getString(cm));
        }

        if (mActivity.mGrowth.mWeight > 0) {
            mGrowthWeight.setVisibility(View.VISIBLE);
            float kg = mActivity.mGrowth.mWeight;
            // Body weight uses the big-unit form of the weight converter, whereas solid food
            // amounts use getStringSmall.
            mGrowthWeight.setSubText(mWeightFactory.getStringBig(kg));
        }

        if (mActivity.mGrowth.mHead > 0) {
            mGrowthHead.setVisibility(View.VISIBLE);
            float cm = mActivity.mGrowth.mHead;
            mGrowthHead.setSubText(mSizeFactory.getString(cm));
        }
    }

    /**
     * Sleep entries use their own fell-asleep, woke-up and duration rows and hide the shared time
     * row, because the start time already appears as fell-asleep.
     */
    private void setupSleepContent() {
        //enable sleep fields
        mFellAsleep.setVisibility(View.VISIBLE);
        mWokeUp.setVisibility(View.VISIBLE);
        mDuration.setVisibility(View.VISIBLE);

        //Disable temperature field
        mTemperature.setVisibility(View.GONE);

        //hide start time
        mTime.setVisibility(View.GONE);

        //Disable diaper type
        mDiaperType.setVisibility(View.GONE);

        //disable potty type
        mPottyType.setVisibility(View.GONE);

        //Disable food fields
        mLeft.setVisibility(View.GONE);
        mRight.setVisibility(View.GONE);
        mAmountBottle.setVisibility(View.GONE);
        mAmountSolid.setVisibility(View.GONE);
        mName.setVisibility(View.GONE);

        //Disable growth fields
        mGrowthSize.setVisibility(View.GONE);
        mGrowthWeight.setVisibility(View.GONE);
        mGrowthHead.setVisibility(View.GONE);

        //add data to elements
        mFellAsleep.setSubText(mDateFormatter.getTime(mActivity.mTimestamp));

        // A null stop time means the sleep is still going on. The woke-up row then shows the
        // sleeping text, and the duration row is cleared so that a value from an earlier entry
        // does not remain.
        if (mActivity.mTimestampStop != null) {
            //sleep ended
            mWokeUp.setSubText(mDateFormatter.getTime(mActivity.mTimestampStop));
            mDuration.setSubText(calcDuration.getDurationHoursMinutes(mActivity.mTimestamp, mActivity.mTimestampStop));
        } else {
            //sleep still takes place
            mWokeUp.setSubText(getString(R.string.sleep_sleeping));
            mDuration.setSubText("");
        }
    }

    /**
     * Diaper entries show the time and the diaper type, with its text and icon taken from the
     * resources of the type.
     */
    private void setupDiaperContent() {
        //Disable sleep fields
        mFellAsleep.setVisibility(View.GONE);
        mWokeUp.setVisibility(View.GONE);
        mDuration.setVisibility(View.GONE);

        //Disable temperature field
        mTemperature.setVisibility(View.GONE);

        //Disable food fields
        mLeft.setVisibility(View.GONE);
        mRight.setVisibility(View.GONE);
        mAmountBottle.setVisibility(View.GONE);
        mAmountSolid.setVisibility(View.GONE);
        mName.setVisibility(View.GONE);

        //Disable growth fields
        mGrowthSize.setVisibility(View.GONE);
        mGrowthWeight.setVisibility(View.GONE);
        mGrowthHead.setVisibility(View.GONE);

        //disable potty type
        mPottyType.setVisibility(View.GONE);

        //show start time
        mTime.setVisibility(View.VISIBLE);
        mTime.setSubText(mDateFormatter.getTime(mActivity.mTimestamp));

        //enable and add data to diaper type
        mDiaperType.setVisibility(View.VISIBLE);

        // A null diaper record or null type throws NullPointerException. The exception is recorded
        // to Crashlytics and replaced with the no-type string, and the icon below uses the same
        // guard with a close icon as its fallback.
        String diaperTypeString;
        try {
            diaperTypeString = getString(mActivity.mDiaper.mDiaperType.getStringResource());
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            diaperTypeString = getString(R.string.diaper_no_type);
        }
        mDiaperType.setSubText(diaperTypeString);

        try {
            mDiaperType.setIcon(mActivity.mDiaper.mDiaperType.getIconResource());

        } catch (NullPointerException e) {
            //the diaper type may be missing, so a fallback icon is shown
            FirebaseCrashlytics.getInstance().recordException(e);
            mDiaperType.setIcon(R.drawable.ic_round_close_24);
        }
    }

    /**
     * Potty entries show the time and the potty type, with its text and icon taken from the
     * resources of the type.
     */
    private void setupPottyContent() {
        //disable sleep fields
        mFellAsleep.setVisibility(View.GONE);
        mWokeUp.setVisibility(View.GONE);
        mDuration.setVisibility(View.GONE);

        //disable temperature type
        mTemperature.setVisibility(View.GONE);

        //Disable food fields
        mLeft.setVisibility(View.GONE);
        mRight.setVisibility(View.GONE);
        mAmountBottle.setVisibility(View.GONE);
        mAmountSolid.setVisibility(View.GONE);
        mName.setVisibility(View.GONE);

        //Disable growth fields
        mGrowthSize.setVisibility(View.GONE);
        mGrowthWeight.setVisibility(View.GONE);
        mGrowthHead.setVisibility(View.GONE);

        //disable diaper type
        mDiaperType.setVisibility(View.GONE);

        //show start time
        mTime.setVisibility(View.VISIBLE);
        mTime.setSubText(mDateFormatter.getTime(mActivity.mTimestamp));

        //enable and add data to potty type
        mPottyType.setVisibility(View.VISIBLE);

        String pottyTypeString;
        try {
            // As in the diaper branch, a NullPointerException from a missing record or type is
            // recorded and replaced with the fallback string.
            pottyTypeString = getString(mActivity.mPotty.mPottyType.getStringResource());
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            pottyTypeString = getString(R.string.diaper_no_type);
        }
        mPottyType.setSubText(pottyTypeString);

        // The icon is set only when a type exists; otherwise setIcon is not called and the row
        // keeps whatever icon it already had.
        if (mActivity.mPotty.mPottyType != null) {
            mPottyType.setIcon(mActivity.mPotty.mPottyType.getIconResource());
        }
    }

    /**
     * Food entries hide all rows of the other types, hide all food rows, and then show only the
     * rows that match the food type.
     */
    private void setupFoodContent() {
        //disable sleep fields
        mFellAsleep.setVisibility(View.GONE);
        mWokeUp.setVisibility(View.GONE);
        mTemperature.setVisibility(View.GONE);

        //disable duration and diaper type
        mDuration.setVisibility(View.GONE);
        mDiaperType.setVisibility(View.GONE);

        //disable potty type
        mPottyType.setVisibility(View.GONE);

        //Disable growth fields
        mGrowthSize.setVisibility(View.GONE);
        mGrowthWeight.setVisibility(View.GONE);
        mGrowthHead.setVisibility(View.GONE);

        //disable food fields to begin
        mLeft.setVisibility(View.GONE);
        mRight.setVisibility(View.GONE);
        mAmountBottle.setVisibility(View.GONE);
        mAmountSolid.setVisibility(View.GONE);
        mName.setVisibility(View.GONE);

        //show start time
        mTime.setVisibility(View.VISIBLE);
        mTime.setSubText(mDateFormatter.getTime(mActivity.mTimestamp));

        //setup based on food type
        if (mActivity.mFood.mFoodType == Food.FoodType.Breastfeed) {
            //show duration field
            mDuration.setVisibility(View.VISIBLE);
            // Breastfeeding durations are stored in minutes and formatted by
            // getDurationFromMinutes. The total reuses the duration row that sleep also uses, and
            // the left and right sides have their own rows.
            mDuration.setSubText(mTimeFormatter.getDurationFromMinutes(mActivity.mFood.mFoodDurationTotal));

            //show left and right duration
            mLeft.setVisibility(View.VISIBLE);
            mLeft.setSubText(mTimeFormatter.getDurationFromMinutes(mActivity.mFood.mFoodDurationLeft));

            mRight.setVisibility(View.VISIBLE);
            mRight.setSubText(mTimeFormatter.getDurationFromMinutes(mActivity.mFood.mFoodDurationRight));
        } else if (mActivity.mFood.mFoodType == Food.FoodType.Bottle) {
            //show bottle amount field
            mAmountBottle.setVisibility(View.VISIBLE);
            // Bottle amounts are formatted with the liquid converter.
            mAmountBottle.setSubText(mLiquidFactory.getString(mActivity.mFood.mFoodAmount));
        } else {
            //show solid amount and name field
            mAmountSolid.setVisibility(View.VISIBLE);
            // Every food type that is neither breastfeeding nor bottle is shown as solid food,
            // with its amount in the small weight unit.
            mAmountSolid.setSubText(mWeightFactory.getStringSmall(mActivity.mFood.mFoodAmount));

            // The name row is shown only when the name is non-null and non-empty.
            if (mActivity.mFood.mFoodName != null && !mActivity.mFood.mFoodName.equals("")) {
                mName.setVisibility(View.VISIBLE);
                mName.setSubText(mActivity.mFood.mFoodName);
            } else {
                mName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the title and icon for the entry's type; the views are looked up from root on each
     * call.
     */
    private void setupHeader() {
        //set the header values
        ImageView icon = root.findViewById(R.id.details_view_header_icon);
        TextView title = root.findViewById(R.id.details_view_title);

        switch (mActivity.mActivityType) {
            case Sleep:
                //set text
                title.setText(R.string.sleep);

                //set icon
                icon.setImageResource(R.drawable.ic_bedtime_24px);
                break;
            case Diaper:
                //set text
                title.setText(R.string.diaper);

                //set icon
                icon.setImageResource(R.drawable.ic_diaper_black_24dp);
                break;
            case Potty:
                //set text
                title.setText(R.string.potty);

                //set icon
                icon.setImageResource(R.drawable.ic_potty);
                break;
            case Food:
                // Uses the same three-way split on food type as setupFoodContent, so the title
                // always matches the rows that are shown.
                if (mActivity.mFood.mFoodType == Food.FoodType.Breastfeed) {
                    //set text
                    title.setText(R.string.food_breastfeed);

                    //set icon
                    icon.setImageResource(R.drawable.ic_mother_nurse);
                } else if (mActivity.mFood.mFoodType == Food.FoodType.Bottle) {
                    //set text
                    title.setText(R.string.food_bottle);

                    //set icon
                    icon.setImageResource(R.drawable.ic_baby_bottle_outline);
                } else {
                    //set text
                    title.setText(R.string.food_solid);

                    //set icon
                    icon.setImageResource(R.drawable.ic_food_apple_outline);
                }
                break;
            case Growth:
                //set text
                title.setText(R.string.growth);

                //set icon
                icon.setImageResource(R.drawable.ic_straighten_black_24dp);
                break;
            case Temperature:
                //set text
                title.setText(R.string.temperature);

                //set icon
                icon.setImageResource(R.drawable.ic_round_device_thermostat_24);
                break;
        }
    }

    /**
     * Leaves the screen through the host activity's back handling, the same way the system back
     * button does.
     */
    private void close() {
        requireActivity().onBackPressed();
    }

    /**
     * Builds the delete confirmation with title, message, cancel and delete labels, and passes
     * this fragment as the listener that receives the button callbacks.
     */
    private void showAlertDialog() {
        // Display CloseAlertDialogFragment
        CloseAlertDialog alertDialogFragment = new CloseAlertDialog(
                getString(R.string.alert_delete_title),
                getString(R.string.alert_delete_info),
                getString(R.string.action_cancel),
                getString(R.string.action_delete),
                this);

        // Shown through the parent fragment manager under a fixed tag.
        alertDialogFragment.show(getParentFragmentManager(), "delete_alert_dialog_fragment");
    }

    /**
     * Runs when the user confirms the delete: this screen is closed first, and then the removal is
     * reported.
     */
    @Override
    public void onPositiveButton() {
        //here the edit value entry is closed
        try {
            // requireActivity throws IllegalStateException when the fragment is detached. The
            // exception is logged and recorded so that itemRemoved below still runs.
            requireActivity().onBackPressed();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("Activity null on Delete entry button");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Only reports the removal to the shared detail view model; no deletion is performed in
        // this class.
        mDetailViewModel.itemRemoved(true);
    }

    /**
     * Cancelling leaves the entry and this screen as they are.
     */
    @Override
    public void onNegativeButton() {
        //here nothing happens
    }
}
