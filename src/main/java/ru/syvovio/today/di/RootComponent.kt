/*
 * Dagger subcomponent scoped to RootScope, created from AppComponent with a RootModule built
 * around the RootActivity. It sees all app singletons plus its own scoped bindings, and it fills
 * @Inject members in the listed activity, fragments, presenters and player classes. Its RootScope
 * objects are shared by all of these for as long as the same component instance is held.
 */
package ru.syvovio.today.di

import com.f2prateek.rx.preferences2.RxSharedPreferences

import dagger.Subcomponent

import ru.syvovio.today.di.modules.RootModule
import ru.syvovio.today.di.modules.mvvm.ViewModelFactory
import ru.syvovio.today.di.scopes.RootScope
import ru.syvovio.today.features.article.ArticleFragment
import ru.syvovio.today.features.auth.AuthFragment
import ru.syvovio.today.features.auth.rules.CommentRulesFragment
import ru.syvovio.today.features.auth.web.WebAuthFragment
import ru.syvovio.today.features.comments.editor.CommentEditorFragment
import ru.syvovio.today.features.comments.editor.CommentEditorPresenter
import ru.syvovio.today.features.comments.list.CommentsFragment
import ru.syvovio.today.features.news.list.NewsListFragment
import ru.syvovio.today.features.news.list.adapter.SnippetPlayerSelector
import ru.syvovio.today.features.profile.ProfileFragment
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.features.root.common.content.BaseContentFragment
import ru.syvovio.today.features.search.SearchFragment
import ru.syvovio.today.features.stories.StoriesFragment
import ru.syvovio.today.features.stories.StoriesPresenter
import ru.syvovio.today.features.stories.StoryDisplayFragment
import ru.syvovio.today.features.stream.StreamFragment
import ru.syvovio.today.features.themes.list.ThemesFragment
import ru.syvovio.today.features.themes.theme.ThemeFragment
import ru.syvovio.today.ui.player.player_wrappers.YandexPlayerWrapper

@RootScope
@Subcomponent(modules = [RootModule::class])
interface RootComponent {
    val viewModelFactory: ViewModelFactory
    val rxSharedPreferences: RxSharedPreferences

    /**
     * AppComponent.rootModuleBuilder returns this builder. RootModule is built from an activity,
     * so Dagger cannot create it by itself, and build() fails if rootModule was never set.
     */
    @Subcomponent.Builder
    interface Builder {

        fun rootModule(rootModule: RootModule): Builder

        fun build(): RootComponent
    }

    fun inject(activity: RootActivity)
    fun inject(fragment: NewsListFragment)
    fun inject(fragment: StreamFragment)
    fun inject(fragment: StoriesFragment)
    fun inject(fragment: SearchFragment)
    fun inject(fragment: CommentsFragment)
    fun inject(fragment: ProfileFragment)
    fun inject(fragment: AuthFragment)
    fun inject(fragment: WebAuthFragment)
    fun inject(selector: SnippetPlayerSelector)
    fun inject(fragment: ArticleFragment)
    fun inject(storyDisplayFragment: StoryDisplayFragment)
    fun inject(yandexPlayerWrapper: YandexPlayerWrapper)
    fun inject(presenter: StoriesPresenter)
    fun inject(fragment: CommentRulesFragment)
    fun inject(presenter: CommentEditorPresenter)
    fun inject(fragment: CommentEditorFragment)
    fun inject(fragment: BaseContentFragment)
    fun inject(fragment: ThemesFragment)
    fun inject(fragment: ThemeFragment)
}
