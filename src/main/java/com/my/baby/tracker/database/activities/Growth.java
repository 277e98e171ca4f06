/*
 * Holds the three growth measurements of an activity as floats: size, weight and head.
 */
package com.my.baby.tracker.database.activities;

public class Growth {
    public float mSize;
    public float mWeight;
    public float mHead;

    public Growth(float size, float weight, float head) {
        mSize = size;
        mWeight = weight;
        mHead = head;
    }
}
