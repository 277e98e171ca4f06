package com.my.baby.tracker.delete;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.database.mutterkindpass.MutterKindRepository;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.events.Event;

public class DeleteBabyViewModel extends AndroidViewModel {

    private final ChildRepository mChildRepository;
    private final SharedPrefHelper mSharedPrefHelper;
    private final ActivityRepository mActivityRepository;
    private final MutterKindRepository mMutterKindRepository;

    private final MutableLiveData<Event<Boolean>> mDeleted = new MutableLiveData<>();

    public DeleteBabyViewModel(Application application) {
        super(application);
        mChildRepository = ChildRepository.getInstance(application);
        mSharedPrefHelper = new SharedPrefHelper(application);
        mActivityRepository = ActivityRepository.getInstance(application);
        mMutterKindRepository = MutterKindRepository.getInstance(application);
    }

    /**
     * A null child means the currently active child. All steps run in this order on one background
     * thread, and the result reaches the UI through finishedDelete().
     */
    public void deleteChild(Child child) {

        new Thread(() -> {
            Child childCopy = child != null ? child : mChildRepository.getActiveChildDirect();
            //another child is set active unless this is the active and only child
            boolean changeActive = !childCopy.isActive() || mChildRepository.hasOtherChildsDirect();

            // This ID keys every deletion below.
            int childID = childCopy.mChildID;
            // Deleting a non-active child gives true. Deleting the active child while others exist
            // also gives true. Deleting the only child, which is active, gives false and skips
            // setAnotherChildActive.
            if (changeActive)
                mChildRepository.setAnotherChildActive(childID);

            //delete the stored entries for the child to be removed
            mActivityRepository.deleteChildEntries(childID);
            mMutterKindRepository.deleteEntriesFor(childID);
            // Needs the child's doc ref as well as its ID, so the child row is only removed after
            // this.
            mSharedPrefHelper.deleteEntriesForChild(childID, childCopy.getDocRef());

            //lastly delete the child from room too
            mChildRepository.deleteChild(childCopy);

            //finally notify the UI to update itself (along with a potential new active child)
            mDeleted.postValue(new Event<>(changeActive));

        }).start();
    }

    public MutableLiveData<Event<Boolean>> finishedDelete() {
        return mDeleted;
    }
}
