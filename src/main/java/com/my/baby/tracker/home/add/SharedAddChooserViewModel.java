/*
 * Keeps the option last picked in the add chooser (diaper, sleep, food or cancel) in LiveData, so
 * every observer sharing this view model reacts when choiceChanged sets a new value.
 */
package com.my.baby.tracker.home.add;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class SharedAddChooserViewModel extends AndroidViewModel {
  private final MutableLiveData<CHOICE> mChoice = new MutableLiveData<>();

  public SharedAddChooserViewModel(@NonNull Application application) {
    super(application);
  }

  public void choiceChanged(CHOICE choice) {
    mChoice.setValue(choice);
  }

  public MutableLiveData<CHOICE> getChoice() {
    return mChoice;
  }

  public enum CHOICE { DIAPER, SLEEP, FOOD, CANCEL }
}
