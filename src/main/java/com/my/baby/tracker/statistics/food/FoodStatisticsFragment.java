/*
 * Builds the feeding statistics screen. It splits the stored activities into breastfeeding, bottle
 * and solid lists, turns them into per-bucket chart data for the selected range, and then shows
 * either the card for the current food filter or an empty screen. Data arrives through newDataSet
 * or newData; each call splits the list, rebuilds every chart and then picks the visible card. The
 * filter comes from a LiveData in the activity-scoped view model and drives both the heading and
 * the card choice. updateCharts first rebuilds mAllFoodSummary with one row per day, and the chart
 * builders then fill it by bucket index before the table adapter is set.
 */
package com.my.baby.tracker.statistics.food;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.statistics.BaseStatisticsFragment;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.DateRangeBottomSheet;
import com.my.baby.tracker.statistics.StatisticsFilter;
import com.my.baby.tracker.statistics.chartUtils.CustomBarChart;
import com.my.baby.tracker.statistics.chartUtils.CustomCombinedChart;
import com.my.baby.tracker.statistics.chartUtils.CustomPieChart;
import com.my.baby.tracker.statistics.chartUtils.MarkerData;
import com.my.baby.tracker.ui.radioImageButton.RadioImageButtonGroup;
import com.my.baby.tracker.utilities.TimeFormatterLocalized;
import com.my.baby.tracker.utilities.animations.CrossFadeAnimation;
import com.my.baby.tracker.utilities.units.WeightUnit;
import com.my.baby.tracker.utilities.units.converter.LiquidFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FoodStatisticsFragment extends BaseStatisticsFragment {
    /**
     * Thirty-one buckets cover the longest month; in shorter months the trailing buckets simply
     * stay zero.
     */
    private static final int DAYS_IN_MONTH         = 31;
    private CustomBarChart mBottleChart;
    private CustomBarChart mSolidChart;
    private CustomCombinedChart mBreastfeedingChart;
    private CustomPieChart testPieChart;
    private TextView mDurationLeftView;
    private TextView mDurationRightView;

    /**
     * These three lists start empty so updateChartCards can read their sizes before any data
     * arrives; splitFoodActivities replaces them on every data set.
     */
    private ArrayList<Activity> mBreastfeedActivities = new ArrayList<>();
    private ArrayList<Activity> mBottleActivities = new ArrayList<>();
    private ArrayList<Activity> mSolidActivities = new ArrayList<>();
    /**
     * One row per calendar day of the filter range, created by initAllFoodSummary and then filled
     * by the breastfeeding, bottle and solid builders.
     */
    private ArrayList<AllFoodSummary> mAllFoodSummary;
    private LiquidFactory mLiquidFactory;
    private WeightFactory mWeightFactory;
    private RecyclerView mAllTable;
    /**
     * Stays null until the filter LiveData emits a non-null value; updateChartCards returns early
     * while it is null.
     */
    private FoodStatisticsViewModel.FoodFilter mFilter;

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        // The selection listener only sends the choice to the view model; the observer registered
        // here, tied to the view lifecycle, is what updates the heading and cards.
        setupFilter();
        super.onViewCreated(view, savedInstanceState);
        setupShareButtons();
        mLiquidFactory = new LiquidFactory(requireContext());
        mWeightFactory = new WeightFactory(requireContext());
        ((TextView) root.findViewById(R.id.stats_liquid_label)).setText(mLiquidFactory.getUnit().getAbbrStringResource());
        // Solid amounts are labelled in a small unit: the gram abbreviation when the weight unit
        // is kilograms, otherwise the pounds abbreviation.
        String weightUnitString = getString(mWeightFactory.getUnit() == WeightUnit.Kilogram ? R.string.abbr_gramm : R.string.abbr_pounds);
        ((TextView) root.findViewById(R.id.stats_solid_label)).setText(weightUnitString);
        ((MainActivity) requireActivity()).recordScreenView("FoodStatisticsFragment");
    }

    private void setupShareButtons() {
        // Each lambda reads its chart field at tap time, so the chart only has to exist when the
        // button is pressed, not when the listener is attached.
        root.findViewById(R.id.share_duration_feeding_chart).setOnClickListener(view -> shareImage(mBreastfeedingChart.getCombinedChart().getChartBitmap()));
        root.findViewById(R.id.share_amount_bottle_chart).setOnClickListener(view -> shareImage(mBottleChart.getBarChart().getChartBitmap()));
        root.findViewById(R.id.share_amount_solid_chart).setOnClickListener(view -> shareImage(mSolidChart.getBarChart().getChartBitmap()));
    }

    private void setupFilter() {
        ((RadioImageButtonGroup) root.findViewById(R.id.food_type_chooser)).setOnSelectionChangedListener(button -> {
            // Any button other than the breastfeeding, bottle and solid ones, including the "all"
            // button, maps to ALL.
            if (button.getId() == R.id.button_breastfeeding) {
                ((FoodStatisticsViewModel) mStatisticsViewModel).filterChanged(FoodStatisticsViewModel.FoodFilter.BREASTFEED);
            } else if (button.getId() == R.id.button_bottle) {
                ((FoodStatisticsViewModel) mStatisticsViewModel).filterChanged(FoodStatisticsViewModel.FoodFilter.BOTTLE);
            } else if (button.getId() == R.id.button_solid) {
                ((FoodStatisticsViewModel) mStatisticsViewModel).filterChanged(FoodStatisticsViewModel.FoodFilter.SOLID);
            } else {
                ((FoodStatisticsViewModel) mStatisticsViewModel).filterChanged(FoodStatisticsViewModel.FoodFilter.ALL);
            }
        });
        ((FoodStatisticsViewModel) getViewModel()).getFilter().observe(getViewLifecycleOwner(), foodFilter -> {
            // Null emissions are ignored, so mFilter keeps its last value and the heading and
            // cards stay as they are.
            if (foodFilter != null) {
                mFilter = foodFilter;
                updateHeading();
                updateChartCards();
            }
        });
    }

    private void updateHeading() {
        String heading = "";
        // Selecting the matching button here also reflects a filter restored from the view model
        // in the chooser, even when no button was tapped; the heading stays empty if no case
        // matches.
        switch (mFilter) {
            case BREASTFEED: {
                root.findViewById(R.id.button_breastfeeding).setSelected(true);
                heading = getString(R.string.food_breastfeed);
                break;
            }
            case BOTTLE: {
                root.findViewById(R.id.button_bottle).setSelected(true);
                heading = getString(R.string.food_bottle);
                break;
            }
            case SOLID: {
                root.findViewById(R.id.button_solid).setSelected(true);
                heading = getString(R.string.food_solid);
                break;
            }
            case ALL: {
                root.findViewById(R.id.button_all).setSelected(true);
                heading = getString(R.string.food_all);
                break;
            }
        }
        ((TextView) root.findViewById(R.id.food_heading)).setText(heading);
    }

    @Override
    protected void newDataSet(List<Activity> activities) {
        // mActivities must be stored before newData runs, because the split and all chart sums
        // read from it.
        mActivities = activities;
        newData();
    }

    private void updateChartCards() {
        // The filter and the data set arrive separately, so either may still be null on the first
        // call; the update triggered by the later source does the work.
        if (mFilter == null || mActivities == null) return;
        switch (mFilter) {
            case BREASTFEED: {
                setCardVisibility(mBreastfeedActivities.size() != 0);
                break;
            }
            case BOTTLE: {
                setCardVisibility(mBottleActivities.size() != 0);
                break;
            }
            case SOLID: {
                setCardVisibility(mSolidActivities.size() != 0);
                break;
            }
            case ALL: {
                // ALL checks the whole activity list, so one activity of any food type is enough
                // to show the summary card.
                setCardVisibility(mActivities.size() != 0);
                break;
            }
        }
    }

    private void setCardVisibility(boolean show) {
        View emptyScreen = root.findViewById(R.id.empty_screen);
        View breastfeedCard = root.findViewById(R.id.breastfeed_layout);
        View solidCard = root.findViewById(R.id.solid_layout);
        View bottleCard = root.findViewById(R.id.amount_bottle_card);
        View allFoodCard = root.findViewById(R.id.all_food_card);

        // Finds the card now on screen, checked in this fixed order; the first visible view wins.
        View currVisible = null;
        if (emptyScreen.getVisibility() == View.VISIBLE) {
            currVisible = emptyScreen;
        } else if (breastfeedCard.getVisibility() == View.VISIBLE) {
            currVisible = breastfeedCard;
        } else if (solidCard.getVisibility() == View.VISIBLE) {
            currVisible = solidCard;
        } else if (bottleCard.getVisibility() == View.VISIBLE) {
            currVisible = bottleCard;
        } else if (allFoodCard.getVisibility() == View.VISIBLE) {
            currVisible = allFoodCard;
        }

        // Defaults to the empty screen, used whenever show is false; for example, filter BOTTLE
        // with no bottle entries leads to emptyScreen.
        View visibleView = emptyScreen;
        if (show) {
            switch (mFilter) {
                case BREASTFEED: {
                    visibleView = breastfeedCard;
                    break;
                }
                case BOTTLE: {
                    visibleView = bottleCard;
                    break;
                }
                case SOLID: {
                    visibleView = solidCard;
                    break;
                }
                case ALL: {
                    visibleView = allFoodCard;
                    break;
                }
            }
        }

        // On the first layout nothing is visible yet, so the target is shown at once with full
        // alpha instead of fading; if the target is already visible, nothing changes.
        if (currVisible == null) {
            visibleView.setAlpha(1.0f);
            visibleView.setVisibility(View.VISIBLE);
        } else if (visibleView != currVisible) {
            CrossFadeAnimation.fade(visibleView, currVisible);
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.food);
    }

    @Override
    protected BaseStatisticsViewModel getViewModel() {
        // Scoped to the activity, so the same view model instance, with its filter and range, is
        // returned on every call and outlives this fragment's view.
        return new ViewModelProvider(requireActivity()).get(FoodStatisticsViewModel.class);
    }

    @Override
    protected void setupCharts() {
        // Each setup only binds chart wrappers and views to the layout; data is supplied later by
        // updateCharts.
        setupCombinedChart();
        setupSolidChart();
        setupBottleChart();
        setupBreastfeedingPieChart();
        setupAllChart();
    }

    private void setupAllChart() {
        mAllTable = root.findViewById(R.id.recycler_view_all_food);
    }

    private void setupSolidChart() {
        mSolidChart = new CustomBarChart(requireContext(), root.findViewById(R.id.amount_chart));
        // Y axis steps of 10 units.
        mSolidChart.setYAxisGranularity(10);
    }

    private void setupBottleChart() {
        mBottleChart = new CustomBarChart(requireContext(), root.findViewById(R.id.amount_bottle_chart));
        mBottleChart.setYAxisGranularity(10);
    }

    private void setupCombinedChart() {
        mBreastfeedingChart = new CustomCombinedChart(requireContext(), root.findViewById(R.id.combined_chart));
    }

    private void setupBreastfeedingPieChart() {
        testPieChart = new CustomPieChart(requireContext(), root.findViewById(R.id.pie_chart));
        mDurationLeftView = root.findViewById(R.id.duration_left);
        mDurationRightView = root.findViewById(R.id.duration_right);
    }

    @Override
    protected void rangeTypeChanged() {
        // Base handling runs first, then the current range filter is passed to the three
        // range-based charts; the pie chart takes no filter.
        super.rangeTypeChanged();
        mBreastfeedingChart.setFilter(mStatisticsFilter);
        mBottleChart.setFilter(mStatisticsFilter);
        mSolidChart.setFilter(mStatisticsFilter);
    }

    @Override
    protected void newData() {
        // The order matters: the split lists feed the charts, and the card choice depends on the
        // new list sizes.
        splitFoodActivities();
        updateCharts();
        updateChartCards();
    }

    private void splitFoodActivities() {
        // New lists are created instead of cleared ones. Each activity needs a non-null mFood, and
        // any type other than Breastfeed or Bottle is counted as solid.
        mBreastfeedActivities = new ArrayList<>();
        mBottleActivities = new ArrayList<>();
        mSolidActivities = new ArrayList<>();
        for (Activity activity : mActivities) {
            if (activity.mFood.mFoodType == Food.FoodType.Breastfeed) {
                mBreastfeedActivities.add(activity);
            } else if (activity.mFood.mFoodType == Food.FoodType.Bottle) {
                mBottleActivities.add(activity);
            } else {
                mSolidActivities.add(activity);
            }
        }
    }

    private void updateCharts() {
        updatePieChartData();
        // Must run before the combined, bottle and solid builders, which write into
        // mAllFoodSummary by index, and before the table adapter is built from it.
        initAllFoodSummary();
        updateCombinedChartData();
        updateBottleChart();
        updateSolidChart();
        updateAllFoodTable();
    }

    private void initAllFoodSummary() {
        mAllFoodSummary = new ArrayList<>();
        // Steps one calendar day at a time from mFilterFrom while the date is not after mFilterTo,
        // so both ends are included; Calendar.add handles month and year rollover. For example, a
        // Monday to the next Sunday at the same or a later time of day gives seven rows.
        Date start = mFilterFrom;
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(start);
        while (!start.after(mFilterTo)) {
            AllFoodSummary summary = new AllFoodSummary(requireContext());
            summary.setDate(start);
            mAllFoodSummary.add(summary);
            currentDate.add(Calendar.DAY_OF_YEAR, 1);
            start = currentDate.getTime();
        }
    }

    private void updateAllFoodTable() {
        // A fresh adapter on every update, holding the newly built summary list.
        FoodRecyclerViewAdapter allFoodAdapter = new FoodRecyclerViewAdapter(mAllFoodSummary);
        mAllTable.setAdapter(allFoodAdapter);
    }

    private void updateBottleChart() {
        mBottleChart.updateData(getBarChartBarEntries(FoodStatisticsViewModel.FoodFilter.BOTTLE));
    }

    private void updateSolidChart() {
        mSolidChart.updateData(getBarChartBarEntries(FoodStatisticsViewModel.FoodFilter.SOLID));
    }

    /**
     * Sums amounts per bucket. Weekly ranges use the weekday index, MONTH uses day of month minus
     * one, and any other range uses bucket 0. Bottle amounts go through the liquid converter and
     * solid amounts through the small weight converter. Example in MONTH: solid entries of 50 and
     * 30 on the 3rd both land in bucket 2, which then holds their converted sum.
     */
    private List<BarEntry> getBarChartBarEntries(FoodStatisticsViewModel.FoodFilter filter) {
        int listCount = 0;
        float[] valuesSolid = getEmptyVals();

        Calendar cal = Calendar.getInstance();
        ArrayList<Activity> solidActivities = getActivityList(filter);
        for (Activity activity : solidActivities) {
            cal.setTime(activity.mTimestamp);
            int index = 0;
            if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
                index = getIndexForDay(cal.get(Calendar.DAY_OF_WEEK));
            } else if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.MONTH) {
                index = cal.get(Calendar.DAY_OF_MONTH) - 1;
            }
            valuesSolid[index] += (filter == FoodStatisticsViewModel.FoodFilter.BOTTLE) ? mLiquidFactory.load(activity.mFood.mFoodAmount) : mWeightFactory.loadSmall(activity.mFood.mFoodAmount);
        }

        List<BarEntry> solidEntries = new ArrayList<>();
        // Each bucket also writes its total into the summary row with the same index, but only
        // while that index is within the summary size, since the bucket count and the number of
        // days can differ.
        for (int i = listCount; i < valuesSolid.length; i++) {
            solidEntries.add(new BarEntry(i, valuesSolid[i], getMarkerData(filter, valuesSolid[i], i)));
            if (filter == FoodStatisticsViewModel.FoodFilter.BOTTLE && i < mAllFoodSummary.size()) {
                mAllFoodSummary.get(i).setBottle(valuesSolid[i]);
            } else if (i < mAllFoodSummary.size()) {
                mAllFoodSummary.get(i).setSolid(valuesSolid[i]);
            }
        }
        return solidEntries;
    }

    /**
     * Every filter other than BOTTLE gets the solid list.
     */
    private ArrayList<Activity> getActivityList(FoodStatisticsViewModel.FoodFilter filter) {
        if (filter == FoodStatisticsViewModel.FoodFilter.BOTTLE) {
            return mBottleActivities;
        } else {
            return mSolidActivities;
        }
    }

    private void updatePieChartData() {
        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        // Left and right durations are summed over all breastfeeding sessions in the data set, not
        // per bucket.
        long ldur = 0;
        long rdur = 0;
        for (Activity foodActivity : mBreastfeedActivities) {
            ldur += foodActivity.mFood.mFoodDurationLeft;
            rdur += foodActivity.mFood.mFoodDurationRight;
        }

        // The first pie slice holds the right-side total and the second the left-side total, while
        // the left text view shows the left sum. Example: left durations 30 and 20 and right 15
        // give slices 15 and 50, a left label of 50 minutes and a right label of 15.
        float valueMLeft = rdur;
        float valueFRight = ldur;

        pieEntries.add(new PieEntry(valueMLeft));
        pieEntries.add(new PieEntry(valueFRight));

        testPieChart.updateData(pieEntries);

        // The sums are passed to a formatter that takes minutes.
        mDurationLeftView.setText(mTimeFormatter.getDurationFromMinutes(valueFRight));
        mDurationRightView.setText(mTimeFormatter.getDurationFromMinutes(valueMLeft));
    }

    private void updateCombinedChartData() {
        ArrayList<BarEntry> valuesLeft = new ArrayList<>();
        ArrayList<BarEntry> valuesRight = new ArrayList<>();
        ArrayList<Entry> valuesTotal = new ArrayList<>();

        float[] valuesLeftSum = null;
        float[] valuesRightSum = null;
        float[] valuesTotalSum = null;

        float[] entriesPerDay = null;

        // The bucket count follows the range type: seven for weekly ranges, DAYS_IN_MONTH for
        // MONTH, and one bucket for any other range such as DAY.
        if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
            valuesLeftSum = new float[]{0, 0, 0, 0, 0, 0, 0};
            valuesRightSum = new float[]{0, 0, 0, 0, 0, 0, 0};
            valuesTotalSum = new float[]{0, 0, 0, 0, 0, 0, 0};
            entriesPerDay = new float[]{0, 0, 0, 0, 0, 0, 0};
        } else if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.MONTH) {
            valuesLeftSum = new float[DAYS_IN_MONTH];
            valuesRightSum = new float[DAYS_IN_MONTH];
            valuesTotalSum = new float[DAYS_IN_MONTH];
            entriesPerDay = new float[DAYS_IN_MONTH];
            for (int i = 0; i < DAYS_IN_MONTH; i++) {
                valuesLeftSum[i] = 0;
                valuesRightSum[i] = 0;
                valuesTotalSum[i] = 0;
                entriesPerDay[i] = 0;
            }
        } else {
            valuesLeftSum = new float[]{0};
            valuesRightSum = new float[]{0};
            valuesTotalSum = new float[]{0};
            entriesPerDay = new float[]{0};
        }

        Calendar cal = Calendar.getInstance();
        // Set once to the current time and never moved, so the check below compares each session's
        // stop date with today.
        Date lastHandledDate = new Date();
        for (Activity activity : mBreastfeedActivities) {
            // Sessions still running have no stop time and are left out of every sum and count.
            if (activity.mTimestampStop == null) continue;

            cal.setTime(activity.mTimestamp);
            int index = 0;
            if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
                index = getIndexForDay(cal.get(Calendar.DAY_OF_WEEK));
            } else if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.MONTH) {
                index = cal.get(Calendar.DAY_OF_MONTH) - 1;
            }

            // Durations are added in hours, so a 90-minute side adds 1.5.
            valuesLeftSum[index] += toHours(activity.mFood.mFoodDurationLeft);
            valuesRightSum[index] += toHours(activity.mFood.mFoodDurationRight);
            valuesTotalSum[index] += toHours(activity.mFood.mFoodDurationTotal);
            // Outside the day range, sessions that ended today are not counted
            if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.DAY || !isSameDay(activity.mTimestampStop, lastHandledDate)) {
                entriesPerDay[index]++;
            }
        }

        // The per-bucket session counts feed the average cards before any chart entries are built.
        updateCards(entriesPerDay);

        // Left and right bars are added for every bucket, even when zero; the total is added only
        // when it is non-zero and is shifted half a unit on x. Each bucket's total hours also go
        // into the summary row with the same index.
        for (int i = 0; i < valuesLeftSum.length; i++) {
            float x = i;
            valuesLeft.add(new BarEntry(x, valuesLeftSum[i], getMarkerData(valuesLeftSum[i], i)));
            valuesRight.add(new BarEntry(x, valuesRightSum[i], getMarkerData(valuesRightSum[i], i)));
            if (valuesTotalSum[i] != 0) {
                valuesTotal.add(new BarEntry(x + 0.5f, valuesTotalSum[i], getMarkerData(valuesTotalSum[i], i)));
            }
            if (i < mAllFoodSummary.size()) {
                mAllFoodSummary.get(i).setBreastfeeding(valuesTotalSum[i]);
            }
        }

        mBreastfeedingChart.updateData(valuesLeft, R.string.food_breast_left, valuesRight, R.string.food_breast_right,
                valuesTotal);
    }

    private void updateCards(float[] entriesPerDay) {
        // Averages sessions per day only over buckets that have at least one counted session. For
        // example, counts {2,0,3,0,0,0,1} give 6/3 = 2 times per day; if every bucket is zero, the
        // card shows a dash.
        updateAverageTimeLag();

        float sum = 0;
        int count = 0;
        for (float entry : entriesPerDay) {
            sum += entry;
            if (entry != 0) count++;
        }
        if (count != 0) {
            ((TextView) root.findViewById(R.id.breast_avg_per_day)).setText((int) (Math.round(sum / count)) + " " + getString(R.string.times_per_day));
        } else {
            ((TextView) root.findViewById(R.id.breast_avg_per_day)).setText("-");
        }
    }

    private void updateAverageTimeLag() {
        // With fewer than two sessions there is no gap to measure, and this return also prevents
        // division by zero further down.
        if (mBreastfeedActivities.size() < 2) {
            ((TextView) root.findViewById(R.id.breast_avg_lag)).setText("-");
            return;
        }

        final List<Long> milliseconds = new ArrayList<>();
        try {
            // Each gap is the start of session i minus the stop of session i+1, so gaps are
            // positive only when the list runs newest first. Example: session 0 starts at 12:00
            // and session 1 stopped at 09:30, giving 9,000,000 ms.
            for (int i = 0; i < mBreastfeedActivities.size() - 1; i++) {
                final long e = mBreastfeedActivities.get(i).mTimestamp.getTime() - mBreastfeedActivities.get(i + 1).mTimestampStop.getTime();
                milliseconds.add(e);
            }
        } catch (NullPointerException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ((TextView) root.findViewById(R.id.breast_avg_lag)).setText("-");
            return;
        }

        Long sum = 0L;

        for (Long val : milliseconds) {
            sum += val;
        }

        // Long division truncates the mean to whole milliseconds.
        sum = sum / milliseconds.size();

        String diffTime = new TimeFormatterLocalized(requireContext()).getHoursMinutesFromMS(sum);
        ((TextView) root.findViewById(R.id.breast_avg_lag)).setText(diffTime);
    }

    /**
     * The label is the short weekday name for weekly ranges, "day.:" for MONTH (index 4 gives
     * "5.:"), and empty for other ranges. Whole values drop the fraction, so 120.0 shows as 120
     * plus the unit, while 12.5 keeps its decimal.
     */
    private MarkerData getMarkerData(FoodStatisticsViewModel.FoodFilter filter, float value, int index) {
        StringBuilder sb = new StringBuilder();
        if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
            sb.append(mDateFormatter.getDayShort(dayList.get(index)));
            sb.append(":");
        } else if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.MONTH) {
            sb.append(index + 1);
            sb.append(".");
            sb.append(":");
        }

        String valueString;
        if (filter == FoodStatisticsViewModel.FoodFilter.BOTTLE) {
            if (value % 1 == 0) {
                valueString = (int) value + getString(mLiquidFactory.getUnit().getAbbrStringResource());
            } else {
                valueString = value + getString(mLiquidFactory.getUnit().getAbbrStringResource());
            }
        } else {
            if (value % 1 == 0) {
                valueString = (int) value + getString(mWeightFactory.getUnit() == WeightUnit.Kilogram ? R.string.abbr_gramm : R.string.abbr_pounds);
            } else {
                valueString = value + getString(mWeightFactory.getUnit() == WeightUnit.Kilogram ? R.string.abbr_gramm : R.string.abbr_pounds);
            }
        }

        return new MarkerData(sb.toString(), valueString);
    }

    @Override
    protected String getMarkerValue(float value) {
        // Formats a float value as hours and minutes through the shared time formatter.
        return mTimeFormatter.getHoursMinutes(value);
    }

    @Override
    protected void deselectHighlight() {
        // For each chart, both the touch listener's remembered highlight and the drawn highlight
        // are cleared.
        mBottleChart.getBarChart().getOnTouchListener().setLastHighlighted(null);
        mBottleChart.getBarChart().highlightValues(null);
        mBreastfeedingChart.getCombinedChart().getOnTouchListener().setLastHighlighted(null);
        mBreastfeedingChart.getCombinedChart().highlightValues(null);
        mBottleChart.getBarChart().getOnTouchListener().setLastHighlighted(null);
        mBottleChart.getBarChart().highlightValues(null);
        mSolidChart.getBarChart().getOnTouchListener().setLastHighlighted(null);
        mSolidChart.getBarChart().highlightValues(null);
    }

    @Override
    protected void showBottomSheet() {
        // If a sheet with this tag is already shown, repeated taps do not open a second one.
        if (requireActivity().getSupportFragmentManager().findFragmentByTag("statistics_range_bottom_sheet") != null) {
            return;
        }
        try {
            DateRangeBottomSheet dp = new DateRangeBottomSheet();
            // The chosen range goes to the view model, which decides on the range change, rather
            // than straight to this fragment.
            dp.setListener(newRange -> mStatisticsViewModel.rangeTypeChangeRequired(newRange));
            dp.show(requireActivity().getSupportFragmentManager(), "statistics_range_bottom_sheet",
                    mStatisticsFilter.getType(), true, false);
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Compares calendar year, month and day in the default time zone and ignores the time of day.
     */
    private boolean isSameDay(Date d1, Date d2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    private float toHours(long minutes) {
        // Converts minutes to fractional hours; for example, 45 gives 0.75.
        return (float) minutes / (float) 60;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_statistics_food;
    }

}
