/*
 * Holds the intro flow's shared state: the baby's name, birthday and due date, each paired with a
 * validity flag that is recomputed whenever its matching changed method runs. Screens push input
 * through those methods and observe the flags, and isBorn decides which date is stored. Creating
 * an account inserts a child built from this state and then sets up an anonymous user. Signing in
 * instead queries and saves the user's online children and reports the outcome as a one-shot
 * event. Both paths first emit a setting-up event.
 */
package com.my.baby.tracker.intro;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.signin.UserSetup;
import com.my.baby.tracker.utilities.events.Event;

import java.util.Date;

public class SharedIntroViewModel extends AndroidViewModel {

  private final MutableLiveData<String> mBabyName = new MutableLiveData<>();
  private final MutableLiveData<Date> mBirthday = new MutableLiveData<>();
  private final MutableLiveData<Date> mDueDate = new MutableLiveData<>();
  private final MutableLiveData<Boolean> mNameOk = new MutableLiveData<>();
  private final MutableLiveData<Boolean> mBirthdayOk = new MutableLiveData<>();
  private final MutableLiveData<Boolean> mDueDateOk = new MutableLiveData<>();
  private final MutableLiveData<Event<Boolean>> mSettingUp = new MutableLiveData<>();
  private final MutableLiveData<Event<Boolean>> mChildQueryDone = new MutableLiveData<>();
  private final MutableLiveData<Integer> mInsertedChildID = new MutableLiveData<>();
  private final ChildRepository childRepository;
  /**
   * Set through setBorn before account creation; if it is never set it stays false, so insertChild
   * stores the due-date child.
   */
  private boolean isBorn;

  public SharedIntroViewModel(@NonNull Application application) {
    super(application);
    // The flags start false so that, until input arrives, observers see every field as not yet
    // valid.
    mNameOk.setValue(false);
    mBirthdayOk.setValue(false);
    mDueDateOk.setValue(false);
    childRepository = ChildRepository.getInstance(application);
  }

  public void setBorn(boolean born) {
    isBorn = born;
  }

  public MutableLiveData<String> getBabyName() {
    return mBabyName;
  }

  public void babyNameChanged(String name) {
    mBabyName.setValue(name);
    validateName();
  }

  private void validateName() {
    // A null or empty name is invalid; a name of only spaces, e.g. " ", counts as valid because
    // only isEmpty is checked.
    mNameOk.setValue(mBabyName.getValue() != null && !mBabyName.getValue().isEmpty());
  }

  public MutableLiveData<Date> getBirthday() {
    return mBirthday;
  }

  public void birthdayChanged(Date birthday) {
    mBirthday.setValue(birthday);
    validateBirthday();
  }

  public MutableLiveData<Date> getDueDate() {
    return mDueDate;
  }

  public void dueDateChanged(Date dueDate) {
    mDueDate.setValue(dueDate);
    validateDueDate();
  }

  private void validateDueDate() {
    // Any non-null date passes; the value is not compared against today.
    mDueDateOk.setValue(mDueDate.getValue() != null);
  }

  public MutableLiveData<Boolean> isDueDateOk() {
    return mDueDateOk;
  }

  private void validateBirthday() {
    mBirthdayOk.setValue(mBirthday.getValue() != null);
  }

  public MutableLiveData<Boolean> isNameOk() {
    return mNameOk;
  }

  public MutableLiveData<Boolean> isBirthdayOk() {
    return mBirthdayOk;
  }

  /**
   * Builds the child for the chosen branch: a born child gets the name and birthday with no due
   * date, while an unborn one gets an empty name, no birthday and the due date. The new id arrives
   * through a callback and is posted with postValue, which may be called from any thread.
   */
  private void insertChild() {
    if (isBorn) {
      childRepository.insert(
          new Child(mBabyName.getValue(), mBirthday.getValue(), null, true, true, null),
          true, new ChildRepository.InsertChildCallback() {
            @Override
            public void childInserted(int childID) {
              mInsertedChildID.postValue(childID);
            }
          }
      );
    } else {
      childRepository.insert(
          new Child("", null, mDueDate.getValue(), true, true, null),
          true, new ChildRepository.InsertChildCallback() {
            @Override
            public void childInserted(int childID) {
              mInsertedChildID.postValue(childID);
            }
          }
      );
    }
    // The analytics event records the branch taken, e.g. "Pregnant" when isBorn is false. It is
    // logged as soon as the insert has been requested, without waiting for the callback.
    Bundle bundle = new Bundle();
    bundle.putString("type", isBorn ? "Born" : "Pregnant");
    bundle.putString("source", "IntroFragment");
    FirebaseAnalytics.getInstance(getApplication()).logEvent("add_child", bundle);
  }

  public MutableLiveData<Event<Boolean>> isSettingUp() {
    return mSettingUp;
  }

  /**
   * Requests a Google ID token for the server client id kept in resources, offering every account
   * on the device rather than only accounts already used with the app.
   */
  public BeginSignInRequest getSignInRequest() {
    return BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
            .setSupported(true)
            .setServerClientId(getApplication().getString(R.string.default_web_client_id))
            .setFilterByAuthorizedAccounts(false)
            .build())
        .build();
  }

  public void userSignedIn(FirebaseUser user) {
    // The setting-up event is emitted before the returning-user setup and the child query start.
    mSettingUp.setValue(new Event<>(true));
    UserSetup.setupReturningUser(getApplication(), user);
    childRepository.queryAndSaveAllOnlineChilds(user.getUid(), new ChildRepository.ChildSetup() {
      @Override
      public void setupDoneFor(String childRef) {
        Log.d("test", "setupDoneFor: " + childRef);
        // An empty childRef maps to false and any other value to true; setValue requires this
        // callback to run on the main thread.
        mChildQueryDone.setValue(new Event<>(!childRef.isEmpty()));
      }
    });
  }

  public void onCreateAccount() {
    setupNewUser();
  }

  private void setupNewUser() {
    // insertChild runs before the anonymous user is set up; the null means no completion callback
    // is passed.
    mSettingUp.setValue(new Event<>(true));
    insertChild();
    UserSetup.setupNewAnonymousUser(getApplication(), null);
  }

  public MutableLiveData<Integer> getInsertedChildID() {
    return mInsertedChildID;
  }

  public MutableLiveData<Event<Boolean>> childQueryFinished() {
    return mChildQueryDone;
  }
}
