/*
 * Adds the diaper type to the shared add-activity state of time, note, validity and user. It turns
 * that state into a new diaper activity, writes the type into an activity being edited, and loads
 * the type from such an activity when editing starts.
 */
package com.my.baby.tracker.home.add.diaper;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Diaper.DiaperType;
import com.my.baby.tracker.home.add.AddActivityViewModel;

import java.util.Date;

public class AddDiaperViewModel extends AddActivityViewModel {
  private MutableLiveData<DiaperType> mType = new MutableLiveData<>();

  public AddDiaperViewModel(@NonNull Application application) {
    super(application);
  }

  public MutableLiveData<DiaperType> getType() {
    return mType;
  }

  public void typeChanged(DiaperType type) {
    mType.setValue(type);
    updateIsCorrectInput();
  }

  @Override
  protected void updateIsCorrectInput() {
    // Input counts as valid only with both a type and a time; the note is optional.
    boolean isCorrect = mType.getValue() != null && mTime.getValue() != null;

    mIsCorrectInput.setValue(isCorrect);
  }

  @Override
  protected Activity getNewActivity(int childId) {
    // Falls back to the current moment if no time was set.
    Date time = mTime.getValue() == null ? new Date() : mTime.getValue();

    return new Activity(childId, time, mNote.getValue(),
        Activity.ActivityType.Diaper, new Diaper(mType.getValue()), getUser());
  }

  @Override
  protected Activity getUpdatedActivity(Activity oldActivity) {
    // Creates the diaper part when the edited activity had none, otherwise changes only its type;
    // the same object is returned, not a copy.
    if (oldActivity.mDiaper == null) {
      oldActivity.mDiaper = new Diaper(mType.getValue());
    } else {
      oldActivity.mDiaper.mDiaperType = mType.getValue();
    }
    return oldActivity;
  }

  @Override
  protected void setupEditValues(Activity activity) {
    // Leaves the type as it was when the activity holds no diaper or no diaper type.
    if (activity.mDiaper != null && activity.mDiaper.mDiaperType != null) {
      typeChanged(activity.mDiaper.mDiaperType);
    }
  }

  @Override
  protected void initFields() {
    // Gives the type a fresh, empty holder, so no type remains selected.
    mType = new MutableLiveData<>();
  }
}
