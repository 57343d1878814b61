/*
 * Binds exo_player_item2, whose whole layout is a single ExoPlayer PlayerView. getRoot() and
 * videoView return that same view, and bind performs no child lookups.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import ru.syvovio.today.R;

public final class ExoPlayerItem2Binding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  @NonNull
  public final PlayerView videoView;

  private ExoPlayerItem2Binding(@NonNull PlayerView rootView, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exo_player_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerItem2Binding bind(@NonNull View rootView) {
    // Nothing else in bind touches rootView before storing it, so a null root fails here, with the
    // parameter name, instead of being kept.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a PlayerView. Any other view type throws ClassCastException, so the
    // layout's root cannot change type without changing this class.
    PlayerView videoView = (PlayerView) rootView;

    return new ExoPlayerItem2Binding((PlayerView) rootView, videoView);
  }
}
