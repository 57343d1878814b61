/*
 * Binds exo_player_item: a ConstraintLayout root holding a resolution TextView and a PlayerView
 * with id video_view. inflate creates the tree and defers to bind, which finds the two children by
 * id, resolution first, and throws if either is absent. The resulting binding lets callers reach
 * both views without repeated findViewById calls.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import ru.syvovio.today.R;

public final class ExoPlayerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView resolution;

  @NonNull
  public final PlayerView videoView;

  private ExoPlayerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView resolution,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.resolution = resolution;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflation only borrows parent's layout params. Attaching is done
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.exo_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the exception after the block can name it. If resolution
    // is missing, video_view is never searched.
    int id;
    missingId: {
      id = R.id.resolution;
      TextView resolution = ViewBindings.findChildViewById(rootView, id);
      if (resolution == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Both children were found. The root is cast to ConstraintLayout, which throws
      // ClassCastException if the layout root is of another type.
      return new ExoPlayerItemBinding((ConstraintLayout) rootView, resolution, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
