/*
 * Wraps the progress_layout layout, whose FrameLayout root is the only view exposed. bind performs
 * no child lookups, so the failures it can produce are a null root or a root that is not a
 * FrameLayout. The progressLayout field and getRoot return the same object.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.syvovio.today.R;

/**
 * Binding for progress_layout; the single named view is the layout root.
 */
public final class ProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout progressLayout;

  private ProgressLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressLayout) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the flag controls attachment, and a true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this explicit check is the only path that raises a
    // NullPointerException with a message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws a ClassCastException here.
    FrameLayout progressLayout = (FrameLayout) rootView;

    return new ProgressLayoutBinding((FrameLayout) rootView, progressLayout);
  }
}
