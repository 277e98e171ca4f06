/*
 * Holds the add-child form as LiveData that the add screen observes, and after each name, birthday
 * or due date change it recomputes whether saving is allowed. On save it builds a Child and
 * inserts it through ChildRepository with a local-only flag. The repository's childInserted
 * callback then stores the picture, marks the child active, logs an add_child event, signals
 * childAdded and resets the form.
 */
package com.my.baby.tracker.profile.addbaby;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.utilities.ImageStorage;
import com.my.baby.tracker.utilities.MyFirebase;

import java.util.Date;

public class AddBabyViewModel extends AndroidViewModel implements ChildRepository.InsertChildCallback {
    private final ChildRepository mRepository;
    private MutableLiveData<String> mName = new MutableLiveData<>();
    private MutableLiveData<Date> mDate = new MutableLiveData<>();
    private MutableLiveData<BirthdayInput> mBirthdayInput = new MutableLiveData<>();
    private MutableLiveData<Date> mDueDate = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mIsPro;
    private MutableLiveData<Boolean> mCorrectInput = new MutableLiveData<>();
    private MutableLiveData<Bitmap> mCurrentImage = new MutableLiveData<>();
    private MutableLiveData<Boolean> mChildAdded = new MutableLiveData<>();

    public AddBabyViewModel(Application application) {
        super(application);
        mRepository = ChildRepository.getInstance(application);
        mIsPro = PremiumRepository.getInstance(application).isPremium();
    }

    public MutableLiveData<String> getName() {
        return mName;
    }

    public void nameChanged(String name) {
        mName.setValue(name);
        updateIsCorrectInput();
    }

    public MutableLiveData<Date> getBirthday() {
        return mDate;
    }

    public void birthdayChanged(Date date) {
        // A null date keeps the existing birthday, yet the picker request is still reset so the
        // dialog is not reopened.
        if (date != null) mDate.setValue(date);
        mBirthdayInput.setValue(new BirthdayInput(false));
        updateIsCorrectInput();
    }

    private void updateIsCorrectInput() {
        // Input is valid when a born child has both a birthday and a non-empty name, or when a due
        // date is set, with or without a name. E.g. the name "Mia" with no birthday or due date
        // gives false, while a due date alone gives true.
        final boolean isLiveBorn = mDate.getValue() != null && mName.getValue() != null && !mName.getValue().equals("");
        final boolean isPregnant = mDueDate.getValue() != null;
        mCorrectInput.setValue(isLiveBorn || isPregnant);
    }

    public MutableLiveData<Boolean> isCorrectInput() {
        return mCorrectInput;
    }

    public void onSave(final boolean setActiveChild) {
        // A missing name is saved as an empty string, as happens for a child saved with only a due
        // date.
        final String name = mName.getValue() != null ? mName.getValue() : "";
        final Child child = new Child(name, mDate.getValue(), mDueDate.getValue(), setActiveChild, true, null);
        mRepository.insert(child, localOnly(), this);
    }

    /**
     * Let the repository know if we want the child to be local only
     * @return true if the child should be stored locally only, otherwise false
     */
    private boolean localOnly() {
        // Only signed-in (non-anonymous) pro users may store a child remotely
        final boolean isSignedIn = MyFirebase.getInstance().getAuth().getCurrentUser() != null
                && !MyFirebase.getInstance().isAnonymous();
        // A premium state that has not loaded yet (null) counts as not premium, so the child stays
        // local.
        final boolean isPro = mIsPro.getValue() != null && mIsPro.getValue();
        final boolean privateChild = isPro && isSignedIn;
        return !privateChild;
    }

    public void onClose() {
        init();
    }

    /**
     * Replaces every form holder with a new empty one rather than clearing its value; the
     * repository and the premium state are kept.
     */
    private void init() {
        mName = new MutableLiveData<>();
        mDate = new MutableLiveData<>();
        mBirthdayInput = new MutableLiveData<>();
        mDueDate = new MutableLiveData<>();
        mCorrectInput = new MutableLiveData<>();
        mCurrentImage = new MutableLiveData<>();
        mChildAdded = new MutableLiveData<>();
    }

    public void birthdayInputClicked() {
        mBirthdayInput.setValue(new BirthdayInput(true, mDate.getValue()));
    }

    public MutableLiveData<BirthdayInput> getBirthdayInput() {
        return mBirthdayInput;
    }

    @Override
    public void childInserted(final int childId) {
        // The picture is stored under the new child's id only when one was chosen.
        if (mCurrentImage.getValue() != null) {
            ImageStorage.saveProfilePicForChild(childId, getApplication().getApplicationContext(), mCurrentImage.getValue());
        }
        mRepository.setChildActive(childId);
        // No birthday means the child was saved from a due date alone, which is logged as
        // "Pregnant".
        boolean isPregnantChild = mDate.getValue() == null;
        Bundle bundle = new Bundle();
        String type = isPregnantChild ? "Pregnant" : "Born";
        bundle.putString("type", type);
        bundle.putString("source", "AddBabyFragment");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplication());
        firebaseAnalytics.logEvent("add_child", bundle);
        // Signalled before init swaps the holders, so the screen's current observer still receives
        // it and closes.
        mChildAdded.setValue(true);
        init();
    }

    public MutableLiveData<Boolean> childAdded() {
        return mChildAdded;
    }

    public MutableLiveData<Bitmap> getCurrentImage() {
        return mCurrentImage;
    }

    public void bitmapChanged(final Bitmap bitmap) {
        // Null is ignored, so the current picture stays when nothing was selected.
        if (bitmap != null)
            mCurrentImage.setValue(bitmap);
    }

    public MutableLiveData<Date> getDueDate() {
        return mDueDate;
    }

    public void dueDateChanged(Date date) {
        mDueDate.setValue(date);
        updateIsCorrectInput();
    }
}
