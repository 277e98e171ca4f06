/*
 * Shows a bottom sheet of radio buttons for picking a statistics range and reports the pick to a
 * listener. A caller sets the listener and then calls one of the show overloads, which store the
 * current range and whether the day and all options appear. onViewCreated later reads those fields
 * to reveal the optional buttons, check the current range and wire up the group. Picking a button
 * sends the matching RangeType to the listener and closes the sheet. Only the range is kept across
 * recreation, under the key range_type.
 */
package com.my.baby.tracker.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.bottomSheet.ExpandedBottomSheetFragment;

public class DateRangeBottomSheet extends ExpandedBottomSheetFragment {
    /**
     * Holds the range to pre-check, set by show or restored from the saved bundle. It must be
     * non-null by the time setupButtonSelection switches on it.
     */
    private StatisticsFilter.RangeType type;
    private View mView;
    private OnBottomSheetClickListener mListener;

    /**
     * A true flag makes the day or all button visible. A false flag leaves that button as the
     * layout inflates it.
     */
    private boolean mEnableDay = false;
    private boolean mEnableAll = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_date_range, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey("range_type")) {
            type = (StatisticsFilter.RangeType) savedInstanceState.getSerializable("range_type");
        }

        mView = view;
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        RadioGroup rg_date = view.findViewById(R.id.radio_group);

        if (mEnableAll) {
            mView.findViewById(R.id.all).setVisibility(View.VISIBLE);
        }
        if (mEnableDay) {
            mView.findViewById(R.id.day).setVisibility(View.VISIBLE);
        }

        // Checks the current range before the change listener is attached, so this first check
        // neither calls onSelection nor dismisses the sheet.
        setupButtonSelection();

        rg_date.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            // Without a listener a tap only moves the check, and the sheet stays open because
            // dismiss sits inside this branch.
            if (mListener != null) {
                switch (checkedId) {
                    case R.id.day:
                        mListener.onSelection(StatisticsFilter.RangeType.DAY);
                        break;
                    case R.id.week:
                        mListener.onSelection(StatisticsFilter.RangeType.WEEK);
                        break;
                    case R.id.month:
                        mListener.onSelection(StatisticsFilter.RangeType.MONTH);
                        break;
                    case R.id.last_7_days:
                        mListener.onSelection(StatisticsFilter.RangeType.LAST7DAYS);
                        break;
                    case R.id.all:
                        mListener.onSelection(StatisticsFilter.RangeType.ALL);
                        break;
                }

                dismiss();
            }
        });
    }

    private void setupButtonSelection() {
        switch (type) {
            case LAST7DAYS:
                ((RadioButton) mView.findViewById(R.id.last_7_days)).setChecked(true);
                break;
            case WEEK:
                ((RadioButton) mView.findViewById(R.id.week)).setChecked(true);
                break;
            case MONTH:
                ((RadioButton) mView.findViewById(R.id.month)).setChecked(true);
                break;
            case DAY:
                ((RadioButton) mView.findViewById(R.id.day)).setChecked(true);
                break;
            case ALL:
                ((RadioButton) mView.findViewById(R.id.all)).setChecked(true);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("range_type", type);
    }

    public void setListener(OnBottomSheetClickListener listener) {
        mListener = listener;
    }

    /**
     * super.show commits a fragment transaction that runs later, so a type set just after it is
     * still in place when onViewCreated reads it.
     */
    public void show(FragmentManager supportFragmentManager, String tag, StatisticsFilter.RangeType type) {
        super.show(supportFragmentManager, tag);

        this.type = type;
    }

    /**
     * Delegates to the three-argument show and then sets the two flags. This works for the same
     * reason: the view is not created until the transaction runs.
     */
    public void show(FragmentManager supportFragmentManager, String tag, StatisticsFilter.RangeType type, boolean enableDay, boolean enableAll) {
        show(supportFragmentManager, tag, type);

        mEnableDay = enableDay;
        mEnableAll = enableAll;
    }

    public interface OnBottomSheetClickListener {
        void onSelection(StatisticsFilter.RangeType mode);
    }
}
