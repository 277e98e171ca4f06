/*
 * Binds the shortcuts layout to typed view references. inflate builds the view tree from its
 * layout resource and hands it to bind. bind finds five ListOneLineSwitch children and a Toolbar
 * by id, then wraps them with the CoordinatorLayout root in a new instance. Any absent id aborts
 * with a NullPointerException naming that id, so an instance exists only with all six fields set.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.ListOneLineSwitch;

/**
 * Fields are final and assigned once in the constructor, so each keeps the view found at bind
 * time.
 */
public final class FragmentShortcutsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListOneLineSwitch switchBottle;

  @NonNull
  public final ListOneLineSwitch switchBreastfeed;

  @NonNull
  public final ListOneLineSwitch switchDiaper;

  @NonNull
  public final ListOneLineSwitch switchPotty;

  @NonNull
  public final ListOneLineSwitch switchSleep;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private FragmentShortcutsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ListOneLineSwitch switchBottle, @NonNull ListOneLineSwitch switchBreastfeed,
      @NonNull ListOneLineSwitch switchDiaper, @NonNull ListOneLineSwitch switchPotty,
      @NonNull ListOneLineSwitch switchSleep, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.switchBottle = switchBottle;
    this.switchBreastfeed = switchBreastfeed;
    this.switchDiaper = switchDiaper;
    this.switchPotty = switchPotty;
    this.switchSleep = switchSleep;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, leaving the root detached.
   */
  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, which
    // bind needs. Attaching, when asked for, is done separately below.
    View root = inflater.inflate(R.layout.fragment_shortcuts, parent, false);
    // Passing true requires a non-null parent; with null, this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in written order. If switch_potty and toolbar are both absent, the checks stop at
   * switch_potty, so the message names it and the toolbar lookup never runs.
   */
  @NonNull
  public static FragmentShortcutsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.switch_bottle;
      ListOneLineSwitch switchBottle = ViewBindings.findChildViewById(rootView, id);
      if (switchBottle == null) {
        break missingId;
      }

      id = R.id.switch_breastfeed;
      ListOneLineSwitch switchBreastfeed = ViewBindings.findChildViewById(rootView, id);
      if (switchBreastfeed == null) {
        break missingId;
      }

      id = R.id.switch_diaper;
      ListOneLineSwitch switchDiaper = ViewBindings.findChildViewById(rootView, id);
      if (switchDiaper == null) {
        break missingId;
      }

      id = R.id.switch_potty;
      ListOneLineSwitch switchPotty = ViewBindings.findChildViewById(rootView, id);
      if (switchPotty == null) {
        break missingId;
      }

      id = R.id.switch_sleep;
      ListOneLineSwitch switchSleep = ViewBindings.findChildViewById(rootView, id);
      if (switchSleep == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException when the view passed in is not a CoordinatorLayout, after all
      // six children were found.
      return new FragmentShortcutsBinding((CoordinatorLayout) rootView, switchBottle,
          switchBreastfeed, switchDiaper, switchPotty, switchSleep, toolbar);
    }
    // Resolves the failing id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
