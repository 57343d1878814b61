/*
 * Shows one news item's comments in a list headed by its title and a caption row, and lets
 * signed-in users act on a comment through a popup. onCreate reads the Content argument and gets
 * the view model. onViewCreated then builds the adapter, wires the toolbar and the add button,
 * observes the view model and starts loading. Each state emission rebuilds the list, and each
 * comment update removes or unblurs one row and closes the popup. While the popup is open the
 * tapped comment is blurred, and closing the popup unblurs it.
 */
package ru.syvovio.today.features.comments.list

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.fragment.app.clearFragmentResultListener
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.Content
import ru.syvovio.today.data.network.data.NewsCaptionData
import ru.syvovio.today.data.network.data.NewsTitleData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.CommentActionsBinding
import ru.syvovio.today.databinding.FragmentCommentsBinding
import ru.syvovio.today.features.comments.list.adapter.Blur
import ru.syvovio.today.features.comments.list.adapter.commentCaptionDelegateAdapter
import ru.syvovio.today.features.comments.list.adapter.commentDelegationAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.newsStatDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.themeDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.titleDelegateAdapter
import ru.syvovio.today.features.root.common.BackButtonListener
import ru.syvovio.today.features.root.common.BaseFragment
import ru.syvovio.today.ui.utils.FontSizeHelper
import ru.syvovio.today.utils.shareText

/**
 * Argument key under which getNewInstance stores the Content and onCreate reads it back.
 */
private const val BASE_CONTENT = "base_content"

class CommentsFragment :
    BaseFragment(R.layout.fragment_comments),
    BackButtonListener {

    /**
     * BIND attaches the binding to the view the base class inflates from fragment_comments rather
     * than inflating a second layout.
     */
    private val viewBinding: FragmentCommentsBinding by viewBinding(createMethod = CreateMethod.BIND)

    lateinit var viewModel: CommentsViewModel
    /**
     * Set only from the fragment arguments in onCreate, so it is available to every later
     * callback.
     */
    private lateinit var content: Content
    /**
     * Passed to the adapter by reference, so changing this list changes the adapter's data
     * directly.
     */
    private var items = arrayListOf<NtvData>()
    /**
     * Runs deferred work on the main thread; its pending callbacks are removed in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The popup currently shown, or null; kept so update events and onDestroyView can dismiss it.
     */
    private var actionsPopup: PopupWindow? = null

    override fun getStatusBarColor() = R.color.black

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without getNewInstance, because no Content argument
        // exists then.
        content = requireArguments().getParcelable(BASE_CONTENT)!!
        viewModel = provideViewModel(CommentsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setMetricScreen()

        val adapter = ListDelegationAdapter(
            titleDelegateAdapter(),
            themeDelegateAdapter(),
            newsStatDelegateAdapter(false),
            commentCaptionDelegateAdapter(),
            commentDelegationAdapter { item, view, position ->
                if (viewModel.state.value?.isUserAuthorized == true) {
                    // A Blur payload rebinds only that row with a blur; the onDismiss callback
                    // sends Blur(false) to undo it.
                    viewBinding.recycler.adapter?.notifyItemChanged(position, Blur())
                    actionsPopup = popup(
                        onDismiss = {
                            viewBinding.recycler.adapter?.notifyItemChanged(position, Blur(false))
                        },
                        onLike = {
                            viewModel.like(item)
                        },
                        onDislike = {
                            viewModel.dislike(item)
                        },
                        onReply = {
                            viewModel.reply(item)
                        },
                        onModerate = {
                            viewModel.moderate(item)
                        },
                        context = requireContext(),
                        userRate = item.urate
                    )
                    // The popup sits at x 0, with its vertical position taken from
                    // calculateVerticalOffset for the tapped view.
                    actionsPopup?.showAtLocation(
                        view,
                        Gravity.NO_GRAVITY,
                        0,
                        calculateVerticalOffset(view)
                    )
                }
            }
        )
        viewBinding.recycler.adapter = adapter

        with(viewBinding) {

            actionsToolbar.inflateMenu(R.menu.menu_comments)
            actionsToolbar.setNavigationIcon(R.drawable.nav_back)
            actionsToolbar.setNavigationOnClickListener {
                viewModel.back()
            }
            actionsToolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.textSizeNavItem -> {
                        FontSizeHelper.iterate()
                        // A full rebind makes every row draw again after FontSizeHelper.iterate().
                        adapter.notifyDataSetChanged()
                    }
                    R.id.shareNavItem -> {
                        // The shared text is built from a string resource filled with the item's
                        // title and link.
                        val text = getString(R.string.share_text, content.title, content.link)
                        val title = requireContext().getString(R.string.share_to)
                        requireContext().shareText(text, title)
                        viewModel.onShare()
                    }
                }
                // Returning true marks every menu click as handled, including ids matched by
                // neither branch.
                true
            }

            fab.setOnClickListener {
                // Adding a comment starts only when the content has a cKey; with a null cKey the
                // tap is ignored.
                if (content.commentsInfo.cKey != null) {
                    viewModel.addComment()
                }
            }
        }

        viewModel.state.observe(viewLifecycleOwner) {
            val commentsList = it.comments
            // A null or empty list leaves the current rows and the loader unchanged.
            if (!commentsList.isNullOrEmpty()) {
                // The two header rows come first, so with 3 comments the list holds 5 entries: the
                // title at 0, the caption at 1 and the comments at 2 to 4.
                items = arrayListOf(
                    NewsTitleData(content.title),
                    NewsCaptionData(R.string.comments_title)
                )
                items.addAll(commentsList)
                adapter.items = items
                adapter.notifyDataSetChanged()
                viewBinding.loader.visibility = View.GONE
            }
        }

        viewModel.updateCommentEvent.observe(
            viewLifecycleOwner,
            {
                // peekContent reads the event without consuming it.
                val data = it.peekContent()
                adapter.items?.let { adapterItems ->
                    val position = adapterItems.indexOf(data.commentData)
                    if (data.delete) {
                        // Because items is the same list the adapter holds, this removal updates
                        // the adapter data before the notify call.
                        items.removeAt(position)
                        adapter.notifyItemRemoved(position)
                    } else {
                        adapter.notifyItemChanged(position, Blur(false))
                    }
                }
                // Dismissing also runs the popup's onDismiss, which sends Blur(false) to the row.
                actionsPopup?.dismiss()
            }
        )

        viewModel.loadComments(content.id, content.entityId)
        // Posting defers the editor check until the current main-thread message, including the
        // rest of onViewCreated, has finished.
        handler.post { viewModel.checkOpenCommentEditor() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the popup so it cannot outlive the view, and drops the reference to its views.
        actionsPopup?.dismiss()
        actionsPopup = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the deferred editor check if it has not run yet.
        handler.removeCallbacksAndMessages(null)
        // Removes any fragment result listener registered under the "comment_added" key.
        clearFragmentResultListener("comment_added")
    }

    override fun onBackPressed(): Boolean {
        // Back is always passed to the view model, and returning true stops any further handling.
        viewModel.back()
        return true
    }

    // Places the actions popup below the vertical middle of the comment view.
    private fun calculateVerticalOffset(view: View): Int = (view.top
            + view.height / 2
            + requireContext().resources.getDimension(R.dimen.comment_actions_min_height)).toInt()

    /**
     * Builds a popup for one comment but does not show it; the caller positions and shows it.
     */
    private fun popup(
        onDismiss: () -> Unit,
        onLike: () -> Unit,
        onDislike: () -> Unit,
        onReply: () -> Unit,
        onModerate: () -> Unit,
        context: Context,
        userRate: Int
    ): PopupWindow {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent because the popup window gives it its own layout params.
        val popupView = inflater.inflate(R.layout.comment_actions, null)
        val actionsBinding = CommentActionsBinding.bind(popupView)

        // A positive userRate means liked and a negative one means disliked. For example, with
        // userRate 1 the like icon starts active.
        actionsBinding.like.setActiveLike(userRate > 0)
        actionsBinding.dislike.setActiveDislike(userRate < 0)

        actionsBinding.like.setOnClickListener {
            // userRate is fixed when the popup is built, so these checks ignore taps made earlier
            // in the same popup. With userRate 1 a like tap does nothing, while a dislike tap
            // swaps both icons and calls onDislike.
            if (userRate <= 0) {
                actionsBinding.like.setActiveLike(true)
                actionsBinding.dislike.setActiveDislike(false)
                onLike()
            }
        }

        actionsBinding.dislike.setOnClickListener {
            if (userRate >= 0) {
                actionsBinding.dislike.setActiveDislike(true)
                actionsBinding.like.setActiveLike(false)
                onDislike()
            }
        }
        actionsBinding.reply.setOnClickListener {
            // The icon switches to its active state before the callback runs.
            actionsBinding.reply.setImageResource(R.drawable.ic_cmnt_reply_active)
            onReply()
        }
        actionsBinding.moderate.setOnClickListener {
            actionsBinding.moderate.setImageResource(R.drawable.ic_cmnt_shit_active)
            onModerate()
        }

        // Being focusable lets an outside touch or Back dismiss the popup, which runs onDismiss and
        // clears the blur.
        val popup = PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popup.isFocusable = true
        popup.setOnDismissListener {
            onDismiss()
        }

        return popup
    }

    /**
     * Shows the active or inactive like icon.
     */
    private fun ImageView.setActiveLike(isActive: Boolean) {
        this.setImageResource(if (isActive) R.drawable.ic_cmnt_like_active else R.drawable.ic_cmnt_like)
    }

    /**
     * Shows the active or inactive dislike icon.
     */
    private fun ImageView.setActiveDislike(isActive: Boolean) {
        this.setImageResource(if (isActive) R.drawable.ic_cmnt_dislike_active else R.drawable.ic_cmnt_dislike)
    }

    companion object {
        /**
         * Stores the content in the arguments, where onCreate requires it and where it is kept if
         * the fragment is recreated.
         */
        fun getNewInstance(content: Content) = CommentsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BASE_CONTENT, content)
            }
        }
    }
}
