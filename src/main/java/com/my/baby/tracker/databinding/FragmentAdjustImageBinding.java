/*
 * Gives typed, non-null access to the preview image, rotate button and toolbar of
 * R.layout.fragment_adjust_image. Both inflate overloads end in bind. bind looks up each child
 * below the root and throws on the first one that is absent. Only bind calls the private
 * constructor, so a built instance has no null fields and always has a ConstraintLayout root.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.FullscreenToolbar;

@SuppressWarnings("unused")
public final class FragmentAdjustImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Assigned once by the constructor from the child that bind found under R.id.preview_image;
     * the other public fields follow the same rule with their own ids.
     */
    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final ImageButton rotateRightButton;

    @NonNull
    public final FullscreenToolbar toolbar;

    /**
     * Private, so the only way to get an instance is through bind, which has already null-checked
     * every argument.
     */
    private FragmentAdjustImageBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView previewImage, @NonNull final ImageButton rotateRightButton,
            @NonNull final FullscreenToolbar toolbar) {
        this.rootView = rootView;
        this.previewImage = previewImage;
        this.rotateRightButton = rotateRightButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdjustImageBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to build layout params from, so the
        // root's layout attributes in the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAdjustImageBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the layout's own root for bind. If
        // it were true, the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_adjust_image, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdjustImageBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.preview_image;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.rotate_right_button;
            ImageButton rotateRightButton = ViewBindings.findChildViewById(rootView, id);
            if (rotateRightButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            FullscreenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentAdjustImageBinding((ConstraintLayout) rootView, previewImage,
                    rotateRightButton, toolbar);
        }
        // If both preview_image and toolbar are missing, only preview_image is named, because the
        // lookups stop at the first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
