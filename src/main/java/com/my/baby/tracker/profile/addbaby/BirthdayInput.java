/*
 * Immutable request for the birthday picker, saying whether to show it and which date to
 * preselect; a no-show request is posted after each result so replays don't reopen the dialog.
 */
package com.my.baby.tracker.profile.addbaby;

import java.util.Date;

public class BirthdayInput {
    private final boolean mShowInput;
    private final Date mBirthday;

    public BirthdayInput(final boolean showInput) {
        this(showInput, null);
    }

    public BirthdayInput(final boolean showInput, final Date birthday) {
        this.mShowInput = showInput;
        this.mBirthday = birthday;
    }

    public boolean showInput() {
        return mShowInput;
    }

    public Date getBirthday() {
        return mBirthday;
    }
}
