/*
 * Profile screen that lists the children and offers settings, about, profile, adding a child,
 * editing a child, a feedback email and an upgrade panel. Click handlers call ProfileViewModel
 * methods that post navigation action ids, and this fragment observes them and navigates through
 * the NavController. All three view models are scoped to the activity, so the child put into
 * EditChildViewModel here can be read by the edit screen. Choosing a child marks it active in the
 * repository and publishes a "baby_changed" fragment result.
 */
package com.my.baby.tracker.profile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.billing.PremiumViewModel;
import com.my.baby.tracker.billing.ProActivity;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.profile.child.EditChildViewModel;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.events.EventObserver;

/**
 * Fragment that displays profile view with all options for a parent
 */
public class ProfileFragment extends Fragment implements
        BabyRecyclerViewAdapter.ChildSelectionListener {

    private BabyRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private ProfileViewModel profileViewModel;
    private EditChildViewModel mEditChildViewModel;
    /**
     * Set at the start of onViewCreated; every setup method looks up its views through it, so they
     * must run after this assignment.
     */
    private View root;
    private PremiumViewModel mPremiumViewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.nav_fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view;

        // Activity scope makes these the same instances other fragments in the activity obtain,
        // which is how state is shared between screens.
        mPremiumViewModel = new ViewModelProvider(requireActivity()).get(PremiumViewModel.class);
        mEditChildViewModel = new ViewModelProvider(requireActivity()).get(EditChildViewModel.class);
        profileViewModel = new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);
        profileViewModel.getCurrentActiveChild().observe(getViewLifecycleOwner(), new Observer<Child>() {
            @Override
            public void onChanged(Child child) {
                if (child != null) {
                    try{
                        // Only logs the active child's id; any exception here is swallowed and has
                        // no other effect.
                        Log.d("test","child: "+ child.getID());
                    }catch (Exception e){

                    }

                }
            }
        });
        // Routes each navigation action id posted by the view model to navigateTo.
        profileViewModel.getNavigationEvent().observe(getViewLifecycleOwner(), new EventObserver<>(this::navigateTo));
        setupChilds();
        setupSettings();
        setupAbout();
        setupProfile();
        setupFeedback();
        setupAddChild();
        setupProDependentView();
        ((MainActivity)requireActivity()).recordScreenView("ProfileFragment");
    }

    private void setupProfile() {
        View profile = root.findViewById(R.id.profile);
        profile.setOnClickListener(v -> profileViewModel.onProfile());
    }

    private void navigateTo(int destination){
        try {
            // NavController throws when the action is unknown from the current destination, for
            // example after an earlier tap has already left this screen; the exception is reported
            // to Crashlytics instead of crashing the app.
            Navigation.findNavController(root).navigate(destination);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void setupAddChild() {
        root.findViewById(R.id.add_baby).setOnClickListener(v -> {
            profileViewModel.onAddBaby();
        });
    }

    private void setupChilds() {

        recyclerView = root.findViewById(R.id.baby_recycler_view);
        profileViewModel.getChilds().observe(getViewLifecycleOwner(), listOfChilds -> {
            // Each time the list is emitted, a new adapter is built and attached, so the whole
            // list is rebound rather than updated in place.
            adapter = new BabyRecyclerViewAdapter(listOfChilds);
            adapter.setListener(ProfileFragment.this);
            recyclerView.setAdapter(adapter);
        });

    }

    private void setupSettings() {

        View settings = root.findViewById(R.id.settings);
        settings.setOnClickListener(v -> profileViewModel.onSettings());
    }

    private void setupAbout() {

        root.findViewById(R.id.about).setOnClickListener(v ->
            profileViewModel.onAbout());


    }

    /**
     * Helper method that sets result in {@link android.os.Bundle} for receiving fragment
     *
     * @param result value stored under "bundleKey"
     */
    private void setResult(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("bundleKey", result);
        // "requestKey" and "bundleKey" must match the keys the receiving fragment listens for, or
        // it never sees the result.
        getParentFragmentManager().setFragmentResult("requestKey", bundle);
    }

    private void setupFeedback() {

        root.findViewById(R.id.feedback).setOnClickListener(v -> {
            openEmailApp();
        });
    }

    private void openEmailApp() {

        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper(requireActivity());

        try {
            // ACTION_SENDTO with a bare "mailto:" URI limits the handlers to email apps;
            // recipient, subject and body travel as extras.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));

            // The prefilled body carries the platform, a version string and the stored user id, so
            // a feedback message can be matched to its sender.
            String text =
                    "App info\nPlatform: Android\nApp version: 3.0.3\nID: " + sharedPrefHelper
                            .getUserId() + "\n---\n\n";

            String[] to = {"feedback@mail.example"};

            intent.putExtra(Intent.EXTRA_EMAIL, to);

            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Baby Tracker Feedback");


            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app can handle the email intent.
            Toast.makeText(requireActivity(),R.string.email_error_no_app,Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onChildSelected(Child child) {
        // The repository is updated first, then the result tells listening fragments that the
        // active child changed.
        profileViewModel.selectedChildChanged(child.getID());
        setResult("baby_changed");
    }

    @Override
    public void onChildEdit(Child child) {
        // The child must be stored in the shared EditChildViewModel before navigation, so that the
        // edit screen finds it when it opens.
        mEditChildViewModel.setChild(child);
        profileViewModel.onEditChild();
    }

    /**
     * only show buttons if user not pro
     */
    private void setupProDependentView(){

        mPremiumViewModel.isPremium().observe(getViewLifecycleOwner(), isPremium -> {
            // The upgrade panel is shown and made clickable only for users who are not premium;
            // premium users never see it.
            if(!isPremium){
                root.findViewById(R.id.pro_update_panel).setVisibility(View.VISIBLE);
                root.findViewById(R.id.pro_update_panel).setOnClickListener(v -> {
                   launchProActivity();
                });
            }else{
                root.findViewById(R.id.pro_update_panel).setVisibility(View.GONE);

            }
        });
    }

    /**
     * launches activity where user can buy pro version
     */
    private void launchProActivity() {
        startActivity(new Intent(requireActivity(), ProActivity.class));
    }
}
