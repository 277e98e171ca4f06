/*
 * Gives typed access to the five required children of R.layout.fragment_intro_birthday. A
 * TextInputEditText and a TextInputLayout are held as separate fields. inflate builds the view
 * tree and passes its root to bind. bind checks each child in turn and throws a
 * NullPointerException that names the first id not found. The private constructor runs only after
 * all five lookups succeed, so no field of an instance is null.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.my.baby.tracker.R;

@SuppressWarnings("unused")
public final class FragmentIntroBirthdayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backButton;

    /**
     * The edit text and its TextInputLayout are separate fields. A caller can read or set text on
     * this one while using the layout for hint and error display.
     */
    @NonNull
    public final TextInputEditText birthdayInput;

    @NonNull
    public final TextInputLayout birthdayInputLayout;

    @NonNull
    public final TextView birthdayTitle;

    @NonNull
    public final Button continueButton;

    /**
     * Private, so bind is the only way to build an instance, and it supplies only views it has
     * already found.
     */
    private FragmentIntroBirthdayBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageButton backButton, @NonNull final TextInputEditText birthdayInput,
            @NonNull final TextInputLayout birthdayInputLayout,
            @NonNull final TextView birthdayTitle, @NonNull final Button continueButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.birthdayInput = birthdayInput;
        this.birthdayInputLayout = birthdayInputLayout;
        this.birthdayTitle = birthdayTitle;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The return type narrows ViewBinding's View to ConstraintLayout, so callers need no cast.
        return rootView;
    }

    @NonNull
    public static FragmentIntroBirthdayBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent is given, so the root's layout attributes in the XML cannot be turned into
        // layout params and are lost.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntroBirthdayBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root, which bind needs.
        // Attaching, when asked for, happens by hand on the next line.
        View root = inflater.inflate(R.layout.fragment_intro_birthday, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it unchecked.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntroBirthdayBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.birthday_input;
            // The generic lookup is cast to TextInputEditText at this assignment; a plain EditText
            // under the same id would throw ClassCastException.
            TextInputEditText birthdayInput = ViewBindings.findChildViewById(rootView, id);
            if (birthdayInput == null) {
                break missingId;
            }

            id = R.id.birthday_input_layout;
            TextInputLayout birthdayInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (birthdayInputLayout == null) {
                break missingId;
            }

            id = R.id.birthday_title;
            TextView birthdayTitle = ViewBindings.findChildViewById(rootView, id);
            if (birthdayTitle == null) {
                break missingId;
            }

            id = R.id.continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException
            // after all the lookups have passed.
            return new FragmentIntroBirthdayBinding((ConstraintLayout) rootView, backButton,
                    birthdayInput, birthdayInputLayout, birthdayTitle, continueButton);
        }
        // With back_button and continue_button both absent, only back_button is reported, because
        // it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
