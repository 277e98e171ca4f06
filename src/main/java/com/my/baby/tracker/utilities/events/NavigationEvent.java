/*
 * Holds a single private int navigation action and has no accessors.
 */
package com.my.baby.tracker.utilities.events;

public class NavigationEvent {

    private int mNavigationAction;
}
