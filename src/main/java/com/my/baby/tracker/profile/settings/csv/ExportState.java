/*
 * Pairs an export phase with an optional Uri. The Uri stays null unless the two-argument
 * constructor is used, and there is no setter for it.
 */
package com.my.baby.tracker.profile.settings.csv;

import android.net.Uri;

public class ExportState {
    private final State mState;
    private Uri mUri;

    public ExportState(State state) {
        mState = state;
    }
    public ExportState(State state, Uri uri) {
        mState = state;
        mUri = uri;
    }

    public State getState() {
        return mState;
    }
    public Uri getUri() {
        return mUri;
    }

    public enum State {
        Started,
        Finished,
        Error
    }
}
