/*
 * Shows the About screen: onViewCreated keeps the inflated view in root, and each setup method
 * finds its widgets through it to wire back navigation, open the privacy policy and terms screens,
 * and fill in the version label and stored user ID. root must be set before any setup method runs,
 * since all of them read it.
 */
package com.my.baby.tracker.profile.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.utilities.SharedPrefHelper;

public class AboutFragment extends Fragment {

    private View root;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_about, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view;

        setupToolbar();
        setupPrivacy();
        setupTerms();
        setupVersionName();
        setupUserID();

        ((MainActivity) requireActivity()).recordScreenView("AboutFragment");
    }

    private void setupToolbar() {
        final MaterialToolbar toolbar = root.findViewById(R.id.about_toolbar);
        // The toolbar's navigation icon does what the system back button does, so it leaves this
        // screen.
        toolbar.setNavigationOnClickListener(view ->
                requireActivity().onBackPressed());
    }

    private void setupVersionName() {
        TextView versionName = root.findViewById(R.id.version_name);
        // Shows the localized app_version label followed by a fixed version number written here,
        // not one read from the package.
        versionName.setText(getString(R.string.app_version) + " 3.0.3");
    }

    private void setupUserID() {
        TextView userID = root.findViewById(R.id.user_id);
        userID.setText(new SharedPrefHelper(requireActivity()).getUserId());
    }

    private void setupTerms() {
        root.findViewById(R.id.privacy_terms).setOnClickListener(view -> {
            try {
                // navigate throws when the action is not valid from the current destination, for
                // example on a second quick tap after the first one already left this screen; the
                // exception is reported to Crashlytics instead of crashing the app.
                Navigation.findNavController(root).navigate(R.id.action_aboutFragment_to_privacyTermsFragment);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }

    private void setupPrivacy() {
        root.findViewById(R.id.privacy_policy).setOnClickListener(view -> {
            try {
                // Same guard as the terms link, here for the privacy policy action.
                Navigation.findNavController(root).navigate(R.id.action_aboutFragment_to_privacyPolicyFragment);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }
}
