/*
 * Builds a dialog that asks for a bottle amount and hands the parsed number to a listener set
 * beforehand. The keyboard's Done action and the Save button both go through onSave. That path
 * ignores empty text, reports a failed parse through onBottleError after logging it to
 * Crashlytics, and otherwise passes the float to onBottleSave. With no listener set, saving does
 * nothing. The keyboard opens together with the dialog so the user can type at once.
 */
package com.my.baby.tracker.home.shortcut;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.DismissDialogFragment;

public class BottleDialog extends DismissDialogFragment {

    private OnBottleListener mListener;
    private EditText mAmount;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar);
        builder.setTitle(R.string.add_bottle);
        View rootView = getLayoutInflater().inflate(R.layout.dialog_bottle, null);

        // The field sits inside a TextInputLayout; its EditText is kept so onSave and getAmount
        // can read the text later.
        mAmount = ((TextInputLayout)rootView.findViewById(R.id.bottle_amount)).getEditText();
        // Done on the keyboard does not pass through the positive button, so this handler both
        // saves and closes the dialog; returning false leaves the action unconsumed.
        mAmount.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                onSave();
                dismiss();
            }

            return false;
        });

        mAmount.requestFocus();

        builder.setView(rootView);

        // AlertDialog buttons dismiss the dialog on their own after the click, so only the save is
        // needed here.
        builder.setPositiveButton(getString(R.string.action_save), (dialog, which) -> onSave());
        builder.setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> dismiss());

        AlertDialog alertDialog = builder.create();
        // Together with the focus request above, this makes the soft keyboard appear when the
        // dialog opens.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return alertDialog;
    }

    private void onSave() {
        // An empty field fires neither callback.
        if (mListener != null && !mAmount.getText().toString().equals("")) {
            float amount = getAmount();
            // -1 is the marker getAmount returns on a parse failure.
            if (amount != -1) {
                mListener.onBottleSave(amount);
            } else {
                mListener.onBottleError();
            }
        }
    }

    // Returns -1 when the input is not a valid number
    private float getAmount() {
        float amount;
        try {
            // For example, "120" gives 120.0, while "12,5" throws and is logged.
            amount = Float.parseFloat(mAmount.getText().toString());
        } catch (NumberFormatException e) {
            FirebaseCrashlytics.getInstance().log("bottle input: " + mAmount.getText().toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            amount = -1;
        }

        return amount;
    }

    /**
     * Call this before the user can save, because the listener is held only in this field.
     */
    public void setListener(OnBottleListener listener) {
        mListener = listener;
    }

    public interface OnBottleListener {
        void onBottleSave(float amount);
        void onBottleError();
    }
}
