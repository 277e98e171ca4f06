/*
 * Progress dialog for a backup, showing the dialog_upload layout. BackupFragment replaces its
 * progress_details text with each upload info event.
 */
package com.my.baby.tracker.profile.settings.backup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.my.baby.tracker.R;

public class UploadDialog extends DialogFragment {

    private View dialogView;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());

        dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_upload, null);
        builder.setView(dialogView);

        return builder.create();
    }

    /**
     * Relies on dialogView, which exists only after onCreateDialog has inflated the layout;
     * calling this earlier fails.
     */
    public void setInfo(String info) {
        ((TextView) dialogView.findViewById(R.id.progress_details)).setText(info);
    }
}
