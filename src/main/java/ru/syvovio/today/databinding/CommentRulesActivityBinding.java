/*
 * Binds the comment_rules_activity layout, a ConstraintLayout root that contains a toolbar, a
 * ScrollView, a bottom LinearLayout and an agree TextView. bind resolves agree, bottomLayout,
 * scroll and toolbar in that order and throws with the first missing id. The root field is the
 * root view itself, taken by a cast.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

/**
 * Правила комментирования
 */
public final class CommentRulesActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Same object as rootView and getRoot(); it is obtained by a cast, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final Toolbar toolbar;

  private CommentRulesActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agree,
      @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout root, @NonNull ScrollView scroll,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.agree = agree;
    this.bottomLayout = bottomLayout;
    this.root = root;
    this.scroll = scroll;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentRulesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true and a null parent throws from parent.addView, so pass a
   * container whenever attaching.
   */
  @NonNull
  public static CommentRulesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_rules_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentRulesActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, R.id.agree);
      if (agree == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
      if (bottomLayout == null) {
        break missingId;
      }

      // This runs between the bottomLayout and scroll lookups. Because it is a cast, no id is
      // recorded for it and the error path can never name it.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new CommentRulesActivityBinding((ConstraintLayout) rootView, agree, bottomLayout,
          root, scroll, toolbar);
    }
    // Reached only through a break. id then holds the last id assigned, which is the one whose
    // lookup returned null; for example, toolbar if the first three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
