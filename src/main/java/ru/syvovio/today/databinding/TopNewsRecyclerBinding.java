/*
 * Wraps the views of the top_news_recycler layout in one object, so callers get the announces
 * RecyclerView, the pager indicator, the caption TextView and the ViewPager2 without doing their
 * own lookups. Each inflate overload creates the layout and passes its root to bind. bind resolves
 * every child by id and only then calls the private constructor, so no instance can exist with a
 * missing view. The fields never change after construction, and the root is reached through
 * getRoot.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.syvovio.today.R;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class TopNewsRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView announcesRecycler;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final TextView mainCaption;

  @NonNull
  public final ViewPager2 topNewsPager;

  private TopNewsRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView announcesRecycler, @NonNull ScrollingPagerIndicator indicator,
      @NonNull TextView mainCaption, @NonNull ViewPager2 topNewsPager) {
    this.rootView = rootView;
    this.announcesRecycler = announcesRecycler;
    this.indicator = indicator;
    this.mainCaption = mainCaption;
    this.topNewsPager = topNewsPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopNewsRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopNewsRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means parent only supplies layout params, and the view is
    // added by hand below. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.top_news_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopNewsRecyclerBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.announcesRecycler;
      RecyclerView announcesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (announcesRecycler == null) {
        break missingId;
      }

      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.mainCaption;
      TextView mainCaption = ViewBindings.findChildViewById(rootView, id);
      if (mainCaption == null) {
        break missingId;
      }

      id = R.id.topNewsPager;
      ViewPager2 topNewsPager = ViewBindings.findChildViewById(rootView, id);
      if (topNewsPager == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, even after all four lookups succeed.
      return new TopNewsRecyclerBinding((ConstraintLayout) rootView, announcesRecycler, indicator,
          mainCaption, topNewsPager);
    }
    // This line is reached only through a break, so id holds the first id that failed. For
    // example, if indicator is absent, the message ends with the full package:type/entry resource
    // name of R.id.indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
