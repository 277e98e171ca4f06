/*
 * Signs an existing user back in with Google one-tap and Firebase Authentication. A tap starts the
 * one-tap flow with a request built by the shared view model, and its pending intent is launched
 * for a result. onActivityResult takes the Google ID token from the returned intent and exchanges
 * it for a Firebase credential. A successful sign-in of a known user is logged and handed to the
 * view model; a sign-in that creates a brand-new Firebase user is undone, so this path only
 * accepts existing accounts. Failures are recorded to Crashlytics, and most of them show a toast.
 */
package com.my.baby.tracker.intro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.events.EventObserver;

public class IntroSignInFragment extends Fragment {

    /**
     * Request code that routes the one-tap result to the matching case in onActivityResult; other
     * codes pass through the switch untouched.
     */
    private static final int REQ_ONE_TAP = 2;

    private View root;

    /**
     * Set in onViewCreated and used later by the asynchronous sign-in callback.
     */
    private FirebaseAuth mAuth;
    private SignInClient oneTapClient;

    private SharedIntroViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_signin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        root = view;

        mAuth = MyFirebase.getInstance().getAuth();
        // Bound to the activity, which also owns the completion listeners registered below.
        oneTapClient = Identity.getSignInClient(requireActivity());

        mViewModel = new ViewModelProvider(requireActivity()).get(SharedIntroViewModel.class);

        // The setting-up event moves this screen to the setup fragment, using the view lifecycle
        // as owner.
        mViewModel.isSettingUp().observe(getViewLifecycleOwner(), new EventObserver<>(o -> showSetupFragment()));

        setupSignInButton();

        view.findViewById(R.id.back_button)
                .setOnClickListener(v -> requireActivity().onBackPressed());

        ((IntroActivity) requireActivity()).recordScreenView("IntroSignInFragment");
    }

    private void showSetupFragment() {
        try {
            NavController navController = Navigation.findNavController(root);
            navController.navigate(R.id.action_introSignInFragment_to_introSetupFragment);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void setupSignInButton() {
        root.findViewById(R.id.sign_in_button).setOnClickListener(v -> onSignIn());
    }

    private void onSignIn() {
        // The request is built by the shared view model, so its options are defined there.
        BeginSignInRequest signInRequest = mViewModel.getSignInRequest();

        // Start the one tap sign-in flow
        oneTapClient.beginSignIn(signInRequest)
                .addOnCompleteListener(requireActivity(), new OnCompleteListener<BeginSignInResult>() {
                    @Override
                    public void onComplete(@NonNull Task<BeginSignInResult> task) {
                        // The task can finish after the fragment has lost its context; the
                        // callback then does nothing, because both branches need requireContext or
                        // a live fragment.
                        if (!isDetached() && getContext() != null)
                            if (task.isSuccessful()) {
                                try {
                                    // Launching through the fragment delivers the result to this
                                    // fragment's onActivityResult with REQ_ONE_TAP; it passes no
                                    // fill-in intent, zero flag values and no options.
                                    startIntentSenderForResult(task.getResult().getPendingIntent()
                                            .getIntentSender(), REQ_ONE_TAP, null, 0, 0, 0, null);
                                } catch (Exception e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                    Toast.makeText(requireContext(),
                                            R.string.error_sign_in, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A failed task may carry no exception, so recording is guarded;
                                // the error toast is shown either way.
                                if (task.getException() != null)
                                    FirebaseCrashlytics.getInstance().recordException(task.getException());
                                Toast.makeText(requireContext(), R.string.error_sign_in, Toast.LENGTH_SHORT).show();
                            }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not consulted; cancellation and failures arrive as an ApiException
        // from getSignInCredentialFromIntent.
        switch (requestCode) {
            case REQ_ONE_TAP:
                SignInClient signInClient = oneTapClient;
                SignInCredential credential;
                try {
                    credential = signInClient.getSignInCredentialFromIntent(data);
                } catch (ApiException e) {
                    Log.d("test", "task signIn: " + e);
                    // Every credential failure is recorded before the status is examined,
                    // cancellations included.
                    FirebaseCrashlytics.getInstance().recordException(e);

                    // A cancelled dialog is only logged, a network error shows the network
                    // message, and any other status shows the generic sign-in error.
                    switch (e.getStatusCode()) {
                        case CommonStatusCodes.CANCELED:
                            Log.d("test", "One-tap dialog was closed.");
                            break;
                        case CommonStatusCodes.NETWORK_ERROR:
                            Toast.makeText(requireContext(), R.string.error_network_info, Toast.LENGTH_SHORT).show();
                            Log.d("test", "One-tap encountered a network error.");
                            break;
                        default:
                            Toast.makeText(requireContext(), R.string.error_sign_in, Toast.LENGTH_SHORT).show();
                            Log.d("test", "Couldn't get credential from result."
                                    + e.getLocalizedMessage());
                            break;
                    }
                    // Without a credential there is nothing to exchange, so handling ends here.
                    return;
                }
                String idToken = credential.getGoogleIdToken();
                // A credential without a Google ID token ends at the break without any message.
                if (idToken != null) {

                    //got an ID token from Google. Use it to authenticate with Firebase.
                    AuthCredential firebaseCredential = GoogleAuthProvider.getCredential(idToken, null);
                    mAuth.signInWithCredential(firebaseCredential)
                            .addOnCompleteListener(requireActivity(), new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {

                                    // getResult is read only after isSuccessful, because on a
                                    // failed task it throws instead of returning.
                                    FirebaseUser user = task.isSuccessful() ? task.getResult().getUser() : null;

                                    if (task.isSuccessful() && user != null) {
                                        // Signing in with a Google credential creates a Firebase
                                        // user when none exists. A new user therefore means no
                                        // account was found, so the fresh user is deleted and the
                                        // error_no_account message is shown.
                                        if (task.getResult().getAdditionalUserInfo() != null
                                                && task.getResult().getAdditionalUserInfo().isNewUser()) {
                                            user.delete();

                                            Toast.makeText(requireContext(), R.string.error_no_account,
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Logs the standard login event with method google
                                            // before the user is handed to the view model.
                                            Bundle bundle = new Bundle();
                                            bundle.putString(FirebaseAnalytics.Param.METHOD, "google");
                                            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.LOGIN, bundle);

                                            // Passes the signed-in Firebase user to the shared
                                            // view model.
                                            mViewModel.userSignedIn(user);
                                        }
                                    } else {
                                        // Reached when the task failed or returned no user; both
                                        // cases end with the generic sign-in error.
                                        Log.d("test", "task signIn: " + task.getException());

                                        if (task.getException() != null)
                                            FirebaseCrashlytics.getInstance().recordException(task.getException());

                                        Toast.makeText(requireContext(), R.string.error_sign_in, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
                break;
        }
    }
}
