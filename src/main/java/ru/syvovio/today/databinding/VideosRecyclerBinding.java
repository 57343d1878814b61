/*
 * Binds the videos_recycler layout, a LinearLayout root holding a blockName TextView and a
 * RecyclerView. The inflate overloads inflate it and pass the root to bind. bind looks up
 * blockName, then recycler, and builds the immutable binding only if both exist.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

public final class VideosRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockName;

  @NonNull
  public final RecyclerView recycler;

  private VideosRecyclerBinding(@NonNull LinearLayout rootView, @NonNull TextView blockName,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.blockName = blockName;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideosRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideosRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. When attachToParent is true the view
    // is added here, and a null parent then throws.
    View root = inflater.inflate(R.layout.videos_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideosRecyclerBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.blockName;
      TextView blockName = ViewBindings.findChildViewById(rootView, id);
      if (blockName == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a root that is not a LinearLayout throws
      // ClassCastException after both lookups pass.
      return new VideosRecyclerBinding((LinearLayout) rootView, blockName, recycler);
    }
    // With blockName present but recycler missing, id is R.id.recycler, and the thrown message
    // names it in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
