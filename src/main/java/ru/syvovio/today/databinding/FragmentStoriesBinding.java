/*
 * Binds the fragment_stories layout, rooted at a ConstraintLayout, to four child views: two
 * ImageViews, a StoriesProgressView and a FixedViewPager. inflate creates the tree from the
 * resource and delegates to bind. bind finds each child by ID in the order close,
 * storiesProgressView, viewPager, volume and throws a NullPointerException naming the first one
 * absent.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;
import ru.stories.customview.FixedViewPager;
import ru.stories.customview.StoriesProgressView;

public final class FragmentStoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final StoriesProgressView storiesProgressView;

  @NonNull
  public final FixedViewPager viewPager;

  @NonNull
  public final ImageView volume;

  /**
   * Private; only bind calls it, after checking each view for null.
   */
  private FragmentStoriesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull StoriesProgressView storiesProgressView, @NonNull FixedViewPager viewPager,
      @NonNull ImageView volume) {
    this.rootView = rootView;
    this.close = close;
    this.storiesProgressView = storiesProgressView;
    this.viewPager = viewPager;
    this.volume = volume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the result is the layout root; attaching happens below
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoriesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is set before each lookup, so a break leaves it at the missing view; with close and
    // storiesProgressView present but viewPager absent, the message names viewPager and volume is
    // not searched.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.storiesProgressView;
      StoriesProgressView storiesProgressView = ViewBindings.findChildViewById(rootView, id);
      if (storiesProgressView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FixedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.volume;
      ImageView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new FragmentStoriesBinding((ConstraintLayout) rootView, close, storiesProgressView,
          viewPager, volume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
