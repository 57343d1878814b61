/*
 * Binds the articles_recycler layout, a LinearLayout root that holds a RecyclerView and a
 * TextView. Both inflate overloads end in bind, and bind can also be called directly on a view
 * that is already inflated. Either way, bind resolves both children and fails at once if either is
 * absent.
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

public final class ArticlesRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView articlesList;

  @NonNull
  public final TextView blockName;

  private ArticlesRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView articlesList, @NonNull TextView blockName) {
    this.rootView = rootView;
    this.articlesList = articlesList;
    this.blockName = blockName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static ArticlesRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticlesRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so the parent only supplies
    // layout params. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.articles_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticlesRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the id of the first view that was not
    // found. For example, if articlesList is found but blockName is not, the message names
    // blockName.
    missingId: {
      id = R.id.articlesList;
      RecyclerView articlesList = ViewBindings.findChildViewById(rootView, R.id.articlesList);
      if (articlesList == null) {
        break missingId;
      }

      id = R.id.blockName;
      TextView blockName = ViewBindings.findChildViewById(rootView, R.id.blockName);
      if (blockName == null) {
        break missingId;
      }

      return new ArticlesRecyclerBinding((LinearLayout) rootView, articlesList, blockName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
