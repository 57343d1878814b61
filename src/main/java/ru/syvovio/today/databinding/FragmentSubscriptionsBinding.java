/*
 * Binds the fragment_subscriptions layout, rooted at a ConstraintLayout, to seven looked-up child
 * views plus the root exposed again as a public field. inflate builds the tree and delegates to
 * bind. bind searches the children in a fixed order and throws a NullPointerException naming the
 * first absent one. Otherwise it builds a binding whose fields are all non-null.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

public final class FragmentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button auth;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The same object as rootView; assigned by a cast, never looked up.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout warningLayout;

  private FragmentSubscriptionsBinding(@NonNull ConstraintLayout rootView, @NonNull Button auth,
      @NonNull ImageView icon, @NonNull ProgressBar progress, @NonNull RecyclerView recycler,
      @NonNull ConstraintLayout root, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull LinearLayout warningLayout) {
    this.rootView = rootView;
    this.auth = auth;
    this.icon = icon;
    this.progress = progress;
    this.recycler = recycler;
    this.root = root;
    this.subtitle = subtitle;
    this.title = title;
    this.warningLayout = warningLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root reaches bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id tracks the ID being searched, so after a break it names the missing view; e.g. with auth,
    // icon, progress and recycler found but subtitle absent, id is R.id.subtitle and title and
    // warning_layout are not searched.
    missingId: {
      id = R.id.auth;
      Button auth = ViewBindings.findChildViewById(rootView, id);
      if (auth == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Placed between lookups but needs no null check; if the root is not a ConstraintLayout it
      // throws ClassCastException rather than breaking out.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // title's ID constant comes from the ru.stories package's R class rather than the app's;
      // only its int value is used for the search.
      id = ru.stories.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warning_layout;
      LinearLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      return new FragmentSubscriptionsBinding((ConstraintLayout) rootView, auth, icon, progress,
          recycler, root, subtitle, title, warningLayout);
    }
    // Reached only through a break; id still holds the last ID tried, which is the absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
