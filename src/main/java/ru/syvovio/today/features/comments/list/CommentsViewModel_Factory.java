/*
 * Builds CommentsViewModel instances for injection from six providers: AuthRepository,
 * CommentsRepository, Router, TrackerWrapper, ScreenNameHolder and ErrorHelper. The constructor
 * and create only keep the providers. get() resolves each one once per call, in constructor order,
 * and passes the values to newInstance, which calls the view model constructor. Each get()
 * therefore returns a new view model, and whether its dependencies are shared depends on how each
 * provider is bound.
 */
package ru.syvovio.today.features.comments.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syvovio.today.business.AuthRepository;
import ru.syvovio.today.business.CommentsRepository;
import ru.syvovio.today.statistics.ScreenNameHolder;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;
import ru.syvovio.today.utils.ErrorHelper;

import ru.terrakok.cicerone.Router;

public final class CommentsViewModel_Factory implements Factory<CommentsViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CommentsRepository> commentsRepositoryProvider;

  private final Provider<Router> routerProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  private final Provider<ScreenNameHolder> screenNameHolderProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  /**
   * Nothing is resolved here, so creating the factory touches none of the six dependencies.
   */
  public CommentsViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<CommentsRepository> commentsRepositoryProvider,
      Provider<Router> routerProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<ErrorHelper> errorHelperProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.commentsRepositoryProvider = commentsRepositoryProvider;
    this.routerProvider = routerProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.screenNameHolderProvider = screenNameHolderProvider;
    this.errorHelperProvider = errorHelperProvider;
  }

  @Override
  public CommentsViewModel get() {
    // If any provider throws, no view model is built, the providers after it are not asked, and
    // the exception reaches the caller.
    return newInstance(authRepositoryProvider.get(), commentsRepositoryProvider.get(), routerProvider.get(), trackerWrapperProvider.get(), screenNameHolderProvider.get(), errorHelperProvider.get());
  }

  public static CommentsViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<CommentsRepository> commentsRepositoryProvider,
      Provider<Router> routerProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider,
      Provider<ErrorHelper> errorHelperProvider) {
    return new CommentsViewModel_Factory(authRepositoryProvider, commentsRepositoryProvider, routerProvider, trackerWrapperProvider, screenNameHolderProvider, errorHelperProvider);
  }

  /**
   * Takes ready values instead of providers. All six parameter types differ, so passing them in
   * the wrong order fails to compile rather than swapping dependencies.
   */
  public static CommentsViewModel newInstance(AuthRepository authRepository, CommentsRepository commentsRepository, Router router, TrackerWrapper trackerWrapper, ScreenNameHolder screenNameHolder, ErrorHelper errorHelper) {
    return new CommentsViewModel(authRepository, commentsRepository, router, trackerWrapper, screenNameHolder, errorHelper);
  }
}
