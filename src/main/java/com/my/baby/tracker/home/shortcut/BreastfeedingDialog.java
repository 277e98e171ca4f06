/*
 * Shows a dialog with left and right start buttons and marks the breast used last. Both buttons
 * share one click listener, which can tell them apart by the clicked view. The listener and the
 * last-used side are read only in onCreateDialog, so both setters must run before the dialog is
 * created.
 */
package com.my.baby.tracker.home.shortcut;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.ui.elements.DismissDialogFragment;

public class BreastfeedingDialog extends DismissDialogFragment {

    private View.OnClickListener mListener;
    private Food.Breast mLastBreastUsed;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(R.string.food_start_breastfeed);
        View rootView = getLayoutInflater().inflate(R.layout.dialog_breastfeeding, null);

        // Without a listener the start buttons get no click handler.
        if (mListener != null) {
            rootView.findViewById(R.id.start_left).setOnClickListener(mListener);
            rootView.findViewById(R.id.start_right).setOnClickListener(mListener);
        }

        Log.d("test", "in the dialog: " + mLastBreastUsed);
        // A null value, or any value other than Left or Right, makes neither marker visible here.
        if (mLastBreastUsed == Food.Breast.Left) {
            rootView.findViewById(R.id.last_breast_left).setVisibility(View.VISIBLE);
        } else if (mLastBreastUsed == Food.Breast.Right) {
            rootView.findViewById(R.id.last_breast_right).setVisibility(View.VISIBLE);
        }

        builder.setView(rootView);

        return builder.create();
    }

    public void setSelectionListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Read once when the dialog is built; a later call does not update a dialog already shown.
     */
    public void setLastUsed(Food.Breast lastBreastUsed) {
        mLastBreastUsed = lastBreastUsed;
    }
}
