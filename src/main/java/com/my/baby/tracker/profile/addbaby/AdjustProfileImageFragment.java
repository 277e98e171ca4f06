/*
 * Previews the picture decoded by the shared AdjustProfileImageViewModel and turns it a quarter
 * turn per tap. The action button publishes the current, possibly rotated, bitmap as the selected
 * image and goes back. The close button goes back without publishing.
 */
package com.my.baby.tracker.profile.addbaby;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;

public class AdjustProfileImageFragment extends Fragment {
    private View root;
    private ImageView mPreviewImage;
    private Bitmap mBitmap;
    private AdjustProfileImageViewModel mAdjustImageViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_adjust_image, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        mPreviewImage = root.findViewById(R.id.preview_image);
        mAdjustImageViewModel = new ViewModelProvider(requireActivity()).get(AdjustProfileImageViewModel.class);
        // Each emission replaces the working bitmap and discards earlier rotations; until the
        // background decode posts, the holder has no value and mBitmap stays null.
        mAdjustImageViewModel.getTempBitmap().observe(getViewLifecycleOwner(), bitmap -> {
            this.mBitmap = bitmap;
            mPreviewImage.setImageBitmap(bitmap);
        });
        root.findViewById(R.id.rotate_right_button).setOnClickListener(v -> rotateBitmap());
        // The cast requires this fragment to be hosted by MainActivity.
        MainActivity mainActivity = (MainActivity) requireActivity();
        mainActivity.recordScreenView("AdjustProfileImageFragment");
    }

    private void rotateBitmap() {
        // Nothing is rotated until the decode has delivered a bitmap.
        if (mBitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.setRotate(90);
        // Rotates the working copy 90 degrees clockwise, which swaps its sides (e.g. 400x300
        // becomes 300x400); four taps return it to the starting orientation.
        Bitmap rotatedBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                mBitmap.getHeight(), matrix, true);
        mBitmap = rotatedBitmap;
        mPreviewImage.setImageBitmap(rotatedBitmap);
    }

    private void setupToolbar() {
        Button topRightButton = root.findViewById(R.id.action_button);
        topRightButton.setOnClickListener(v -> {
            // Publishes null if the decode has not finished or has failed; AddBabyViewModel
            // ignores null.
            mAdjustImageViewModel.selectedImageChanged(mBitmap);
            close();
        });
        ImageButton cls = root.findViewById(R.id.close_button);
        cls.setOnClickListener(v -> close());
    }

    private void close() {
        requireActivity().onBackPressed();
    }


}
