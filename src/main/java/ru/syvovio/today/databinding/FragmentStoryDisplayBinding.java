/*
 * Binds the fragment_story_display layout, rooted at a ConstraintLayout, to nine child views,
 * including an AppCompatImageView, an ExoPlayer PlayerView and a nested ConstraintLayout. inflate
 * turns the resource into a tree and passes it to bind. bind finds each child by ID and breaks out
 * at the first absent one to throw. Otherwise it calls the private constructor, so no field of a
 * returned binding is null.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import ru.syvovio.today.R;
import ru.stories.customview.StoriesProgressView;

public final class FragmentStoryDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final Button moreDetails;

  /**
   * Typed as plain View, as is previous, so any view class with this ID is accepted and callers
   * get only View methods unless they cast.
   */
  @NonNull
  public final View next;

  @NonNull
  public final View previous;

  @NonNull
  public final StoriesProgressView storiesProgressView;

  @NonNull
  public final AppCompatImageView storyDisplayImage;

  @NonNull
  public final LinearLayout storyDisplayProfile;

  @NonNull
  public final PlayerView storyDisplayVideo;

  /**
   * A ConstraintLayout inside the tree, found by ID like the others; it is a separate object from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout storyOverlay;

  /**
   * Private; its values come only from bind, already checked for null.
   */
  private FragmentStoryDisplayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age,
      @NonNull Button moreDetails, @NonNull View next, @NonNull View previous,
      @NonNull StoriesProgressView storiesProgressView, @NonNull AppCompatImageView storyDisplayImage,
      @NonNull LinearLayout storyDisplayProfile, @NonNull PlayerView storyDisplayVideo,
      @NonNull ConstraintLayout storyOverlay) {
    this.rootView = rootView;
    this.age = age;
    this.moreDetails = moreDetails;
    this.next = next;
    this.previous = previous;
    this.storiesProgressView = storiesProgressView;
    this.storyDisplayImage = storyDisplayImage;
    this.storyDisplayProfile = storyDisplayProfile;
    this.storyDisplayVideo = storyDisplayVideo;
    this.storyOverlay = storyOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached manually below rather than by the inflater, so the layout root is what reaches
    // bind; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_story_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryDisplayBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each step stores its ID in id before looking it up; if age, more_details and next exist but
    // previous is absent, the break leaves id at R.id.previous and the five later lookups are
    // skipped.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.more_details;
      // Assigning to a Button local casts the found view, so a view with this ID that is not a
      // Button throws ClassCastException here instead of being reported as missing.
      Button moreDetails = ViewBindings.findChildViewById(rootView, id);
      if (moreDetails == null) {
        break missingId;
      }

      id = R.id.next;
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      View previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.storiesProgressView;
      StoriesProgressView storiesProgressView = ViewBindings.findChildViewById(rootView, id);
      if (storiesProgressView == null) {
        break missingId;
      }

      id = R.id.storyDisplayImage;
      AppCompatImageView storyDisplayImage = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayImage == null) {
        break missingId;
      }

      id = R.id.storyDisplayProfile;
      LinearLayout storyDisplayProfile = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayProfile == null) {
        break missingId;
      }

      id = R.id.storyDisplayVideo;
      PlayerView storyDisplayVideo = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayVideo == null) {
        break missingId;
      }

      id = R.id.storyOverlay;
      ConstraintLayout storyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (storyOverlay == null) {
        break missingId;
      }

      return new FragmentStoryDisplayBinding((ConstraintLayout) rootView, age, moreDetails, next,
          previous, storiesProgressView, storyDisplayImage, storyDisplayProfile, storyDisplayVideo,
          storyOverlay);
    }
    // Reached only via break; the resource name makes the message readable instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
