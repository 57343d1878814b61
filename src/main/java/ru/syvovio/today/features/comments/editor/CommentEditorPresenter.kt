/*
 * Backs the comment editor screen. In init it injects its dependencies from the root component,
 * and on first attach it marks the screen as COMMENTS. sendComment posts through
 * CommentsRepository and handles the outcome on the main thread. On success it logs a comment or
 * reply event, shows the server's status text if there is any, reports the key through the view
 * state and leaves the screen. On error it hands the throwable to ErrorHelper and stays open.
 */
package ru.syvovio.today.features.comments.editor

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import ru.syvovio.today.business.CommentsRepository
import ru.syvovio.today.di.Injector
import ru.syvovio.today.features.root.RootHelper
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.mvp.BaseMvpPresenter
import ru.terrakok.cicerone.Router

/**
 * Sends a new comment or a reply through c/addMessage.jsp and leaves the editor once it is taken.
 */
@InjectViewState
class CommentEditorPresenter : BaseMvpPresenter<CommentEditorView>() {

    @Inject lateinit var commentsRepository: CommentsRepository
    @Inject lateinit var router: Router
    @Inject lateinit var trackerWrapper: TrackerWrapper
    @Inject lateinit var screenNameHolder: ScreenNameHolder
    @Inject lateinit var rootHelper: RootHelper
    @Inject lateinit var errorHelper: ErrorHelper

    init {
        // Injection runs in init because the framework builds this presenter with a bare
        // constructor call. Every @Inject field above is lateinit and would throw if read before
        // this line.
        Injector.rootComponent().inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        screenNameHolder.setScreen(ScreenNameHolder.Screen.COMMENTS)
    }

    /**
     * A reply goes one level below the thread (plevel 1), a new comment to its top (plevel 0).
     */
    fun sendComment(cKey: String, isReply: Boolean, text: String) {
        disposables.add(
            commentsRepository.sendComment(cKey, if (isReply) 1 else 0, text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (isReply) trackerWrapper.onReplyComment() else trackerWrapper.onComment()
                    // An empty status text shows no snackbar, but the comment still counts as sent
                    // and the screen still closes.
                    if (response.status.txt.isNotEmpty()) rootHelper.showSnackbar(response.status.txt)
                    viewState.setCommentAdded(cKey)
                    // setCommentAdded comes before exit so the opener gets the result before this
                    // screen leaves.
                    router.exit()
                }, { errorHelper.processError(it) })
        )
    }

    fun back() = router.exit()
}
