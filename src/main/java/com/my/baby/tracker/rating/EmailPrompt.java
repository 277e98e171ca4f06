/*
 * Shows a dialog asking for an email address and reports the outcome to the hosting activity. The
 * email button passes the field's text to onEmailFeedback, the cancel button calls onEmailCancel,
 * and both dismiss the dialog first. The listener is the host context captured in onAttach, so the
 * host must implement OnEmailPromptListener.
 */
package com.my.baby.tracker.rating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.DismissDialogFragment;

public class EmailPrompt extends DismissDialogFragment {
    private OnEmailPromptListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        View root = requireActivity().getLayoutInflater().inflate(R.layout.dialog_email_prompt, null);

        TextInputEditText text = root.findViewById(R.id.email_feedback);
        // Hides the soft keyboard when the field loses focus. Any failure, such as requireActivity
        // throwing because the fragment is detached, is recorded in Crashlytics instead of
        // crashing.
        text.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                try {
                    InputMethodManager imm = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
                } catch(Exception ex ) {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.recordException(ex);
                }
            }
        });

        root.findViewById(R.id.email_button).setOnClickListener(v -> {
            dismiss();
            // Sends the raw text, which may be empty; no email format check is done here.
            listener.onEmailFeedback(text.getText().toString());
        });
        root.findViewById(R.id.cancel_button).setOnClickListener(v -> {
            dismiss();
            listener.onEmailCancel();
        });

        builder.setView(root);

        return builder.create();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, the cast fails and listener stays null.
        try {
            listener = (OnEmailPromptListener) context;
        } catch (ClassCastException ex) {
            // The hosting activity does not implement the Interface
        }
    }

    public interface OnEmailPromptListener {
        void onEmailFeedback(String email);
        void onEmailCancel();
    }
}
