// Stand-in for com.google.firebase.Timestamp: a point in time (seconds + nanoseconds), ordered.
package com.google.firebase;

import androidx.annotation.NonNull;

import java.util.Date;

public final class Timestamp implements Comparable<Timestamp> {

    private final long mSeconds;
    private final int mNanoseconds;

    public Timestamp(long seconds, int nanoseconds) {
        // Only nanoseconds are range-checked here; the real Timestamp also rejects seconds outside
        // its supported range.
        if (nanoseconds < 0 || nanoseconds > 999999999) {
            throw new IllegalArgumentException("Timestamp nanoseconds out of range: " + nanoseconds);
        }
        mSeconds = seconds;
        mNanoseconds = nanoseconds;
    }

    public Timestamp(@NonNull Date date) {
        this(Math.floorDiv(date.getTime(), 1000L), (int) Math.floorMod(date.getTime(), 1000L) * 1000000);
    }

    @NonNull
    public static Timestamp now() {
        return new Timestamp(new Date());
    }

    public long getSeconds() {
        return mSeconds;
    }

    public int getNanoseconds() {
        return mNanoseconds;
    }

    @NonNull
    public Date toDate() {
        return new Date(mSeconds * 1000L + mNanoseconds / 1000000);
    }

    @Override
    public int compareTo(@NonNull Timestamp other) {
        if (mSeconds != other.mSeconds) {
            return Long.compare(mSeconds, other.mSeconds);
        }
        return Integer.compare(mNanoseconds, other.mNanoseconds);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Timestamp && compareTo((Timestamp) o) == 0;
    }

    @Override
    public int hashCode() {
        return (int) (mSeconds ^ (mSeconds >>> 32)) * 31 + mNanoseconds;
    }

    @NonNull
    @Override
    public String toString() {
        return "Timestamp(seconds=" + mSeconds + ", nanoseconds=" + mNanoseconds + ")";
    }
}
