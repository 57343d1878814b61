/*
 * Wraps one inflated fragment_profile layout tree, rooted at a ScrollView, and exposes its sixteen
 * required child views as typed final fields. The inflate overloads build the tree from the layout
 * resource and hand it to bind. bind looks up each child by ID, stops at the first absent one and
 * throws. Otherwise it passes the root and all children to the private constructor. Callers
 * therefore get either a binding with every field non-null or a NullPointerException, never a
 * partly filled object.
 */
package ru.syvovio.today.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syvovio.today.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final TextView action;

  @NonNull
  public final LinearLayout authButton;

  @NonNull
  public final TextView autoplayVideo;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView commentRules;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView notifyOnAnswer;

  @NonNull
  public final TextView savingVideosInFavorites;

  @NonNull
  public final ImageView serviceIcon;

  @NonNull
  public final SwitchCompat settingsAutoPlay;

  @NonNull
  public final TextView settingsReportAboutProblem;

  @NonNull
  public final SwitchCompat settingsSavingVideoInFavorites;

  @NonNull
  public final SwitchCompat switchNotifyOnAnswer;

  @NonNull
  public final TextView textUiTheme;

  @NonNull
  public final FrameLayout uiThemeLayout;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull TextView about,
      @NonNull TextView action, @NonNull LinearLayout authButton,
      @NonNull TextView autoplayVideo, @NonNull ImageView avatar, @NonNull TextView commentRules,
      @NonNull TextView description, @NonNull TextView notifyOnAnswer,
      @NonNull TextView savingVideosInFavorites, @NonNull ImageView serviceIcon,
      @NonNull SwitchCompat settingsAutoPlay, @NonNull TextView settingsReportAboutProblem,
      @NonNull SwitchCompat settingsSavingVideoInFavorites,
      @NonNull SwitchCompat switchNotifyOnAnswer, @NonNull TextView textUiTheme,
      @NonNull FrameLayout uiThemeLayout) {
    this.rootView = rootView;
    this.about = about;
    this.action = action;
    this.authButton = authButton;
    this.autoplayVideo = autoplayVideo;
    this.avatar = avatar;
    this.commentRules = commentRules;
    this.description = description;
    this.notifyOnAnswer = notifyOnAnswer;
    this.savingVideosInFavorites = savingVideosInFavorites;
    this.serviceIcon = serviceIcon;
    this.settingsAutoPlay = settingsAutoPlay;
    this.settingsReportAboutProblem = settingsReportAboutProblem;
    this.settingsSavingVideoInFavorites = settingsSavingVideoInFavorites;
    this.switchNotifyOnAnswer = switchNotifyOnAnswer;
    this.textUiTheme = textUiTheme;
    this.uiThemeLayout = uiThemeLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_width and layout_height are not applied until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so the inflater returns the layout root rather than parent; parent is
    // still passed so it can supply the root's layout params, and attaching is done below instead.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if a child is missing the exception is thrown with the root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Every step stores its ID in id before the search, so a break leaves id naming the absent
    // view; e.g. with about and action found but authButton null, id is R.id.authButton and the
    // thirteen later lookups never run.
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.authButton;
      LinearLayout authButton = ViewBindings.findChildViewById(rootView, id);
      if (authButton == null) {
        break missingId;
      }

      id = R.id.autoplayVideo;
      TextView autoplayVideo = ViewBindings.findChildViewById(rootView, id);
      if (autoplayVideo == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_rules;
      TextView commentRules = ViewBindings.findChildViewById(rootView, id);
      if (commentRules == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.notifyOnAnswer;
      TextView notifyOnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (notifyOnAnswer == null) {
        break missingId;
      }

      id = R.id.savingVideosInFavorites;
      TextView savingVideosInFavorites = ViewBindings.findChildViewById(rootView, id);
      if (savingVideosInFavorites == null) {
        break missingId;
      }

      id = R.id.service_icon;
      ImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = R.id.settingsAutoPlay;
      // Assigning to a SwitchCompat local casts the found view, so a view with this ID of another
      // class throws ClassCastException here instead of being reported as missing.
      SwitchCompat settingsAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (settingsAutoPlay == null) {
        break missingId;
      }

      id = R.id.settingsReportAboutProblem;
      TextView settingsReportAboutProblem = ViewBindings.findChildViewById(rootView, id);
      if (settingsReportAboutProblem == null) {
        break missingId;
      }

      id = R.id.settingsSavingVideoInFavorites;
      SwitchCompat settingsSavingVideoInFavorites = ViewBindings.findChildViewById(rootView, id);
      if (settingsSavingVideoInFavorites == null) {
        break missingId;
      }

      id = R.id.switchNotifyOnAnswer;
      SwitchCompat switchNotifyOnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyOnAnswer == null) {
        break missingId;
      }

      id = R.id.textUiTheme;
      TextView textUiTheme = ViewBindings.findChildViewById(rootView, id);
      if (textUiTheme == null) {
        break missingId;
      }

      id = R.id.uiThemeLayout;
      FrameLayout uiThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (uiThemeLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast throws
      // ClassCastException if the given root is not a ScrollView.
      return new FragmentProfileBinding((ScrollView) rootView, about, action, authButton,
          autoplayVideo, avatar, commentRules, description, notifyOnAnswer,
          savingVideosInFavorites, serviceIcon, settingsAutoPlay, settingsReportAboutProblem,
          settingsSavingVideoInFavorites, switchNotifyOnAnswer, textUiTheme, uiThemeLayout);
    }
    // Resolves the int ID to its resource name, in package:type/entry form, through the root's
    // Resources so the message is readable; an ID unknown to those Resources makes getResourceName
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
