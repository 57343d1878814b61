/*
 * Binds error_layout_custom, a ConstraintLayout screen with an icon, title, message, a Guideline
 * and a try-again text view. Callers get a binding either through inflate, which creates the view
 * tree and then calls bind, or by calling bind on a tree they inflated themselves. bind resolves
 * the children in the order icon, message, title, guideline, try-again and stops at the first id
 * it cannot find. The root also serves as errorRoot.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

public final class ErrorLayoutCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ConstraintLayout errorRoot;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final Guideline screenCenter;

  @NonNull
  public final TextView tryAgain;

  private ErrorLayoutCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView errorIcon, @NonNull TextView errorMessage,
      @NonNull ConstraintLayout errorRoot, @NonNull TextView errorTitle,
      @NonNull Guideline screenCenter, @NonNull TextView tryAgain) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.errorRoot = errorRoot;
    this.errorTitle = errorTitle;
    this.screenCenter = screenCenter;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLayoutCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the inflated root stays detached and has no layout params taken
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorLayoutCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here even when requested. Attaching happens afterwards through
    // addView, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.error_layout_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLayoutCustomBinding bind(@NonNull View rootView) {
    // id keeps the lookup in progress so the code after the labeled block can name whichever view
    // was missing.
    int id;
    missingId: {
      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // errorRoot reuses the root instead of looking up a child. It is set before the error_title
      // check and can never trigger the exception.
      ConstraintLayout errorRoot = (ConstraintLayout) rootView;

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.screen_center;
      Guideline screenCenter = ViewBindings.findChildViewById(rootView, id);
      if (screenCenter == null) {
        break missingId;
      }

      id = R.id.try_again;
      TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      return new ErrorLayoutCustomBinding((ConstraintLayout) rootView, errorIcon, errorMessage,
          errorRoot, errorTitle, screenCenter, tryAgain);
    }
    // Reached only through a break, with id holding the first missing id. For example, if only the
    // try-again view is absent, id is R.id.try_again, and getResourceName renders it as a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
