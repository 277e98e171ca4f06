/*
 * Shows a bottom sheet for choosing the liquid unit among milliliters, US fluid ounces and UK
 * fluid ounces, and reports the choice through a listener. The caller registers a listener and
 * opens the sheet with show, passing the current unit. onViewCreated checks the matching radio
 * button before wiring the change listener, and a tap sends the unit and dismisses the sheet.
 */
package com.my.baby.tracker.profile.settings.bottomsheets;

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
import com.my.baby.tracker.utilities.units.LiquidUnit;

public class LiquidBottomSheet extends ExpandedBottomSheetFragment {

    public interface OnLiquidBottomSheetListener {
        void onLiquidSelection(LiquidUnit liquidUnit);
    }

    private OnLiquidBottomSheetListener mListener;
    private View mView;
    /**
     * Unit to pre-check, stored by show before the fragment's view is created; may be null.
     */
    private LiquidUnit curSelection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_liquid, container, false);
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
        // Pre-checks before the listener is attached, so the initial state is not reported and
        // does not close the sheet.
        setupButtonSelection();

        //Change liquid unit on selection
        group.setOnCheckedChangeListener((radioGroup, checkId) -> {
            // With no listener a tap is ignored and the sheet stays open; with one, an id outside
            // the three cases still dismisses without a callback.
            if (mListener != null) {
                switch (checkId) {
                    case R.id.milliliter:
                        mListener.onLiquidSelection(LiquidUnit.Milliliter);
                        break;

                    case R.id.us_ounce:
                        mListener.onLiquidSelection(LiquidUnit.USfl);
                        break;

                    case R.id.uk_ounce:
                        mListener.onLiquidSelection(LiquidUnit.UKfl);
                        break;
                }

                dismiss();
            }
        });
    }

    private void setupButtonSelection() {
        // A switch on a null enum throws NullPointerException, so a null unit leaves every button
        // unchecked.
        if (curSelection == null) {
            return;
        }
        switch (curSelection) {
            case Milliliter:
                RadioButton milliliter = mView.findViewById(R.id.milliliter);
                milliliter.setChecked(true);
                break;

            case USfl:
                RadioButton usOunce = mView.findViewById(R.id.us_ounce);
                usOunce.setChecked(true);
                break;

            case UKfl:
                RadioButton ukOunce = mView.findViewById(R.id.uk_ounce);
                ukOunce.setChecked(true);
                break;
        }

    }

    public void setListener(OnLiquidBottomSheetListener listener) {
        this.mListener = listener;
    }

    public void show(@NonNull FragmentManager supportFragmentManager,
                     String tag,
                     LiquidUnit curSelection) {

        // Set before super.show because onViewCreated reads it later, once the view is built.
        this.curSelection = curSelection;
        super.show(supportFragmentManager, tag);
    }

}
