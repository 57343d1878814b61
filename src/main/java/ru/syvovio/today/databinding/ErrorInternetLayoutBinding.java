/*
 * Gives typed access to the views of error_internet_layout: an icon, title, message and
 * instructions text, and a Guideline, all under a ConstraintLayout root. The inflate overloads
 * inflate that layout and pass the result to bind. bind looks up five children by id in a fixed
 * order and throws on the first one it cannot find. The root is exposed twice, through getRoot()
 * and through errorRoot, which is the root itself and not a looked-up child.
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

public final class ErrorInternetLayoutBinding implements ViewBinding {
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
  public final TextView instructions;

  @NonNull
  public final Guideline screenCenter;

  private ErrorInternetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView errorIcon, @NonNull TextView errorMessage,
      @NonNull ConstraintLayout errorRoot, @NonNull TextView errorTitle,
      @NonNull TextView instructions, @NonNull Guideline screenCenter) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.errorRoot = errorRoot;
    this.errorTitle = errorTitle;
    this.instructions = instructions;
    this.screenCenter = screenCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorInternetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorInternetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used to build layout params here. The root is attached by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.error_internet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorInternetLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the first absent view. If both
    // error_title and instructions are missing, error_title is reported because it is checked
    // first.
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

      // errorRoot is not searched for: it is the root cast to ConstraintLayout, so it needs no id
      // check and can never cause the missing-view error. A root of another type throws
      // ClassCastException.
      ConstraintLayout errorRoot = (ConstraintLayout) rootView;

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.screen_center;
      // A Guideline is itself a View, so it is found by id like the other children even though it
      // draws nothing.
      Guideline screenCenter = ViewBindings.findChildViewById(rootView, id);
      if (screenCenter == null) {
        break missingId;
      }

      return new ErrorInternetLayoutBinding((ConstraintLayout) rootView, errorIcon, errorMessage,
          errorRoot, errorTitle, instructions, screenCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
