/*
 * Shows recorded temperatures as a line chart for the current statistics range, with the lowest
 * and highest values printed beside it. The methods are overrides of BaseStatisticsFragment:
 * setupCharts binds the chart wrapper to the layout and the share button, and newData rebuilds the
 * chart points and the min/max labels from mActivities. rangeTypeChanged passes mStatisticsFilter
 * on to the chart, and the same filter decides whether marker titles show a time of day or a short
 * date. The range bottom sheet does not change the filter itself; it hands the chosen range to
 * mStatisticsViewModel.
 */
package com.my.baby.tracker.statistics.temperature;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.statistics.BaseStatisticsFragment;
import com.my.baby.tracker.statistics.BaseStatisticsViewModel;
import com.my.baby.tracker.statistics.DateRangeBottomSheet;
import com.my.baby.tracker.statistics.StatisticsFilter;
import com.my.baby.tracker.statistics.chartUtils.CustomSimpleLineChart;
import com.my.baby.tracker.statistics.chartUtils.MarkerData;
import com.my.baby.tracker.utilities.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TemperatureStatisticsFragment extends BaseStatisticsFragment {

    private CustomSimpleLineChart mLineChart;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) requireActivity()).recordScreenView("TemperatureStatisticsFragment");
    }


    @Override
    protected void rangeTypeChanged() {
        super.rangeTypeChanged();
        // Runs after the base handling so the chart gets the filter as it stands once the range
        // change has been applied.
        mLineChart.setFilter(mStatisticsFilter);
    }

    @Override
    protected void setupCharts() {
        // The cast is needed because the wrapper takes a BarLineChartBase, while findViewById only
        // returns a View.
        mLineChart = new CustomSimpleLineChart(requireContext(), (BarLineChartBase) root.findViewById(R.id.temp_chart));

        root.findViewById(R.id.share_temp_chart).setOnClickListener(v -> {
            // Shares the chart exactly as it is drawn at the moment of the tap.
            shareImage(mLineChart.getLineChart().getChartBitmap());
        });
    }

    @Override
    protected void newData() {
        updateLineChartData();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.temperature);
    }

    @Override
    protected BaseStatisticsViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(TemperatureStatisticsViewModel.class);
    }



    private void updateLineChartData() {
        List<Entry> points = new ArrayList<>();
        // -1 means no value yet, so the first temperature always replaces it; for example, 37.2,
        // 36.8 and 38.1 leave min 36.8 and max 38.1.
        float min = -1;
        float max = -1;
        for (Activity a : mActivities) {
            float temp = a.mTemperature.mTemperature;

            if((min < 0) || (temp < min)) {
                min = temp;
            }

            if((max < 0) || (temp > max)) {
                max = temp;
            }

            Log.d("test", "" +  temp);
            // Each point's x is the timestamp in milliseconds and its y is the temperature. It
            // also carries the marker text shown when the point is selected.
            points.add(
                    new Entry(
                            a.mTimestamp.getTime(),
                            temp,
                            getMarkerData(temp, a.mTimestamp)
                    )
            );
        }

        mLineChart.setAllData(points);

        TextView tmin = root.findViewById(R.id.temp_min);
        // Any value that is not above zero shows "-"; with no activities both stay -1, so both
        // labels read "-".
        tmin.setText(min > 0 ? min+"°" : "-");

        TextView tmax = root.findViewById(R.id.temp_max);
        tmax.setText(max > 0 ? max +"°" : "-");
    }

    @Override
    protected String getMarkerValue(float value) {
        // For example, 37.5 becomes "37.5°".
        return ""+value+"°";
    }

    private MarkerData getMarkerData(float value, Date timestamp) {
        // The title is a clock time when the range is a single day and a short day-month date for
        // every other range type.
        DateFormatter df = new DateFormatter(requireContext());
        String title;
        if (mStatisticsFilter.getType() == StatisticsFilter.RangeType.DAY) {
            title = df.getTime(timestamp);
        } else {
            title = df.getDayMonthShort(timestamp);
        }

        return new MarkerData(title, getMarkerValue(value));
    }

    @Override
    protected void deselectHighlight() {
        // Clears both the highlight that the touch listener remembers and the highlight drawn on
        // the chart.
        mLineChart.getLineChart().getOnTouchListener().setLastHighlighted(null);
        mLineChart.getLineChart().highlightValues(null);
    }

    @Override
    protected void showBottomSheet() {
        // The tag lookup stops repeated taps from stacking a second sheet while one is already
        // showing.
        if (requireActivity().getSupportFragmentManager().findFragmentByTag("statistics_range_bottom_sheet") == null) {
            try {
                DateRangeBottomSheet rangeBottomSheet = new DateRangeBottomSheet();
                rangeBottomSheet.setListener(range -> {
                    mStatisticsViewModel.rangeTypeChangeRequired(range);
                });
                rangeBottomSheet.show(
                        requireActivity().getSupportFragmentManager(),
                        "statistics_range_bottom_sheet",
                        mStatisticsFilter.getType(),
                        true, false
                );
            } catch (IllegalStateException ex) {
                // A failure to show the sheet is reported to Crashlytics instead of crashing the
                // screen.
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_statistics_temp;
    }
}
