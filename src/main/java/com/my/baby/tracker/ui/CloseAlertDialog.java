/*
 * Builds a Material alert dialog with a title, a message, a positive button and an optional
 * negative button, and forwards button clicks to the listener passed at construction. The
 * four-argument constructor leaves mNegativeButton empty. onCreateDialog adds the negative button
 * only when that label is not empty. The dialog dismisses itself whenever the fragment pauses.
 */
package com.my.baby.tracker.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.my.baby.tracker.ui.elements.DismissDialogFragment;

public class CloseAlertDialog extends DismissDialogFragment {

    private final String mTitle;
    private final String mMessage;
    private final String mPositiveButton;

    private final OnAlertDialogActionListener mListener;
    /**
     * An empty label means the dialog has no negative button.
     */
    private String mNegativeButton = "";


    public CloseAlertDialog(String title, String message, String positiveButton, OnAlertDialogActionListener listener) {
        mTitle = title;
        mMessage = message;
        mPositiveButton = positiveButton;
        mListener = listener;
    }

    public CloseAlertDialog(String title, String message, String negativeButton, String positiveButton, OnAlertDialogActionListener listener) {
        // Chains to the four-argument constructor so the final fields are set first, then replaces
        // the empty negative label.
        this(title, message, positiveButton, listener);
        mNegativeButton = negativeButton;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(requireContext());
        alert
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(mPositiveButton, (arg0, arg1) -> mListener.onPositiveButton());

        // With the default empty label, only the positive button is added.
        if(!mNegativeButton.equals("")) {
            alert.setNegativeButton(mNegativeButton, (dialogInterface, i) -> mListener.onNegativeButton());
        }

        return alert.create();


    }

    @Override
    public void onPause() {
        super.onPause();
        //closes the dialog if the activity is inactive for any reason
        // (for example, when the phone is locked if the dialog is opened).
        this.dismiss();
    }

    public interface OnAlertDialogActionListener {
        void onPositiveButton();
        void onNegativeButton();
    }

}
