/*
 * Binds fragment_content: a LinearLayout root holding an ActionsToolbarView, a ProgressBar and a
 * VideoRecyclerView. Lookups run by id in that order and stop at the first missing view, which is
 * then named in a NullPointerException; otherwise all three views land in final fields.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.ui.base.ActionsToolbarView;
import ru.syvovio.today.ui.player.VideoRecyclerView;

import ru.syvovio.today.R;

public final class FragmentContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionsToolbarView actionsToolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final VideoRecyclerView recycler;

  private FragmentContentBinding(@NonNull LinearLayout rootView, @NonNull ActionsToolbarView actionsToolbar, @NonNull ProgressBar progress, @NonNull VideoRecyclerView recycler) {
    this.rootView = rootView;
    this.actionsToolbar = actionsToolbar;
    this.progress = progress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content, parent, false);
    // addView dereferences parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentBinding bind(@NonNull View rootView) {
    int id;
    // For example, with progress absent, id stays R.id.progress and recycler is never searched.
    missingId: {
      id = R.id.actionsToolbar;
      // The lookup is generic, so a view under this id that is not an ActionsToolbarView fails
      // with ClassCastException at this assignment.
      ActionsToolbarView actionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (actionsToolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      VideoRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException here.
      return new FragmentContentBinding((LinearLayout) rootView, actionsToolbar, progress, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
