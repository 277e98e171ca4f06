/*
 * Keeps the single required int argument AppointmentNumber in a string-keyed map and converts it
 * to and from a Bundle or a SavedStateHandle. Instances come from one of two sources. The two
 * factory methods throw IllegalArgumentException when the key is absent. Builder's constructors
 * always put or copy the key. So every instance holds a value, and equals, hashCode and toString
 * all read that one value.
 */
package com.my.baby.tracker.mutterkind.appointment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments of the appointment screen (the appointment number).
 */
public class AppointmentFragmentArgs implements NavArgs {
    /**
     * Raw map holding boxed Integer values; the getters cast and unbox them back to int.
     */
    private final HashMap arguments = new HashMap();

    private AppointmentFragmentArgs() {
    }

    private AppointmentFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static AppointmentFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AppointmentFragmentArgs __result = new AppointmentFragmentArgs();
        // Sets this class's loader on the bundle before reading, so unparcelling can resolve the
        // app's classes.
        bundle.setClassLoader(AppointmentFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("AppointmentNumber")) {
            int AppointmentNumber;
            AppointmentNumber = bundle.getInt("AppointmentNumber");
            __result.arguments.put("AppointmentNumber", AppointmentNumber);
        } else {
            // There is no default value, so a bundle without the key is rejected rather than read
            // as 0.
            throw new IllegalArgumentException("Required argument \"AppointmentNumber\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static AppointmentFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        AppointmentFragmentArgs __result = new AppointmentFragmentArgs();
        if (savedStateHandle.contains("AppointmentNumber")) {
            int AppointmentNumber;
            // get is generic, so the stored object is unboxed from Integer into the int.
            AppointmentNumber = savedStateHandle.get("AppointmentNumber");
            __result.arguments.put("AppointmentNumber", AppointmentNumber);
        } else {
            throw new IllegalArgumentException("Required argument \"AppointmentNumber\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getAppointmentNumber() {
        return (int) this.arguments.get("AppointmentNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Every instance holds the key, so this guard always passes and the bundle always gets the
        // int.
        if (this.arguments.containsKey("AppointmentNumber")) {
            int AppointmentNumber = (int) this.arguments.get("AppointmentNumber");
            __result.putInt("AppointmentNumber", AppointmentNumber);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (this.arguments.containsKey("AppointmentNumber")) {
            int AppointmentNumber = (int) this.arguments.get("AppointmentNumber");
            __result.set("AppointmentNumber", AppointmentNumber);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AppointmentFragmentArgs that = (AppointmentFragmentArgs) object;
        // Presence is compared first; since both instances hold the key, the comparison of values
        // decides.
        if (this.arguments.containsKey("AppointmentNumber") != that.arguments.containsKey("AppointmentNumber")) {
            return false;
        }
        return getAppointmentNumber() == that.getAppointmentNumber();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For AppointmentNumber 3 the hash is 31 * 1 + 3 = 34.
        result = 31 * result + getAppointmentNumber();
        return result;
    }

    @Override
    public String toString() {
        // For number 3 this gives AppointmentFragmentArgs{AppointmentNumber=3}.
        return "AppointmentFragmentArgs{"
                + "AppointmentNumber=" + getAppointmentNumber()
                + "}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(int AppointmentNumber) {
            this.arguments.put("AppointmentNumber", AppointmentNumber);
        }

        /**
         * Starts from a copy of another instance's map, so setting a number here leaves that
         * instance unchanged.
         */
        public Builder(@NonNull AppointmentFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public AppointmentFragmentArgs build() {
            // The private constructor copies the map, so later builder calls do not change
            // instances already built.
            AppointmentFragmentArgs result = new AppointmentFragmentArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setAppointmentNumber(int AppointmentNumber) {
            this.arguments.put("AppointmentNumber", AppointmentNumber);
            return this;
        }

        @SuppressWarnings("unchecked")
        public int getAppointmentNumber() {
            return (int) arguments.get("AppointmentNumber");
        }
    }
}
