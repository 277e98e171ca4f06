/*
 * Shows a bottom sheet with remove, share and edit buttons; each tap forwards to the matching
 * callback of an optional listener and then closes the sheet. The owner sets the listener through
 * setOnBottomSheetActionListener; with none set, a tap only dismisses the sheet.
 */
package com.my.baby.tracker.home.timeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.bottomSheet.ExpandedBottomSheetFragment;

public class ActivityDetailBottomSheet extends ExpandedBottomSheetFragment {

    /**
     * Null until a listener is set; each action checks it, so taps still work without one.
     */
    private OnBottomSheetActionListener mListener;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ActivityDetailBottomSheet() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_statistics_detail_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // add the listeners to the action buttons
        final View remove = view.findViewById(R.id.remove);
        remove.setOnClickListener(v -> removeEntry());

        final View share = view.findViewById(R.id.share);
        share.setOnClickListener(v -> shareEntry());

        final View edit = view.findViewById(R.id.edit);
        edit.setOnClickListener(v -> editEntry());
    }

    private void shareEntry() {
        if(mListener != null) {
            mListener.onShare();
        }
        // Dismissal runs whether or not a listener exists, so any button closes the sheet after at
        // most one callback.
        dismiss();
    }

    private void editEntry() {
        if(mListener != null) {
            mListener.onEdit();
        }
        dismiss();
    }

    private void removeEntry() {
        if(mListener != null) {
            mListener.onRemove();
        }
        dismiss();
    }

    public void setOnBottomSheetActionListener(OnBottomSheetActionListener listener) {
        this.mListener = listener;
    }

    public interface OnBottomSheetActionListener {
        void onShare();

        void onEdit();

        void onRemove();
    }
}
