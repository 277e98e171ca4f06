/*
 * Supplies the navigation actions that leave the timeline screen, with one static factory per
 * destination, each bound to an R.id action. Five actions take no arguments and are wrapped in
 * ActionOnlyNavDirections. The sleep and food actions return their own NavDirections classes, each
 * carrying one optional boolean. A caller takes the object from a factory, may call its setter,
 * and then passes it on, where getActionId and getArguments are read.
 */
package com.my.baby.tracker.home.timeline;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

import java.util.HashMap;

public class TimelineFragmentDirections {
  /**
   * Private, so no instance can be made; only the static methods are used.
   */
  private TimelineFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionTimelineFragmentToActivityDetailsFragment() {
    // ActionOnlyNavDirections pairs the action id with an empty argument Bundle.
    return new ActionOnlyNavDirections(R.id.action_timelineFragment_to_activityDetailsFragment);
  }

  @NonNull
  public static NavDirections actionTimelineFragmentToAddDiaperFragment() {
    return new ActionOnlyNavDirections(R.id.action_timelineFragment_to_addDiaperFragment);
  }

  @NonNull
  public static NavDirections actionTimelineFragmentToAddGrowthFragment() {
    return new ActionOnlyNavDirections(R.id.action_timelineFragment_to_addGrowthFragment);
  }

  @NonNull
  public static ActionTimelineFragmentToAddSleepFragment actionTimelineFragmentToAddSleepFragment(
      ) {
    // Returns the concrete type rather than NavDirections, so the caller can chain
    // setAddSleepAnimation before navigating.
    return new ActionTimelineFragmentToAddSleepFragment();
  }

  @NonNull
  public static ActionTimelineFragmentToAddFoodFragment actionTimelineFragmentToAddFoodFragment() {
    return new ActionTimelineFragmentToAddFoodFragment();
  }

  @NonNull
  public static NavDirections actionTimelineFragmentToAddTemperatureFragment() {
    return new ActionOnlyNavDirections(R.id.action_timelineFragment_to_addTemperatureFragment);
  }

  @NonNull
  public static NavDirections actionTimelineFragmentToAddPottyFragment() {
    return new ActionOnlyNavDirections(R.id.action_timelineFragment_to_addPottyFragment);
  }

  /**
   * Sleep action with one optional boolean, AddSleepAnimation; its map stays empty until the
   * setter runs.
   */
  public static class ActionTimelineFragmentToAddSleepFragment implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionTimelineFragmentToAddSleepFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionTimelineFragmentToAddSleepFragment setAddSleepAnimation(boolean AddSleepAnimation) {
      // Autoboxes the flag into the map; a second call replaces the earlier value.
      this.arguments.put("AddSleepAnimation", AddSleepAnimation);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is written in every case, with the stored value if the setter ran and false
      // otherwise, so the destination always finds AddSleepAnimation.
      if (arguments.containsKey("AddSleepAnimation")) {
        boolean AddSleepAnimation = (boolean) arguments.get("AddSleepAnimation");
        __result.putBoolean("AddSleepAnimation", AddSleepAnimation);
      } else {
        __result.putBoolean("AddSleepAnimation", false);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getAddSleepAnimation() {
      return (boolean) arguments.get("AddSleepAnimation");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTimelineFragmentToAddSleepFragment that = (ActionTimelineFragmentToAddSleepFragment) object;
      // Presence is checked before value, so an action whose flag was set to false does not equal
      // one never set, even though both produce the same Bundle.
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
      // Example: with the flag true, 31 * 1 + 1 = 32, then 31 * 32 + actionId = 992 + actionId.
      result = 31 * result + (getAddSleepAnimation() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTimelineFragmentToAddSleepFragment(actionId=" + getActionId() + "){"
          + "AddSleepAnimation=" + getAddSleepAnimation()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed for this class; equals and hashCode fold it in alongside the flag.
      return R.id.action_timelineFragment_to_addSleepFragment;
    }
  }

  /**
   * Same shape as the sleep action, for the food destination, with the AddFoodAnimation flag.
   */
  public static class ActionTimelineFragmentToAddFoodFragment implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionTimelineFragmentToAddFoodFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionTimelineFragmentToAddFoodFragment setAddFoodAnimation(boolean AddFoodAnimation) {
      this.arguments.put("AddFoodAnimation", AddFoodAnimation);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // False is written when the setter never ran, so the key is always present in the Bundle.
      if (arguments.containsKey("AddFoodAnimation")) {
        boolean AddFoodAnimation = (boolean) arguments.get("AddFoodAnimation");
        __result.putBoolean("AddFoodAnimation", AddFoodAnimation);
      } else {
        __result.putBoolean("AddFoodAnimation", false);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getAddFoodAnimation() {
      return (boolean) arguments.get("AddFoodAnimation");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTimelineFragmentToAddFoodFragment that = (ActionTimelineFragmentToAddFoodFragment) object;
      // An action with the flag set does not equal one without it, even if the value is false.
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
      // Example: with the flag false, 31 * 1 + 0 = 31, then 31 * 31 + actionId = 961 + actionId.
      result = 31 * result + (getAddFoodAnimation() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTimelineFragmentToAddFoodFragment(actionId=" + getActionId() + "){"
          + "AddFoodAnimation=" + getAddFoodAnimation()
          + "}";
    }

    @Override
    public int getActionId() {
      // Ties this class to the food action id, which equals and toString also report.
      return R.id.action_timelineFragment_to_addFoodFragment;
    }
  }
}
