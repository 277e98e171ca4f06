/*
 * Holds profile state scoped to the activity: the list of children and the active child, both
 * obtained once from the ChildRepository singleton when the view model is created. Click methods
 * post an action id wrapped in an Event to mNavigationEvent, and the observing fragment uses it to
 * navigate.
 */
package com.my.baby.tracker.profile;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.my.baby.tracker.R;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.utilities.events.Event;

import java.util.List;

public class ProfileViewModel extends AndroidViewModel {

    private final ChildRepository repository;
    private final LiveData<List<Child>> mChilds;
    /**
     * LiveData keeps the last posted value and hands it to every new observer; the Event wrapper
     * is what EventObserver receives for each navigation request.
     */
    private final MutableLiveData<Event<Integer>> mNavigationEvent = new MutableLiveData<>();
    private final LiveData<Child> mCurrentActiveChild;

    public ProfileViewModel(@NonNull Application application) {
        super(application);
        repository = ChildRepository.getInstance(application);
        mChilds = repository.getChilds();
        mCurrentActiveChild = repository.getActiveChild();
    }

    public LiveData<Child> getCurrentActiveChild() {
        return mCurrentActiveChild;
    }

    public LiveData<List<Child>> getChilds() {
        return mChilds;
    }

    /**
     * sets the current active {@link com.my.baby.tracker.database.child.Child} by its database id
     *
     * @param id int for database id
     */
    public void selectedChildChanged(int id) {
        // Only updates the repository; observers of mCurrentActiveChild and mChilds see the change
        // through the repository's LiveData.
        repository.setChildActive(id);
    }

    /**
     * called when settings is clicked
     */
    public void onSettings() {
        // setValue must be called on the main thread, which holds for these methods because they
        // are called from click listeners.
        mNavigationEvent.setValue(new Event<>(R.id.action_navigation_profile_to_settingsFragment));
    }

    /**
     * called when about is clicked
     */
    public void onAbout() {
        mNavigationEvent.setValue(new Event<>(R.id.action_navigation_profile_to_aboutFragment));
    }

    public MutableLiveData<Event<Integer>> getNavigationEvent() {
        return mNavigationEvent;
    }

    public void onAddBaby() {
        mNavigationEvent.setValue(new Event<>(R.id.action_navigation_profile_to_addBaby));
    }

    public void onProfile() {

        mNavigationEvent.setValue(new Event<>(R.id.action_navigation_profile_to_profileFragment));
    }

    public void onEditChild() {
        // The child to edit must already be set in EditChildViewModel, as
        // ProfileFragment.onChildEdit does before calling this.
        mNavigationEvent.setValue(new Event<>(R.id.action_navigation_profile_to_editBaby));

    }
}
