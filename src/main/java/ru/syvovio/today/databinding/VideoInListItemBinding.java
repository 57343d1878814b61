/*
 * Binds the video_in_list_item layout, whose root is a CardView that also serves as the card
 * field. bind resolves backgroundView, image, preview and title by id, taking the image and title
 * ids from ru.stories.R and the others from this package's R. It returns a binding only when all
 * four are found. The inflate overloads inflate the layout and route its root through bind.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

public final class VideoInListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout preview;

  @NonNull
  public final TextView title;

  private VideoInListItemBinding(@NonNull CardView rootView, @NonNull ImageView backgroundView,
      @NonNull CardView card, @NonNull ImageView image, @NonNull FrameLayout preview,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.card = card;
    this.image = image;
    this.preview = preview;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoInListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoInListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. With attachToParent true the view is added
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.video_in_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoInListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.backgroundView;
      ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // card is the root itself, not a child lookup, so id is not updated here. card and getRoot
      // return the same CardView.
      CardView card = (CardView) rootView;

      // The ids for image and title come from ru.stories.R, so the layout must use those ids or
      // these lookups return null.
      id = ru.stories.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.preview;
      FrameLayout preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = ru.stories.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new VideoInListItemBinding((CardView) rootView, backgroundView, card, image, preview,
          title);
    }
    // If preview is missing, id still holds R.id.preview from its assignment, and that id's
    // resource name ends the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
