/*
 * Shows sleep statistics in two charts and two average cards: a bar chart of hours slept per day,
 * and a horizontal stacked bar chart of when sleep happened within each day. The base class
 * supplies mActivities, mStatisticsFilter and the root view, and newData chooses one of two
 * pipelines by the filter's auto-timeframe flag. One pipeline buckets activities by the day they
 * stop and offsets times from a computed floor. The other clips activities to the filter bounds
 * and splits overnight sleeps at midnight. Both pipelines fill the charts and the average cards.
 */
package com.my.baby.tracker.statistics.sleep;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarEntry;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.statistics.BaseStatisticsFragment;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.StatisticsFilter;
import com.my.baby.tracker.statistics.chartUtils.CustomBarChart;
import com.my.baby.tracker.statistics.chartUtils.CustomHorizontalBarChart;
import com.my.baby.tracker.ui.CloseAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepStatisticsFragment extends BaseStatisticsFragment {

  private CustomBarChart mDurationChart;
  private CustomHorizontalBarChart mBedtimeChart;

  private static final float TO_HOURS = 60 * 60 * 1000; // 60 min * 60 sec * 1000

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The cast holds because getViewModel always returns a SleepStatisticsViewModel; the click
    // toggles the stored preference, and the checkbox then follows through the observer below.
    root.findViewById(R.id.adapt_timeframe).setOnClickListener((v) -> ((SleepStatisticsViewModel) mStatisticsViewModel).onAdaptTimeframe());
    root.findViewById(R.id.adapt_help).setOnClickListener((v) -> showHelpDialog());
    ((SleepStatisticsViewModel)mStatisticsViewModel).isAutoFrame().observe(getViewLifecycleOwner(), (b) -> {
      CheckBox checkBox = root.findViewById(R.id.adapt_timeframe_checkbox);
      checkBox.setChecked(b);
    });

    ((MainActivity)requireActivity()).recordScreenView("SleepStatisticsFragment");
  }

  private void showHelpDialog() {
    // Both listener callbacks are empty, so the dialog only shows information and closing it has
    // no side effect.
    CloseAlertDialog dialog = new CloseAlertDialog(getString(R.string.timeframe_auto_adapt), getString(R.string.timeframe_auto_adapt_info), getString(R.string.action_close), new CloseAlertDialog.OnAlertDialogActionListener() {
      @Override
      public void onPositiveButton() {

      }

      @Override
      public void onNegativeButton() {

      }
    });
    dialog.show(getParentFragmentManager(), "adapt_timeframe_help_dialog_fragment");
  }

  @Override
  protected void rangeTypeChanged() {
    super.rangeTypeChanged();

    // Runs after the base class has handled the range change, so both charts receive the updated
    // filter and can relabel their axes.
    mDurationChart.setFilter(mStatisticsFilter);
    mBedtimeChart.setFilter(mStatisticsFilter);
  }

  @Override
  protected String getTitle() {
    return getString(R.string.sleep);
  }

  @Override
  protected BaseStatisticsViewModel getViewModel() {
    // Scoped to the activity, so the same view model instance, and its auto-frame state, is shared
    // across recreations of this fragment.
    return new ViewModelProvider(requireActivity()).get(SleepStatisticsViewModel.class);
  }

  @Override
  protected void setupCharts() {
    setupDurationChart();
    setupBedtimeChart();
  }

  @Override
  protected void newData() {
    // With the flag set, days are assigned by stop time; otherwise adaptToTimeframe clips
    // timestamps and draws both charts itself.
    if(mStatisticsFilter.isAutoTimeframe()) {
      updateBedtimeData();
      updateDurationChart();
    } else {
      adaptToTimeframe();
    }

  }

  private void updateDurationChart() {
      mDurationChart.updateData(getBarChartBarEntries());
  }

  private void setupBedtimeChart() {
    mBedtimeChart = new CustomHorizontalBarChart(requireContext(), (BarLineChartBase) root.findViewById(R.id.bedtime_bar_chart));
    View shareButton = root.findViewById(R.id.share_bedtime_chart);
    shareButton.setOnClickListener((v) -> shareImage(mBedtimeChart.getHBarChart().getChartBitmap()));
  }

  private void setupDurationChart() {
    mDurationChart = new CustomBarChart(requireContext(), (BarLineChartBase) root.findViewById(R.id.bar_chart));

    View shareButton = root.findViewById(R.id.share_duration_chart);
    shareButton.setOnClickListener((v) -> shareImage(mDurationChart.getBarChart().getChartBitmap()));
  }

  /**
   * Builds one stacked bar per day, whose segments alternate between a gap and a sleep span, all
   * measured from yMin in the hour-times-100 format of getTimeAsHours.
   */
  private void updateBedtimeData() {


    HashMap<Integer, ArrayList<Activity>> items = new HashMap<>();
    // Week views use 7 slots indexed through getIndexForDay; every other range uses 31 slots
    // indexed by day of month minus one.
    int size = mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS ? 7 : 31;
    for (int i = 0; i < size; i++) {
        items.put(i, new ArrayList<>());
    }
    Calendar calendar = Calendar.getInstance();
    // Starts at 22:00 and is lowered to the whole hour of an earlier overnight start, for example
    // a 20:45 start gives 2075, then 20.75, truncated to 20, so yMin becomes 2000.
    float yMin = 2200;
    for(Activity activity : mActivities) {
      float time = getTimeAsHours(activity.mTimestamp);
      if(isOvernightSleep(activity.mTimestamp, activity.mTimestampStop) && time < yMin) {
        yMin = time / 100;
        yMin = (int)yMin * 100;
      }

      // Each activity is filed under the day it stops, so a sleep from 21:00 to 06:00 appears on
      // the morning's bar.
      calendar.setTime(activity.mTimestampStop);
      if(mStatisticsFilter.getType() != StatisticsFilter.RangeType.WEEK && mStatisticsFilter.getType() != StatisticsFilter.RangeType.LAST7DAYS) {
        items.get(calendar.get(Calendar.DAY_OF_MONTH) - 1).add(activity);
      } else {
        items.get(getIndexForDay(calendar.get(Calendar.DAY_OF_WEEK))).add(activity);
      }
    }
    ArrayList<BarEntry> yVals1 = new ArrayList<>();
    Date current = new Date();
    int countNaps = 0;
    int countNotNull = 0;
    for(int i = 0; i < size; i++) {
      ArrayList<Activity> activities = items.get(i);
      float beforeTime = 0f;
      ArrayList<Float> yVal = new ArrayList<>();
      Activity activity = null;
      int j;
      for(j = 0; j < activities.size(); j++) {
        activity = activities.get(j);
        float startValue = getTimeAsHoursNormalized(activity.mTimestamp, getWeekDayFromIndex(i), yMin);
        float stopValue = getTimeAsHoursNormalized(activity.mTimestampStop, getWeekDayFromIndex(i), yMin);
        // The first segment is the gap from the previous sleep's stop, or from yMin for the first
        // one; the second segment is the sleep itself.
        yVal.add(Math.abs(startValue - beforeTime));
        yVal.add(Math.abs(stopValue - startValue));
        beforeTime = stopValue;
        // Sleeps ending today are left out of the nap average, because the current day is still
        // incomplete.
        if(!isSameDay(activity.mTimestampStop, current)) {
          countNaps++;
        }
      }
      // j > 0 means the day had activities, and activity then holds the last one, whose stop day
      // decides whether the day counts toward the average.
      if(j > 0 && !isSameDay(activity.mTimestampStop, current)) {
        countNotNull++;
      }
      yVals1.add(new BarEntry(i, getArray(yVal)));
    }
    Log.d("test","naps: " + countNaps);
    Log.d("test","countNotNull: " + countNotNull);
    // Both counts are ints, so the division truncates before rounding, for example 9 naps over 4
    // days gives 2.
    updateAverageNappiesCard(countNotNull != 0 ? Math.round(countNaps / countNotNull) : 0);

    mBedtimeChart.updateData(yMin, yVals1, false);
  }

  private int getWeekDayFromIndex(int i) {
    if(mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
      // dayList comes from the base class and maps a week slot back to a Calendar DAY_OF_WEEK
      // value.
      return dayList.get(i);
    } else {
      return i+1;
    }
  }

  /**
   * Times on the entry's own day, that is after midnight, are pushed past 2400 so they stack after
   * the previous evening. With yMin 2000, a stop at 07:00 gives 2400 - 2000 + 700 = 1100, and a
   * start at 22:00 gives 200.
   */
  private float getTimeAsHoursNormalized(Date date, int weekDayOfEntry, float yMin) {
    if(isAfterMidnight(date, weekDayOfEntry)) {
      return 2400 - yMin + getTimeAsHours(date);
    } else {
      return getTimeAsHours(date) - yMin;
    }

  }

  /**
   * Compares against a day of week in week views and a day of month otherwise, matching the value
   * getWeekDayFromIndex produces.
   */
  private boolean isAfterMidnight(Date date, int numOfDay) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    if(mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
      return calendar.get(Calendar.DAY_OF_WEEK) == numOfDay;
    }
    return calendar.get(Calendar.DAY_OF_MONTH) == numOfDay;
  }

  // Time of day as hours * 100 with minutes as a decimal fraction (e.g. 22:30 -> 2250)
  private float getTimeAsHours(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    return 100 * (float)calendar.get(Calendar.HOUR_OF_DAY) + (int)(10 * calendar.get(Calendar.MINUTE) / 6f);
  }

  /**
   * Compares only day of month, so a sleep that stops on the same day number of a different month
   * counts as not overnight.
   */
  private boolean isOvernightSleep(Date timestamp, Date timestampStop) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(timestamp);
    int dayStart = calendar.get(Calendar.DAY_OF_MONTH);
    calendar.setTime(timestampStop);
    int dayStop = calendar.get(Calendar.DAY_OF_MONTH);
    return dayStart != dayStop;
  }

  private float[] getArray(ArrayList<Float> yVal) {
    float[] yValsArray = new float[yVal.size()];
    int n = 0;
    for(Float y : yVal) {
      // A null element becomes 0, so the stacked bar keeps its segment count.
      yValsArray[n] = y != null ? y : 0;
      n++;
    }
    return yValsArray;
  }

  private float getDuration(Date timestamp, Date timestampStop) {
    // Converts milliseconds to hours, for example 5,400,000 ms / 3,600,000 = 1.5.
    return (timestampStop.getTime() - timestamp.getTime()) / TO_HOURS;
  }

  @Override
  protected String getMarkerValue(float value) {
    return mTimeFormatter.getHoursMinutes(value);
  }

  /**
   * Sums sleep hours per stop day. A second array leaves out sleeps that end today and feeds the
   * average card, so a partly recorded current day does not lower the average.
   */
  private List<BarEntry> getBarChartBarEntries() {
    float[] yValsDuration = getEmptyVals();
    float[] yValsDurationEstimate = getEmptyVals();

    Calendar calendar = Calendar.getInstance();
    Date current = new Date();
    int index;
    for(Activity activity : mActivities) {
      calendar.setTime(activity.mTimestampStop);
      if(mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
        index = getIndexForDay(calendar.get(Calendar.DAY_OF_WEEK));
      } else if(mStatisticsFilter.getType() == StatisticsFilter.RangeType.MONTH){
        index = calendar.get(Calendar.DAY_OF_MONTH) - 1;
      } else {
        // Ranges other than week and month put every activity in slot 0.
        index = 0;
      }
      yValsDuration[index] += getDuration(activity.mTimestamp, activity.mTimestampStop);
      if(!isSameDay(calendar.getTime(), current)) {
        yValsDurationEstimate[index] += getDuration(activity.mTimestamp, activity.mTimestampStop);
      }
    }
    updateAverageDurationCard(getAverage(yValsDurationEstimate));

    List<BarEntry> yVals1 = new ArrayList<>();
    for(index = 0; index < yValsDuration.length; index++) {
      yVals1.add(new BarEntry(index, yValsDuration[index], getMarkerData(yValsDuration[index], index)));
    }
    return yVals1;
  }

  private boolean isSameDay(Date date1, Date date2) {
    Calendar calendarCurrent = Calendar.getInstance();
    calendarCurrent.setTime(date1);
    Calendar calendarStop = Calendar.getInstance();
    calendarStop.setTime(date2);
    return calendarCurrent.get(Calendar.YEAR) == calendarStop.get(Calendar.YEAR)
            && calendarCurrent.get(Calendar.MONTH) == calendarStop.get(Calendar.MONTH)
            && calendarCurrent.get(Calendar.DAY_OF_MONTH) == calendarStop.get(Calendar.DAY_OF_MONTH);
  }

  private void updateAverageDurationCard(int avg) {
    // Averages of zero or less, including the zero returned when no day has data, show a dash
    // instead of a number.
    String text = avg > 0 ? avg + getString(R.string.abbr_hours) : "-";
    TextView textView = root.findViewById(R.id.sleep_avg_per_day);
    textView.setText(text);
  }

  private void updateAverageNappiesCard(int avg) {
    String text = avg > 0 ? avg + " " + getString(R.string.sleep_naps) : "-";
    TextView textView = root.findViewById(R.id.sleep_avg_naps_per_day);
    textView.setText(text);
  }

  /**
   * Averages only over nonzero days. If every entry is zero, 0f/0 gives NaN and Math.round returns
   * 0.
   */
  private int getAverage(float[] entries)             {
    int count = 0;
    float result = 0.0f;
    for (float entry : entries) {
      result += entry;
      if(entry != 0) count++;
    }
    return Math.round(result / count);
  }

  private int getAverage(Map<Integer, Float> entries) {
    int count = 0;
    float result = 0.0f;
    // Reads keys 0 to size-1, which relies on the caller having filled every index, as
    // adaptToTimeframe does.
    for (int i = 0; i < entries.size(); i++) {
      float entry = entries.get(i);
      result += entry;
      if(entry != 0) count++;
    }
    return Math.round(result / count);
  }

  @Override
  protected void deselectHighlight() {
    // Both the touch listener's remembered entry and the drawn highlight are cleared, so the next
    // tap does not count as a tap on an already-selected bar.
    mDurationChart.getBarChart().getOnTouchListener().setLastHighlighted(null);
    mDurationChart.getBarChart().highlightValues(null);

    mBedtimeChart.getHBarChart().getOnTouchListener().setLastHighlighted(null);
    mBedtimeChart.getHBarChart().highlightValues(null);
  }

  /**
   * Clips start and stop to the filter bounds, then splits sleep spans at midnight into per-day
   * stacked segments, giving one picture for both charts and both cards.
   */
  private void adaptToTimeframe() {
    for(Activity activity : mActivities) {
      // The timestamps on the Activity objects themselves are changed, so later readers of
      // mActivities see the clipped values.
      if(activity.mTimestampStop != null && activity.mTimestampStop.after(mFilterTo)) {
        activity.mTimestampStop = mFilterTo;
      }
      if(activity.mTimestamp.before(mFilterFrom)) {
        activity.mTimestamp = mFilterFrom;
      }
    }

    Map<Integer, ArrayList<Float>> items = new HashMap<>();
    Map<Integer, ArrayList<Float>> itemsNaps = new HashMap<>();
    Map<Integer, Float> lastHour = new HashMap<>();
    Map<Integer, Float> hours = new HashMap<>();
    Map<Integer, Float> hoursNaps = new HashMap<>();
    int size = mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS ? 7 : 31;
    for (int i = 0; i < size; i++) {
      items.put(i, new ArrayList<>());
      itemsNaps.put(i, new ArrayList<>());
      lastHour.put(i, 0f);
      hours.put(i, 0f);
      hoursNaps.put(i, 0f);
    }

    Calendar startCal = Calendar.getInstance();
    Calendar stopCal = Calendar.getInstance();
    Date current = new Date();

    int index, indexStop;
    for(Activity activity : mActivities) {
      // Still-running sleeps have no stop and are skipped; the clip above already tolerated them.
      if(activity.mTimestampStop == null) continue;
      startCal.setTime(activity.mTimestamp);
      stopCal.setTime(activity.mTimestampStop);

      // A start day and year at or after the stop's counts as a single-day span, handled on the
      // start's slot.
      if(startCal.get(Calendar.DAY_OF_YEAR) >= stopCal.get(Calendar.DAY_OF_YEAR)
              && startCal.get(Calendar.YEAR) >= stopCal.get(Calendar.YEAR)) {

        if(mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
          index = getIndexForDay(startCal.get(Calendar.DAY_OF_WEEK));
        } else {
          index = startCal.get(Calendar.DAY_OF_MONTH) - 1;
        }
        float end = getTimeAsHours(activity.mTimestampStop);
        float start = getTimeAsHours(activity.mTimestamp);

        // lastHour holds the end of the previous segment on that slot in list order, so the first
        // value is the gap before this sleep.
        items.get(index).add(Math.abs(start - lastHour.get(index)));
        items.get(index).add(Math.abs(end - start));
        // The difference is in hundredths of hours, so dividing by 100 yields hours, for example
        // 650 gives 6.5.
        hours.put(index, hours.get(index) + Math.abs(end - start)/100);

        if(!isSameDay(activity.mTimestampStop, current)) {
          Log.d("test", "not is same day");
          itemsNaps.get(index).add(Math.abs(start - lastHour.get(index)));
          itemsNaps.get(index).add(Math.abs(end - start));
          hoursNaps.put(index, hoursNaps.get(index) + Math.abs(end - start)/100);
        }


        lastHour.put(index, end);
      } else {
        if(mStatisticsFilter.getType() == StatisticsFilter.RangeType.WEEK || mStatisticsFilter.getType() == StatisticsFilter.RangeType.LAST7DAYS) {
          index = getIndexForDay(startCal.get(Calendar.DAY_OF_WEEK));
          indexStop = getIndexForDay(stopCal.get(Calendar.DAY_OF_WEEK));
        } else {
          index = startCal.get(Calendar.DAY_OF_MONTH) - 1;
          indexStop = stopCal.get(Calendar.DAY_OF_MONTH) - 1;
        }
        float end = getTimeAsHours(activity.mTimestampStop);
        float start = getTimeAsHours(activity.mTimestamp);

        items.get(index).add(Math.abs(start - lastHour.get(index)));
        items.get(index).add(Math.abs(2400 - start));
        hours.put(index, hours.get(index) + Math.abs(2400 - start)/100);

        items.get(indexStop).add(Math.abs(0f));
        items.get(indexStop).add(Math.abs(end));
        hours.put(indexStop, hours.get(indexStop) + Math.abs(end)/100);

        if(!isSameDay(stopCal.getTime(), current)) {
          itemsNaps.get(index).add(Math.abs(start - lastHour.get(index)));
          itemsNaps.get(index).add(Math.abs(2400 - start));
          itemsNaps.get(indexStop).add(Math.abs(0f));
          itemsNaps.get(indexStop).add(Math.abs(end));
          hoursNaps.put(index, hoursNaps.get(index) + Math.abs(2400 - start)/100);
          hoursNaps.put(indexStop, hoursNaps.get(indexStop) + Math.abs(end)/100);
        }


        // Only the stop slot's lastHour moves, because the start slot's bar already reaches 2400.
        lastHour.put(indexStop, end);
      }
    }


    ArrayList<BarEntry> yVals1 = new ArrayList<>();
    List<BarEntry> yVals2 = new ArrayList<>();
    for(int i = 0; i < size; i++) {
      yVals1.add(new BarEntry(i, getArray(items.get(i))));
      yVals2.add(new BarEntry(i, hours.get(i), getMarkerData(hours.get(i), i)));
    }

    // A floor of 0 is passed because the segments here start at midnight rather than at yMin.
    mBedtimeChart.updateData(0f, yVals1, true);
    mDurationChart.updateData(yVals2);

    updateAverageDurationCard(getAverage(hoursNaps));
    updateAverageNappiesCard(getAvgNapsPerDay(itemsNaps));
  }

  /**
   * Each nap adds two entries (gap and span), so size/2 counts naps; an overnight sleep counts on
   * both days. The integer division floors, so 5 naps over 2 days gives 2.
   */
  private int getAvgNapsPerDay(Map<Integer, ArrayList<Float>> itemsNaps) {
    int countNotNull = 0;
    int countNaps = 0;
    for(int i = 0; i < itemsNaps.size(); i++) {
      int countDay = itemsNaps.get(i).size();
      if(countDay != 0) {
        countNotNull++;
        countNaps += countDay / 2;
      }
    }
    return countNotNull > 0 ? countNaps / countNotNull : 0;
  }

  @Override
  protected int getLayoutID() {
    return R.layout.fragment_statistics_sleep;
  }

}
