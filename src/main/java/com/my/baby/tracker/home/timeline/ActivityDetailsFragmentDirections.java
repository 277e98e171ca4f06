/*
 * Builds the navigation actions that lead from the activity details screen to the screens for
 * adding diaper, growth, sleep, food, temperature and potty entries. Four of the six factory
 * methods return an ActionOnlyNavDirections that carries only an action id and an empty argument
 * bundle. The sleep and food methods return small builder objects that each hold one optional
 * boolean flag in a private map. A caller may set that flag through the chained setter, then
 * passes the object to the navigation controller, which reads getActionId and getArguments.
 */
package com.my.baby.tracker.home.timeline;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

import java.util.HashMap;

public class ActivityDetailsFragmentDirections {
    /**
     * Private, so the class is never instantiated and is used only through its static factory
     * methods.
     */
    private ActivityDetailsFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionActivityDetailsFragmentToAddDiaperFragment() {
        return new ActionOnlyNavDirections(R.id.action_activityDetailsFragment_to_addDiaperFragment);
    }

    @NonNull
    public static NavDirections actionActivityDetailsFragmentToAddGrowthFragment() {
        return new ActionOnlyNavDirections(R.id.action_activityDetailsFragment_to_addGrowthFragment);
    }

    @NonNull
    public static ActionActivityDetailsFragmentToAddSleepFragment actionActivityDetailsFragmentToAddSleepFragment(
            ) {
        // The builder starts with an empty map, so the animation flag counts as unset until
        // setAddSleepAnimation is called.
        return new ActionActivityDetailsFragmentToAddSleepFragment();
    }

    @NonNull
    public static ActionActivityDetailsFragmentToAddFoodFragment actionActivityDetailsFragmentToAddFoodFragment(
            ) {
        return new ActionActivityDetailsFragmentToAddFoodFragment();
    }

    @NonNull
    public static NavDirections actionActivityDetailsFragmentToAddTemperatureFragment() {
        return new ActionOnlyNavDirections(R.id.action_activityDetailsFragment_to_addTemperatureFragment);
    }

    @NonNull
    public static NavDirections actionActivityDetailsFragmentToAddPottyFragment() {
        return new ActionOnlyNavDirections(R.id.action_activityDetailsFragment_to_addPottyFragment);
    }

    public static class ActionActivityDetailsFragmentToAddFoodFragment implements NavDirections {
        /**
         * Raw map keyed by argument name; a present key records that the setter was called, which
         * equals tells apart from the default.
         */
        private final HashMap arguments = new HashMap();

        private ActionActivityDetailsFragmentToAddFoodFragment() {
        }

        @NonNull
        public ActionActivityDetailsFragmentToAddFoodFragment setAddFoodAnimation(boolean AddFoodAnimation) {
            // The boolean is boxed into the map and the builder returned, so a caller can write
            // actionActivityDetailsFragmentToAddFoodFragment().setAddFoodAnimation(true) in one
            // expression.
            this.arguments.put("AddFoodAnimation", AddFoodAnimation);
            return this;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // When the flag was never set, false is written instead, so the destination always
            // finds the key in the bundle.
            if (arguments.containsKey("AddFoodAnimation")) {
                boolean AddFoodAnimation = (boolean) arguments.get("AddFoodAnimation");
                __result.putBoolean("AddFoodAnimation", AddFoodAnimation);
            } else {
                __result.putBoolean("AddFoodAnimation", false);
            }
            return __result;
        }

        public boolean getAddFoodAnimation() {
            return (boolean) arguments.get("AddFoodAnimation");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionActivityDetailsFragmentToAddFoodFragment that = (ActionActivityDetailsFragmentToAddFoodFragment) object;
            // Set-ness is compared first: an action whose flag was set to false is not equal to
            // one whose flag was never set, even though both produce a bundle holding false.
            if (arguments.containsKey("AddFoodAnimation") != that.arguments.containsKey("AddFoodAnimation")) {
                return false;
            }
            if (getAddFoodAnimation() != that.getAddFoodAnimation()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Combines the flag and the action id with the usual 31 multiplier: for flag true and
            // action id A, result goes 1, then 31*1+1=32, then 31*32+A=992+A.
            result = 31 * result + (getAddFoodAnimation() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionActivityDetailsFragmentToAddFoodFragment(actionId=" + getActionId() + "){"
                    + "AddFoodAnimation=" + getAddFoodAnimation()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_activityDetailsFragment_to_addFoodFragment;
        }
    }

    /**
     * Same structure as the food action, with its own argument key and its own destination action
     * id.
     */
    public static class ActionActivityDetailsFragmentToAddSleepFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionActivityDetailsFragmentToAddSleepFragment() {
        }

        @NonNull
        public ActionActivityDetailsFragmentToAddSleepFragment setAddSleepAnimation(boolean AddSleepAnimation) {
            this.arguments.put("AddSleepAnimation", AddSleepAnimation);
            return this;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("AddSleepAnimation")) {
                boolean AddSleepAnimation = (boolean) arguments.get("AddSleepAnimation");
                __result.putBoolean("AddSleepAnimation", AddSleepAnimation);
            } else {
                __result.putBoolean("AddSleepAnimation", false);
            }
            return __result;
        }

        public boolean getAddSleepAnimation() {
            return (boolean) arguments.get("AddSleepAnimation");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionActivityDetailsFragmentToAddSleepFragment that = (ActionActivityDetailsFragmentToAddSleepFragment) object;
            if (arguments.containsKey("AddSleepAnimation") != that.arguments.containsKey("AddSleepAnimation")) {
                return false;
            }
            if (getAddSleepAnimation() != that.getAddSleepAnimation()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getAddSleepAnimation() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionActivityDetailsFragmentToAddSleepFragment(actionId=" + getActionId() + "){"
                    + "AddSleepAnimation=" + getAddSleepAnimation()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_activityDetailsFragment_to_addSleepFragment;
        }
    }
}
