/*
 * Holds the editable state of the child chosen through setChild and exposes it as LiveData for
 * EditChildFragment. Edits to name, birthday, due date and photo are written through
 * ChildRepository or ImageStorage; caregivers and invitations arrive through the two listener
 * callbacks after setChild starts loading them. onAddCaregiver picks, from premium status and
 * sign-in state, which one-shot event the fragment should act on. Every mutator reads mChild, so
 * setChild with a non-null child must run first.
 */
package com.my.baby.tracker.profile.child;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildFirebase;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.database.invitations.Invitation;
import com.my.baby.tracker.profile.child.invitation.Caregiver;
import com.my.baby.tracker.utilities.ImageStorage;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.events.Event;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditChildViewModel extends AndroidViewModel implements Invitation.InvitationListener, ChildFirebase.CaregiverListener {

    private final ChildRepository mRepository;
    private final SharedPrefHelper mSharedPrefHelper;

    private final MutableLiveData<String> mName = new MutableLiveData<>();
    private final MutableLiveData<Date> mBirthday = new MutableLiveData<>();
    private final MutableLiveData<Date> mDueDate = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> mCurrentImage = new MutableLiveData<>();

    /**
     * Taken from PremiumRepository rather than created here, so it may still hold no value when
     * onAddCaregiver runs.
     */
    private final MutableLiveData<Boolean> isPremium;

    private final MutableLiveData<Boolean> mIsOwner = new MutableLiveData<>();

    private final MutableLiveData<List<Caregiver>> mInvitations = new MutableLiveData<>();
    private final MutableLiveData<List<Caregiver>> mCaregivers = new MutableLiveData<>();
    /**
     * Not final because setChild replaces these three; observers attached before the last setChild
     * call stay on the old instances and receive no further events.
     */
    private MutableLiveData<Event<Boolean>> mUpgradePrompt = new MutableLiveData<>();
    private MutableLiveData<Event<Boolean>> requestSignIn = new MutableLiveData<>();

    private MutableLiveData<Event<Boolean>> mInviteDialog = new MutableLiveData<>();

    private final Invitation invitationsRepo;

    private Child mChild;

    private final FirebaseAuth mAuth = MyFirebase.getInstance().getAuth();

    public EditChildViewModel(@NonNull Application application) {
        super(application);
        this.invitationsRepo = new Invitation();
        this.mRepository = ChildRepository.getInstance(application);
        this.mSharedPrefHelper = new SharedPrefHelper(application);
        isPremium = PremiumRepository.getInstance(application).isPremium();
    }

    public MutableLiveData<String> getName() {
        return mName;
    }

    /**
     * Writes when no name has been loaded yet or the new name differs from the child's stored
     * name; mName itself is not updated here, so only a later setChild refreshes it.
     */
    public void nameChanged(String name) {
        if (mName.getValue() == null || !name.equals(mChild.getName())) {
            mRepository.updateName(mChild, name);
        }
    }

    public MutableLiveData<Date> getBirthday() {
        return mBirthday;
    }

    /**
     * Writes when no birthday is held yet or the given Date is a different object from the held
     * one, then posts it so the fragment's observer reformats the field.
     */
    public void birthdayChanged(Date birthday) {
        if (mBirthday.getValue() == null || birthday != mBirthday.getValue()) {
            mRepository.updateBirthday(mChild, birthday);
            mBirthday.setValue(birthday);
        }
    }

    public MutableLiveData<Date> getDueDate() {
        return mDueDate;
    }

    public void dueDateChanged(Date dueDate) {
        if (mDueDate.getValue() == null || mDueDate.getValue() != dueDate) {
            mRepository.updateDueDate(mChild, dueDate);
            mDueDate.setValue(dueDate);
        }
    }

    public MutableLiveData<Bitmap> getCurrentImage() {
        return mCurrentImage;
    }

    /**
     * A null bitmap is ignored; otherwise the image is shown at once and saved under the child's
     * id.
     */
    public void bitmapChanged(Bitmap bitmap) {
        if (bitmap != null) {
            mCurrentImage.setValue(bitmap);
            ImageStorage.saveProfilePicForChild(mChild.mChildID, getApplication().getApplicationContext(), bitmap);
        }
    }

    public MutableLiveData<Event<Boolean>> requestSignIn() {
        return requestSignIn;
    }

    public MutableLiveData<List<Caregiver>> getInvitations() {
        return mInvitations;
    }

    public void removeInvitation(Caregiver caregiver) {
        invitationsRepo.removeInvite(caregiver.getId());
    }

    /**
     * Both callbacks publish with setValue, which LiveData allows only on the main thread, so the
     * repositories must deliver them there.
     */
    @Override
    public void invites(List<Caregiver> caregivers) {
        mInvitations.setValue(caregivers);
    }

    @Override
    public void caregivers(List<Caregiver> caregivers) {
        mCaregivers.setValue(caregivers);
    }

    public MutableLiveData<List<Caregiver>> getCaregivers() {
        return mCaregivers;
    }

    public void removeCaregiver(Caregiver caregiver) {
        // The child's reference comes from SharedPrefHelper, keyed by the child's id, not from the
        // Child object.
        mRepository.removeCaregiver(mSharedPrefHelper.getChildRef(mChild.mChildID), caregiver.getId());
    }

    public MutableLiveData<Boolean> isOwner() {
        return mIsOwner;
    }

    public void leave() {
        // Leaving removes the signed-in user's own id from the child's caregivers.
        mRepository.removeCaregiver(mSharedPrefHelper.getChildRef(mChild.mChildID), mSharedPrefHelper.getUserId());
    }

    public MutableLiveData<Event<Boolean>> showUpgradePrompt() {
        return mUpgradePrompt;
    }

    public Child getChild() {
        return mChild;
    }

    /**
     * A null child clears mChild and returns, leaving all LiveData values as they were.
     */
    public void setChild(Child child) {
        this.mChild = child;
        if (child == null) {
            return;
        }

        Log.d("test", "ChildViewModel - setChild");


        mInviteDialog = new MutableLiveData<>();
        mUpgradePrompt = new MutableLiveData<>();
        requestSignIn = new MutableLiveData<>();
        mIsOwner.setValue(child.isOwner());
        mName.setValue(child.getName());
        mBirthday.setValue(child.getBirthday());
        mDueDate.setValue(child.getDueDate());
        // Lists are reset to empty before loading, so the previous child's caregivers and
        // invitations are not shown meanwhile.
        mInvitations.setValue(new ArrayList<>());
        mCaregivers.setValue(new ArrayList<>());

        String childRef = mSharedPrefHelper.getChildRef(mChild.mChildID);
        // Remote loading is skipped when no reference is stored for this child; both lists then
        // stay empty.
        if (!childRef.isEmpty()) {
            invitationsRepo.getInvitations(mSharedPrefHelper.getUserId(), childRef, this);
            mRepository.getCaregivers(mSharedPrefHelper.getUserId(), childRef, this);
        }

        mCurrentImage.setValue(ImageStorage.getProfilePic(child.getID(), getApplication().getApplicationContext()));

    }

    /**
     * Decides in order: unknown premium status does nothing; not premium posts the upgrade prompt;
     * premium with no user or an anonymous one posts a sign-in request; otherwise the invite
     * dialog event is posted. For example, a premium anonymous user gets only requestSignIn.
     */
    public void onAddCaregiver() {

        if (isPremium.getValue() == null) {
            return;
        } else if (!isPremium.getValue()) {
            mUpgradePrompt.setValue(new Event<>(true));
        } else if (mAuth.getCurrentUser() == null || MyFirebase.getInstance().isAnonymous()) {
            requestSignIn.setValue(new Event<>(true));
        } else {
            mInviteDialog.setValue(new Event<>(true));
        }
    }

    public MutableLiveData<Event<Boolean>> showInviteDialog() {
        return mInviteDialog;
    }
}
