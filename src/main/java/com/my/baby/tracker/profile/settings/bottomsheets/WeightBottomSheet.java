/*
 * Shows a bottom sheet for choosing kilograms or pounds and reports the choice through a listener.
 * show stores the current unit so onViewCreated can pre-check its button before the change
 * listener is attached, and a tap sends the chosen unit and dismisses the sheet. Cancelling the
 * sheet instead sends null, so the listener also hears when no unit was picked.
 */
package com.my.baby.tracker.profile.settings.bottomsheets;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.bottomSheet.ExpandedBottomSheetFragment;
import com.my.baby.tracker.utilities.units.WeightUnit;

public class WeightBottomSheet extends ExpandedBottomSheetFragment {

    public interface OnWeightBottomSheetListener {
        void onWeightSelection(WeightUnit weightUnit);
    }

    private OnWeightBottomSheetListener mListener;
    private View mView;
    /**
     * Unit to pre-check, stored by show before the view is created; may be null.
     */
    private WeightUnit mCurSelection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_weight, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Get root view
        mView = view;
        View parent = (View) view.getParent();
        // Clears the container's background so only the layout's own background shows.
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        //Get radio group
        RadioGroup group = view.findViewById(R.id.radio_group);
        // Pre-checks before the listener is attached, so setting the initial button is not
        // reported and does not dismiss.
        setupButtonSelection();

        //Change weight unit on selection
        group.setOnCheckedChangeListener((radioGroup, checkId) -> {
            // Without a listener a tap neither reports nor closes the sheet.
            if (mListener != null) {
                switch (checkId) {
                    case R.id.kilogram:
                        mListener.onWeightSelection(WeightUnit.Kilogram);
                        break;

                    case R.id.pounds:
                        mListener.onWeightSelection(WeightUnit.Pounds);
                        break;
                }

                dismiss();
            }
        });
    }

    private void setupButtonSelection() {
        // A switch on a null enum throws NullPointerException, so a null unit leaves both buttons
        // unchecked.
        if (mCurSelection == null)
            return;
        switch (mCurSelection) {
            case Kilogram:
                RadioButton kilogram = mView.findViewById(R.id.kilogram);
                kilogram.setChecked(true);
                break;

            case Pounds:
                RadioButton pounds = mView.findViewById(R.id.pounds);
                pounds.setChecked(true);
                break;
        }

    }

    public void setListener(OnWeightBottomSheetListener listener) {
        this.mListener = listener;
    }

    public void show(@NonNull FragmentManager supportFragmentManager,
                     String tag,
                     WeightUnit curSelection) {

        // Set before super.show because onViewCreated reads it later, once the view is built.
        this.mCurSelection = curSelection;
        super.show(supportFragmentManager, tag);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (mListener != null)
            mListener.onWeightSelection(null);

        super.onCancel(dialog);
    }
}
