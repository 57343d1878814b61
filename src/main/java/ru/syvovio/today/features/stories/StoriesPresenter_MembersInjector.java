/*
 * Sets five fields on a StoriesPresenter that already exists, instead of constructing one.
 * injectMembers calls each provider once and routes the value through a static inject method that
 * assigns the field directly, so the presenter's fields must be visible from this package. Any of
 * those methods can be used alone to set one dependency, for example in a test.
 */
package ru.syvovio.today.features.stories;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syvovio.today.statistics.ScreenNameHolder;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;
import ru.syvovio.today.utils.ErrorHelper;

import ru.terrakok.cicerone.Router;

public final class StoriesPresenter_MembersInjector implements MembersInjector<StoriesPresenter> {
  private final Provider<Router> routerProvider;

  /**
   * Supplies the rx-preferences RxSharedPreferences wrapper, so the presenter receives that object
   * and not a raw SharedPreferences.
   */
  private final Provider<RxSharedPreferences> rxSharedPreferencesProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  private final Provider<ScreenNameHolder> screenNameHolderProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  public StoriesPresenter_MembersInjector(Provider<Router> routerProvider,
      Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<ErrorHelper> errorHelperProvider) {
    this.routerProvider = routerProvider;
    this.rxSharedPreferencesProvider = rxSharedPreferencesProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.screenNameHolderProvider = screenNameHolderProvider;
    this.errorHelperProvider = errorHelperProvider;
  }

  public static MembersInjector<StoriesPresenter> create(Provider<Router> routerProvider,
      Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<ErrorHelper> errorHelperProvider) {
    return new StoriesPresenter_MembersInjector(routerProvider, rxSharedPreferencesProvider, trackerWrapperProvider, screenNameHolderProvider, errorHelperProvider);
  }

  @Override
  public void injectMembers(StoriesPresenter instance) {
    // Order matches field declaration, and the assignments do not depend on one another, so
    // reordering them only changes which provider is asked first.
    injectRouter(instance, routerProvider.get());
    injectRxSharedPreferences(instance, rxSharedPreferencesProvider.get());
    injectTrackerWrapper(instance, trackerWrapperProvider.get());
    injectScreenNameHolder(instance, screenNameHolderProvider.get());
    injectErrorHelper(instance, errorHelperProvider.get());
  }

  public static void injectRouter(StoriesPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectRxSharedPreferences(StoriesPresenter instance, RxSharedPreferences rxSharedPreferences) {
    instance.rxSharedPreferences = rxSharedPreferences;
  }

  public static void injectTrackerWrapper(StoriesPresenter instance, TrackerWrapper trackerWrapper) {
    instance.trackerWrapper = trackerWrapper;
  }

  public static void injectScreenNameHolder(StoriesPresenter instance, ScreenNameHolder screenNameHolder) {
    instance.screenNameHolder = screenNameHolder;
  }

  /**
   * Replaces any previous error helper without a check, as each inject method above does for its
   * own field.
   */
  public static void injectErrorHelper(StoriesPresenter instance, ErrorHelper errorHelper) {
    instance.errorHelper = errorHelper;
  }
}
