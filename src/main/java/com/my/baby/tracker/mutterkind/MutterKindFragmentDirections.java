/*
 * Navigation directions from the appointment list. One action carries an AppointmentNumber
 * argument, and the other has no arguments. The argument-carrying action keeps its value in a map
 * under the key "AppointmentNumber". getArguments copies that value into a Bundle, which the
 * navigation controller uses together with getActionId. equals, hashCode and toString all read the
 * same map value.
 */
package com.my.baby.tracker.mutterkind;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

import java.util.HashMap;

public class MutterKindFragmentDirections {
  /**
   * The private constructor leaves the static factory methods as the only way to get directions.
   */
  private MutterKindFragmentDirections() {
  }

  @NonNull
  public static ActionNavigationMutterkindToAppointmentFragment actionNavigationMutterkindToAppointmentFragment(
      int AppointmentNumber) {
    return new ActionNavigationMutterkindToAppointmentFragment(AppointmentNumber);
  }

  @NonNull
  public static NavDirections actionNavigationMutterkindToMutterKindInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_mutterkind_to_mutterKindInfoFragment);
  }

  @SuppressWarnings("unchecked")
  public static class ActionNavigationMutterkindToAppointmentFragment implements NavDirections {
    /**
     * The raw map stores the number as a boxed Integer, and every getter casts it back to int.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigationMutterkindToAppointmentFragment(int AppointmentNumber) {
      arguments.put("AppointmentNumber", AppointmentNumber);
    }

    @NonNull
    public ActionNavigationMutterkindToAppointmentFragment setAppointmentNumber(
        int AppointmentNumber) {
      arguments.put("AppointmentNumber", AppointmentNumber);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always puts the key, so in practice the bundle always carries
      // AppointmentNumber.
      if (arguments.containsKey("AppointmentNumber")) {
        int AppointmentNumber = (int) arguments.get("AppointmentNumber");
        __result.putInt("AppointmentNumber", AppointmentNumber);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_navigation_mutterkind_to_appointmentFragment;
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
      ActionNavigationMutterkindToAppointmentFragment that = (ActionNavigationMutterkindToAppointmentFragment) object;
      // The check compares whether each side has the key, then the number, then the action id. All
      // three must match for equality.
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
      // For number 3 this gives 31 * (31 + 3) + actionId, which is 1054 + actionId. Equal objects
      // therefore produce equal hashes.
      int result = 1;
      result = 31 * result + getAppointmentNumber();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationMutterkindToAppointmentFragment(actionId=" + getActionId() + "){"
          + "AppointmentNumber=" + getAppointmentNumber()
          + "}";
    }
  }
}
