/*
 * Holds references to the flip_background layout: a FrameLayout root, also exposed as
 * flipBackground, containing a LinearLayout and three ImageViews (default, flipped and image).
 * inflate builds the tree from the layout and passes it through bind. bind finds the four children
 * by id in order and throws a NullPointerException naming the first one that is missing.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

public final class FlipBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final FrameLayout flipBackground;

  @NonNull
  public final ImageView flippedImage;

  @NonNull
  public final ImageView image;

  private FlipBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout backgroundLayout, @NonNull ImageView defaultImage,
      @NonNull FrameLayout flipBackground, @NonNull ImageView flippedImage,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.defaultImage = defaultImage;
    this.flipBackground = flipBackground;
    this.flippedImage = flippedImage;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlipBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the view is attached through
    // addView below and not by the inflater.
    View root = inflater.inflate(R.layout.flip_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipBackgroundBinding bind(@NonNull View rootView) {
    // Last id attempted. When a break leaves the block, it identifies the missing view for the
    // message.
    int id;
    missingId: {
      id = R.id.background_layout;
      LinearLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.default_image;
      ImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultImage == null) {
        break missingId;
      }

      // flipBackground is the root cast to FrameLayout, not a searched child, so it has no id
      // check. A root of another type throws ClassCastException.
      FrameLayout flipBackground = (FrameLayout) rootView;

      id = R.id.flipped_image;
      ImageView flippedImage = ViewBindings.findChildViewById(rootView, id);
      if (flippedImage == null) {
        break missingId;
      }

      // This id constant comes from ru.stories.R, not the app's own R, so the lookup matches only
      // if the layout gave the image view that same id value.
      id = ru.stories.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new FlipBackgroundBinding((FrameLayout) rootView, backgroundLayout, defaultImage,
          flipBackground, flippedImage, image);
    }
    // Converts the failing id to its resource name so the message says which view is absent, not
    // just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
