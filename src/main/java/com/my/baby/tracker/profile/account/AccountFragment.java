/*
 * Shows the account screen and turns the user's choices into calls on the activity-scoped
 * AccountViewModel, then reacts to the one-off Event values it emits. The view model's user
 * LiveData picks between a signed-in view with name, email and sign-out, and a signed-out view
 * with a link-account button. Sign-out first goes through the view model's checks, which may bring
 * up a dialog about offline children or unsaved activities before onSignOut runs; a success event
 * then restarts the app at the intro screen. Deletion goes through a confirmation dialog whose
 * listener is this fragment, and a progress dialog is shown while data uploads.
 */
package com.my.baby.tracker.profile.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.delete.DeleteAccountActivity;
import com.my.baby.tracker.intro.IntroActivity;
import com.my.baby.tracker.profile.child.UploadDataDialog;
import com.my.baby.tracker.signin.LinkAccountViewModel;
import com.my.baby.tracker.ui.CloseAlertDialog;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.events.EventObserver;

public class AccountFragment extends Fragment implements CloseAlertDialog.OnAlertDialogActionListener {

    private AccountViewModel mViewModel;
    private View root;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPrefHelper mSharedPrefHelper;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Both upload-state observers share this field: Started in either one creates and shows a
     * dialog, and Finished or Error dismisses whichever instance was stored last.
     */
    private UploadDataDialog mUploadDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view;

        // Both view models are scoped to the host activity, so they outlive this fragment's view,
        // and state they hold survives leaving and reopening this screen.
        mViewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
        LinkAccountViewModel viewModel = new ViewModelProvider(requireActivity()).get(LinkAccountViewModel.class);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        mSharedPrefHelper = new SharedPrefHelper(requireContext());

        setupToolbar();
        setupDeleteButton();

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);

        // Because the activity-scoped view model is created only once, the user is read again each
        // time the view is built, so sign-in changes made since then are picked up.
        mViewModel.updateLoginState();
        
        // setupView runs for every new value, including the null set for anonymous users; it
        // checks anonymity again itself rather than testing for null.
        mViewModel.getUser().observe(getViewLifecycleOwner(), this::setupView);

        // The Boolean payload is ignored in these three handlers: receiving the event is the
        // signal.
        mViewModel.launchDelete().observe(getViewLifecycleOwner(), new EventObserver<>(aBoolean -> launchDeleteActivity()));
        mViewModel.getMissedActivitiesWarning().observe(getViewLifecycleOwner(), new EventObserver<>(aBoolean -> showMissedActivitiesDialog()));
        mViewModel.getOfflineChildsWarning().observe(getViewLifecycleOwner(), new EventObserver<>(aBoolean -> showAlertSignOutDialog()));
        // The view model starts with an UploadState.None event, which has no case in this switch,
        // so the first delivery does nothing.
        mViewModel.getUploadState().observe(getViewLifecycleOwner(), new EventObserver<>(uploadState -> {
            switch (uploadState) {
                case Started:
                    try {
                        mUploadDialog = new UploadDataDialog();
                        // Not cancelable, so back or an outside tap cannot close the progress
                        // dialog; only a Finished event dismisses it.
                        mUploadDialog.setCancelable(false);
                        mUploadDialog.show(getParentFragmentManager(), "upload_dialog");
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case Finished:
                    try {
                        mUploadDialog.dismiss();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }));

        // Upload progress from the link-account view model uses the same dialog field and tag, and
        // also reports the outcome to the user with a toast.
        viewModel.getUploadState().observe(getViewLifecycleOwner(), new EventObserver<>(uploadState -> {
            switch (uploadState) {
                case Started:
                    mUploadDialog = new UploadDataDialog();
                    mUploadDialog.setCancelable(false);
                    mUploadDialog.show(getParentFragmentManager(), "upload_dialog");
                    break;
                case Finished:
                    try {
                        mUploadDialog.dismiss();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    Toast.makeText(requireContext(), R.string.save_online_success, Toast.LENGTH_LONG).show();
                    break;
                // On an error the dialog is still dismissed so the screen is not left blocked, and
                // then the error toast is shown.
                case Error:
                    try {
                        mUploadDialog.dismiss();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    Toast.makeText(requireContext(), R.string.save_online_error, Toast.LENGTH_LONG).show();
                    break;
            }
        }));

        ((MainActivity) requireActivity()).recordScreenView("AccountFragment");
    }

    /**
     * Finishing the current activity after starting DeleteAccountActivity means back does not
     * return to this account screen.
     */
    private void launchDeleteActivity() {
        startActivity(new Intent(requireActivity(), DeleteAccountActivity.class));
        requireActivity().finish();
    }

    /**
     * Anonymous users see the link-account prompt, and any other user sees their name and email;
     * only the branch that is shown gets its buttons wired.
     */
    private void setupView(FirebaseUser firebaseUser) {
        if (!MyFirebase.getInstance().isAnonymous()) {
            root.findViewById(R.id.signed_out_view).setVisibility(View.GONE);
            root.findViewById(R.id.signed_in_view).setVisibility(View.VISIBLE);

            setupUserInfo(firebaseUser);
            setupSignOutButton();
        } else {
            root.findViewById(R.id.signed_in_view).setVisibility(View.GONE);
            root.findViewById(R.id.signed_out_view).setVisibility(View.VISIBLE);

            setupSignInButton();
        }
    }

    private void setupSignInButton() {
        root.findViewById(R.id.sign_in_button).setOnClickListener(view -> onSignIn());
    }

    private void onSignIn() {
        // Finds the controller through the activity's nav host rather than this view, and
        // navigates by destination ID.
        NavController navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);
        navController.navigate(R.id.linkAccountFragment);
    }

    private void setupUserInfo(FirebaseUser firebaseUser) {
        TextView userName = root.findViewById(R.id.user_name);
        // The name comes from shared preferences, while the email comes from the FirebaseUser.
        userName.setText(mSharedPrefHelper.getUserName());

        TextView userEmail = root.findViewById(R.id.user_email);
        userEmail.setText(firebaseUser.getEmail());
    }

    private void setupToolbar() {
        final MaterialToolbar toolbar = root.findViewById(R.id.profile_toolbar);
        toolbar.setNavigationOnClickListener(view ->
                requireActivity().onBackPressed());
    }

    private void setupDeleteButton() {
        root.findViewById(R.id.delete_button).setOnClickListener(view ->
                showAlertDialog());
        root.findViewById(R.id.delete_data_button).setOnClickListener(view ->
                showAlertDialog());
    }

    private void setupSignOutButton() {
        root.findViewById(R.id.sign_out_button).setOnClickListener(view -> {
            // This only requests sign-out; the view model may answer with a warning dialog instead
            // of signing out.
            mViewModel.signOutRequested(mGoogleSignInClient);
        });

        // A false payload is ignored, so only a confirmed sign-out leaves for the intro screen.
        mViewModel.getSignOutSuccess().observe(getViewLifecycleOwner(), new EventObserver<>(aBoolean -> {
            if (aBoolean) launchIntroActivity();
        }));
    }

    private void launchIntroActivity() {
        startActivity(new Intent(requireActivity(), IntroActivity.class));
        requireActivity().finish();
    }

    private void showAlertDialog() {
        // Passing this as the listener makes Delete lead to onPositiveButton below.
        CloseAlertDialog dialog = new CloseAlertDialog(
                getString(R.string.action_delete_account),
                getString(R.string.alert_delete_account_info),
                getString(R.string.action_cancel),
                getString(R.string.action_delete),
                this);

        dialog.show(getParentFragmentManager(), "delete_alert_dialog_fragment");
    }

    private void showAlertSignOutDialog() {
        // Shown when local children are not saved online; confirming calls onSignOut directly,
        // which skips the unsaved-activities check and clears the local database.
        CloseAlertDialog dialog = new CloseAlertDialog(
                getString(R.string.alert_sign_out_title),
                getString(R.string.alert_sign_out_info),
                getString(R.string.action_cancel),
                getString(R.string.action_sign_out),
                new CloseAlertDialog.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveButton() {
                        mViewModel.onSignOut(mGoogleSignInClient);
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });

        dialog.show(getParentFragmentManager(), "sign_out_alert_dialog_fragment");
    }

    private void showMissedActivitiesDialog() {
        // Here the negative button reads Sign out and signs out without uploading, while the
        // positive button reads Upload and starts an upload without signing out.
        CloseAlertDialog dialog = new CloseAlertDialog(
                getString(R.string.alert_unsaved_activities_title),
                getString(R.string.alert_unsaved_activities_info),
                getString(R.string.action_sign_out),
                getString(R.string.action_upload),
                new CloseAlertDialog.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveButton() {
                        mViewModel.onUpload();
                    }

                    @Override
                    public void onNegativeButton() {
                        mViewModel.onSignOut(mGoogleSignInClient);
                    }
                });
        dialog.show(getParentFragmentManager(), "missed_activities_dialog_fragment");
    }

    @Override
    public void onPositiveButton() {
        // The view model revokes Google access and emits the launch-delete event that opens
        // DeleteAccountActivity; after that the analytics event is logged.
        mViewModel.onDeleteAccount(mGoogleSignInClient);
        mFirebaseAnalytics.logEvent("delete_account", null);
    }

    @Override
    public void onNegativeButton() {

    }

}
