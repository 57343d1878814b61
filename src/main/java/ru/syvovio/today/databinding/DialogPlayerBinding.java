/*
 * Binds the dialog_player layout, whose root is an NtvTodayPlayerView exposed through both getRoot
 * and videoView. Inflation ends in bind, which only null-checks and casts, so the binding always
 * wraps exactly one view.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.syvovio.today.R;
import ru.syvovio.today.features.videoplayer.NtvTodayPlayerView;

public final class DialogPlayerBinding implements ViewBinding {
  @NonNull
  private final NtvTodayPlayerView rootView;

  @NonNull
  public final NtvTodayPlayerView videoView;

  private DialogPlayerBinding(@NonNull NtvTodayPlayerView rootView,
      @NonNull NtvTodayPlayerView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public NtvTodayPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to parent only when attachToParent is true, and parent must then not be
   * null.
   */
  @NonNull
  public static DialogPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would reach the binding's fields
    // instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the inflated root is not an NtvTodayPlayerView.
    NtvTodayPlayerView videoView = (NtvTodayPlayerView) rootView;

    return new DialogPlayerBinding((NtvTodayPlayerView) rootView, videoView);
  }
}
