/*
 * Binds the fragment_search layout tree, rooted at a ConstraintLayout, to six looked-up child
 * views plus a second public reference to the root itself. inflate builds the tree and calls bind.
 * bind checks each child in a fixed order and throws on the first one that is absent, so a
 * returned binding has no null fields.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.android.material.textfield.TextInputEditText;

import ru.syvovio.today.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyResults;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView magnifier;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextInputEditText queryInput;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Same object as rootView, published under the name root; it is never looked up, so it can never
   * be the missing view.
   */
  @NonNull
  public final ConstraintLayout root;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyResults,
      @NonNull LinearLayout linearLayout, @NonNull ImageView magnifier,
      @NonNull ProgressBar progress, @NonNull TextInputEditText queryInput,
      @NonNull RecyclerView recycler, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.emptyResults = emptyResults;
    this.linearLayout = linearLayout;
    this.magnifier = magnifier;
    this.progress = progress;
    this.queryInput = queryInput;
    this.recycler = recycler;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the return value is the layout root; parent only supplies
    // layout params here and is attached below when asked.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id always holds the ID being searched, so after a break it names the first absent view; e.g.
    // if empty_results exists but linearLayout does not, id is R.id.linearLayout and magnifier
    // onward is never searched.
    missingId: {
      id = R.id.empty_results;
      TextView emptyResults = ViewBindings.findChildViewById(rootView, id);
      if (emptyResults == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.magnifier;
      ImageView magnifier = ViewBindings.findChildViewById(rootView, id);
      if (magnifier == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.query_input;
      TextInputEditText queryInput = ViewBindings.findChildViewById(rootView, id);
      if (queryInput == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup; it throws ClassCastException if the given tree's
      // root is not a ConstraintLayout, and only after all six children were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentSearchBinding((ConstraintLayout) rootView, emptyResults, linearLayout,
          magnifier, progress, queryInput, recycler, root);
    }
    // Reached only through a break; turns the int ID into its resource name so the message is
    // readable instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
