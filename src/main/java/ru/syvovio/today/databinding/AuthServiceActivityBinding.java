/*
 * Binds the auth_service_activity layout, a FrameLayout root that holds a WebView and an included
 * progress layout. The included layout is wrapped in its own ProgressLayoutBinding. Inflation goes
 * through bind, which resolves the included layout first and the WebView second. It throws with
 * the name of the first id it cannot find.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

/**
 * Экран авторизации
 */
public final class AuthServiceActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included progress layout; the views inside it are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final ProgressLayoutBinding progressLayout;

  @NonNull
  public final WebView webView;

  private AuthServiceActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressLayoutBinding progressLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthServiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthServiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_service_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthServiceActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_layout;
      View progressLayout = ViewBindings.findChildViewById(rootView, R.id.progress_layout);
      if (progressLayout == null) {
        break missingId;
      }
      // The included view is passed to ProgressLayoutBinding.bind before the WebView lookup. If
      // that nested bind throws, the WebView check is never reached.
      ProgressLayoutBinding binding_progressLayout = ProgressLayoutBinding.bind(progressLayout);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        break missingId;
      }

      return new AuthServiceActivityBinding((FrameLayout) rootView, binding_progressLayout,
          webView);
    }
    // getResourceName turns the recorded int id back into its package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
