/*
 * Accepts an invitation by calling the acceptInvite cloud function and reports progress as
 * one-shot AcceptState events. onAccept stores the invitation and child references. When nobody is
 * signed in it first creates an anonymous user and sends the request only if that succeeds. The
 * function's integer reply becomes a state: 0 gives Finished, -1 or -3 give UnexpectedError, and
 * -2 gives NotFoundError. A failed call or missing reply data also gives UnexpectedError.
 */
package com.my.baby.tracker.invitation;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.my.baby.tracker.signin.UserSetup;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.events.Event;

import java.util.HashMap;
import java.util.Map;

public class InvitationViewModel extends AndroidViewModel {
  private final MutableLiveData<Event<AcceptState>> mAcceptState = new MutableLiveData<>();
  private final SharedPrefHelper mSharedPrefHelper;
  private final FirebaseAuth mAuth;

  /**
   * Reply codes of the cloud function; any other code matches no case and posts no state.
   */
  protected static final int ACCEPTED = 0;
  protected static final int NOT_FOUND = -2;
  protected static final int UNAUTHENTICATED = -1;
  protected static final int UNEXPECTED_ERROR = -3;

  private String mChildRef;
  private String mInvitationRef;


  public InvitationViewModel(@NonNull Application application) {
    super(application);
    mSharedPrefHelper = new SharedPrefHelper(application);
    mAuth = MyFirebase.getInstance().getAuth();
  }

  public void onAccept(String invitationRef, String childRef) {
    // Started is set synchronously, so the screen shows progress before any network work begins.
    mAcceptState.setValue(new Event<>(AcceptState.Started));
    mInvitationRef = invitationRef;
    mChildRef = childRef;
    if (mAuth.getCurrentUser() == null) {
      // If the anonymous user cannot be created, the result is UnexpectedError and the function is
      // never called.
      UserSetup.setupNewAnonymousUser(getApplication(), (success) -> {
        if (success) {
          acceptInvite();
        } else {
          mAcceptState.postValue(new Event<>(AcceptState.UnexpectedError));
        }
      });
    } else {
      // The user is already signed in.
      acceptInvite();
    }
  }

  private void acceptInvite() {
    // The user id and name are read from shared preferences at call time, so a name the dialog has
    // just saved is the one sent.
    Map<String, String> data = new HashMap<>();
    data.put("userID", mSharedPrefHelper.getUserId());
    data.put("userName", mSharedPrefHelper.getUserName());
    data.put("childRef", mChildRef);
    data.put("inviteRef", mInvitationRef);

    FirebaseFunctions functions = MyFirebase.getInstance().getFunctions();
    functions.getHttpsCallable("acceptInvite")
        .call(data)
        .addOnCompleteListener(task -> {
          if (task.isSuccessful() && task.getResult().getData() != null) {
            int response =  (int) task.getResult().getData();
            switch (response) {
              case ACCEPTED:
                mAcceptState.postValue(new Event<>(AcceptState.Finished));

                break;
              case UNEXPECTED_ERROR:
              case UNAUTHENTICATED:
                mAcceptState.postValue(new Event<>(AcceptState.UnexpectedError));
                break;
              case NOT_FOUND:
                mAcceptState.postValue(new Event<>(AcceptState.NotFoundError));
                break;
            }
          } else {
            mAcceptState.postValue(new Event<>(AcceptState.UnexpectedError));
          }
        })
        .addOnFailureListener(e -> {
          Log.d("test", "CLOUD FUNCTION FAILURE");
          mAcceptState.postValue(new Event<>(AcceptState.UnexpectedError));
          FirebaseCrashlytics.getInstance().recordException(e);
        });
  }


  public MutableLiveData<Event<AcceptState>> getAcceptState() {
    return mAcceptState;
  }

  /**
   * The activity reacts to each state: Started shows progress, both error states restore the
   * accept button, and Finished leaves the screen.
   */
  public enum AcceptState {
    Started,
    Finished,
    UnexpectedError,
    NotFoundError
  }
}
