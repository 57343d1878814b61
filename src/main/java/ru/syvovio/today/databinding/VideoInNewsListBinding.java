/*
 * Binds the video_in_news_list layout: a ConstraintLayout root that is also exposed as card, plus
 * an image, a Guideline, a ShapeableImageView preview, an ExoPlayer PlayerView and a title. bind
 * casts the root first, then resolves the five children by id in field order. The image and title
 * ids come from ru.stories.R and the rest from this package's R. The binding is built only when
 * every lookup succeeds, and both inflate overloads end in bind, so every instance holds non-null
 * views.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.imageview.ShapeableImageView;

import ru.syvovio.today.R;

public final class VideoInNewsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Guideline lineBottomPlayer;

  @NonNull
  public final ShapeableImageView preview;

  @NonNull
  public final PlayerView snippetPlayer;

  @NonNull
  public final TextView title;

  private VideoInNewsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout card, @NonNull ImageView image,
      @NonNull Guideline lineBottomPlayer, @NonNull ShapeableImageView preview,
      @NonNull PlayerView snippetPlayer, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.lineBottomPlayer = lineBottomPlayer;
    this.preview = preview;
    this.snippetPlayer = snippetPlayer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoInNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoInNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout params. The view is added manually, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_in_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoInNewsListBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, leaves the block with its id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException at
      // once, and the missing-id path is never reached in that case.
      ConstraintLayout card = (ConstraintLayout) rootView;

      id = ru.stories.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lineBottomPlayer;
      // The Guideline is looked up like any other child, so the layout must give it the
      // lineBottomPlayer id for bind to succeed.
      Guideline lineBottomPlayer = ViewBindings.findChildViewById(rootView, id);
      if (lineBottomPlayer == null) {
        break missingId;
      }

      id = R.id.preview;
      ShapeableImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.snippetPlayer;
      PlayerView snippetPlayer = ViewBindings.findChildViewById(rootView, id);
      if (snippetPlayer == null) {
        break missingId;
      }

      id = ru.stories.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new VideoInNewsListBinding((ConstraintLayout) rootView, card, image, lineBottomPlayer,
          preview, snippetPlayer, title);
    }
    // id is whichever lookup returned null first. For example, with snippetPlayer absent it is
    // R.id.snippetPlayer, and the message shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
