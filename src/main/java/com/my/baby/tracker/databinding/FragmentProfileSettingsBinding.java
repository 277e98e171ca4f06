/*
 * Binds the profile settings layout to typed view references. Each inflate overload builds the
 * view tree from the layout resource and passes it to bind. bind looks up ten child views by id in
 * a fixed order, and the private constructor stores them with the CoordinatorLayout root. An
 * instance therefore exists only with every field set. A layout that lacks any of the ids yields
 * no binding; bind throws a NullPointerException naming the first absent id.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.ListTwoLineFlat;
import com.my.baby.tracker.ui.elements.ListTwoLineSwitch;

/**
 * Each instance wraps one view tree. All fields are final and set once, so they keep pointing at
 * the views found when bind ran.
 */
public final class FragmentProfileSettingsBinding implements ViewBinding {
  /**
   * Private, and handed out only through getRoot. bind casts the inflated root to this type, so
   * the layout's top element must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarSettings;

  @NonNull
  public final ListTwoLineSwitch appointmentSwitcher;

  @NonNull
  public final TextView exportCsv;

  @NonNull
  public final ListTwoLineFlat heightDropdown;

  @NonNull
  public final ListTwoLineFlat liquidDropdown;

  @NonNull
  public final ListTwoLineSwitch makeAppointmentSwitcher;

  @NonNull
  public final TextView mkpCaption;

  @NonNull
  public final MaterialToolbar settingsToolbar;

  @NonNull
  public final ListTwoLineFlat themeDropdown;

  @NonNull
  public final ListTwoLineFlat weightDropdown;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private FragmentProfileSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarSettings, @NonNull ListTwoLineSwitch appointmentSwitcher,
      @NonNull TextView exportCsv, @NonNull ListTwoLineFlat heightDropdown,
      @NonNull ListTwoLineFlat liquidDropdown, @NonNull ListTwoLineSwitch makeAppointmentSwitcher,
      @NonNull TextView mkpCaption, @NonNull MaterialToolbar settingsToolbar,
      @NonNull ListTwoLineFlat themeDropdown, @NonNull ListTwoLineFlat weightDropdown) {
    this.rootView = rootView;
    this.appBarSettings = appBarSettings;
    this.appointmentSwitcher = appointmentSwitcher;
    this.exportCsv = exportCsv;
    this.heightDropdown = heightDropdown;
    this.liquidDropdown = liquidDropdown;
    this.makeAppointmentSwitcher = makeAppointmentSwitcher;
    this.mkpCaption = mkpCaption;
    this.settingsToolbar = settingsToolbar;
    this.themeDropdown = themeDropdown;
    this.weightDropdown = weightDropdown;
  }

  /**
   * Returns the stored root unchanged, the same object on every call.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root gets no layout params from
   * a container and stays detached.
   */
  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only supplies layout params, and attaching is done
    // by the addView below, so bind receives the inflated root rather than the parent that the
    // inflater would return when attaching.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    // parent is nullable, but true with a null parent fails here with a NullPointerException, so
    // attachToParent requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in the written order and stops at the first one absent. If theme_dropdown is
   * missing, the eight earlier lookups succeed, id is left holding theme_dropdown, and
   * weight_dropdown is never checked.
   */
  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed check breaks out of this block to the throw below; the return at its end is the
    // only other way out.
    missingId: {
      id = R.id.app_bar_settings;
      AppBarLayout appBarSettings = ViewBindings.findChildViewById(rootView, id);
      if (appBarSettings == null) {
        break missingId;
      }

      id = R.id.appointment_switcher;
      ListTwoLineSwitch appointmentSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (appointmentSwitcher == null) {
        break missingId;
      }

      id = R.id.export_csv;
      TextView exportCsv = ViewBindings.findChildViewById(rootView, id);
      if (exportCsv == null) {
        break missingId;
      }

      id = R.id.height_dropdown;
      ListTwoLineFlat heightDropdown = ViewBindings.findChildViewById(rootView, id);
      if (heightDropdown == null) {
        break missingId;
      }

      id = R.id.liquid_dropdown;
      ListTwoLineFlat liquidDropdown = ViewBindings.findChildViewById(rootView, id);
      if (liquidDropdown == null) {
        break missingId;
      }

      id = R.id.make_appointment_switcher;
      ListTwoLineSwitch makeAppointmentSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (makeAppointmentSwitcher == null) {
        break missingId;
      }

      id = R.id.mkp_caption;
      TextView mkpCaption = ViewBindings.findChildViewById(rootView, id);
      if (mkpCaption == null) {
        break missingId;
      }

      id = R.id.settings_toolbar;
      MaterialToolbar settingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbar == null) {
        break missingId;
      }

      id = R.id.theme_dropdown;
      ListTwoLineFlat themeDropdown = ViewBindings.findChildViewById(rootView, id);
      if (themeDropdown == null) {
        break missingId;
      }

      id = R.id.weight_dropdown;
      ListTwoLineFlat weightDropdown = ViewBindings.findChildViewById(rootView, id);
      if (weightDropdown == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a CoordinatorLayout, even
      // when all ten children were found.
      return new FragmentProfileSettingsBinding((CoordinatorLayout) rootView, appBarSettings,
          appointmentSwitcher, exportCsv, heightDropdown, liquidDropdown, makeAppointmentSwitcher,
          mkpCaption, settingsToolbar, themeDropdown, weightDropdown);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
