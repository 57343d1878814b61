/*
 * Holds the comments screen views, found by id under a FrameLayout root: a toolbar, a floating
 * action button, a progress bar and a RecyclerView. Both inflate overloads end in bind, which
 * checks actionsToolbar, fab, loader and recycler in that order and throws a NullPointerException
 * naming the first id missing. Once construction succeeds the fields are final and non-null, so
 * callers can use them without null checks.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.syvovio.today.R;

/**
 * Binding for fragment_comments.
 */
public final class FragmentCommentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar actionsToolbar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView recycler;

  private FragmentCommentsBinding(@NonNull FrameLayout rootView, @NonNull Toolbar actionsToolbar,
      @NonNull FloatingActionButton fab, @NonNull ProgressBar loader,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.actionsToolbar = actionsToolbar;
    this.fab = fab;
    this.loader = loader;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and lets parent supply layout params; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor and leaves id at the view that failed. For example, if fab is
    // absent, loader and recycler are never searched and the message names fab.
    missingId: {
      id = R.id.actionsToolbar;
      Toolbar actionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (actionsToolbar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentCommentsBinding((FrameLayout) rootView, actionsToolbar, fab, loader,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
