/*
 * Builds the NavDirections for each navigation action that starts at the home destination, pairing
 * a fixed action id with an argument Bundle. Actions without arguments use
 * ActionOnlyNavDirections. The others get a nested class that keeps its arguments in a HashMap
 * keyed by argument name, converts them to a Bundle in getArguments, and bases equality and
 * hashing on those arguments and the action id. A static factory returns an instance whose setters
 * return the same object, so calls can be chained.
 */
package com.my.baby.tracker.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;
import com.my.baby.tracker.home.timeline.TimelineFragment;

import java.io.Serializable;
import java.util.HashMap;

public class HomeFragmentDirections {
  /**
   * Private, so the class is used only through its static factories.
   */
  private HomeFragmentDirections() {
  }

  /**
   * Carries only the action id, with an empty argument bundle.
   */
  public static NavDirections actionNavigationHomeToAddChooserFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_home_to_addChooserFragment);
  }

  public static NavDirections actionNavigationHomeToAdjustImageFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_home_to_adjustImageFragment);
  }

  /**
   * The filter is a required argument, so it is taken here and checked for null in the
   * constructor.
   */
  public static ActionNavigationHomeToTimelineFragment actionNavigationHomeToTimelineFragment(
      TimelineFragment.TIMELINE_FILTER timelineFilter) {
    return new ActionNavigationHomeToTimelineFragment(timelineFilter);
  }

  /**
   * The animation flag is set later through setAddSleepAnimation; when it is never set, the bundle
   * still carries false.
   */
  public static ActionNavigationHomeToAddSleepFragment actionNavigationHomeToAddSleepFragment() {
    return new ActionNavigationHomeToAddSleepFragment();
  }

  public static ActionNavigationHomeToAddFoodFragment actionNavigationHomeToAddFoodFragment() {
    return new ActionNavigationHomeToAddFoodFragment();
  }

  /**
   * The appointment number is required, so it is passed here rather than through a setter alone.
   */
  public static ActionNavigationHomeToAppointmentFragment actionNavigationHomeToAppointmentFragment(
      int AppointmentNumber) {
    return new ActionNavigationHomeToAppointmentFragment(AppointmentNumber);
  }

  /**
   * Has no arguments, yet uses its own class instead of ActionOnlyNavDirections, so it compares by
   * class and action id.
   */
  public static ActionNavigationHomeToShortcutsFragment actionNavigationHomeToShortcutsFragment() {
    return new ActionNavigationHomeToShortcutsFragment();
  }

  public static class ActionNavigationHomeToAddSleepFragment implements NavDirections {
    /**
     * Raw map from argument name to boxed value; a key is present only after the setter has run.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigationHomeToAddSleepFragment() {
    }

    /**
     * Returns this so the call chains onto the factory, as in
     * actionNavigationHomeToAddSleepFragment().setAddSleepAnimation(true).
     */
    public ActionNavigationHomeToAddSleepFragment setAddSleepAnimation(boolean AddSleepAnimation) {
      this.arguments.put("AddSleepAnimation", AddSleepAnimation);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_home_to_addSleepFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes made to it do not affect this object.
      Bundle __result = new Bundle();
      if (arguments.containsKey("AddSleepAnimation")) {
        boolean AddSleepAnimation = (boolean) arguments.get("AddSleepAnimation");
        __result.putBoolean("AddSleepAnimation", AddSleepAnimation);
      } else {
        // Default written when the flag was never set, so the destination always finds the key.
        __result.putBoolean("AddSleepAnimation", false);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getAddSleepAnimation() {
      // Reads the boxed value straight from the map, without the false default that getArguments
      // applies.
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
      ActionNavigationHomeToAddSleepFragment that = (ActionNavigationHomeToAddSleepFragment) object;
      // Two actions differ if only one had the flag set explicitly, even when the other's bundle
      // would carry the same false value.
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
      // Combines the fields with the usual multiplier of 31: the flag contributes 1 or 0, then the
      // action id is folded in.
      result = 31 * result + (getAddSleepAnimation() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces, for example, the action id followed by {AddSleepAnimation=true}.
      return "ActionNavigationHomeToAddSleepFragment(actionId=" + getActionId() + "){"
          + "AddSleepAnimation=" + getAddSleepAnimation()
          + "}";
    }
  }

  /**
   * Same shape as the sleep action, but for the food screen's animation flag under the key
   * AddFoodAnimation.
   */
  public static class ActionNavigationHomeToAddFoodFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigationHomeToAddFoodFragment() {
    }

    public ActionNavigationHomeToAddFoodFragment setAddFoodAnimation(boolean AddFoodAnimation) {
      this.arguments.put("AddFoodAnimation", AddFoodAnimation);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_home_to_addFoodFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("AddFoodAnimation")) {
        boolean AddFoodAnimation = (boolean) arguments.get("AddFoodAnimation");
        __result.putBoolean("AddFoodAnimation", AddFoodAnimation);
      } else {
        // False is the default when the flag was never set.
        __result.putBoolean("AddFoodAnimation", false);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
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
      ActionNavigationHomeToAddFoodFragment that = (ActionNavigationHomeToAddFoodFragment) object;
      // As in the sleep action, an explicitly set flag and an unset one count as different.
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
      result = 31 * result + (getAddFoodAnimation() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationHomeToAddFoodFragment(actionId=" + getActionId() + "){"
          + "AddFoodAnimation=" + getAddFoodAnimation()
          + "}";
    }
  }

  /**
   * Holds a required timeline filter; both the constructor and the setter reject null with
   * IllegalArgumentException.
   */
  public static class ActionNavigationHomeToTimelineFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigationHomeToTimelineFragment(TimelineFragment.TIMELINE_FILTER timelineFilter) {
      if (timelineFilter == null) {
        throw new IllegalArgumentException("Argument \"timelineFilter\" is marked as non-null but was passed a null value.");
      }
      // Stored at construction, so for this class the key is always present in the map.
      this.arguments.put("timelineFilter", timelineFilter);
    }

    public ActionNavigationHomeToTimelineFragment setTimelineFilter(
        TimelineFragment.TIMELINE_FILTER timelineFilter) {
      if (timelineFilter == null) {
        throw new IllegalArgumentException("Argument \"timelineFilter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("timelineFilter", timelineFilter);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_home_to_timelineFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("timelineFilter")) {
        TimelineFragment.TIMELINE_FILTER timelineFilter = (TimelineFragment.TIMELINE_FILTER) arguments.get("timelineFilter");
        // The filter's type decides how it is bundled: Parcelable types go through putParcelable,
        // and otherwise Serializable ones through putSerializable. A null value also takes the
        // first branch, where casting null succeeds.
        if (Parcelable.class.isAssignableFrom(TimelineFragment.TIMELINE_FILTER.class) || timelineFilter == null) {
          __result.putParcelable("timelineFilter", Parcelable.class.cast(timelineFilter));
        } else if (Serializable.class.isAssignableFrom(TimelineFragment.TIMELINE_FILTER.class)) {
          __result.putSerializable("timelineFilter", Serializable.class.cast(timelineFilter));
        } else {
          // Reached only when the type is neither Parcelable nor Serializable; both checks are on
          // the class, so every call takes the same branch.
          throw new UnsupportedOperationException(TimelineFragment.TIMELINE_FILTER.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public TimelineFragment.TIMELINE_FILTER getTimelineFilter() {
      return (TimelineFragment.TIMELINE_FILTER) arguments.get("timelineFilter");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationHomeToTimelineFragment that = (ActionNavigationHomeToTimelineFragment) object;
      if (arguments.containsKey("timelineFilter") != that.arguments.containsKey("timelineFilter")) {
        return false;
      }
      // Compares the filters with their own equals, treating two nulls as equal.
      if (getTimelineFilter() != null ? !getTimelineFilter().equals(that.getTimelineFilter()) : that.getTimelineFilter() != null) {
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
      // A null filter contributes 0 to the hash.
      result = 31 * result + (getTimelineFilter() != null ? getTimelineFilter().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationHomeToTimelineFragment(actionId=" + getActionId() + "){"
          + "timelineFilter=" + getTimelineFilter()
          + "}";
    }
  }

  /**
   * Holds the required appointment number, stored boxed in the map and unboxed whenever it is
   * read.
   */
  public static class ActionNavigationHomeToAppointmentFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigationHomeToAppointmentFragment(int AppointmentNumber) {
      this.arguments.put("AppointmentNumber", AppointmentNumber);
    }

    public ActionNavigationHomeToAppointmentFragment setAppointmentNumber(int AppointmentNumber) {
      this.arguments.put("AppointmentNumber", AppointmentNumber);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_home_to_appointmentFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("AppointmentNumber")) {
        // Copied into the bundle as an int under the same key; the constructor always sets it, so
        // this branch always runs.
        int AppointmentNumber = (int) arguments.get("AppointmentNumber");
        __result.putInt("AppointmentNumber", AppointmentNumber);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getAppointmentNumber() {
      return (int) arguments.get("AppointmentNumber");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationHomeToAppointmentFragment that = (ActionNavigationHomeToAppointmentFragment) object;
      if (arguments.containsKey("AppointmentNumber") != that.arguments.containsKey("AppointmentNumber")) {
        return false;
      }
      if (getAppointmentNumber() != that.getAppointmentNumber()) {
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
      // The int value is folded into the hash directly.
      result = 31 * result + getAppointmentNumber();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationHomeToAppointmentFragment(actionId=" + getActionId() + "){"
          + "AppointmentNumber=" + getAppointmentNumber()
          + "}";
    }
  }

  /**
   * Defines no arguments, so equality and hashing rest on class and action id alone.
   */
  public static class ActionNavigationHomeToShortcutsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigationHomeToShortcutsFragment() {
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_home_to_shortcutsFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Always an empty bundle, since this action carries no arguments.
      Bundle __result = new Bundle();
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
      ActionNavigationHomeToShortcutsFragment that = (ActionNavigationHomeToShortcutsFragment) object;
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationHomeToShortcutsFragment(actionId=" + getActionId() + "){"
          + "}";
    }
  }
}
