/*
 * Dialog asking the user to rate the app. Its two buttons close it and report the choice to the
 * host activity through OnRatePromptListener. The host is captured as the listener in onAttach,
 * which runs before onCreateDialog wires up the buttons.
 */
package com.my.baby.tracker.rating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.DismissDialogFragment;

public class RatePrompt extends DismissDialogFragment {
    private OnRatePromptListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        View root = requireActivity().getLayoutInflater().inflate(R.layout.dialog_rate_prompt, null);

        // The dialog is dismissed before the listener is told, so the host acts after it closes.
        root.findViewById(R.id.rate_button).setOnClickListener(v -> {
            dismiss();
            listener.onRateNow();
        });
        root.findViewById(R.id.cancel_button).setOnClickListener(v -> {
            dismiss();
            listener.onRateCancel();
        });

        builder.setView(root);

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context becomes the listener. If the host does not implement the interface, the
        // listener stays null.
        try {
            listener = (OnRatePromptListener) context;
        } catch (ClassCastException ex) {
            // The hosting activity does not implement the Interface
        }
    }

    /**
     * Implemented by the host activity to receive the user's choice.
     */
    public interface OnRatePromptListener {
        void onRateNow();
        void onRateCancel();
    }
}
