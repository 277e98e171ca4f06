/*
 * Shows a Material alert dialog whose whole content is the dialog_upload_child layout, with no
 * buttons or listeners added here.
 */
package com.my.baby.tracker.profile.child;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.my.baby.tracker.R;

public class UploadDataDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        MaterialAlertDialogBuilder mBuilder = new MaterialAlertDialogBuilder(requireContext());

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated with a null parent because the dialog supplies its own container when setView
        // attaches the layout; the annotation silences the lint warning for that.
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.dialog_upload_child, null);

        mBuilder.setView(dialogLayout);

        return mBuilder.create();
    }
}
