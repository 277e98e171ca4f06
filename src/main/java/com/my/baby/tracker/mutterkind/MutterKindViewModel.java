/*
 * Holds the appointment list for the active child and the one-off events the fragment reacts to.
 * mEntries follows the active child through switchMap, so the list is reloaded from the repository
 * whenever the child changes. When the fragment sees an empty list, it calls setHasEntries(false),
 * and that inserts ten default entries. A card click emits a birthday event if the child has no
 * birthday, and otherwise a navigation event carrying the appointment number.
 */
package com.my.baby.tracker.mutterkind;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.database.mutterkindpass.MutterKind;
import com.my.baby.tracker.database.mutterkindpass.MutterKindRepository;
import com.my.baby.tracker.utilities.events.Event;

import java.util.List;

public class MutterKindViewModel extends AndroidViewModel {

    private final MutterKindRepository repository;
    private final LiveData<Child> activeChild;
    private final MutableLiveData<Event<Integer>> mNavigationEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> mBirthdayEvent = new MutableLiveData<>();
    private final LiveData<List<MutterKind>> mEntries;

    public MutterKindViewModel(@NonNull Application application) {
        super(application);

        repository = MutterKindRepository.getInstance(application);
        activeChild = ChildRepository.getInstance(application).getActiveChild();

        // Each new active child swaps the source to that child's entries, keyed by its ID.
        mEntries = Transformations.switchMap(activeChild, child ->  repository.getMutterKindEntries(child.getID()));
    }

    private void populateTable() {
        // This reads the active child's current value, so it relies on a child having already been
        // emitted.
        int childId = activeChild.getValue().getID();

        final int cardCount = 10;

        for (int i = 1; i <= cardCount; i++) {
            // Entry 1 starts Pending and is dated to the birthday. Entries 2 to 10 start with
            // state None and no date.
            if (i == 1) { //first appointment is dated to the birthday
                repository.insertMutterKind(new MutterKind(i, childId, MutterKind.AppointmentState.Pending, activeChild.getValue().getBirthday()));
            } else {
                repository.insertMutterKind(new MutterKind(i, childId, MutterKind.AppointmentState.None, null));
            }
        }
    }

    public void onCardClicked(int position) {
        // Without a birthday, navigation is blocked and the fragment shows the birthday dialog
        // instead. setValue must run on the main thread.
        if (activeChild.getValue().getBirthday() == null)
            mBirthdayEvent.setValue(new Event<>(true));
        else
            mNavigationEvent.setValue(new Event<>(position));
    }

    public MutableLiveData<Event<Integer>> getNavigationEvent() {
        return mNavigationEvent;
    }

    public void setHasEntries(Boolean hasEntries) {
        // Passing true does nothing. Only false triggers the inserts.
        if (!hasEntries) populateTable();
    }

    public LiveData<List<MutterKind>> getEntries() {
        return mEntries;
    }

    public MutableLiveData<Event<Boolean>> getBirthdayEvent() {
        return mBirthdayEvent;
    }
}
