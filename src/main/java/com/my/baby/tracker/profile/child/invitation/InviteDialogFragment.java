/*
 * Dialog that asks for a caregiver's name and turns it into an invitation link. On creation it
 * points an InviteViewModel at the child held by the activity's EditChildViewModel and observes
 * the child reference so that it resolves. Tapping send with a non-blank trimmed name asks the
 * view model for the link and passes it to the OnInviteListener. That listener is used without a
 * null check, so setListener must be called before send is pressed. The dialog closes on both send
 * and cancel.
 */
package com.my.baby.tracker.profile.child.invitation;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.profile.child.EditChildViewModel;
import com.my.baby.tracker.ui.elements.DismissDialogFragment;

public class InviteDialogFragment extends DismissDialogFragment {

    private OnInviteListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Scoped to this dialog fragment, while the child id comes from the activity-scoped
        // EditChildViewModel.
        InviteViewModel model = new ViewModelProvider(this).get(InviteViewModel.class);
        model.setChild(new ViewModelProvider(requireActivity()).get(EditChildViewModel.class).getChild().getID());

        // The child reference is a mapped LiveData that only computes while it is observed; this
        // no-op observer keeps it active so getInvitation can read its current value.
        model.getChildRef().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.d("test", "dummy observer");
            }
        });

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(),
                android.R.style.Theme_Material_Dialog_NoActionBar);

        View root = requireActivity().getLayoutInflater().inflate(R.layout.dialog_invite, null);

        EditText nameET = ((TextInputLayout) root.findViewById(R.id.name_input)).getEditText();
        // Any editor action hides the keyboard, and returning false lets the default handling of
        // the action continue.
        nameET.setOnEditorActionListener((textView, i, keyEvent) -> {
            ((MainActivity) requireActivity()).hideKeyboard();
            return false;
        });
        nameET.requestFocus();

        Button sendButton = root.findViewById(R.id.send_button);
        sendButton.setOnClickListener(view -> {
            // Trimming means a name made only of spaces counts as empty and sends nothing.
            String caregiverName = nameET.getText().toString().trim();
            if (!caregiverName.isEmpty()) {
                // Disabled so that a second tap cannot create a second invitation before the
                // dialog closes.
                sendButton.setEnabled(false);

                // create invitation document and pass the invitation link to the listener
                listener.onInviteSend(model.getInvitation(caregiverName));

            }
            // Runs on every tap, so an empty name simply closes the dialog.
            dismiss();
        });

        root.findViewById(R.id.cancel_button).setOnClickListener(view -> dismiss());

        builder.setView(root);

        AlertDialog dialog = builder.create();

        // Opens the soft keyboard together with the dialog so the focused name field can be typed
        // into straight away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    public void setListener(OnInviteListener listener) {
        this.listener = listener;
    }

    public interface OnInviteListener {
        void onInviteSend(String invitation);
    }
}
