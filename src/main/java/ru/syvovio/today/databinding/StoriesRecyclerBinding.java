/*
 * Wraps the stories_recycler layout: a FrameLayout root with a dummies view and a RecyclerView
 * with the recycler id. bind looks up dummies first, then recycler. It throws a
 * NullPointerException naming the first one it cannot find; otherwise it casts the root and
 * returns the holder. Both inflate overloads create the view and end in bind.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

/**
 * Binds R.layout.stories_recycler: the stories row and the placeholder shown until it fills.
 */
public final class StoriesRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so the lookup accepts any widget with this id.
   */
  @NonNull
  public final View dummies;

  @NonNull
  public final RecyclerView recycler;

  private StoriesRecyclerBinding(@NonNull FrameLayout rootView, @NonNull View dummies, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.dummies = dummies;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to create layout params. The flag decides whether addView
    // runs, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.stories_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Since dummies is checked first, a layout missing both children reports dummies, and the
      // recycler lookup does not run.
      id = R.id.dummies;
      View dummies = ViewBindings.findChildViewById(rootView, id);
      if (dummies == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The found view is cast to RecyclerView on assignment, so a view with this id of another
      // type throws a ClassCastException.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new StoriesRecyclerBinding((FrameLayout) rootView, dummies, recycler);
    }
    // Reached only from a break; id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
