/*
 * Loads one article by id, turns it into a flat list of display rows and hands the list to the
 * view, while forwarding user actions to a shared ContentPresenterImpl. On first attach,
 * loadArticle fetches the article on the io scheduler, zipping in its subscription flag for
 * authorized users. It parses every block into rows and puts title, theme, annotation and stats
 * rows in front of them before calling showArticle on the main thread. The article field and
 * articleDataArray are shared state: loadVkPost patches rows in the list, commentAddedListener
 * bumps the comment count, and setMetricScreen tracks the screen once an article exists.
 */
package ru.syvovio.today.features.article

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.google.android.exoplayer2.Player
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle
import okhttp3.internal.toImmutableList
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.business.NewsRepository
import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.network.data.Article
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.data.network.data.NewsAnnotationData
import ru.syvovio.today.data.network.data.NewsStatData
import ru.syvovio.today.data.network.data.NewsThemeData
import ru.syvovio.today.data.network.data.NewsTitleData
import ru.syvovio.today.data.network.data.NewsVkontakteData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.di.Injector
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.mvp.BaseMvpPresenter
import ru.syvovio.today.utils.mvp.ContentPresenter
import ru.syvovio.today.utils.mvp.ContentPresenterImpl
import timber.log.Timber

@InjectViewState
class ArticlePresenter(val id: Int) : BaseMvpPresenter<ArticleView>(), ContentPresenter {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var newsRepository: NewsRepository

    @Inject
    lateinit var screenNameHolder: ScreenNameHolder

    @Inject
    lateinit var trackerWrapper: TrackerWrapper

    @Inject
    lateinit var errorHelper: ErrorHelper

    private val contentPresenter: ContentPresenterImpl

    /**
     * Null until the first successful load; onError and commentAddedListener both branch on
     * whether it is set.
     */
    private var article: Article? = null
    private var from: String? = null
    private var referrer: String? = null
    private var isPush = false

    /**
     * Assigned a new list on each successful load, so loadVkPost can only run after the article
     * has been shown.
     */
    private lateinit var articleDataArray: ArrayList<NtvData>

    private val onError: (Throwable) -> Unit

    init {

        // The lambda reads article when it is invoked, not here, so errorHelper learns whether
        // anything has loaded yet. The callback it passes reloads the same id.
        onError = { throwable -> errorHelper.processError(throwable, article == null, { loadArticle(id) }) }

        // onError is built first because ContentPresenterImpl takes it as its error handler.
        contentPresenter = ContentPresenterImpl(viewState, onError)

        // Injection runs after the lambda is created; that is fine because the lambda reads
        // errorHelper only when it is called.
        Injector.rootComponent().inject(this)
    }

    override fun onFirstViewAttach() {

        super.onFirstViewAttach()

        loadArticle(id)

        viewState.setAddCommentListener()
    }

    /**
     * The id parameter shadows the property, but every caller passes the property itself.
     */
    private fun loadArticle(id: Int) {

        val articleSingle = newsRepository.articleById(id)
        // The subscription state is only requested for authorized users
        val single = if (authRepository.isUserAuthorized()) {
            // A failed subscription check is reported, then replaced by false, so the article
            // still loads with subscribed = false.
            articleSingle.zipWith(newsRepository.isSubscribedOld(id, Entity.CARD.id).onErrorReturn {

                onError(it)
                return@onErrorReturn false
            }, BiFunction<Article, Boolean, Article> { loadedArticle, isSubscribed ->

                loadedArticle.subscribed = isSubscribed!!
                return@BiFunction loadedArticle
            })
        } else {
            articleSingle
        }

        // The first map stores the article before any block is parsed, because each block's parse
        // reads article!!. Each block yields a list of rows, and the lists are concatenated in
        // block order: two blocks giving 3 and 1 rows produce a 4-row list.
        disposables += single
            .map { loadedArticle ->

                article = loadedArticle
                loadedArticle.blocks
            }
            .flattenAsObservable { blocks -> blocks }
            .map { block -> block.parse(article!!) }
            .flatMapIterable { rows -> rows }
            .toList()
            .map { rows -> article to rows.toImmutableList() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { error ->

                onError(error)
                Timber.e(error)
            },
                         onSuccess = { articleAndRows ->

                             articleDataArray = ArrayList()

                             articleDataArray.add(NewsTitleData(article!!.title))
                             article?.theme?.let {
                                 // Row order is title, then the theme and annotation if present,
                                 // then stats, then the block rows. With a theme but no
                                 // annotation, block rows start at index 4, and loadVkPost
                                 // positions index into this same list.
                                 articleDataArray.add(NewsThemeData(it.title, it.id))
                             }
                             article?.annotation?.let { annotation ->
                                 articleDataArray.add(NewsAnnotationData(annotation))
                             }
                             articleDataArray.add(NewsStatData(article?.timeStamp!!, article?.viewCount!!))
                             articleDataArray.addAll(articleAndRows.second)

                             viewState.showArticle(articleAndRows.first!!, articleDataArray, contentPresenter.autoPlay)
                             trackerWrapper.onViewScreen(article!!.title, from, referrer, isPush, article!!.id)
                         })
    }

    override fun onCommentsClicked(title: String,
                                   theme: String?,
                                   viewCount: Int,
                                   timestamp: Long,
                                   cKey: String?,
                                   link: String,
                                   entityId: Int,
                                   themeId: Int) {

        // Adds this presenter's article id in front of the view-supplied values.
        contentPresenter.onCommentsClicked(id, title, theme, viewCount, timestamp, cKey, link, entityId, themeId)
    }

    override fun onThemeClicked(themeId: Int) {

        contentPresenter.onThemeClicked(themeId)
    }

    override fun onChangeTextSizeClicked() {

        contentPresenter.onChangeTextSizeClicked()
    }

    override fun onShareClicked(text: String) {

        contentPresenter.onShareClicked(text)
        trackerWrapper.onShare()
    }

    override fun onBackPressed() {

        contentPresenter.onBackPressed()
    }

    override fun onFullscreenClicked(player: Player, position: Int, is360: Boolean) {

        contentPresenter.onFullscreenClicked(player, position, is360)
    }

    override fun onExitFromFullscreen() {

        contentPresenter.onExitFromFullscreen()
    }

    override fun onRelativeNewsClicked(id: Int) {

        contentPresenter.onRelativeNewsClicked(id)
    }

    override fun onLikeClicked(id: Int) {

        contentPresenter.onLikeClicked(id)
    }

    override fun onAddToFavsClicked(id: Int, entityId: Int, add: Boolean) {

        contentPresenter.onAddToFavoritesClicked(id, entityId, add)
    }

    override fun checkAutorun() {

        contentPresenter.checkAutorun()
    }

    override fun openTag(id: Int) {

        contentPresenter.openTag(id)
    }

    override fun onLinkClicked(link: String) {

        contentPresenter.onLinkClicked(link)
    }

    override fun onArticleClicked(id: Int) {

        contentPresenter.onArticleClicked(id)
    }

    override fun commentAddedListener(key: String, bundle: Bundle) {

        if (article != null && key == "comment_added") {

            // The bundle flags the added comment under the article's cKey, so results for other
            // articles are ignored.
            if (bundle.containsKey(article!!.cKey)) {

                val commentAdded = bundle.getBoolean(article!!.cKey)

                if (commentAdded) {

                    // Only a true flag increments the count; commentCount must be non-null here.
                    article!!.commentCount = article!!.commentCount!! + 1
                    viewState.updateCommentIndicator(commentAdded)
                }
            }
        }
    }

    fun loadVkPost(position: Int, groupId: String, postId: String) {

        disposables += rxSingle {
            apiService.vkPost(groupId, postId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ vkPost ->

                if (articleDataArray.size > position) {

                    // The size and type checks guard against a position that no longer matches the
                    // current list. Storing vkPost in the row keeps it for later rebinding.
                    if (articleDataArray[position] is NewsVkontakteData) {

                        (articleDataArray[position] as NewsVkontakteData).vkPost = vkPost
                        viewState.showVkPost(vkPost, position)
                    }
                }
            },
                       { error -> Timber.e(error) })
    }

    /**
     * Saves the metric values for the tracking call in loadArticle. If an article is already
     * loaded, it also reports a screen view immediately.
     */
    fun setMetricScreen(articleId: Int, from: String?, referrer: String?, isPush: Boolean) {

        this.from = from
        this.referrer = referrer
        this.isPush = isPush

        screenNameHolder.setScreen(ScreenNameHolder.Screen.ARTICLES, articleId)
        article?.let { trackerWrapper.onViewScreen(it.title, from, referrer, isPush, it.id) }
    }

    override fun onDestroy() {

        super.onDestroy()
        // Lets the shared content presenter release its own resources after the base class
        // disposes this presenter's subscriptions.
        contentPresenter.onDestroy()
    }
}
