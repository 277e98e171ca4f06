/*
 * Binds the add-event chooser screen: a close button and six FabBubble entries for diaper, food,
 * growth, potty, sleep and temperature under a ConstraintLayout. inflate builds the tree from
 * fragment_add_chooser and passes the root to bind. bind resolves the seven children in a fixed
 * order and constructs the binding only if all are present. Each missing view, or a view of the
 * wrong class, fails here rather than later when a field is used.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.FabBubble;

/**
 * The screen for choosing which kind of event to add.
 */
public final class FragmentAddChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton closeFab;

  /**
   * FabBubble is a custom view class; the layout must declare this id as that class for the
   * lookup's assignment to succeed.
   */
  @NonNull
  public final FabBubble diaper;

  @NonNull
  public final FabBubble food;

  @NonNull
  public final FabBubble growth;

  @NonNull
  public final FabBubble potty;

  @NonNull
  public final FabBubble sleep;

  @NonNull
  public final FabBubble temp;

  private FragmentAddChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton closeFab, @NonNull FabBubble diaper, @NonNull FabBubble food,
      @NonNull FabBubble growth, @NonNull FabBubble potty, @NonNull FabBubble sleep,
      @NonNull FabBubble temp) {
    this.rootView = rootView;
    this.closeFab = closeFab;
    this.diaper = diaper;
    this.food = food;
    this.growth = growth;
    this.potty = potty;
    this.sleep = sleep;
    this.temp = temp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent's layout params. It is added to parent only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_add_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddChooserBinding bind(@NonNull View rootView) {
    int id;
    // Order is close_fab, then diaper, food, growth, potty, sleep, temp. For example, with food
    // and temp both absent, the loop stops at food and the message names food.
    missingId: {
      id = R.id.close_fab;
      FloatingActionButton closeFab = ViewBindings.findChildViewById(rootView, id);
      if (closeFab == null) {
        break missingId;
      }

      id = R.id.diaper;
      // The lookup is generic, so assigning to FabBubble inserts a cast. A view with this id but
      // another class throws ClassCastException here instead of the missing-view exception.
      FabBubble diaper = ViewBindings.findChildViewById(rootView, id);
      if (diaper == null) {
        break missingId;
      }

      id = R.id.food;
      FabBubble food = ViewBindings.findChildViewById(rootView, id);
      if (food == null) {
        break missingId;
      }

      id = R.id.growth;
      FabBubble growth = ViewBindings.findChildViewById(rootView, id);
      if (growth == null) {
        break missingId;
      }

      id = R.id.potty;
      FabBubble potty = ViewBindings.findChildViewById(rootView, id);
      if (potty == null) {
        break missingId;
      }

      id = R.id.sleep;
      FabBubble sleep = ViewBindings.findChildViewById(rootView, id);
      if (sleep == null) {
        break missingId;
      }

      id = R.id.temp;
      FabBubble temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      // Every field is non-null at this point because each null result breaks out before here.
      return new FragmentAddChooserBinding((ConstraintLayout) rootView, closeFab, diaper, food,
          growth, potty, sleep, temp);
    }
    // id still holds the constant set just before the failed lookup, so the resource name matches
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
