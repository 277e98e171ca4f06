/*
 * Binds the button_shortcut layout, whose contents are inflated straight into a caller-supplied
 * parent instead of under a root of their own. inflate adds the views to parent and then binds
 * parent itself. So rootView is the container, and the FrameLayout background, ImageView icon and
 * TextView label are found beneath it.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class ButtonShortcutBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind; no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout shortcutCircleBg;

  @NonNull
  public final ImageView shortcutIcon;

  @NonNull
  public final TextView shortcutText;

  private ButtonShortcutBinding(@NonNull View rootView, @NonNull FrameLayout shortcutCircleBg,
      @NonNull ImageView shortcutIcon, @NonNull TextView shortcutText) {
    this.rootView = rootView;
    this.shortcutCircleBg = shortcutCircleBg;
    this.shortcutIcon = shortcutIcon;
    this.shortcutText = shortcutText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent is
    // required above.
    inflater.inflate(R.layout.button_shortcut, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonShortcutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The three children are looked up in order, and the first missing one ends the block with id
    // still set to it. For example, id is R.id.shortcut_icon if the background is found but the
    // icon is not.
    missingId: {
      id = R.id.shortcut_circle_bg;
      FrameLayout shortcutCircleBg = ViewBindings.findChildViewById(rootView, id);
      if (shortcutCircleBg == null) {
        break missingId;
      }

      id = R.id.shortcut_icon;
      ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortcutIcon == null) {
        break missingId;
      }

      id = R.id.shortcut_text;
      TextView shortcutText = ViewBindings.findChildViewById(rootView, id);
      if (shortcutText == null) {
        break missingId;
      }

      return new ButtonShortcutBinding(rootView, shortcutCircleBg, shortcutIcon, shortcutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
