/*
 * Shows a bottom sheet dialog that opens fully expanded on a transparent container, with its
 * window animation replaced by R.anim.no_anim, and closes itself when the fragment pauses.
 */
package com.my.baby.tracker.ui.bottomSheet;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.my.baby.tracker.R;

public class ExpandedBottomSheetFragment extends BottomSheetDialogFragment{

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Runs each time the dialog is shown; forcing STATE_EXPANDED here makes the sheet open at
        // full height rather than at its collapsed peek height.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundColor(dialog.getContext().getResources().getColor(android.R.color.transparent));
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        dialog.getWindow().getAttributes().windowAnimations = R.anim.no_anim;
        return dialog;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the sheet whenever the fragment is paused.
        dismiss();
    }
}
