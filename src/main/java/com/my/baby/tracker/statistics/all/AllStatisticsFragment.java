/*
 * Draws the combined statistics chart: one horizontal stacked bar per day, showing when sleep,
 * feeding, diaper and potty events happened. It plugs into BaseStatisticsFragment through
 * overrides. setupCharts creates the chart, newData rebuilds it from the loaded activities, and
 * rangeTypeChanged passes the new filter to it. The rebuild clamps activities to the filter
 * window, turns each one into a gap segment plus a duration segment on its day's bar, and hands
 * the four per-day lists to CustomHorizontalBarChart. Times are in hundredths of an hour, so a day
 * spans 0 to 2400.
 */
package com.my.baby.tracker.statistics.all;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarEntry;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.statistics.BaseStatisticsFragment;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.StatisticsFilter;
import com.my.baby.tracker.statistics.chartUtils.CustomHorizontalBarChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AllStatisticsFragment extends BaseStatisticsFragment {

    /**
     * Null until setupCharts runs, yet rangeTypeChanged, the rebuild and deselectHighlight all
     * dereference it.
     */
    private CustomHorizontalBarChart mCombinedChart;


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) requireActivity()).recordScreenView("AllStatisticsFragment");
    }


    @Override
    protected void rangeTypeChanged() {
        super.rangeTypeChanged();

        mCombinedChart.setFilter(mStatisticsFilter);
    }

    @Override
    protected void setupCharts() {
        mCombinedChart = new CustomHorizontalBarChart(requireContext(), (BarLineChartBase) root.findViewById(R.id.all_bar_chart));

        // Shares a bitmap of the chart as it is currently drawn.
        root.findViewById(R.id.share_all_chart).setOnClickListener((v) -> shareImage(mCombinedChart.getHBarChart().getChartBitmap()));
    }


    @Override
    protected void newData() {
        updateChartData();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.food_all);
    }

    @Override
    protected BaseStatisticsViewModel getViewModel() {
        // Scoped to the activity, so the view model outlives this fragment and is shared with any
        // fragment on the same activity that asks for AllStatisticsViewModel.
        return new ViewModelProvider(requireActivity()).get(AllStatisticsViewModel.class);
    }

    private void updateChartData() {
        adaptToTimeframe();
    }

    private void adaptToTimeframe() {
        // Edits the objects in mActivities in place. A stop after mFilterTo becomes mFilterTo, and
        // a start before mFilterFrom becomes mFilterFrom, so an overnight sleep that began before
        // the window is drawn from mFilterFrom.
        for (Activity activity : mActivities) {
            if (activity.mTimestampStop != null && activity.mTimestampStop.after(mFilterTo)) {
                activity.mTimestampStop = mFilterTo;
            }
            if (activity.mTimestamp.before(mFilterFrom)) {
                activity.mTimestamp = mFilterFrom;
            }
        }

        // Per-day lists of segment lengths for each category. Each event adds a gap followed by
        // its duration, so the stack alternates empty and filled pieces along the day. Math.abs
        // keeps lengths non-negative, but bars match the clock only when each day's activities
        // come in start order.
        HashMap<Integer, ArrayList<Float>> sleepHours = new HashMap<>();
        HashMap<Integer, ArrayList<Float>> diaperHours = new HashMap<>();
        HashMap<Integer, ArrayList<Float>> pottyHours = new HashMap<>();
        HashMap<Integer, ArrayList<Float>> feedingHours = new HashMap<>();

        // End of the last segment on each day's bar for each category, used to size the next gap.
        HashMap<Integer, Float> sleepLastHours = new HashMap<>();
        HashMap<Integer, Float> diaperLastHours = new HashMap<>();
        HashMap<Integer, Float> pottyLastHours = new HashMap<>();
        HashMap<Integer, Float> feedingLastHours = new HashMap<>();

        // Week ranges get seven buckets, indexed by getIndexForDay from the weekday. Every other
        // range gets 31, indexed by day of month minus one, which fits any month.
        int days = mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK ||
                mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS ? 7 : 31;

        for (int i = 0; i < days; i++) {
            sleepHours.put(i, new ArrayList<>());
            diaperHours.put(i, new ArrayList<>());
            pottyHours.put(i, new ArrayList<>());
            feedingHours.put(i, new ArrayList<>());

            diaperLastHours.put(i, 0F);
            pottyLastHours.put(i, 0F);
            sleepLastHours.put(i, 0F);
            feedingLastHours.put(i, 0F);
        }


        Calendar temp = Calendar.getInstance();
        Calendar stopTemp = Calendar.getInstance();
        for (Activity activity : mActivities) {
            // Skips sleep and feeding entries without a stop time, which are still running. Other
            // types are kept even without a stop, as point events.
            if (activity.mTimestampStop != null || (activity.mActivityType != Activity.ActivityType.Sleep && activity.mActivityType != Activity.ActivityType.Food)) {

                // Despite its name, this holds the end time: the stop time, or the start time for
                // a point event.
                Date start = activity.mTimestampStop == null ? activity.mTimestamp : activity.mTimestampStop;

                temp.setTime(activity.mTimestamp);
                stopTemp.setTime(start);

                // Start and end count as the same day when the start's day of year and year are
                // not below the end's. Example: sleep from 01:00 to 03:30 with nothing earlier
                // that day gives time 100 and stop 350, adds a gap of 100 and a duration of 250,
                // and sets the last end to 350.
                if (temp.get(Calendar.DAY_OF_YEAR) >= stopTemp.get(Calendar.DAY_OF_YEAR) && temp.get(Calendar.YEAR) >= stopTemp.get(Calendar.YEAR)) { //Lasting one day
                    int index = mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS ? getIndexForDay(temp.get(Calendar.DAY_OF_WEEK)) : temp.get(Calendar.DAY_OF_MONTH) - 1;
                    float stop = getTimeAsHours(start);
                    float time = getTimeAsHours(activity.mTimestamp);
                    switch (activity.mActivityType) {
                        case Sleep:
                            sleepHours.get(index).add(Math.abs(time - sleepLastHours.get(index)));
                            sleepHours.get(index).add(Math.abs(stop - time));
                            sleepLastHours.put(index, stop);
                            break;
                        case Food:

                            // A zero-length feeding is widened by 8 units so that it adds a
                            // nonzero segment.
                            if (stop == time) {
                                stop += 8;
                            }
                            feedingHours.get(index).add(Math.abs(time - feedingLastHours.get(index)));
                            feedingHours.get(index).add(Math.abs(stop - time));
                            feedingLastHours.put(index, stop);
                            break;
                        case Diaper:
                            float diff = stop - time;
                            // Diaper and potty segments are at least 17 units long. For a diaper
                            // at 09:00 with no stop, time and stop are both 900, diff is 0, and
                            // stop becomes 917.
                            if (diff < 17) {
                                stop += 17 - diff;
                            }

                            diaperHours.get(index).add(Math.abs(time - diaperLastHours.get(index)));
                            diaperHours.get(index).add(Math.abs(stop - time));
                            diaperLastHours.put(index, stop);
                            break;
                        case Potty:
                            float diffP = stop - time;
                            if (diffP < 17) {
                                stop += 17 - diffP;
                            }

                            pottyHours.get(index).add(Math.abs(time - pottyLastHours.get(index)));
                            pottyHours.get(index).add(Math.abs(stop - time));
                            pottyLastHours.put(index, stop);
                            break;
                    }
                } else { //activity lasting for more than a day
                    int startIndex = mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS ? getIndexForDay(temp.get(Calendar.DAY_OF_WEEK)) : temp.get(Calendar.DAY_OF_MONTH) - 1;
                    int stopIndex = mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS ? getIndexForDay(stopTemp.get(Calendar.DAY_OF_WEEK)) : stopTemp.get(Calendar.DAY_OF_MONTH) - 1;
                    float stop = getTimeAsHours(start);
                    float time = getTimeAsHours(activity.mTimestamp);
                    switch (activity.mActivityType) {
                        case Sleep:
                            sleepHours.get(startIndex).add(Math.abs(time - sleepLastHours.get(startIndex)));
                            sleepHours.get(startIndex).add(Math.abs(2400 - time));

                            sleepHours.get(stopIndex).add(Math.abs(0F));
                            sleepHours.get(stopIndex).add(Math.abs(stop));

                            sleepLastHours.put(stopIndex, stop);
                            break;
                        case Food:
                            feedingHours.get(startIndex).add(Math.abs(time - feedingLastHours.get(startIndex)));
                            feedingHours.get(startIndex).add(Math.abs(2400 - time));

                            feedingHours.get(stopIndex).add(Math.abs(0F));
                            feedingHours.get(stopIndex).add(Math.abs(stop));

                            feedingLastHours.put(stopIndex, stop);
                            break;
                        case Diaper:
                            diaperHours.get(startIndex).add(Math.abs(time - diaperLastHours.get(startIndex)));
                            diaperHours.get(startIndex).add(Math.abs(2400 - time));

                            diaperHours.get(stopIndex).add(Math.abs(0F));
                            diaperHours.get(stopIndex).add(Math.abs(stop));

                            diaperLastHours.put(stopIndex, stop);
                            break;
                        case Potty:
                            pottyHours.get(startIndex).add(Math.abs(time - pottyLastHours.get(startIndex)));
                            pottyHours.get(startIndex).add(Math.abs(2400 - time));

                            pottyHours.get(stopIndex).add(Math.abs(0F));
                            pottyHours.get(stopIndex).add(Math.abs(stop));

                            pottyLastHours.put(stopIndex, stop);
                            break;
                    }
                }
            }
        }

        ArrayList<BarEntry> sleepBar = new ArrayList<>();
        ArrayList<BarEntry> diaperBar = new ArrayList<>();
        ArrayList<BarEntry> pottyBar = new ArrayList<>();
        ArrayList<BarEntry> feedingBar = new ArrayList<>();

        for (int i = 0; i < days; i++) {
            // In MPAndroidChart a BarEntry built from a float array is stacked, one piece per list
            // item, so a day without events gets an empty stack.
            sleepBar.add(new BarEntry(i, getArray(sleepHours.get(i))));
            diaperBar.add(new BarEntry(i, getArray(diaperHours.get(i))));
            pottyBar.add(new BarEntry(i, getArray(pottyHours.get(i))));
            feedingBar.add(new BarEntry(i, getArray(feedingHours.get(i))));
        }

        mCombinedChart.setCombined(sleepBar, feedingBar, diaperBar, pottyBar);
    }

    /**
     * Copies the list into the primitive array BarEntry needs, turning any null element into 0.
     */
    private float[] getArray(ArrayList<Float> arrayList) {
        float[] array = new float[arrayList.size()];
        int i = 0;
        for (Float f : arrayList) {
            array[i++] = f != null ? f : 0F;
        }

        return array;
    }

    /**
     * Converts a clock time to hundredths of an hour in the default time zone. 14:30 gives 1400
     * plus (int)(30 * 10 / 6) = 50, so 1450. 23:59 gives 2398.
     */
    private float getTimeAsHours(Date time) {
        Calendar temp = Calendar.getInstance();
        temp.setTime(time);

        // hours times 100 plus minutes scaled to hundredths of an hour
        return temp.get(Calendar.HOUR_OF_DAY) * 100F + (int) (temp.get(Calendar.MINUTE) * 10F / 6F);
    }

    @Override
    protected String getMarkerValue(float value) {
        return Integer.toString((int) value);
    }

    @Override
    protected void deselectHighlight() {
        // Clears the touch listener's remembered highlight as well as the drawn one, so the next
        // tap on the same bar highlights it again instead of being taken as a repeat.
        mCombinedChart.getHBarChart().getOnTouchListener().setLastHighlighted(null);
        mCombinedChart.getHBarChart().highlightValues(null);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_statistics_all;
    }
}
