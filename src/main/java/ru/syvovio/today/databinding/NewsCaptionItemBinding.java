/*
 * Wraps the news_caption_item layout, whose FrameLayout root contains a TextView with the caption
 * id. Each inflate overload creates the view and passes it to bind. bind finds the caption among
 * the root's descendants, then casts the root and returns the holder. A missing caption raises a
 * NullPointerException whose message gives the resource name.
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

public final class NewsCaptionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView caption;

  private NewsCaptionItemBinding(@NonNull FrameLayout rootView, @NonNull TextView caption) {
    this.rootView = rootView;
    this.caption = caption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsCaptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsCaptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the branch below. That branch
    // dereferences parent, so a true flag needs a parent.
    View root = inflater.inflate(R.layout.news_caption_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsCaptionItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets one shared failure path report whichever id is held in id when the
    // lookup returns null.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new NewsCaptionItemBinding((FrameLayout) rootView, caption);
    }
    // Only reached when the caption lookup failed. getResourceName turns the id into a readable
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
