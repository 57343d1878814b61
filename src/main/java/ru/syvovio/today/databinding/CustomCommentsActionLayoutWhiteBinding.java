/*
 * Binds the custom_comments_action_layout_white layout. The fields, ids and lookup order match
 * those of CustomCommentsActionLayoutBinding; only the inflated layout resource differs. bind
 * finds comments_indicator, takes commentsLayout from the root, then finds imageView2, and throws
 * with the first id it cannot resolve.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

/**
 * Макет иконки комментариев
 */
public final class CustomCommentsActionLayoutWhiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the comments_indicator id, so the white layout must declare that same id or bind
   * throws.
   */
  @NonNull
  public final ImageView commentsIndicator;

  /**
   * Same object as rootView and getRoot(); it is taken by a cast rather than found as a child.
   */
  @NonNull
  public final ConstraintLayout commentsLayout;

  @NonNull
  public final ImageView imageView2;

  private CustomCommentsActionLayoutWhiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commentsIndicator, @NonNull ConstraintLayout commentsLayout,
      @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.commentsIndicator = commentsIndicator;
    this.commentsLayout = commentsLayout;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCommentsActionLayoutWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches. The view is added to parent only when attachToParent is true,
   * and parent must then be non-null.
   */
  @NonNull
  public static CustomCommentsActionLayoutWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_comments_action_layout_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCommentsActionLayoutWhiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comments_indicator;
      ImageView commentsIndicator = ViewBindings.findChildViewById(rootView, R.id.comments_indicator);
      if (commentsIndicator == null) {
        break missingId;
      }

      // A cast rather than a lookup, so this step cannot fail with the missing-view error. A root
      // of another type throws ClassCastException.
      ConstraintLayout commentsLayout = (ConstraintLayout) rootView;

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      return new CustomCommentsActionLayoutWhiteBinding((ConstraintLayout) rootView,
          commentsIndicator, commentsLayout, imageView2);
    }
    // Reached only by a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
