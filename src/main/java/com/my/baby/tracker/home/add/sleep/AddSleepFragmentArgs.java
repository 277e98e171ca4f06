/*
 * Wraps the single boolean navigation argument AddSleepAnimation, which is stored in an untyped
 * HashMap under the argument's name. Instances are built from a Bundle, from a SavedStateHandle or
 * through Builder, and convert back to either form. Every conversion from or to Bundle and
 * SavedStateHandle reads a missing key as false. equals, hashCode and toString use only this
 * value.
 */
package com.my.baby.tracker.home.add.sleep;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AddSleepFragmentArgs implements NavArgs {
    @SuppressWarnings("FieldCanBeLocal")
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the static factories or Builder.build().
     */
    private AddSleepFragmentArgs() {
    }

    /**
     * Copies the builder's entries into this instance's own map, so later setter calls on the
     * builder do not change a built instance.
     */
    private AddSleepFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static AddSleepFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AddSleepFragmentArgs __result = new AddSleepFragmentArgs();
        // Sets this class's class loader on the bundle before any value is read from it.
        bundle.setClassLoader(AddSleepFragmentArgs.class.getClassLoader());
        // An absent key is stored as false, so a fragment opened without arguments gets no
        // animation.
        if (bundle.containsKey("AddSleepAnimation")) {
            boolean addSleepAnimation = bundle.getBoolean("AddSleepAnimation");
            __result.arguments.put("AddSleepAnimation", addSleepAnimation);
        } else {
            __result.arguments.put("AddSleepAnimation", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static AddSleepFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        AddSleepFragmentArgs __result = new AddSleepFragmentArgs();
        if (savedStateHandle.contains("AddSleepAnimation")) {
            // The generic get is unboxed into a boolean, so a key present with a null value throws
            // NullPointerException here.
            boolean addSleepAnimation = savedStateHandle.get("AddSleepAnimation");
            __result.arguments.put("AddSleepAnimation", addSleepAnimation);
        } else {
            __result.arguments.put("AddSleepAnimation", false);
        }
        return __result;
    }

    public boolean getAddSleepAnimation() {
        // The cast unboxes the stored Boolean. An instance built from a Builder whose setter was
        // never called has no key, and this throws NullPointerException; call setAddSleepAnimation
        // before build().
        return (boolean) arguments.get("AddSleepAnimation");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The else branch writes false, so the produced Bundle always contains the key.
        if (arguments.containsKey("AddSleepAnimation")) {
            boolean addSleepAnimation = (boolean) arguments.get("AddSleepAnimation");
            __result.putBoolean("AddSleepAnimation", addSleepAnimation);
        } else {
            __result.putBoolean("AddSleepAnimation", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        // As in toBundle, the produced handle always holds the key, defaulting to false.
        if (arguments.containsKey("AddSleepAnimation")) {
            boolean addSleepAnimation = (boolean) arguments.get("AddSleepAnimation");
            __result.set("AddSleepAnimation", addSleepAnimation);
        } else {
            __result.set("AddSleepAnimation", false);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AddSleepFragmentArgs that = (AddSleepFragmentArgs) object;
        // Key presence is compared before the values. Two instances match only if both have the
        // key or both lack it, and then hold the same boolean.
        if (arguments.containsKey("AddSleepAnimation") != that.arguments.containsKey("AddSleepAnimation")) {
            return false;
        }
        if (getAddSleepAnimation() != that.getAddSleepAnimation()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The result is 32 for true (31 * 1 + 1) and 31 for false.
        result = 31 * result + (getAddSleepAnimation() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AddSleepFragmentArgs{"
                + "AddSleepAnimation=" + getAddSleepAnimation()
                + "}";
    }

    public static final class Builder {
        @SuppressWarnings("FieldCanBeLocal")
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        /**
         * Starts from an existing instance's entries, so one setter call changes only that
         * argument.
         */
        public Builder(@NonNull AddSleepFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public AddSleepFragmentArgs build() {
            AddSleepFragmentArgs result = new AddSleepFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setAddSleepAnimation(boolean addSleepAnimation) {
            this.arguments.put("AddSleepAnimation", addSleepAnimation);
            return this;
        }

        @SuppressWarnings("unchecked")
        public boolean getAddSleepAnimation() {
            // Same unboxing as the outer getter; it throws NullPointerException if
            // setAddSleepAnimation was never called on this builder.
            return (boolean) arguments.get("AddSleepAnimation");
        }
    }
}
