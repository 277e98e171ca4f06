/*
 * Shows a bottom sheet for choosing centimeters or inches and hands the choice to a listener. The
 * caller sets the listener and opens the sheet with show and the current unit. onViewCreated
 * checks that unit's button before attaching the change listener, and a tap reports the chosen
 * unit and dismisses the sheet.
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
import com.my.baby.tracker.utilities.units.SizeUnit;

public class SizeBottomSheet extends ExpandedBottomSheetFragment {

    public interface OnSizeBottomSheetListener {
        void onSizeSelection(SizeUnit sizeUnit);
    }

    private OnSizeBottomSheetListener mListener;
    private View mView;
    /**
     * Unit to pre-check, stored by show before the view is created; may be null.
     */
    private SizeUnit curSelection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_size, container, false);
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

        //Change size unit on selection
        group.setOnCheckedChangeListener((radioGroup, checkId) -> {
            // Without a listener a tap neither reports nor closes the sheet.
            if (mListener != null) {
                switch (checkId) {
                    case R.id.centimeters:
                        mListener.onSizeSelection(SizeUnit.Centimeters);
                        break;

                    case R.id.inch:
                        mListener.onSizeSelection(SizeUnit.Inch);
                        break;
                }

                dismiss();
            }
        });
    }

    private void setupButtonSelection() {
        // A switch on a null enum throws NullPointerException, so a null unit leaves both buttons
        // unchecked.
        if (curSelection == null) {
            return;
        }
        switch (curSelection) {
            case Centimeters:
                RadioButton centimeters = mView.findViewById(R.id.centimeters);
                centimeters.setChecked(true);
                break;

            case Inch:
                RadioButton inch = mView.findViewById(R.id.inch);
                inch.setChecked(true);
                break;
        }

    }

    public void setListener(OnSizeBottomSheetListener listener) {
        this.mListener = listener;
    }

    public void show(@NonNull FragmentManager supportFragmentManager,
                     String tag,
                     SizeUnit curSelection) {

        // Set before super.show because onViewCreated reads it later, once the view is built.
        this.curSelection = curSelection;
        super.show(supportFragmentManager, tag);
    }

}
