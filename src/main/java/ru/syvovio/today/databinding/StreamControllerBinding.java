/*
 * Wraps the stream_controller layout: a FrameLayout root holding three ImageViews,
 * exit_full_screen, full_screen and mute. The root itself is also exposed as the root field. bind
 * resolves the three children in that order, then casts the root. The first missing child makes
 * bind throw a NullPointerException naming it. The inflate overloads create the view and hand it
 * to bind.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

public final class StreamControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView exitFullScreen;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final ImageView mute;

  /**
   * The same object as rootView, stored as a public field because the layout's root carries its
   * own id.
   */
  @NonNull
  public final FrameLayout root;

  private StreamControllerBinding(@NonNull FrameLayout rootView, @NonNull ImageView exitFullScreen,
      @NonNull ImageView fullScreen, @NonNull ImageView mute, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.exitFullScreen = exitFullScreen;
    this.fullScreen = fullScreen;
    this.mute = mute;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching depends on the flag, which requires a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.stream_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run exit_full_screen, full_screen, then mute. For example, if only mute is absent,
      // the first two succeed and the message names mute.
      id = R.id.exit_full_screen;
      ImageView exitFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (exitFullScreen == null) {
        break missingId;
      }

      id = R.id.full_screen;
      ImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.mute;
      ImageView mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      // Taken only after the three lookups succeed, so a root that is not a FrameLayout surfaces
      // here as a ClassCastException rather than as a missing-view error.
      FrameLayout root = (FrameLayout) rootView;

      return new StreamControllerBinding((FrameLayout) rootView, exitFullScreen, fullScreen, mute,
          root);
    }
    // Only reached through a break, with id holding the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
