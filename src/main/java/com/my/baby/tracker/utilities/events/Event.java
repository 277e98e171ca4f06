package com.my.baby.tracker.utilities.events;

/**
 * Wraps data exposed through LiveData that represents a one-time event (navigation, a message...).
 */
public class Event<T> {

    private final T mContent;
    private boolean mHasBeenHandled = false;

    public Event(T content) {
        mContent = content;
    }

    /**
     * Returns the content once; null on every later call.
     */
    public T getContentIfNotHandled() {
        if (mHasBeenHandled) {
            return null;
        }
        mHasBeenHandled = true;
        return mContent;
    }

    /**
     * Returns the content, even if it has already been handled.
     */
    public T peekContent() {
        return mContent;
    }
}
