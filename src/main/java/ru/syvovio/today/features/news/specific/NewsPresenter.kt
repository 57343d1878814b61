/*
 * Shows one news item: it loads the item, checks the subscription state only for an authorized
 * user, and flattens the result into an ordered list of NtvData rows for the view to render. The
 * body text entries are matched by tag prefix and become image, video, embed, article or text
 * rows. Most user actions go to a ContentPresenterImpl that shares this presenter's view state and
 * error handler. The built row list is kept so that a VK post loaded later can be patched into its
 * row by position, which means loadVkPost needs processNews to have run first.
 */
package ru.syvovio.today.features.news.specific

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.google.android.exoplayer2.Player
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import javax.inject.Inject
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.business.NewsRepository
import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.data.network.data.News
import ru.syvovio.today.data.network.data.NewsAnnotationData
import ru.syvovio.today.data.network.data.NewsArticleData
import ru.syvovio.today.data.network.data.NewsCaptionData
import ru.syvovio.today.data.network.data.NewsFacebookData
import ru.syvovio.today.data.network.data.NewsImageData
import ru.syvovio.today.data.network.data.NewsRelatedData
import ru.syvovio.today.data.network.data.NewsStatData
import ru.syvovio.today.data.network.data.NewsTextData
import ru.syvovio.today.data.network.data.NewsThemeData
import ru.syvovio.today.data.network.data.NewsTitleData
import ru.syvovio.today.data.network.data.NewsTweetData
import ru.syvovio.today.data.network.data.NewsVkontakteData
import ru.syvovio.today.data.network.data.NewsYoutubeData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.RelativeNewsSeparator
import ru.syvovio.today.data.network.data.Video
import ru.syvovio.today.data.network.data.Video360Data
import ru.syvovio.today.data.network.data.VideoData
import ru.syvovio.today.di.Injector
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.mvp.BaseMvpPresenter
import ru.syvovio.today.utils.mvp.ContentPresenter
import ru.syvovio.today.utils.mvp.ContentPresenterImpl
import ru.terrakok.cicerone.Router
import timber.log.Timber

@InjectViewState
class NewsPresenter(private val newsId: Int) : BaseMvpPresenter<NewsView>(), ContentPresenter
{
    @Inject lateinit var screenNameHolder: ScreenNameHolder
    @Inject lateinit var errorHelper: ErrorHelper
    @Inject lateinit var apiService: ApiService
    @Inject lateinit var newsRepository: NewsRepository
    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var trackerWrapper: TrackerWrapper
    @Inject lateinit var router: Router

    // Passes errorHelper whether news is still null, which holds only until a load succeeds, so a
    // failed first load can be told apart from a later failure. The retry lambda reloads the same
    // id.
    private val onError: (Throwable) -> Unit = {
        errorHelper.processError(it, news == null) { loadNews(newsId) }
    }
    // Built before the init block injects dependencies. This works because onError reads
    // errorHelper only when it is invoked, not when it is created.
    private val contentPresenter = ContentPresenterImpl(viewState, onError)

    // Set only in loadNews's success path. While it is null, commentAddedListener and
    // setMetricScreen do nothing with it.
    private var news: News? = null
    // Assigned at the end of processNews. Reading it before the first successful load throws
    // UninitializedPropertyAccessException.
    private lateinit var newsDataArray: ArrayList<NtvData>
    // Tracking parameters stored by setMetricScreen and read by processNews when it reports the
    // screen view.
    private var from: String? = null
    private var referrer: String? = null
    private var isPush: Boolean = false

    init
    {
        // Injects in init so the lateinit fields exist before any view attaches.
        Injector.rootComponent().inject(this)
    }

    override fun attachView(view: NewsView)
    {
        super.attachView(view)
        Injector.rootComponent().inject(this)
    }

    override fun onFirstViewAttach()
    {
        super.onFirstViewAttach()
        // Starts the single load for this presenter. Each later attach reuses the view state and
        // does not reload.
        loadNews(newsId)
        viewState.setAddCommentListener()
    }

    override fun onCommentsClicked(title: String, theme: String?, viewCount: Int, timestamp: Long, cKey: String?, link: String, entityId: Int, themeId: Int)
    {
        // Forwards the call with this presenter's newsId added as the first argument.
        contentPresenter.onCommentsClicked(newsId, title, theme, viewCount, timestamp, cKey, link, entityId, themeId)
    }

    override fun onChangeTextSizeClicked()
    {
        contentPresenter.onChangeTextSizeClicked()
    }

    override fun onShareClicked(text: String)
    {
        contentPresenter.onShareClicked(text)
        trackerWrapper.onShare()
    }

    override fun onBackPressed()
    {
        contentPresenter.onBackPressed()
    }

    override fun onFullscreenClicked(player: Player, position: Int, is360: Boolean)
    {
        contentPresenter.onFullscreenClicked(player, position, is360)
    }

    override fun onExitFromFullscreen()
    {
        contentPresenter.onExitFromFullscreen()
    }

    override fun onRelativeNewsClicked(id: Int)
    {
        contentPresenter.onRelativeNewsClicked(id)
    }

    override fun onLikeClicked(id: Int)
    {
        contentPresenter.onLikeClicked(id)
    }

    private fun loadNews(newsId: Int)
    {
        // The base request. When the user is authorized, it is replaced below by a zipped version.
        var single = newsRepository.news(newsId)

        if (authRepository.isUserAuthorized())
            // If the subscription check fails, the error is reported through onError and false is
            // used instead, so the news still shows. For example, a network error on the check
            // gives the news with subscribed = false.
            single = single
                    .zipWith(newsRepository.isSubscribedOld(newsId, Entity.NEWS.id)
                            .onErrorReturn { onError(it); false },
                            BiFunction { loadedNews: News, isSubscribed: Boolean ->
                                loadedNews.subscribed = isSubscribed
                                loadedNews
                            })

        // The request runs on the io scheduler and the result is handled on the main thread. The
        // subscription is kept in disposables.
        disposables += single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = onError,
                        onSuccess = {
                            news = it
                            processNews(it)
                        }
                )
    }

    private fun processNews(news: News)
    {
        // Row order: main media, theme, title, annotation, stats, body rows, separator, then the
        // related block. For example, an item with a flat main video, no theme, a blank
        // annotation, two text paragraphs and a null relatedNews gives six rows: VideoData,
        // NewsTitleData, NewsStatData, NewsTextData, NewsTextData, RelativeNewsSeparator.
        val array = arrayListOf<NtvData>()

        // Only a video whose isMain is exactly true counts. The cover image is used only when no
        // such video exists.
        val video: Video? = news.videos?.find { it.isMain == true }
        if (video != null)
        {
            if (video.is360()) array += Video360Data(video, video.statLink)
            else array += VideoData(video, video.statLink)
        }
        else if (news.image != null) array += NewsImageData(news.image)

        if (news.theme != null) array += NewsThemeData(news.theme.title, news.theme.id)

        array += NewsTitleData(news.title)

        if (!news.annotation.isNullOrBlank()) array += NewsAnnotationData(news.annotation)

        array += NewsStatData(news.timeStamp, news.viewCount)

        array += getNews(news).second

        // Added whether or not related news exists.
        array += RelativeNewsSeparator()

        val relative = news.relatedNews?.map { NewsRelatedData(it.id, it.entityId, it.title, it.link) }
        // A non-null but empty list still adds the caption with no items after it.
        if (relative != null)
        {
            array += NewsCaptionData("Смотрите также")
            array += relative
        }

        // Stored before showing, so the positions the view reports index into this same list in
        // loadVkPost.
        newsDataArray = array

        viewState.showNews(news, array, news.title, news.shareLink, contentPresenter.autoPlay)
        trackerWrapper.onViewScreen(news.title, from, referrer, isPush, news.id)
    }

    private fun getNews(news: News): Pair<News, ArrayList<NtvData>>
    {
        val array = arrayListOf<NtvData>()
        // Each entry is tested against the prefixes in order and the first match wins. The text
        // list must be non-null. A referenced photo or video id that is missing from its list
        // makes first throw NoSuchElementException.
        news.text!!.forEach {
            when
            {
                it.startsWith("<img") -> array += NewsImageData(it.extractId("<img"))
                it.startsWith("<id_photo") ->
                {
                    // Uses the full image if present, otherwise the thumb. If a photo has neither,
                    // no row is added.
                    val photo = news.photos!!.first { photo -> photo.id == it.extractId("<id_photo").toInt() }
                    if (photo.image != null) array += NewsImageData(photo.image)
                    else if (photo.thumb != null) array += NewsImageData(photo.thumb)
                }
                it.startsWith("<id_video") ->
                {
                    val embeddedVideo = news.videos!!.first { video -> video.id == it.extractId("<id_video").toInt() }
                    if (embeddedVideo.is360()) array += Video360Data(embeddedVideo, embeddedVideo.statLink)
                    else array += VideoData(embeddedVideo, embeddedVideo.statLink)
                }
                // For "<id_yt abc>", the prefix length 6 plus 1 gives start 7, and '>' is at index
                // 10, so the id is "abc".
                it.startsWith("<id_yt") -> array += NewsYoutubeData(it.extractId("<id_yt"))
                it.startsWith("<id_fb") -> array += NewsFacebookData(it.extractId("<id_fb"))
                // A tweet id that is not numeric throws NumberFormatException.
                it.startsWith("<id_tweet") -> array += NewsTweetData(it.extractId("<id_tweet").toLong())
                it.startsWith("<id_instagram") -> Unit // Instagram embeds are not shown
                it.startsWith("<id_vk") ->
                {
                    val id = it.extractId("<id_vk")
                    // Expects two space-separated parts, such as "123 456" giving "123" and "456".
                    // With fewer than two parts, ids[1] throws.
                    val ids = id.split(" ")
                    array += NewsVkontakteData(ids[0], ids[1])
                }
                it.startsWith("<id_card") ->
                {
                    // A null cardList yields no row. A non-null list without the id throws from
                    // first.
                    val article = news.cardList?.first { cardEntity -> cardEntity.id == it.extractId("<id_card").toInt() }
                    if (article != null) array += NewsArticleData(article.id, article.title, article.link)
                }
                // These tags produce no row.
                it.startsWith("<id_blog") || it.startsWith("<id_gal") -> Unit
                // Blank-free text that matched no tag becomes a text row. Empty entries are
                // dropped.
                it.isNotEmpty() -> array += NewsTextData(it.cutEdges())
            }
        }
        return Pair(news, array)
    }

    // Takes the value between the tag prefix (plus one separator char) and the closing '>'
    private fun String.extractId(prefix: String) = this.substring(prefix.length + 1, this.indexOf(">"))

    private fun String.cutEdges(): String
    {
        var text = this

        // Removes "<br/>" only while its first occurrence starts at index 1. For example, "
        // <br/><br/>Hi" becomes " Hi", but "<br/>Hi" stays unchanged.
        while (text.indexOf("<br/>") == 1) text = text.replaceFirst("<br/>", "")

        // Strips trailing tags, so "Hi<br/><br/>" becomes "Hi". The length check matters: for
        // "abcd", lastIndexOf returns -1 and length - 5 is also -1, which would otherwise look
        // like a match.
        while (text.length >= 5 && text.lastIndexOf("<br/>") == (text.length - 5)) text = text.replaceRange(text.lastIndexOf("<br/>"), text.length, "")

        return text
    }

    override fun onAddToFavsClicked(id: Int, entityId: Int, add: Boolean)
    {
        contentPresenter.onAddToFavoritesClicked(id, entityId, add)
    }

    override fun checkAutorun()
    {
        contentPresenter.checkAutorun()
    }

    override fun openTag(id: Int)
    {
        contentPresenter.openTag(id)
    }

    override fun commentAddedListener(key: String, bundle: Bundle)
    {
        // Acts only after a load, for the "comment_added" key, and only when the bundle holds an
        // entry under this news item's cKey.
        news?.let {
            if (key == "comment_added" && bundle.containsKey(it.cKey))
            {
                val added = bundle.getBoolean(it.cKey)

                if (added)
                {
                    // The count is changed only in memory, and the view is told only when the
                    // stored value is true.
                    ++it.commentCount
                    viewState.updateCommentIndicator(added)
                }
            }
        }
    }

    override fun onThemeClicked(themeId: Int)
    {
        contentPresenter.onThemeClicked(themeId)
    }

    override fun onLinkClicked(link: String)
    {
        contentPresenter.onLinkClicked(link)
    }

    override fun onArticleClicked(id: Int)
    {
        contentPresenter.onArticleClicked(id)
    }

    fun loadVkPost(position: Int, groupId: String, postId: String)
    {
        // Wraps the suspend API call in a Single. The result is applied only if the position is
        // still in range and still holds a VK row, so a list rebuilt by a reload is not patched
        // wrongly. Errors are only logged and do not go through onError.
        disposables += rxSingle { apiService.vkPost(groupId, postId) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { post ->
                            if (newsDataArray.size > position && newsDataArray[position] is NewsVkontakteData)
                            {
                                (newsDataArray[position] as NewsVkontakteData).vkPost = post
                                viewState.showVkPost(post, position)
                            }
                        },
                        { Timber.e(it) }
                )
    }

    fun setMetricScreen(id: Int, from: String?, referrer: String?, isPush: Boolean)
    {
        this.from = from
        this.referrer = referrer
        this.isPush = isPush
        screenNameHolder.setScreen(ScreenNameHolder.Screen.CONCRETE_NEWS, id)
        // processNews tracks with whatever values are stored when the load finishes. If the news
        // is already loaded, this call tracks again with the new values.
        news?.let { trackerWrapper.onViewScreen(it.title, from, referrer, isPush, it.id) }
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // Also tears down the shared content presenter after the base cleanup.
        contentPresenter.onDestroy()
    }
}
