/*
 * Binds the custom_comments_action_layout, a ConstraintLayout root that holds an indicator image
 * and a second image. bind finds comments_indicator, takes commentsLayout from the root itself,
 * then finds imageView2. It throws with the name of the first missing id. getRoot and
 * commentsLayout return the same object.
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
public final class CustomCommentsActionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commentsIndicator;

  /**
   * Identical to rootView; the root can be reached under this name as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout commentsLayout;

  @NonNull
  public final ImageView imageView2;

  private CustomCommentsActionLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static CustomCommentsActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false and added afterwards only when asked. A null
   * parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static CustomCommentsActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_comments_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCommentsActionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comments_indicator;
      ImageView commentsIndicator = ViewBindings.findChildViewById(rootView, R.id.comments_indicator);
      if (commentsIndicator == null) {
        break missingId;
      }

      // The cast needs no null check, so it sits between the two lookups without changing id.
      ConstraintLayout commentsLayout = (ConstraintLayout) rootView;

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      return new CustomCommentsActionLayoutBinding((ConstraintLayout) rootView, commentsIndicator,
          commentsLayout, imageView2);
    }
    // getResourceName turns the stored id into its full resource name for the message; for
    // example, the id of imageView2 when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
