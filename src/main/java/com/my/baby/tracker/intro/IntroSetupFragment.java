/*
 * Shows the setup layout and adds no behaviour of its own. The birthday, due-date and sign-in
 * screens navigate here when the shared view model signals that setup is under way.
 */
package com.my.baby.tracker.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.my.baby.tracker.R;

public class IntroSetupFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_setup, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requesting the model with the activity as owner returns the instance shared by the other
        // intro screens.
        final SharedIntroViewModel mViewModel = new ViewModelProvider(requireActivity()).get(SharedIntroViewModel.class);
    }
}
