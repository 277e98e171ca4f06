/*
 * Lists the three modes an add screen can run in.
 */
package com.my.baby.tracker.home.add;

public enum AddMode {
    ADD_MODE,
    EDIT_MODE,
    LIVE_MODE
}
