/*
 * Lifecycle states of a stored purchase; PremiumRepository grants premium only for completed or
 * active.
 */
package com.my.baby.tracker.billing;

enum Status {
    pending,
    completed,
    active,
    expired,
    cancelled
}
