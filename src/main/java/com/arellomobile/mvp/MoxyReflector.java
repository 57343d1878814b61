/*
 * Maps classes to the objects Moxy needs at runtime, in three static tables filled once when this
 * class loads and only read afterwards. getViewState looks up a presenter's provider and asks it
 * for a view state on each call, while getPresenterBinders and getStrategy return the stored list
 * or instance directly. Every getter answers null for a class with no entry, so a presenter, view
 * or strategy missing from the static block is not reported as an error here.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.syvovio.today.features.comments.editor.CommentEditorFragment;
import ru.syvovio.today.features.comments.editor.CommentEditorFragment$$PresentersBinder;
import ru.syvovio.today.features.comments.editor.CommentEditorPresenter;
import ru.syvovio.today.features.comments.editor.CommentEditorPresenter$$ViewStateProvider;
import ru.syvovio.today.features.stories.StoriesFragment;
import ru.syvovio.today.features.stories.StoriesFragment$$PresentersBinder;
import ru.syvovio.today.features.stories.StoriesPresenter;
import ru.syvovio.today.features.stories.StoriesPresenter$$ViewStateProvider;
import ru.syvovio.today.utils.mvp.FullscreenPlayerStrategy;

/**
 * Moxy's registry, in the form moxy-compiler generates: the view state of each presenter, the
 * presenter binders of each view and one instance of each state strategy.
 */
public final class MoxyReflector {
  /**
   * Values are kept as Object and cast to ViewStateProvider only on read, in getViewState.
   */
  private static Map<Class<?>, Object> sViewStateProviders;

  /**
   * Each list here holds one binder, and Arrays.asList makes it fixed-size, so callers cannot add
   * to it.
   */
  private static Map<Class<?>, List<Object>> sPresenterBinders;

  /**
   * One instance per strategy class, so every lookup of a class returns the same shared object.
   */
  private static Map<Class<?>, Object> sStrategies;

  static {
    sViewStateProviders = new HashMap<>();
    sViewStateProviders.put(CommentEditorPresenter.class, new CommentEditorPresenter$$ViewStateProvider());
    sViewStateProviders.put(StoriesPresenter.class, new StoriesPresenter$$ViewStateProvider());

    sPresenterBinders = new HashMap<>();
    sPresenterBinders.put(CommentEditorFragment.class, Arrays.<Object>asList(new CommentEditorFragment$$PresentersBinder()));
    sPresenterBinders.put(StoriesFragment.class, Arrays.<Object>asList(new StoriesFragment$$PresentersBinder()));

    sStrategies = new HashMap<>();
    sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
    sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
    sStrategies.put(FullscreenPlayerStrategy.class, new FullscreenPlayerStrategy());
    sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
    sStrategies.put(SkipStrategy.class, new SkipStrategy());
  }

  public static Object getViewState(Class<?> presenterClass) {
    ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
    // An unregistered presenter class yields null instead of an exception.
    if (viewStateProvider == null) {
      return null;
    }

    return viewStateProvider.getViewState();
  }

  public static List<Object> getPresenterBinders(Class<?> delegated) {
    // Returns the stored list itself, or null when the view class has no entry.
    return sPresenterBinders.get(delegated);
  }

  public static Object getStrategy(Class<?> strategyClass) {
    return sStrategies.get(strategyClass);
  }
}
