/*
 * Builds a Material alert dialog whose whole content is the inflated dialog_export layout. No
 * title, buttons or listeners are set here, so any behaviour comes from that layout.
 */
package com.my.baby.tracker.profile.settings.csv;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.my.baby.tracker.R;

public class ExportDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated with no parent because the builder attaches the view to the dialog itself.
        View root = inflater.inflate(R.layout.dialog_export, null);
        builder.setView(root);

        return builder.create();
    }

}
