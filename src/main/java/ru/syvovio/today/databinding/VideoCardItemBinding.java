/*
 * Binds the video_card_item layout: a LinearLayout root holding a CardView and two ImageViews,
 * image2 and poster. The inflate overloads create the layout and hand its root to bind. bind finds
 * each child by id in the order card, image2, poster, and only then builds the immutable binding,
 * so every public field is non-null.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

public final class VideoCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView poster;

  private VideoCardItemBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull ImageView image2, @NonNull ImageView poster) {
    this.rootView = rootView;
    this.card = card;
    this.image2 = image2;
    this.poster = poster;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here and is attached afterwards.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.video_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCardItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      // The root is cast last, so a layout whose root is not a LinearLayout passes every lookup
      // and then fails with ClassCastException.
      return new VideoCardItemBinding((LinearLayout) rootView, card, image2, poster);
    }
    // id is the first lookup that came back null. For example, it is R.id.image2 when card exists
    // but image2 does not, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
