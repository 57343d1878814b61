/*
 * Wraps the rewind_indicators layout: a FrameLayout root holding two TextViews with the ids
 * rewind_back and rewind_forward. Those ids are exposed as the camel-case fields rewindBack and
 * rewindForward. bind looks up the back view before the forward view and throws a
 * NullPointerException naming the first one missing. The inflate overloads only create the view
 * and pass it to bind.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

public final class RewindIndicatorsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rewindBack;

  @NonNull
  public final TextView rewindForward;

  private RewindIndicatorsBinding(@NonNull FrameLayout rootView, @NonNull TextView rewindBack, @NonNull TextView rewindForward) {
    this.rootView = rootView;
    this.rewindBack = rewindBack;
    this.rewindForward = rewindForward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewindIndicatorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewindIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when the flag is true, and
    // then the parent must not be null.
    View root = inflater.inflate(R.layout.rewind_indicators, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewindIndicatorsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both indicators are absent, this first lookup breaks, so the message names rewind_back
      // and the forward view is never searched.
      id = R.id.rewind_back;
      TextView rewindBack = ViewBindings.findChildViewById(rootView, id);
      if (rewindBack == null) {
        break missingId;
      }

      id = R.id.rewind_forward;
      TextView rewindForward = ViewBindings.findChildViewById(rootView, id);
      if (rewindForward == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so missing children are reported before a wrong
      // root type would raise a ClassCastException.
      return new RewindIndicatorsBinding((FrameLayout) rootView, rewindBack, rewindForward);
    }
    // getResourceName yields the full resource name of whichever id broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
