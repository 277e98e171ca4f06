/*
 * Passes the content of each Event held in a LiveData to a callback at most once. The handled flag
 * lives in the Event itself, so a value that LiveData delivers again, or the same event seen by a
 * second observer, gives null and is skipped. A null event is ignored.
 */
package com.my.baby.tracker.utilities.events;

import androidx.lifecycle.Observer;

/**
 * An Observer for Events: calls back only for content that has not been handled yet.
 */
public class EventObserver<T> implements Observer<Event<T>> {

    public interface EventUnhandledContent<T> {
        void onEventUnhandledContent(T content);
    }

    private final EventUnhandledContent<T> mOnEventUnhandledContent;

    public EventObserver(EventUnhandledContent<T> onEventUnhandledContent) {
        mOnEventUnhandledContent = onEventUnhandledContent;
    }

    @Override
    public void onChanged(Event<T> event) {
        if (event == null) {
            return;
        }
        T content = event.getContentIfNotHandled();
        if (content != null) {
            mOnEventUnhandledContent.onEventUnhandledContent(content);
        }
    }
}
