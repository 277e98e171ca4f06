/*
 * Caregiver access levels; Full and Restricted both display as a member role.
 */
package com.my.baby.tracker.profile.child.invitation;

public enum AccessLevel {
    Owner,
    Full,
    Restricted
}
