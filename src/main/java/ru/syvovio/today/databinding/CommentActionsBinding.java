/*
 * Binds the comment_actions layout, a ConstraintLayout that holds four ImageViews for dislike,
 * like, moderate and reply. bind checks the four ids in that fixed order and builds the holder
 * only when all of them are present. Otherwise it throws a NullPointerException that names the
 * first missing id.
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

public final class CommentActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dislike;

  @NonNull
  public final ImageView like;

  @NonNull
  public final ImageView moderate;

  @NonNull
  public final ImageView reply;

  private CommentActionsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dislike,
      @NonNull ImageView like, @NonNull ImageView moderate, @NonNull ImageView reply) {
    this.rootView = rootView;
    this.dislike = dislike;
    this.like = like;
    this.moderate = moderate;
    this.reply = reply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the view is added with parent.addView
   * after inflation.
   */
  @NonNull
  public static CommentActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentActionsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared error path. id is set just
    // before each lookup, so if like is found but moderate is not, the message names moderate.
    missingId: {
      id = R.id.dislike;
      ImageView dislike = ViewBindings.findChildViewById(rootView, R.id.dislike);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, R.id.like);
      if (like == null) {
        break missingId;
      }

      id = R.id.moderate;
      ImageView moderate = ViewBindings.findChildViewById(rootView, R.id.moderate);
      if (moderate == null) {
        break missingId;
      }

      id = R.id.reply;
      ImageView reply = ViewBindings.findChildViewById(rootView, R.id.reply);
      if (reply == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout. Any other type throws
      // ClassCastException instead of the missing-view error.
      return new CommentActionsBinding((ConstraintLayout) rootView, dislike, like, moderate,
          reply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
