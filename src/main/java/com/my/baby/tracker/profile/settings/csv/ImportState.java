/*
 * Pairs an import phase with an optional error message. getErrorMessage returns null unless the
 * two-argument constructor supplied one, and no setter can change it later.
 */
package com.my.baby.tracker.profile.settings.csv;

public class ImportState {
    private final State mState;
    private String mErrorMsg;

    public ImportState(State state) {
        mState = state;
    }
    public ImportState(State state, String errorMsg) {
        mState = state;
        mErrorMsg = errorMsg;
    }

    public State getState() {
        return mState;
    }
    public String getErrorMessage() {
        return mErrorMsg;
    }

    public enum State {
        Requested,
        Started,
        Importing,
        Finished,
        Error,
        Canceled
    }
}
