/*
 * Wraps the header_themes_item layout, whose root is itself the one TextView, so callers get it as
 * a typed field. Both inflate overloads create the view and end in bind, which checks and casts
 * the root. Because the root is the only view, title and getRoot return the same TextView object.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.syvovio.today.R;

public final class HeaderThemesItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private HeaderThemesItemBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderThemesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderThemesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that fit it. Attaching is
    // left to the flag below, so a true flag needs a non-null parent, since addView is then called
    // on it.
    View root = inflater.inflate(R.layout.header_themes_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderThemesItemBinding bind(@NonNull View rootView) {
    // Unlike layouts with child ids, nothing is looked up here, so null is the only case checked;
    // a root that is not a TextView fails at the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView title = (TextView) rootView;

    return new HeaderThemesItemBinding((TextView) rootView, title);
  }
}
