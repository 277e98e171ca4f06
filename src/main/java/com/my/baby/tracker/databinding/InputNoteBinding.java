/*
 * Gives typed access to the input_note layout: its LinearLayout root plus a TextInputLayout and a
 * TextInputEditText. Both inflate methods end in bind, which looks the two views up by ID in a
 * fixed order. It then either returns a holder with every field set or throws an exception naming
 * the first ID it could not find.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.my.baby.tracker.R;

/**
 * A view Binding object class for the input_note layout.
 */
@SuppressWarnings("ALL")
public final class InputNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout noteInput;

  @NonNull
  public final TextInputEditText noteInputEdittext;

  private InputNoteBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout noteInput,
      @NonNull TextInputEditText noteInputEdittext) {
    this.rootView = rootView;
    this.noteInput = noteInput;
    this.noteInputEdittext = noteInputEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the result is the layout's own root, and parent only lends
    // layout parameters. When attachToParent is true, the root is added afterwards, so parent must
    // then be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.input_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputNoteBinding bind(@NonNull View rootView) {
    // The ID is kept up to date so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.note_input;
      TextInputLayout noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.note_input_edittext;
      TextInputEditText noteInputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (noteInputEdittext == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException instead of the missing-view exception below.
      return new InputNoteBinding((LinearLayout) rootView, noteInput, noteInputEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
