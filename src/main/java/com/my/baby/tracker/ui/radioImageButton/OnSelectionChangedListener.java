/*
 * Callback that the group fires when a user tap changes a button's selection.
 */
package com.my.baby.tracker.ui.radioImageButton;

public interface OnSelectionChangedListener {
    void onSelectionChanged(RadioImageButton button);
}
