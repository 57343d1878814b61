/*
 * Binds the dialog_player_360 layout, whose root is an ExoPlayer PlayerView exposed both by
 * getRoot and by videoView. No children are looked up; bind only rejects null and casts the root.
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

public final class DialogPlayer360Binding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  @NonNull
  public final PlayerView videoView;

  private DialogPlayer360Binding(@NonNull PlayerView rootView, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayer360Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayer360Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens in the next step
    // and only if requested.
    View root = inflater.inflate(R.layout.dialog_player_360, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayer360Binding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what makes a null view fail here, with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // videoView and rootView are the same PlayerView. A root of any other type makes this cast
    // throw ClassCastException.
    PlayerView videoView = (PlayerView) rootView;

    return new DialogPlayer360Binding((PlayerView) rootView, videoView);
  }
}
