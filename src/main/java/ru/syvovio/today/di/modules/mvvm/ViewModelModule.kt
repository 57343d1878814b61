/*
 * Puts seventeen view model bindings into one Dagger map of Class to ViewModel, the map type
 * ViewModelFactory takes. Each @Binds method exposes an injectable view model class as ViewModel,
 * @IntoMap adds it to the map, and @ViewModelKey sets its key. No method has a body. Dagger needs
 * each parameter type to be constructible or bound elsewhere, and it reports two entries with the
 * same key as an error.
 */
package ru.syvovio.today.di.modules.mvvm

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ru.syvovio.today.features.article.ArticleViewModel
import ru.syvovio.today.features.auth.AuthViewModel
import ru.syvovio.today.features.auth.rules.CommentRulesViewModel
import ru.syvovio.today.features.auth.web.WebAuthViewModel
import ru.syvovio.today.features.comments.list.CommentsViewModel
import ru.syvovio.today.features.common.errors.ErrorViewModel
import ru.syvovio.today.features.error_internet.InternetErrorViewModel
import ru.syvovio.today.features.news.list.NewsListViewModel
import ru.syvovio.today.features.news.specific.NewsViewModel
import ru.syvovio.today.features.profile.ProfileViewModel
import ru.syvovio.today.features.root.RootViewModel
import ru.syvovio.today.features.search.SearchViewModel
import ru.syvovio.today.features.stream.StreamViewModel
import ru.syvovio.today.features.subscriptions.SubscriptionsViewModel
import ru.syvovio.today.features.themes.list.ThemesViewModel
import ru.syvovio.today.features.themes.theme.ThemeViewModel
import ru.syvovio.today.features.video.VideoNewsViewModel

/**
 * The view models ViewModelFactory can create, keyed by their class.
 */
@Module
abstract class ViewModelModule {

    /**
     * RootViewModel is keyed by its own class, so ViewModelFactory finds it on the exact lookup
     * without the subclass scan.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RootViewModel::class)
    abstract fun bindRootViewModel(rootViewModel: RootViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    abstract fun bindProfileViewModel(profileViewModel: ProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuthViewModel::class)
    abstract fun bindAuthViewModel(authViewModel: AuthViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WebAuthViewModel::class)
    abstract fun bindWebAuthViewModel(webAuthViewModel: WebAuthViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionsViewModel::class)
    abstract fun bindSubscriptionsViewModel(subscriptionsViewModel: SubscriptionsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CommentsViewModel::class)
    abstract fun bindCommentsViewModel(commentsViewModel: CommentsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StreamViewModel::class)
    abstract fun bindStreamViewModel(streamViewModel: StreamViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NewsListViewModel::class)
    abstract fun bindNewsListViewModel(newsListViewModel: NewsListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    abstract fun bindSearchViewModel(searchViewModel: SearchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ThemesViewModel::class)
    abstract fun bindThemesViewModel(themesViewModel: ThemesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ThemeViewModel::class)
    abstract fun bindThemeViewModel(themeViewModel: ThemeViewModel): ViewModel

    /**
     * CommentRulesViewModel lives in a subpackage of auth, but the map key is only the class, so
     * package placement does not affect lookup.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CommentRulesViewModel::class)
    abstract fun bindCommentRulesViewModel(commentRulesViewModel: CommentRulesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InternetErrorViewModel::class)
    abstract fun bindInternetErrorViewModel(internetErrorViewModel: InternetErrorViewModel): ViewModel

    /**
     * ErrorViewModel and InternetErrorViewModel are separate keys, and a request for either class
     * gets only its own provider through the exact match.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ErrorViewModel::class)
    abstract fun bindErrorViewModel(errorViewModel: ErrorViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NewsViewModel::class)
    abstract fun bindNewsViewModel(newsViewModel: NewsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(VideoNewsViewModel::class)
    abstract fun bindVideoNewsViewModel(videoNewsViewModel: VideoNewsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ArticleViewModel::class)
    abstract fun bindArticleViewModel(articleViewModel: ArticleViewModel): ViewModel
}
