/*
 * Wraps the news_annotation_item layout: a FrameLayout root holding one TextView with the
 * annotation id. The inflate overloads create the view and hand it to bind. bind looks up the
 * child, casts the root and builds the holder. If the child is absent, bind throws a
 * NullPointerException naming the missing resource.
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

public final class NewsAnnotationItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView annotation;

  private NewsAnnotationItemBinding(@NonNull FrameLayout rootView, @NonNull TextView annotation) {
    this.rootView = rootView;
    this.annotation = annotation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsAnnotationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsAnnotationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it build matching layout params without attaching the
    // view. The flag alone decides whether addView runs, so passing true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.news_annotation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsAnnotationItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup so that, after the break, it still holds the id that failed
    // and the message below can name it.
    missingId: {
      id = R.id.annotation;
      TextView annotation = ViewBindings.findChildViewById(rootView, id);
      if (annotation == null) {
        break missingId;
      }

      return new NewsAnnotationItemBinding((FrameLayout) rootView, annotation);
    }
    // Only reached through a break. The numeric id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
