/*
 * Binds R.layout.fragment_intro_born to four typed fields: a back image button, a title text view
 * and two buttons. Both inflate overloads pass the inflated root to bind. bind finds each child by
 * id below the root and throws a NullPointerException naming the first absent one. Only a complete
 * set of views reaches the private constructor.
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

import com.my.baby.tracker.R;

@SuppressWarnings("unused")
public final class FragmentIntroBornBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button bornButton;

    @NonNull
    public final TextView bornTitle;

    @NonNull
    public final Button notYetButton;

    /**
     * Private, so instances exist only through bind, with every argument already non-null.
     */
    private FragmentIntroBornBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageButton backButton, @NonNull final Button bornButton,
            @NonNull final TextView bornTitle, @NonNull final Button notYetButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bornButton = bornButton;
        this.bornTitle = bornTitle;
        this.notYetButton = notYetButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntroBornBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the layout root's own layout attributes are not turned into
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntroBornBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root itself; with true it would
        // return parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.fragment_intro_born, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here, because addView is called without
            // a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntroBornBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.back_button;
            // R.id.back_button is also looked up by other bindings, but each bind searches only
            // the tree under its own rootView.
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.born_button;
            Button bornButton = ViewBindings.findChildViewById(rootView, id);
            if (bornButton == null) {
                break missingId;
            }

            id = R.id.born_title;
            TextView bornTitle = ViewBindings.findChildViewById(rootView, id);
            if (bornTitle == null) {
                break missingId;
            }

            id = R.id.not_yet_button;
            Button notYetButton = ViewBindings.findChildViewById(rootView, id);
            if (notYetButton == null) {
                break missingId;
            }

            // The cast expects a ConstraintLayout root; any other root type throws
            // ClassCastException once all four lookups have passed.
            return new FragmentIntroBornBinding((ConstraintLayout) rootView, backButton,
                    bornButton, bornTitle, notYetButton);
        }
        // If both born_title and not_yet_button are missing, the message names only born_title, in
        // the resource's package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
