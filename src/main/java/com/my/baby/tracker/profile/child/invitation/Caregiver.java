/*
 * Immutable value holding a caregiver's display name, access level, pending flag and id, read by
 * the caregiver list adapter to label each row.
 */
package com.my.baby.tracker.profile.child.invitation;

public class Caregiver {

    private final String mName;

    private final AccessLevel mAccessLevel;

    /**
     * When true, the list shows the pending-invitation text instead of a role.
     */
    private final boolean mIsPending;

    private final String mId;

    public Caregiver(String name, AccessLevel accessLevel, boolean isPending, String id) {
        mName = name;
        mAccessLevel = accessLevel;
        mIsPending = isPending;
        mId = id;
    }

    public boolean isPending() {
        return mIsPending;
    }

    public String getName() {
        return mName;
    }

    public AccessLevel getAccessLevel() {
        return mAccessLevel;
    }

    public String getId() {
        return mId;
    }

}
