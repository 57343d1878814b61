/*
 * Wraps the news_item_in_list layout, a row whose ConstraintLayout root also serves as the card
 * field. bind takes the root as card without any lookup. It then resolves four children in order:
 * image, play, time, title. The first one absent sends control to the shared failure path, which
 * throws a NullPointerException naming it. Both inflate overloads only create the view and pass it
 * to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import ru.syvovio.today.R;

/**
 * Binds R.layout.news_item_in_list: a news row whose root is the card.
 */
public final class NewsItemInListBinding implements ViewBinding {
  /**
   * The same object as card; it is kept separately to satisfy getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private NewsItemInListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout card, @NonNull ShapeableImageView image, @NonNull ImageView play, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.play = play;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemInListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemInListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater layout params; actual attachment happens only through the
    // flag, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.news_item_in_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemInListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // card is the root itself rather than a child, so it can never be missing. A root that is
      // not a ConstraintLayout throws a ClassCastException here, before any lookup.
      ConstraintLayout card = (ConstraintLayout) rootView;

      // Lookups run in field order. For example, if both play and title are absent, play is found
      // missing first, the break leaves id set to it, and title is never checked.
      id = R.id.image;
      // The found view is cast to ShapeableImageView on assignment, so a view with this id of
      // another type fails with a ClassCastException rather than the missing-view error.
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NewsItemInListBinding((ConstraintLayout) rootView, card, image, play, time, title);
    }
    // Reached only through a break, with id holding the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
