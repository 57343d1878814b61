/*
 * Wraps the news_stat_item layout: a LinearLayout root with three children, divider,
 * publicationDate and viewCount. bind looks them up in that order and stops at the first that is
 * absent. When a child is missing, bind throws a NullPointerException carrying its resource name.
 * Otherwise it casts the root and builds the holder. The inflate overloads only create the view
 * and call bind.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

public final class NewsStatItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView publicationDate;

  @NonNull
  public final TextView viewCount;

  private NewsStatItemBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull TextView publicationDate, @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.divider = divider;
    this.publicationDate = publicationDate;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsStatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsStatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params here; addView runs only for a true flag, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.news_stat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsStatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup. If, say, publicationDate and viewCount are both
      // absent, the break happens after the publicationDate lookup and the message names
      // publicationDate.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.publicationDate;
      TextView publicationDate = ViewBindings.findChildViewById(rootView, id);
      if (publicationDate == null) {
        break missingId;
      }

      id = R.id.viewCount;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      // The LinearLayout cast happens only once all three children exist, so missing ids are
      // reported ahead of a wrong root type.
      return new NewsStatItemBinding((LinearLayout) rootView, divider, publicationDate, viewCount);
    }
    // getResourceName gives the full resource name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
