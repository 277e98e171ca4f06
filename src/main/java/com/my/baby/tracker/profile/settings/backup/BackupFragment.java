/*
 * Shows the Google Drive backup screen: a sign-in prompt, or, once a Google account is signed in,
 * the backup view with the user's name and a restore button. Button presses go either to Google
 * Sign-In or to the activity-scoped BackupViewModel, which runs the Drive work on its own thread
 * and reports back through LiveData. The fragment observes the upload and download state events to
 * show or dismiss non-cancelable progress dialogs, and it forwards progress text into them. After
 * a finished restore it offers to restart the process through AlarmManager so that the replaced
 * files are loaded fresh.
 */
package com.my.baby.tracker.profile.settings.backup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.services.drive.DriveScopes;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.LaunchActivity;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.CloseAlertDialog;
import com.my.baby.tracker.utilities.events.EventObserver;

public class BackupFragment extends Fragment {

    /**
     * Request code that onActivityResult matches to send the sign-in intent's result to
     * handleSignInResult.
     */
    private static final int RC_SIGN_IN = 1;
    /**
     * Built with basic profile and email only, and used only for signing out; onSignIn builds its
     * own client with extra scopes.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Kept so that updateUI can toggle sections. It is set in onViewCreated, so updateUI must not
     * run before that.
     */
    private View root;
    private BackupViewModel mViewModel;
    /**
     * Held so that state and info events can update or dismiss the dialogs. Each stays null until
     * a Started event creates one or a dialog with its tag is found after recreation.
     */
    private UploadDialog mUploadDialog;
    private DownloadDialog mDownloadDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_backup, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        root = view;

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);

        // Scoped to the activity, so a running upload or download and its LiveData outlive the
        // recreation of this fragment's view.
        mViewModel = new ViewModelProvider(requireActivity()).get(BackupViewModel.class);

        // Re-attaches to progress dialogs already shown under these tags. After a configuration
        // change, info and finish events then reach the dialog on screen instead of a null field.
        mUploadDialog = (UploadDialog) getParentFragmentManager().findFragmentByTag("upload_dialog");
        mDownloadDialog = (DownloadDialog) getParentFragmentManager().findFragmentByTag("download_dialog");

        // The view model posts a UserRecoverableAuthIOException when Drive needs further user
        // consent, and its intent is launched so the user can grant it. Request code 12 is not
        // RC_SIGN_IN, so onActivityResult passes its result only to the superclass.
        mViewModel.authRequired().observe(getViewLifecycleOwner(), e -> {
            if (e != null) {
                startActivityForResult(e.getIntent(), 12);
            }
        });

        //check for existing Google Sign In account, if the user is already signed in
        updateUI(GoogleSignIn.getLastSignedInAccount(requireActivity()));

        Toolbar toolbar = view.findViewById(R.id.backup_toolbar);
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());

        root.findViewById(R.id.sign_in_button).setOnClickListener(v -> onSignIn());

        root.findViewById(R.id.button_sign_out).setOnClickListener(v -> onSignOut());

        // Restoring overwrites local data, so it sits behind a confirmation dialog; only that
        // dialog's positive button starts the download.
        root.findViewById(R.id.button_restore_backup).setOnClickListener(v -> showConfirmDialog());

        // Each LiveData carries Event wrappers, which EventObserver unpacks before the handler
        // gets the plain String or UploadState.
        mViewModel.getUploadInfo().observe(getViewLifecycleOwner(), new EventObserver<>(this::updateUploadInfo));
        mViewModel.getUploadState().observe(getViewLifecycleOwner(), new EventObserver<>(this::handleUploadState));
        mViewModel.getDownloadInfo().observe(getViewLifecycleOwner(), new EventObserver<>(this::updateDownloadInfo));
        mViewModel.getDownloadState().observe(getViewLifecycleOwner(), new EventObserver<>(this::handleDownloadState));

        ((MainActivity) requireActivity()).recordScreenView("BackupFragment");

    }

    private void showConfirmDialog() {
        CloseAlertDialog alertDialog = new CloseAlertDialog(getString(R.string.backup_download),
                getString(R.string.backup_restore_info),
                getString(R.string.action_cancel),
                getString(R.string.action_continue),
                new CloseAlertDialog.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveButton() {
                        // onRestoreBackup sets Started synchronously, so handleDownloadState shows
                        // the progress dialog before the worker thread posts any info text.
                        mViewModel.onRestoreBackup();
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });
        alertDialog.show(getParentFragmentManager(), "confirm_dialog_fragment");
    }

    /**
     * Info events can arrive while no dialog is tracked, for example after recreation with no
     * tagged dialog present; the null check drops the text in that case.
     */
    private void updateUploadInfo(String info) {
        if (mUploadDialog != null)
            mUploadDialog.setInfo(info);
    }

    private void updateDownloadInfo(String info) {
        if (mDownloadDialog != null)
            mDownloadDialog.setInfo(info);
    }

    /**
     * Handles restore progress with the enum shared with uploads. Started creates and shows a
     * non-cancelable dialog, Finished replaces it with a restart prompt, and Error shows a toast.
     * Auth only dismisses the dialog.
     */
    private void handleDownloadState(BackupViewModel.UploadState uploadState) {
        if (uploadState == BackupViewModel.UploadState.Started) {
            //show loading
            mDownloadDialog = new DownloadDialog();
            mDownloadDialog.setCancelable(false);
            mDownloadDialog.show(getParentFragmentManager(), "download_dialog");
        } else if (uploadState == BackupViewModel.UploadState.Finished) {
            // A null dialog field or a failing dismiss throws here, and the exception is recorded
            // to Crashlytics instead of crashing. When that happens, the restart prompt is skipped
            // as well.
            try {
                mDownloadDialog.dismiss();
                CloseAlertDialog alertDialog = new CloseAlertDialog(getString(R.string.backup_restart_required),
                        getString(R.string.backup_restart_required_info),
                        getString(R.string.action_restart),
                        new CloseAlertDialog.OnAlertDialogActionListener() {
                            @Override
                            public void onPositiveButton() {

                                // A restart is needed because the database, its -shm and -wal
                                // files and the shared preferences were replaced under the running
                                // process.
                                restartApp();
                            }

                            @Override
                            public void onNegativeButton() {

                            }
                        });
                alertDialog.show(getParentFragmentManager(), "restart_dialog_fragment");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if (uploadState == BackupViewModel.UploadState.Error) {
            try {
                mDownloadDialog.dismiss();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // The toast sits outside the try, so the error is shown even when dismissing the
            // dialog failed.
            Toast.makeText(requireContext(), R.string.error_download_backup, Toast.LENGTH_SHORT).show();
        } else if (uploadState == BackupViewModel.UploadState.Auth) {
            try {
                mDownloadDialog.dismiss();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

    }

    /**
     * Mirrors handleDownloadState for backups, except that Finished only shows a success toast,
     * because nothing local changed.
     */
    private void handleUploadState(BackupViewModel.UploadState uploadState) {
        if (uploadState == BackupViewModel.UploadState.Started) {
            //show loading
            mUploadDialog = new UploadDialog();
            mUploadDialog.setCancelable(false);
            mUploadDialog.show(getParentFragmentManager(), "upload_dialog");
        } else if (uploadState == BackupViewModel.UploadState.Finished) {
            try {
                mUploadDialog.dismiss();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            Toast.makeText(requireContext(), R.string.backup_upload_finished, Toast.LENGTH_SHORT).show();
        } else if (uploadState == BackupViewModel.UploadState.Error) {
            try {
                mUploadDialog.dismiss();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            Toast.makeText(requireContext(), R.string.error_create_backup, Toast.LENGTH_SHORT).show();
        } else if (uploadState == BackupViewModel.UploadState.Auth) {
            try {
                mUploadDialog.dismiss();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }


    /**
     * Signs out through the field client. The prompt reappears only once the sign-out task
     * completes, whether or not it succeeded.
     */
    private void onSignOut() {
        // Google sign out
        mGoogleSignInClient.signOut().addOnCompleteListener(requireActivity(), task -> updateUI(null));
    }


    /**
     * Builds a separate client that also asks for an ID token and the Drive file scope, which the
     * view model's Drive credential relies on. The result comes back in onActivityResult under
     * RC_SIGN_IN.
     */
    private void onSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

    }

    /**
     * getResult throws ApiException when sign-in did not succeed. The exception is recorded, a
     * toast is shown and the UI falls back to the signed-out prompt.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateUI(account);
        } catch (ApiException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(requireContext(), R.string.error_sign_in, Toast.LENGTH_SHORT).show();
            updateUI(null);
        }
    }

    /**
     * A null account means signed out, so only the prompt is visible. Otherwise only the backup
     * view is shown, filled with the account's display name.
     */
    private void updateUI(GoogleSignInAccount account) {
        root.findViewById(R.id.sign_in_prompt).setVisibility(account == null ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.backup_view).setVisibility(account == null ? View.GONE : View.VISIBLE);
        if (account != null)
            ((TextView) root.findViewById(R.id.user_name)).setText(account.getDisplayName());
    }


    /**
     * Schedules LaunchActivity about 100 ms ahead through AlarmManager, then ends the process with
     * System.exit(0), so the app returns in a new process that opens the restored files.
     * FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code; on SDK
     * 26 and above the intent is also marked immutable.
     */
    private void restartApp() {
        Intent mStartActivity = new Intent(requireActivity(), LaunchActivity.class);
        PendingIntent mPendingIntent;
        int mPendingIntentId = 123456;
        if (Build.VERSION.SDK_INT >= 26) {
            mPendingIntent = PendingIntent.getActivity(requireActivity(), mPendingIntentId, mStartActivity,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            mPendingIntent = PendingIntent.getActivity(requireActivity(), mPendingIntentId, mStartActivity,
                            PendingIntent.FLAG_CANCEL_CURRENT);
        }
        AlarmManager mgr = (AlarmManager) requireActivity().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

}
