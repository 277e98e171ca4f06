/*
 * Shows a bitmap from the shared AdjustImageViewModel and lets the user rotate it in 90-degree
 * steps. On confirm it hands the current bitmap back to the view model to be saved, then leaves
 * through back navigation. Rotation changes only the fragment's own copy: the view model sees it
 * only when the action button is pressed, and the close button discards it.
 */
package com.my.baby.tracker.home;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.child.Child;

public class AdjustImageFragment extends Fragment {

    private View root;
    private ImageView mPreviewImage;
    private AdjustImageViewModel mAdjustImageViewModel;
    /**
     * The bitmap currently on screen, first set from the view model's temporary bitmap and
     * replaced by each rotation; null until that value arrives.
     */
    private Bitmap mBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_adjust_image, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();

        mPreviewImage = root.findViewById(R.id.preview_image);

        // Scoped to the activity, so the instance and its bitmaps are shared with other fragments
        // of that activity instead of being created fresh here.
        mAdjustImageViewModel = new ViewModelProvider(requireActivity()).get(AdjustImageViewModel.class);
        // Keeping an observer here matters because bitmapChanged reads the active child's current
        // value when it saves the picture.
        mAdjustImageViewModel.getDummyObserver().observe(getViewLifecycleOwner(), new Observer<Child>() {
            @Override
            public void onChanged(Child child) {
                //only keeps an active observer on the active child
            }
        });

        mAdjustImageViewModel.getTempBitmap().observe(getViewLifecycleOwner(), bitmap -> {
            // The bitmap is kept in a field as well as shown, because rotation and saving both
            // work from the field.
            mBitmap = bitmap;
            mPreviewImage.setImageBitmap(bitmap);
        });

        root.findViewById(R.id.rotate_right_button).setOnClickListener(clickedView -> {
            rotateBitmap();
        });

        ((MainActivity) requireActivity()).recordScreenView("AdjustImageFragment");
    }

    private void rotateBitmap() {

        Matrix matrix = new Matrix();
        matrix.setRotate(90);

        if (mBitmap != null) {
            // Each press builds a new bitmap turned 90 degrees with filtering on. Width and height
            // swap, so 400x300 becomes 300x400.
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            mPreviewImage.setImageBitmap(mBitmap);
        }
        else {
            Toast.makeText(getContext(),
                    getString(R.string.error_unexpected_info),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void setupToolbar() {

        Button actionButton = root.findViewById(R.id.action_button);
        actionButton.setOnClickListener(view -> {
            mAdjustImageViewModel.bitmapChanged(mBitmap);
            close();
        });

        ImageButton closeButton = root.findViewById(R.id.close_button);
        closeButton.setOnClickListener(view -> {
            close();
        });
    }

    private void close() {
        // Both buttons leave through the activity's back handling rather than a navigation action.
        requireActivity().onBackPressed();
    }
}
