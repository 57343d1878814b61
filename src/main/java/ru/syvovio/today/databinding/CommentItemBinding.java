/*
 * Binds the comment_item layout, a FrameLayout root with an arrow image, description, message and
 * rating texts, and a plain View for not_watched. bind looks up the five children in that order
 * and stops at the first missing one, throwing with its resource name. The root is exposed twice,
 * through getRoot and through the public root field, and both hold the same object.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

/**
 * Комментарий
 */
public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView message;

  /**
   * Typed as a plain View, so only View methods such as visibility are available without a cast.
   */
  @NonNull
  public final View notWatched;

  @NonNull
  public final TextView rating;

  /**
   * Same object as rootView; it is taken by a cast rather than by a child lookup.
   */
  @NonNull
  public final FrameLayout root;

  private CommentItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView description, @NonNull TextView message, @NonNull View notWatched,
      @NonNull TextView rating, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.description = description;
    this.message = message;
    this.notWatched = notWatched;
    this.rating = rating;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so a break reports exactly the view that
      // failed. For example, if arrow is found and description is missing, the message names
      // description.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, R.id.arrow);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.not_watched;
      View notWatched = ViewBindings.findChildViewById(rootView, R.id.not_watched);
      if (notWatched == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, R.id.rating);
      if (rating == null) {
        break missingId;
      }

      // No lookup happens here, so this step can never break out of the block and leaves id
      // unchanged.
      FrameLayout root = (FrameLayout) rootView;

      return new CommentItemBinding((FrameLayout) rootView, arrow, description, message,
          notWatched, rating, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
