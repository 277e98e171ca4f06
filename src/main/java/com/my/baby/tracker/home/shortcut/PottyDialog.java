/*
 * Shows a dialog with a group of image radio buttons for adding a potty entry. Each selection
 * change is forwarded to a listener that must be set before the dialog is created.
 */
package com.my.baby.tracker.home.shortcut;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.DismissDialogFragment;
import com.my.baby.tracker.ui.radioImageButton.OnSelectionChangedListener;
import com.my.baby.tracker.ui.radioImageButton.RadioImageButtonGroup;

public class PottyDialog extends DismissDialogFragment {

    private OnSelectionChangedListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(R.string.add_potty);
        View rootView = getLayoutInflater().inflate(R.layout.dialog_potty_view, null);

        RadioImageButtonGroup radioImageButtonGroup = rootView.findViewById(R.id.potty_image_group);
        // Without a listener, selections in the group are not reported anywhere.
        if (mListener != null) {
            radioImageButtonGroup.setOnSelectionChangedListener(mListener);
        }
        builder.setView(rootView);

        return builder.create();
    }

    /**
     * Takes effect only if called before onCreateDialog, because the group is wired only there.
     */
    public void setSelectionListener(OnSelectionChangedListener listener) {
        mListener = listener;
    }
}
