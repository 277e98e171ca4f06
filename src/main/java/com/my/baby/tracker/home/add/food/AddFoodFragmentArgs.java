/*
 * Carries one boolean navigation argument, keyed "AddFoodAnimation", between a Bundle or
 * SavedStateHandle and typed getters. fromBundle and fromSavedStateHandle store false when the key
 * is absent, so instances they create hold the key. toBundle and toSavedStateHandle write the
 * value back the same way. The Builder starts empty or copies an existing instance, and build
 * hands its map to the private constructor, which copies it again.
 */
package com.my.baby.tracker.home.add.food;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AddFoodFragmentArgs implements NavArgs {
    /**
     * Untyped map from key to boxed value; every read unboxes it with a cast to boolean.
     */
    private final HashMap arguments = new HashMap();

    private AddFoodFragmentArgs() {
    }

    private AddFoodFragmentArgs(HashMap argumentsMap) {
        // Copies the entries, so later changes to a Builder's map do not reach this instance.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static AddFoodFragmentArgs fromBundle(Bundle bundle) {
        AddFoodFragmentArgs __result = new AddFoodFragmentArgs();
        bundle.setClassLoader(AddFoodFragmentArgs.class.getClassLoader());
        // A missing key defaults to false, e.g. an empty Bundle yields getAddFoodAnimation() ==
        // false.
        if (bundle.containsKey("AddFoodAnimation")) {
            boolean addFoodAnimation;
            addFoodAnimation = bundle.getBoolean("AddFoodAnimation");
            __result.arguments.put("AddFoodAnimation", addFoodAnimation);
        } else {
            __result.arguments.put("AddFoodAnimation", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public static AddFoodFragmentArgs fromSavedStateHandle(
            SavedStateHandle savedStateHandle) {
        AddFoodFragmentArgs __result = new AddFoodFragmentArgs();
        if (savedStateHandle.contains("AddFoodAnimation")) {
            boolean addFoodAnimation;
            // The generic get result is unboxed into the primitive before it is stored back boxed.
            addFoodAnimation = savedStateHandle.get("AddFoodAnimation");
            __result.arguments.put("AddFoodAnimation", addFoodAnimation);
        } else {
            __result.arguments.put("AddFoodAnimation", false);
        }
        return __result;
    }

    public boolean getAddFoodAnimation() {
        return (boolean) arguments.get("AddFoodAnimation");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The else branch writes false when the key is absent, matching the default used by
        // fromBundle.
        if (arguments.containsKey("AddFoodAnimation")) {
            boolean addFoodAnimation = (boolean) arguments.get("AddFoodAnimation");
            __result.putBoolean("AddFoodAnimation", addFoodAnimation);
        } else {
            __result.putBoolean("AddFoodAnimation", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("AddFoodAnimation")) {
            boolean addFoodAnimation = (boolean) arguments.get("AddFoodAnimation");
            __result.set("AddFoodAnimation", addFoodAnimation);
        } else {
            __result.set("AddFoodAnimation", false);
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
        AddFoodFragmentArgs that = (AddFoodFragmentArgs) object;
        // Two instances differ when only one of them holds the key, even before their values are
        // compared.
        if (arguments.containsKey("AddFoodAnimation") != that.arguments.containsKey("AddFoodAnimation")) {
            return false;
        }
        if (getAddFoodAnimation() != that.getAddFoodAnimation()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The hash depends only on the boolean: true gives 31 * 1 + 1 = 32, false gives 31.
        result = 31 * result + (getAddFoodAnimation() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AddFoodFragmentArgs{"
                + "AddFoodAnimation=" + getAddFoodAnimation()
                + "}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        public Builder(AddFoodFragmentArgs original) {
            // Copies the original's map, so setters on this builder leave the original unchanged.
            this.arguments.putAll(original.arguments);
        }

        public AddFoodFragmentArgs build() {
            // The constructor copies the map, so the builder can keep being changed after build
            // without affecting the result.
            AddFoodFragmentArgs result = new AddFoodFragmentArgs(arguments);
            return result;
        }

        public Builder setAddFoodAnimation(boolean addFoodAnimation) {
            this.arguments.put("AddFoodAnimation", addFoodAnimation);
            return this;
        }

        @SuppressWarnings("unchecked")
        public boolean getAddFoodAnimation() {
            return (boolean) arguments.get("AddFoodAnimation");
        }
    }
}
