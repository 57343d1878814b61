/*
 * Fills the six @Inject fields of CommentEditorPresenter from providers: CommentsRepository,
 * Router, TrackerWrapper, ScreenNameHolder, RootHelper and ErrorHelper. injectMembers resolves
 * each provider once and writes the value through one static setter per field, in declaration
 * order. The static setters also let a caller assign a single field directly. Nothing checks for
 * null or for earlier values, so a second injectMembers call overwrites every field with newly
 * resolved values.
 */
package ru.syvovio.today.features.comments.editor;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syvovio.today.business.CommentsRepository;
import ru.syvovio.today.features.root.RootHelper;
import ru.syvovio.today.statistics.ScreenNameHolder;
import ru.syvovio.today.statistics.trackers.TrackerWrapper;
import ru.syvovio.today.utils.ErrorHelper;
import ru.terrakok.cicerone.Router;

public final class CommentEditorPresenter_MembersInjector implements MembersInjector<CommentEditorPresenter> {
  private final Provider<CommentsRepository> commentsRepositoryProvider;

  private final Provider<Router> routerProvider;

  private final Provider<TrackerWrapper> trackerWrapperProvider;

  private final Provider<ScreenNameHolder> screenNameHolderProvider;

  private final Provider<RootHelper> rootHelperProvider;

  private final Provider<ErrorHelper> errorHelperProvider;

  /**
   * Keeps the providers only. Values are drawn during each injectMembers call, once per provider.
   */
  public CommentEditorPresenter_MembersInjector(
      Provider<CommentsRepository> commentsRepositoryProvider, Provider<Router> routerProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider, Provider<RootHelper> rootHelperProvider,
      Provider<ErrorHelper> errorHelperProvider) {
    this.commentsRepositoryProvider = commentsRepositoryProvider;
    this.routerProvider = routerProvider;
    this.trackerWrapperProvider = trackerWrapperProvider;
    this.screenNameHolderProvider = screenNameHolderProvider;
    this.rootHelperProvider = rootHelperProvider;
    this.errorHelperProvider = errorHelperProvider;
  }

  /**
   * Returns the MembersInjector interface, so callers see only injectMembers and not the per-field
   * setters.
   */
  public static MembersInjector<CommentEditorPresenter> create(
      Provider<CommentsRepository> commentsRepositoryProvider, Provider<Router> routerProvider,
      Provider<TrackerWrapper> trackerWrapperProvider,
      Provider<ScreenNameHolder> screenNameHolderProvider, Provider<RootHelper> rootHelperProvider,
      Provider<ErrorHelper> errorHelperProvider) {
    return new CommentEditorPresenter_MembersInjector(commentsRepositoryProvider, routerProvider, trackerWrapperProvider, screenNameHolderProvider, rootHelperProvider, errorHelperProvider);
  }

  @Override
  public void injectMembers(CommentEditorPresenter instance) {
    injectCommentsRepository(instance, commentsRepositoryProvider.get());
    injectRouter(instance, routerProvider.get());
    injectTrackerWrapper(instance, trackerWrapperProvider.get());
    injectScreenNameHolder(instance, screenNameHolderProvider.get());
    injectRootHelper(instance, rootHelperProvider.get());
    injectErrorHelper(instance, errorHelperProvider.get());
  }

  public static void injectCommentsRepository(CommentEditorPresenter instance,
      CommentsRepository commentsRepository) {
    // Writes the field directly. A Kotlin lateinit var exposes its backing field with the setter's
    // visibility, so a public property can be assigned here without reflection.
    instance.commentsRepository = commentsRepository;
  }

  public static void injectRouter(CommentEditorPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectTrackerWrapper(CommentEditorPresenter instance,
      TrackerWrapper trackerWrapper) {
    instance.trackerWrapper = trackerWrapper;
  }

  public static void injectScreenNameHolder(CommentEditorPresenter instance,
      ScreenNameHolder screenNameHolder) {
    instance.screenNameHolder = screenNameHolder;
  }

  public static void injectRootHelper(CommentEditorPresenter instance, RootHelper rootHelper) {
    instance.rootHelper = rootHelper;
  }

  public static void injectErrorHelper(CommentEditorPresenter instance, ErrorHelper errorHelper) {
    // Last in the sequence, so ErrorHelper is available only once every other field has been
    // assigned.
    instance.errorHelper = errorHelper;
  }
}
