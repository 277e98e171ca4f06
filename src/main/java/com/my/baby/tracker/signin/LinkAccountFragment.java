/*
 * Links the currently signed-in Firebase user to a Google account through One Tap sign-in. A
 * button tap checks that a Firebase user exists, asks the shared LinkAccountViewModel for the
 * sign-in request and launches the One Tap intent. The result returns to onActivityResult under
 * REQ_ONE_TAP, where the Google ID token is turned into a Firebase credential and linked to the
 * current user. On success the view model records the sign-in and emits a login-success event,
 * which this fragment observes in order to leave the screen. Failures are recorded in Crashlytics
 * and shown as toasts.
 */
package com.my.baby.tracker.signin;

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
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.events.EventObserver;

public class LinkAccountFragment extends Fragment {

    /**
     * Holds the root view from onViewCreated so that setupSignInButton can find the button.
     */
    private View root;
    private LinkAccountViewModel mViewModel;
    private FirebaseAuth mAuth;

    private SignInClient oneTapClient;
    /**
     * Request code passed to startIntentSenderForResult; onActivityResult only handles results
     * that carry this value.
     */
    private static final int REQ_ONE_TAP = 2;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_link_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        root = view;
        // Scoped to the activity, so the view model and its LiveData are shared with other
        // fragments of the same activity and outlive this fragment's view.
        mViewModel = new ViewModelProvider(requireActivity()).get(LinkAccountViewModel.class);
        mAuth = MyFirebase.getInstance().getAuth();
        // Must be set before the button listener is installed, since onSignIn and onActivityResult
        // both use it.
        oneTapClient = Identity.getSignInClient(requireActivity());
        setupSignInButton();

        // When the login-success event carries true, the screen closes through the back action;
        // false leaves it open.
        mViewModel.getLoginSuccess().observe(getViewLifecycleOwner(), new EventObserver<>(o -> {
            if ((Boolean) o)
                requireActivity().onBackPressed();
        }));

        root.findViewById(R.id.close_button).setOnClickListener(v -> requireActivity().onBackPressed());

        ((MainActivity)requireActivity()).recordScreenView("SignInFragment");
    }


    private void setupSignInButton() {
        root.findViewById(R.id.sign_in_button).setOnClickListener(view -> {
            onSignIn();
        });
    }

    private void onSignIn() {
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // Linking needs an existing user to attach the Google credential to, so without one the
        // flow stops with an error toast.
        if (currentUser == null) {
            Toast.makeText(requireContext(), R.string.error_sign_in, Toast.LENGTH_SHORT).show();
            return;
        }

        BeginSignInRequest signInRequest = mViewModel.getSignInRequest();
        // beginSignIn completes asynchronously. The listener is bound to the activity, so Play
        // Services removes it when the activity stops.
        oneTapClient.beginSignIn(signInRequest)
                .addOnCompleteListener(requireActivity(), new OnCompleteListener<BeginSignInResult>() {
                    @Override
                    public void onComplete(@NonNull Task<BeginSignInResult> task) {

                        Log.d("test", "LinkAccountFragment - onComplete: " + task.isSuccessful());

                        if (task.isSuccessful()) {
                            try {
                                // Launching through the fragment routes the result back to this
                                // fragment's onActivityResult with REQ_ONE_TAP. Launch failures
                                // are caught, recorded in Crashlytics and reported with a toast.
                                startIntentSenderForResult(
                                        task.getResult().getPendingIntent().getIntentSender(), REQ_ONE_TAP,
                                        null, 0, 0, 0, null);
                            } catch (Exception e) {
                                Log.d("test", "LinkAccountFragment - ex: " + task.getException());

                                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                crashlytics.recordException(e);
                                Toast.makeText(requireContext(), R.string.error_sign_in, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An unsuccessful task without an exception still shows the error
                            // toast but records nothing.
                            if(task.getException() != null) {
                                Log.d("test", "LinkAccountFragment - ex: " + task.getException());

                                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                crashlytics.recordException(task.getException());
                            }
                            Toast.makeText(requireContext(), R.string.error_sign_in, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("test", "LinkAccountFragment - onresult");

        switch (requestCode) {
            case REQ_ONE_TAP:
                SignInCredential credential;
                try {
                    // Throws ApiException when the dialog was closed or no credential was
                    // returned, and the status code picks the message. CANCELED shows no toast,
                    // NETWORK_ERROR shows the network message, and any other code shows the
                    // generic sign-in error. Every case is recorded in Crashlytics and then
                    // returns.
                    credential = oneTapClient.getSignInCredentialFromIntent(data);
                } catch (ApiException e) {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.recordException(e);

                    switch(e.getStatusCode()) {
                        case CommonStatusCodes.CANCELED:
                            Log.d("test", "One-tap dialog was closed.");
                            break;
                        case CommonStatusCodes.NETWORK_ERROR:
                            Toast.makeText(requireContext(), R.string.error_network_info, Toast.LENGTH_SHORT).show();
                            Log.d("test", "One-tap encountered a network error.");
                            break;
                        default:
                            Toast.makeText(requireContext(), R.string.error_sign_in, Toast.LENGTH_SHORT).show();
                            Log.d("test", "Couldn't get credential from result." + e.getLocalizedMessage());
                            break;
                    }
                    return;
                }

                String idToken = credential.getGoogleIdToken();
                // Only a Google ID token can be linked here; a credential without one is logged
                // and the flow ends with no toast.
                if (idToken !=  null) {

                    // The access token argument is null because only the ID token is used.
                    AuthCredential firebaseCredential = GoogleAuthProvider.getCredential(idToken, null);
                    // Depends on the user checked in onSignIn still being signed in when the
                    // result arrives.
                    mAuth.getCurrentUser().linkWithCredential(firebaseCredential)
                            .addOnCompleteListener(requireActivity(), new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    // A successful link logs a sign_up analytics event with method
                                    // google. It then hands the linked user to the view model,
                                    // which stores the name and emits the success event.
                                    if (task.isSuccessful() && task.getResult().getUser() != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("method", "google");
                                        FirebaseAnalytics.getInstance(requireContext()).logEvent("sign_up", bundle);

                                        mViewModel.userSignedIn(task.getResult().getUser());
                                    } else {
                                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                        crashlytics.recordException(task.getException());

                                        // A collision means the Google account already belongs to
                                        // another Firebase user, so a specific long toast replaces
                                        // the generic one.
                                        if(task.getException() instanceof FirebaseAuthUserCollisionException) {
                                            Toast.makeText(requireContext(), R.string.error_account_exists_already, Toast.LENGTH_LONG).show();
                                        } else
                                            Toast.makeText(requireContext(), R.string.error_sign_in, Toast.LENGTH_SHORT).show();
                                        Log.d("test", "onComplete error: " + task.getException());
                                    }
                                }
                            });
                } else {
                    Log.d("test", "id token null");
                }
                break;
        }
    }
}
