/*
 * Wraps the news_video_item layout: a FrameLayout root holding a play ImageView, a playerContainer
 * FrameLayout, a poster ImageView and a progress ProgressBar. bind resolves them in that order and
 * then casts the root. The first child not found makes bind throw a NullPointerException naming
 * its id. The inflate overloads create the view and call bind.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

public final class NewsVideoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView play;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final ProgressBar progress;

  private NewsVideoItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView play, @NonNull FrameLayout playerContainer, @NonNull ImageView poster, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.play = play;
    this.playerContainer = playerContainer;
    this.poster = poster;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; the flag decides attachment, and addView requires a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.news_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsVideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the error: with poster and progress both absent, the poster lookup
      // breaks first, so only poster appears in the message and progress is never searched.
      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      // The found view is cast to FrameLayout on assignment, so a playerContainer of another view
      // type throws a ClassCastException instead of the missing-view error.
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root that is not a FrameLayout
      // fails here.
      return new NewsVideoItemBinding((FrameLayout) rootView, play, playerContainer, poster, progress);
    }
    // Reached only via a break, with id set to the first unresolved child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
