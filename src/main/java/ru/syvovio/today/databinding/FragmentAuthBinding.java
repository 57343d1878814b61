/*
 * Gives typed access to the views of fragment_auth. Under a ConstraintLayout root it finds two
 * LinearLayouts, a rules TextView, two ImageViews and an AppCompat Toolbar. Every binding is built
 * through bind, called either directly or via inflate. bind checks the six ids in order and throws
 * for the first one absent, so every field of a returned binding refers to a real view.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

public final class FragmentAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout auth2;

  @NonNull
  public final TextView commentRules;

  @NonNull
  public final ImageView google;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView ok;

  @NonNull
  public final Toolbar toolbar;

  private FragmentAuthBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout auth2,
      @NonNull TextView commentRules, @NonNull ImageView google, @NonNull LinearLayout header,
      @NonNull ImageView ok, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.auth2 = auth2;
    this.commentRules = commentRules;
    this.google = google;
    this.header = header;
    this.ok = ok;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done by addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    // Stores the id currently searched so the code after the labeled block can report it. A break
    // skips the remaining lookups and the constructor.
    int id;
    missingId: {
      id = R.id.auth_2;
      LinearLayout auth2 = ViewBindings.findChildViewById(rootView, id);
      if (auth2 == null) {
        break missingId;
      }

      id = R.id.comment_rules;
      TextView commentRules = ViewBindings.findChildViewById(rootView, id);
      if (commentRules == null) {
        break missingId;
      }

      id = R.id.google;
      ImageView google = ViewBindings.findChildViewById(rootView, id);
      if (google == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ok;
      ImageView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The toolbar id is taken from com.google.android.exoplayer2.ext.cast.R, not the app's R.
      // The lookup succeeds only if that constant matches the id the layout assigned to the
      // toolbar.
      id = com.google.android.exoplayer2.ext.cast.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A different root type throws ClassCastException even
      // though all six children were found.
      return new FragmentAuthBinding((ConstraintLayout) rootView, auth2, commentRules, google, header, ok, toolbar);
    }
    // For example, if the layout lacks the ok view, id is R.id.ok here and the message ends with
    // that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
