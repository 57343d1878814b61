/*
 * Holds typed references to the views of the dialog_update_app layout: two buttons and four text
 * views under a LinearLayout root. Callers can get a binding in two ways. They can use one of the
 * inflate overloads, which build the view tree and hand it to bind, or they can call bind on a
 * tree they already have. bind looks up each child by id and stops at the first one it cannot
 * find, so a binding it returns has every field set to a real view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelUpdate;

  @NonNull
  public final Button updateApp;

  @NonNull
  public final TextView updateIsAvailable;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView whatsNewData;

  @NonNull
  public final TextView whatsNewTitle;

  private DialogUpdateAppBinding(@NonNull LinearLayout rootView, @NonNull Button cancelUpdate,
      @NonNull Button updateApp, @NonNull TextView updateIsAvailable, @NonNull TextView version,
      @NonNull TextView whatsNewData, @NonNull TextView whatsNewTitle) {
    this.rootView = rootView;
    this.cancelUpdate = cancelUpdate;
    this.updateApp = updateApp;
    this.updateIsAvailable = updateIsAvailable;
    this.version = version;
    this.whatsNewData = whatsNewData;
    this.whatsNewTitle = whatsNewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so parent only supplies layout params
    // and the view is added by hand below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the first view not found, which the message below reports.
    int id;
    missingId: {
      id = R.id.cancelUpdate;
      Button cancelUpdate = ViewBindings.findChildViewById(rootView, id);
      if (cancelUpdate == null) {
        break missingId;
      }

      id = R.id.updateApp;
      Button updateApp = ViewBindings.findChildViewById(rootView, id);
      if (updateApp == null) {
        break missingId;
      }

      id = R.id.updateIsAvailable;
      TextView updateIsAvailable = ViewBindings.findChildViewById(rootView, id);
      if (updateIsAvailable == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.whatsNewData;
      TextView whatsNewData = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewData == null) {
        break missingId;
      }

      id = R.id.whatsNewTitle;
      TextView whatsNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewTitle == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast requires the layout root to be a LinearLayout, and any
      // other root type throws ClassCastException here.
      return new DialogUpdateAppBinding((LinearLayout) rootView, cancelUpdate, updateApp,
          updateIsAvailable, version, whatsNewData, whatsNewTitle);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full resource name,
    // ending in id/version if the version view is absent, so the message names the view instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
