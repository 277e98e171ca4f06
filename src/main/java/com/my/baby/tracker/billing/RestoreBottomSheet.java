/*
 * Bottom sheet that asks whether to restore a one-time purchase or a subscription; each button
 * calls the matching listener method, if one is set, and then dismisses the sheet.
 */
package com.my.baby.tracker.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.bottomSheet.ExpandedBottomSheetFragment;

public class RestoreBottomSheet extends ExpandedBottomSheetFragment {

    private OnRestoreBottomSheetListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment system adds the returned
        // view itself.
        return inflater.inflate(R.layout.bottom_sheet_restore_purchase, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Remove grey border
        View parentView = (View) view.getParent();
        // The inflated view's parent is cast to View and given a transparent background, which
        // removes the sheet's grey border.
        parentView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        view.findViewById(R.id.one_time).setOnClickListener(view1 -> {
            // The null check lets the sheet still dismiss when no listener was set.
            if (mListener != null) {
                mListener.onOneTimePurchase();
            }
            dismiss();
        });

        view.findViewById(R.id.subscription).setOnClickListener(view1 -> {
            if (mListener != null) {
                mListener.onSubscription();
            }
            dismiss();
        });
    }

    public void setListener(OnRestoreBottomSheetListener listener) {
        mListener = listener;
    }


    public interface OnRestoreBottomSheetListener {
        void onOneTimePurchase();

        void onSubscription();
    }
}
