/*
 * Wraps the news_theme_item layout: a FrameLayout root that contains a TextView with the
 * themeTitle id. Both inflate overloads build the view and hand it to bind. bind resolves that
 * child among the root's descendants and returns the holder. If the child is missing, bind throws
 * a NullPointerException naming it.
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

public final class NewsThemeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView themeTitle;

  private NewsThemeItemBinding(@NonNull FrameLayout rootView, @NonNull TextView themeTitle) {
    this.rootView = rootView;
    this.themeTitle = themeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsThemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsThemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can produce fitting layout params. Attachment depends
    // only on the flag, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.news_theme_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsThemeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is recorded before the lookup so the failure path can turn it into a resource name.
      id = R.id.themeTitle;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      return new NewsThemeItemBinding((FrameLayout) rootView, themeTitle);
    }
    // This line runs only after the break, when themeTitle was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
