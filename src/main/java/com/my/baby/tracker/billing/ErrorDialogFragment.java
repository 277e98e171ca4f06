/*
 * Shows an error as a Material alert with a fixed title, the text given to setErrorMessage and an
 * OK button.
 */
package com.my.baby.tracker.billing;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.DismissDialogFragment;

public class ErrorDialogFragment extends DismissDialogFragment {

    private String mMessage;

    /**
     * Must be called before the dialog is created; the text is kept only in this field.
     */
    public void setErrorMessage(String msg) {
        mMessage = msg;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(getString(R.string.error))
                .setMessage(mMessage)
                .setPositiveButton(getString(R.string.action_ok), null);
        return builder.create();
    }
}
