/*
 * Binds the comment_caption_item layout, a FrameLayout root with one TextView, caption. It uses
 * the same inflate-then-bind path as the other bindings.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

/**
 * Заголовок для комментариев
 */
public final class CommentCaptionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView caption;

  private CommentCaptionItemBinding(@NonNull FrameLayout rootView, @NonNull TextView caption) {
    this.rootView = rootView;
    this.caption = caption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentCaptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentCaptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_caption_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required child there is no labeled block. The single lookup either succeeds or
   * throws right away with the resource name of the caption id.
   */
  @NonNull
  public static CommentCaptionItemBinding bind(@NonNull View rootView) {
    TextView caption = ViewBindings.findChildViewById(rootView, R.id.caption);
    if (caption == null) {
      String missingId = rootView.getResources().getResourceName(R.id.caption);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView is cast to FrameLayout, so binding a view whose top element is of another type
    // throws ClassCastException.
    return new CommentCaptionItemBinding((FrameLayout) rootView, caption);
  }
}
