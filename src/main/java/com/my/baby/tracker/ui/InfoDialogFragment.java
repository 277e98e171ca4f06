/*
 * Shows a fixed error dialog saying that sleep times overlap. Its OK button has no listener, so
 * tapping it only closes the dialog.
 */
package com.my.baby.tracker.ui;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.DismissDialogFragment;

public class InfoDialogFragment extends DismissDialogFragment {


    public Dialog onCreateDialog(Bundle savedInstanceState) {


        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(requireContext());
        alert
                .setTitle(getString(R.string.error))
                .setMessage(R.string.error_overlapping_sleep_time)
                .setPositiveButton(getString(R.string.action_ok), null);

        return alert.create();
    }

}
