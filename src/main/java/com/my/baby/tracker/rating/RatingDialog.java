package com.my.baby.tracker.rating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.DismissDialogFragment;

/**
 * Dialog with three answers: love it, okay and not. Each answer closes the dialog and calls the
 * matching method of OnRatingActionListener. The listener is the host activity, taken in onAttach
 * before onCreateDialog sets the click handlers.
 */
public class RatingDialog extends DismissDialogFragment {
    private OnRatingActionListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        View root = requireActivity().getLayoutInflater().inflate(R.layout.dialog_rating, null);

        // In each handler the dialog is dismissed first, then the host is told which answer was
        // chosen.
        root.findViewById(R.id.rating_love_it).setOnClickListener(v -> {
            dismiss();
            listener.onLoveIt();
        });
        root.findViewById(R.id.rating_okay).setOnClickListener(v -> {
            dismiss();
            listener.onOkay();
        });
        root.findViewById(R.id.rating_not).setOnClickListener(v -> {
            dismiss();
            listener.onNot();
        });

        builder.setView(root);

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the host context as the listener. A host that does not implement the interface
        // leaves the listener null.
        try {
            listener = (OnRatingActionListener) context;
        } catch (ClassCastException ex) {
            // The hosting activity does not implement the Interface
        }
    }

    /**
     * The host activity implements this to react to each of the three answers.
     */
    public interface OnRatingActionListener {
        void onLoveIt();
        void onOkay();
        void onNot();
    }
}
