/*
 * Builds invitation links for one child. setChild feeds a child id into a LiveData chain that
 * loads the child from ChildRepository and maps it to its document reference. getInvitation then
 * records an invitation with the current user's id and name from SharedPrefHelper, the access
 * level and that reference, and wraps the returned invitation id and the child reference into an
 * https link. The reference is filled only while getChildRef is observed, so both setChild and an
 * active observer must come before getInvitation.
 */
package com.my.baby.tracker.profile.child.invitation;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.database.invitations.Invitation;
import com.my.baby.tracker.utilities.SharedPrefHelper;

public class InviteViewModel extends AndroidViewModel {

    private final MutableLiveData<AccessLevel> mAccessLevel = new MutableLiveData<>();
    private final SharedPrefHelper mSharedPrefHelper;
    private final Invitation mInvitation;
    private final LiveData<String> mChild;
    private final MutableLiveData<Integer> mChildId = new MutableLiveData<>();

    public InviteViewModel(@NonNull Application application) {
        super(application);

        ChildRepository childRepo = ChildRepository.getInstance(application);
        mSharedPrefHelper = new SharedPrefHelper(application);
        mInvitation = new Invitation();

        // This is the only value set within this class, so getInvitation sends "restricted" here.
        mAccessLevel.setValue(AccessLevel.Restricted);

        // switchMap queries the repository again whenever the id changes; map then reduces the
        // loaded Child to its document reference.
        mChild = Transformations.map(Transformations.switchMap(mChildId, childRepo::getChild), new Function1<Child, String>() {
            @Override
            public String invoke(Child input) {
                return input.getDocRef();
            }
        });
    }

    // the child the invitation is for (the one being edited)
    public void setChild(int childId) {
        mChildId.setValue(childId);
    }

    public LiveData<String> getChildRef() {
        return mChild;
    }

    public String getInvitation(String caregiverName) {
        // Any level other than Full, Owner included, is sent as "restricted".
        String id = mInvitation.createInvitation(caregiverName, mSharedPrefHelper.getUserId(),
                mSharedPrefHelper.getUserName(),
                mAccessLevel.getValue() == AccessLevel.Full ? "full" : "restricted",
                mChild.getValue());
        // The link has the path invitation plus query parameters id and child, and Uri.Builder
        // encodes both values.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("invite-links.example")
                .appendPath("invitation")
                .appendQueryParameter("id", id)
                .appendQueryParameter("child", mChild.getValue());
        return builder.build().toString();
    }

}
