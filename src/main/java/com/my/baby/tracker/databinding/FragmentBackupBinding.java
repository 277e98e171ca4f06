/*
 * Binds R.layout.fragment_backup to typed fields. These are plain views, two ConstraintLayout
 * Group helpers and a nested ButtonGoogleSigninBinding for an included layout. bind searches the
 * inflated root for ten required children in a fixed order and throws a NullPointerException that
 * names the first absent id. The sign-in entry is first found as a plain View and then wrapped by
 * its own binding class before being stored. The constructor runs only after every lookup has
 * succeeded, so no field of a built instance is null.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.my.baby.tracker.R;

@SuppressWarnings("unused")
public final class FragmentBackupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialToolbar backupToolbar;

    /**
     * A ConstraintLayout Group. Changing its visibility applies to every view it references, so a
     * caller can show or hide that set as one unit.
     */
    @NonNull
    public final Group backupView;

    @NonNull
    public final Button buttonRestoreBackup;

    @NonNull
    public final Button buttonSignOut;

    /**
     * Holds the binding built from the included layout's root, not the View found under
     * R.id.sign_in_button itself.
     */
    @NonNull
    public final ButtonGoogleSigninBinding signInButton;

    @NonNull
    public final Group signInPrompt;

    @NonNull
    public final TextView signInSubtext;

    @NonNull
    public final TextView signInTitle;

    @NonNull
    public final TextView signedInAs;

    @NonNull
    public final TextView userName;

    /**
     * Private, so instances come only from bind, after all ten views and the nested binding exist.
     */
    private FragmentBackupBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final MaterialToolbar backupToolbar, @NonNull final Group backupView,
            @NonNull final Button buttonRestoreBackup, @NonNull final Button buttonSignOut,
            @NonNull final ButtonGoogleSigninBinding signInButton,
            @NonNull final Group signInPrompt, @NonNull final TextView signInSubtext,
            @NonNull final TextView signInTitle, @NonNull final TextView signedInAs,
            @NonNull final TextView userName) {
        this.rootView = rootView;
        this.backupToolbar = backupToolbar;
        this.backupView = backupView;
        this.buttonRestoreBackup = buttonRestoreBackup;
        this.buttonSignOut = buttonSignOut;
        this.signInButton = signInButton;
        this.signInPrompt = signInPrompt;
        this.signInSubtext = signInSubtext;
        this.signInTitle = signInTitle;
        this.signedInAs = signedInAs;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBackupBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBackupBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind needs.
        // parent is still used to build the root's layout params, and attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.fragment_backup, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it with no
            // check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBackupBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.backup_toolbar;
            // findChildViewById is generic, so this assignment casts to MaterialToolbar; a view of
            // another type under the id throws ClassCastException instead of returning null.
            MaterialToolbar backupToolbar = ViewBindings.findChildViewById(rootView, id);
            if (backupToolbar == null) {
                break missingId;
            }

            id = R.id.backup_view;
            Group backupView = ViewBindings.findChildViewById(rootView, id);
            if (backupView == null) {
                break missingId;
            }

            id = R.id.button_restore_backup;
            Button buttonRestoreBackup = ViewBindings.findChildViewById(rootView, id);
            if (buttonRestoreBackup == null) {
                break missingId;
            }

            id = R.id.button_sign_out;
            Button buttonSignOut = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignOut == null) {
                break missingId;
            }

            id = R.id.sign_in_button;
            // Kept as a plain View because it only serves as the root handed to
            // ButtonGoogleSigninBinding.bind. That call runs before the remaining six lookups.
            View signInButton = ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }
            ButtonGoogleSigninBinding binding_signInButton = ButtonGoogleSigninBinding.bind(signInButton);

            id = R.id.sign_in_prompt;
            Group signInPrompt = ViewBindings.findChildViewById(rootView, id);
            if (signInPrompt == null) {
                break missingId;
            }

            id = R.id.sign_in_subtext;
            TextView signInSubtext = ViewBindings.findChildViewById(rootView, id);
            if (signInSubtext == null) {
                break missingId;
            }

            id = R.id.sign_in_title;
            TextView signInTitle = ViewBindings.findChildViewById(rootView, id);
            if (signInTitle == null) {
                break missingId;
            }

            id = R.id.signed_in_as;
            TextView signedInAs = ViewBindings.findChildViewById(rootView, id);
            if (signedInAs == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout; any other root type
            // throws ClassCastException here, after every lookup has passed.
            return new FragmentBackupBinding((ConstraintLayout) rootView, backupToolbar,
                    backupView, buttonRestoreBackup, buttonSignOut, binding_signInButton,
                    signInPrompt, signInSubtext, signInTitle, signedInAs, userName);
        }
        // The lookups follow the order above. If sign_in_title and user_name are both missing, the
        // message names only sign_in_title, in the resource's package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
