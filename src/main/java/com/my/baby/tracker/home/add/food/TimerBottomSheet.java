/*
 * Shows a bottom sheet with a radio group offering timer or manual entry, pre-checks the option
 * passed to show, and on a change reports whether the timer was chosen and closes itself. show
 * stores the preselection that onViewCreated reads. Without a listener, a change is neither
 * reported nor dismissed.
 */
package com.my.baby.tracker.home.add.food;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.bottomSheet.ExpandedBottomSheetFragment;

public class TimerBottomSheet extends ExpandedBottomSheetFragment {

    /**
     * Receives true when the timer option is checked, false for any other option.
     */
    public interface OnBottomSheetClickListener {
        void onSelection(boolean isTimer);
    }

    private OnBottomSheetClickListener mListener;

    /**
     * Null leaves both options unchecked.
     */
    private Boolean useTimer;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_timer, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;

        View parent = (View) view.getParent();
        // Clears the background of the sheet's container view.
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        // The preselection is applied before the listener is attached, so checking it does not
        // fire onSelection or dismiss.
        setupButtonSelection();

        radioGroup.setOnCheckedChangeListener((group, checkId) -> {
            if (mListener != null) {
                mListener.onSelection(checkId == R.id.timer);
                // Closes the sheet only after a listener has received the choice.
                dismiss();
            }
        });
    }

    private void setupButtonSelection() {
        if (useTimer == null) {
            return;
        }

        if (useTimer) {
            RadioButton timer = mView.findViewById(R.id.timer);
            timer.setChecked(true);
        } else {
            RadioButton manual = mView.findViewById(R.id.manual);
            manual.setChecked(true);
        }
    }

    public void setListener(OnBottomSheetClickListener listener) {
        mListener = listener;
    }

    /**
     * The preselection must be stored before showing, because the view reads it when created.
     */
    public void show(FragmentManager manager, String tag, Boolean useTimer) {
        this.useTimer = useTimer;
        super.show(manager, tag);
    }
}
