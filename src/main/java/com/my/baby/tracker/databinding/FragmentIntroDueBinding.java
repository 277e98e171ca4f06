/*
 * Gives typed access to the five required children of R.layout.fragment_intro_due. These include a
 * TextInputEditText and a TextInputLayout held as separate fields. inflate builds the view tree
 * and passes the root to bind. bind checks the children in alphabetical id order and throws a
 * NullPointerException naming the first absent id. The private constructor is reached only when
 * every lookup succeeds.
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
public final class FragmentIntroDueBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backButton;

    /**
     * Bound from R.id.birthday_title, the same id FragmentIntroBirthdayBinding uses. The lookups
     * cannot clash, because each bind searches only its own root.
     */
    @NonNull
    public final TextView birthdayTitle;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final TextInputEditText dueDateInput;

    @NonNull
    public final TextInputLayout dueInputLayout;

    /**
     * Private, so bind is the only creator and passes only views it has already null-checked.
     */
    private FragmentIntroDueBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageButton backButton, @NonNull final TextView birthdayTitle,
            @NonNull final Button continueButton, @NonNull final TextInputEditText dueDateInput,
            @NonNull final TextInputLayout dueInputLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.birthdayTitle = birthdayTitle;
        this.continueButton = continueButton;
        this.dueDateInput = dueDateInput;
        this.dueInputLayout = dueInputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntroDueBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent the inflater cannot build layout params, so the root's layout
        // attributes from the XML are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntroDueBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so bind receives the layout root rather than parent; attaching is
        // handled separately below.
        View root = inflater.inflate(R.layout.fragment_intro_due, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, as addView is called on it
            // unchecked.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntroDueBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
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

            id = R.id.due_date_input;
            // The generic lookup is cast to TextInputEditText here, so a view of another type
            // under due_date_input throws ClassCastException rather than returning null.
            TextInputEditText dueDateInput = ViewBindings.findChildViewById(rootView, id);
            if (dueDateInput == null) {
                break missingId;
            }

            id = R.id.due_input_layout;
            TextInputLayout dueInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (dueInputLayout == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all five lookups have succeeded.
            return new FragmentIntroDueBinding((ConstraintLayout) rootView, backButton,
                    birthdayTitle, continueButton, dueDateInput, dueInputLayout);
        }
        // If due_date_input and due_input_layout are both missing, only due_date_input is named,
        // because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
