/*
 * Asks the user for a name in a dialog and passes a non-empty entry to the listener. Both the Save
 * button and the keyboard's done action call onSave; the done action also dismisses, and Cancel
 * dismisses without saving. The keyboard is asked to appear as soon as the dialog opens.
 */
package com.my.baby.tracker.invitation;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.DismissDialogFragment;

public class NameDialog extends DismissDialogFragment {

  private EditText mName;
  private OnNameListener mListener;

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(),
        android.R.style.Theme_Material_Dialog_NoActionBar);
    builder.setTitle(R.string.add_name);

    View view = getLayoutInflater().inflate(R.layout.dialog_name, null);

    mName = view.findViewById(R.id.name_edittext);

    // Returning false lets the editor's default handling of the action run as well.
    mName.setOnEditorActionListener((textView, i, keyEvent) -> {
      if (i == EditorInfo.IME_ACTION_DONE) {
        onSave();
        dismiss();
      }
      return false;
    });
    // Focus here, together with SOFT_INPUT_STATE_VISIBLE below, makes the keyboard appear with the
    // dialog.
    mName.requestFocus();

    builder.setView(view);

    builder.setPositiveButton(getString(R.string.action_save),
        (dialogInterface, i) -> onSave());

    builder.setNegativeButton(getString(R.string.action_cancel),
        (dialogInterface, i) -> dismiss());

    AlertDialog dialog = builder.create();
    dialog.getWindow()
        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    return dialog;
  }

  private void onSave() {
    // Empty text is ignored but the dialog still closes, so the listener is not called and the
    // invitation is not accepted.
    if (mListener != null && !mName.getText().toString().equals("")) {
      mListener.onSaveName(mName.getText().toString());
    }
  }

  /**
   * With no listener set, saving does nothing, so this must be called before the user can save.
   */
  public void setListener(OnNameListener listener) {
    mListener = listener;
  }


  public interface OnNameListener {
    void onSaveName(String name);
  }
}
