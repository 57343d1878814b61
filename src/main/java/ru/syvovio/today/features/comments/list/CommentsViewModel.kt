/*
 * Backs a comments list screen. loadComments fetches the comments for an id and eid pair from
 * CommentsRepository and publishes them, together with the authorization flag, through a LiveData
 * State. Like, dislike and moderate call the repository, change the CommentData or the list in
 * place, and post a one-shot UpdateCommentEvent instead of building a new State. addComment and
 * the editor routes depend on cKey, which stays null until a load succeeds. Exceptions go to
 * ErrorHelper with a retry that reloads the last stored id and eid.
 */
package ru.syvovio.today.features.comments.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.business.CommentsRepository
import ru.syvovio.today.data.network.data.CommentData
import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.mvvm.events.Event
import ru.syvovio.today.utils.mvvm.events.SingleLiveEvent
import ru.syvovio.today.utils.routing.AuthScreen
import ru.syvovio.today.utils.routing.CommentEditorScreen
import ru.terrakok.cicerone.Router

class CommentsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val commentsRepository: CommentsRepository,
    private val router: Router,
    private val trackerWrapper: TrackerWrapper,
    private val screenNameHolder: ScreenNameHolder,
    private val errorHelper: ErrorHelper
) : BaseViewModel() {

    /**
     * Set by loadComments. addComment returns early and does nothing while it is still null.
     */
    private var cKey: String? = null
    /**
     * Set when addComment sends an unauthorized user to the auth screen. checkOpenCommentEditor
     * clears it after opening the editor.
     */
    private var waitAuth: Boolean = false
    private var isScreenTracked: Boolean = false
    private var id: Int = 0
    private var eid: Int = 0
    /**
     * The same list object is handed to State, so removals in moderate also show in
     * currentState.comments without a new State being published.
     */
    private var comments = arrayListOf<CommentData>()

    private val _state = MutableLiveData(State())
    private val currentState: State get() = requireNotNull(_state.value)
    val state: LiveData<State> = _state

    val updateCommentEvent = SingleLiveEvent<UpdateCommentEvent>()

    init {
        val isAuthorized = authRepository.isUserAuthorized()
        if (isAuthorized) {
            // Only true needs pushing, because State already defaults to false.
            updateState { copy(isUserAuthorized = isAuthorized) }
        }

        launch {
            // Every authorization change from the repository updates State for as long as this
            // coroutine runs.
            authRepository.getAuthorizationUpdates().consumeEach { auth ->
                updateState { copy(isUserAuthorized = auth) }
            }
        }
    }

    fun loadComments(id: Int, eid: Int) = launch {
        this@CommentsViewModel.id = id
        this@CommentsViewModel.eid = eid

        val result = commentsRepository.comments(id, eid)
        cKey = result.cKey
        comments.clear()
        comments.addAll(result.comments)
        updateState { copy(comments = this@CommentsViewModel.comments) }
    }

    // Opens the editor once the user has signed in after being sent to the auth screen
    fun checkOpenCommentEditor() {
        // Reads the published State rather than asking authRepository, so it relies on the update
        // posted by the authorization subscription.
        if (waitAuth && state.value?.isUserAuthorized == true) {
            router.navigateTo(CommentEditorScreen(cKey))
            waitAuth = false
        }
    }

    fun back() {
        router.exit()
    }

    fun addComment() {
        val key = cKey ?: return

        if (authRepository.isUserAuthorized()) {
            router.navigateTo(CommentEditorScreen(key))
        } else {
            waitAuth = true
            router.navigateTo(AuthScreen())
        }
    }

    fun like(commentData: CommentData) = launch {
        commentsRepository.like(commentData.mKey)
        // Counts the user's vote locally after the request returns. For example, rate 5 becomes 6
        // and urate becomes 1. dislike mirrors this with -1.
        commentData.rate++
        commentData.urate = 1
        updateCommentEvent.postValue(Event(UpdateCommentEvent(commentData)))
        trackerWrapper.onLikeComment()
    }

    fun dislike(commentData: CommentData) = launch {
        commentsRepository.dislike(commentData.mKey)
        commentData.rate--
        commentData.urate = -1
        updateCommentEvent.postValue(Event(UpdateCommentEvent(commentData)))
        trackerWrapper.onDislikeComment()
    }

    fun reply(commentData: CommentData) {
        router.navigateTo(CommentEditorScreen(commentData.cKey, true, false))
    }

    fun moderate(commentData: CommentData) = launch {
        commentsRepository.moderate(commentData.mKey)
        comments.remove(commentData)
        // The true flag marks the comment for deletion by whoever observes the event.
        updateCommentEvent.postValue(Event(UpdateCommentEvent(commentData, true)))
        trackerWrapper.onClaimComment()
    }

    fun onShare() {
        trackerWrapper.onShare()
    }

    fun setMetricScreen() {
        screenNameHolder.setScreen(ScreenNameHolder.Screen.COMMENTS)

        // onViewScreen fires once per ViewModel instance, while the screen name is set on every
        // call.
        if (!isScreenTracked) {
            isScreenTracked = true
            trackerWrapper.onViewScreen()
        }
    }

    /**
     * The reducer runs on the Main dispatcher, so it applies to whatever state is current when it
     * runs, not when it was scheduled.
     */
    private fun updateState(reducer: State.() -> State) = launch(Dispatchers.Main) {
        _state.value = currentState.reducer()
    }

    override fun handleException(throwable: Throwable) {
        super.handleException(throwable)
        // The flag is true when no comments are shown yet. The retry reloads with the stored id
        // and eid, which are 0 and 0 if no load was ever started.
        errorHelper.processError(
            throwable,
            currentState.comments.isNullOrEmpty()
        ) { loadComments(id, eid) }
    }

    data class State(
        val isUserAuthorized: Boolean = false,
        val comments: List<CommentData> = emptyList()
    )

    class UpdateCommentEvent(
        val commentData: CommentData,
        val delete: Boolean = false
    )
}
