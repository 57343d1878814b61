/*
 * Loads one video news item by id and shows it as a list of content blocks, while passing most
 * user actions on to a ContentPresenterImpl that shares this presenter's view state and error
 * handler. Loading starts on first view attach, and for authorized users the news request is
 * combined with a subscription check. The loaded Video is kept in videoNews, where comment
 * counting and screen tracking read it later. The metric values saved by setMetricScreen are
 * reused when a load finishes.
 */
package ru.syvovio.today.features.video

import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.google.android.exoplayer2.Player

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.business.NewsRepository
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.data.network.data.NewsStatData
import ru.syvovio.today.data.network.data.NewsTitleData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.Video
import ru.syvovio.today.data.network.data.Video360Data
import ru.syvovio.today.data.network.data.VideoData
import ru.syvovio.today.di.Injector
import ru.syvovio.today.features.root.RootHelper
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.mvp.BaseMvpPresenter
import ru.syvovio.today.utils.mvp.ContentPresenter
import ru.syvovio.today.utils.mvp.ContentPresenterImpl
import ru.terrakok.cicerone.Router

@InjectViewState
class VideoNewsPresenter(private val newsId: Int) : BaseMvpPresenter<VideoNewsView>(), ContentPresenter {
	@Inject
	lateinit var newsRepository: NewsRepository

	@Inject
	lateinit var rootHelper: RootHelper

	@Inject
	lateinit var router: Router

	@Inject
	lateinit var authRepository: AuthRepository

	@Inject
	lateinit var screenNameHolder: ScreenNameHolder

	@Inject
	lateinit var trackerWrapper: TrackerWrapper

	@Inject
	lateinit var errorHelper: ErrorHelper

	private var videoNews: Video? = null

	private var from: String? = null
	private var referrer: String? = null
	private var isPush = false

	/**
	 * errorHelper is read only when this lambda runs, so creating it before the init block injects
	 * fields does not touch an unset lateinit; it passes whether nothing has loaded yet and a
	 * retry that reloads the same newsId.
	 */
	private val onError = { e: Throwable ->
		errorHelper.processError(e, videoNews == null) { loadVideoNews(newsId) }
	}
	private val contentPresenter = ContentPresenterImpl(viewState, onError)

	init {
		Injector.rootComponent().inject(this)
	}

	override fun attachView(view: VideoNewsView) {
		super.attachView(view)

		// Injection runs again on every attach, in addition to the injection in the init block.
		Injector.rootComponent().inject(this)
	}

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()

		loadVideoNews(newsId)

		viewState.setAddCommentListener()
	}

	override fun onCommentsClicked(
		title: String,
		theme: String?,
		viewCount: Int,
		timestamp: Long,
		cKey: String?,
		link: String,
		entityId: Int,
		themeId: Int
	) {
		contentPresenter.onCommentsClicked(
			newsId,
			title,
			theme,
			viewCount,
			timestamp,
			cKey,
			link,
			entityId,
			themeId
		)
	}

	override fun onChangeTextSizeClicked() {
		contentPresenter.onChangeTextSizeClicked()
	}

	override fun onShareClicked(uri: String) {
		contentPresenter.onShareClicked(uri)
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

	override fun onAddToFavsClicked(id: Int, entityId: Int, favs: Boolean) {
		contentPresenter.onAddToFavoritesClicked(id, entityId, favs)
	}

	override fun checkAutorun() {
		contentPresenter.checkAutorun()
	}

	override fun openTag(entityId: Int) {
		contentPresenter.openTag(entityId)
	}

	override fun commentAddedListener(requestKey: String, result: Bundle) {
		// Acts only on a "comment_added" result whose bundle holds this news's cKey; a true value
		// bumps the local comment count and refreshes the indicator, while false or a missing key
		// changes nothing.
		if (videoNews != null) {
			if (requestKey == "comment_added" && result.containsKey(
					videoNews!!.cKey
				)
			) {
				val commentAdded = result.getBoolean(videoNews!!.cKey)
				if (commentAdded) {
					videoNews!!.commentCount++
					viewState.updateCommentIndicator(commentAdded)
				}
			}
		}
	}

	override fun onThemeClicked(id: Int) {
		contentPresenter.onThemeClicked(id)
	}

	override fun onLinkClicked(link: String) {
		contentPresenter.onLinkClicked(link)
	}

	override fun onArticleClicked(id: Int) {
		contentPresenter.onArticleClicked(id)
	}

	fun setMetricScreen(categoryId: Int, from: String?, referrer: String?, isPush: Boolean) {
		this.from = from
		this.referrer = referrer
		this.isPush = isPush

		screenNameHolder.setScreen(ScreenNameHolder.Screen.VIDEOS, categoryId)

		// If the news has already loaded, the screen view is tracked right away; otherwise
		// loadVideoNews tracks it with these saved values once the load succeeds.
		videoNews?.let { trackerWrapper.onViewScreen(it.title, from, referrer, isPush, it.id) }
	}

	private fun loadVideoNews(videoNewsId: Int) {
		val newsSingle = newsRepository.videoNewsById(videoNewsId)
		// The subscription state is only requested for an authorized user
		val videoSingle = (if (authRepository.isUserAuthorized()) {
			newsSingle.zipWith(
				newsRepository.isSubscribedOld(videoNewsId, Entity.VIDEO_NEWS.id)
					.onErrorReturn { e ->
						onError(e)
						false
					},
				BiFunction<Video, Boolean, Video> { newsData, isSubscribed ->
					newsData.apply {
						// The same Video object from the news request is changed and returned, not
						// a copy.
						subscribed = isSubscribed
					}
				}
			)
		} else {
			newsSingle
		})
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())

		// The subscription is added to the presenter's disposables, and both requests run on the
		// io scheduler with results delivered on the main thread.
		disposables += videoSingle.subscribeBy(
			onError = { e -> onError(e) },
			onSuccess = { newsDataResponse ->
				videoNews = newsDataResponse
				videoNews?.let {
					// Blocks go in order: the player block (360 or flat, chosen by is360), then
					// the title, then the timestamp with the view count.
					val newsData = arrayListOf<NtvData>(
						if (it.is360) {
							Video360Data(videoNews!!, newsDataResponse.statCallback)
						} else {
							VideoData(videoNews!!, newsDataResponse.statCallback)
						},
						NewsTitleData(it.title),
						NewsStatData(it.timeStamp, it.viewCount)
					)

					// Whether the video starts by itself is taken from the content presenter's
					// autoPlay.
					viewState.showVideo(videoNews!!, newsData, contentPresenter.autoPlay)
					trackerWrapper.onViewScreen(it.title, from, referrer, isPush, it.id)
				}
			}
		)
	}

	override fun onDestroy() {
		super.onDestroy()

		// Destruction is forwarded to the content presenter after the base presenter's own
		// onDestroy.
		contentPresenter.onDestroy()
	}
}
