/*
 * Shows the comment editor. On send, it trims the typed text and, if the text is non-empty and the
 * cKey argument is present, asks the presenter to post it with the isReply flag from the
 * arguments. When the presenter reports success through setCommentAdded, the fragment posts a
 * result under "comment_added" whose bundle holds both the thread key and that fixed key. Build it
 * through getNewInstance: cKey and isReply are read with requireArguments, which throws if no
 * arguments bundle was set.
 */
package ru.syvovio.today.features.comments.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.arellomobile.mvp.presenter.InjectPresenter
import ru.syvovio.today.R
import ru.syvovio.today.ui.base.MvpBaseFragment

/**
 * A text field and a send action for a new comment (or a reply) to the thread cKey.
 */
class CommentEditorFragment : MvpBaseFragment(), CommentEditorView {

    @InjectPresenter
    lateinit var presenter: CommentEditorPresenter

    /**
     * Read on each access. It is null when getNewInstance was given a null cKey, and then sending
     * does nothing.
     */
    private val cKey: String? get() = requireArguments().getString(ARG_C_KEY)

    override fun getStatusBarColor() = R.color.black

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_comment_editor, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.nav_back)
        toolbar.setNavigationOnClickListener { presenter.back() }
        val message = view.findViewById<EditText>(R.id.message)
        view.findViewById<View>(R.id.send).setOnClickListener {
            // Whitespace-only input trims to empty, so "   " sends nothing and gives no feedback.
            val text = message.text.toString().trim()
            val key = cKey
            if (key != null && text.isNotEmpty()) {
                presenter.sendComment(key, requireArguments().getBoolean(ARG_IS_REPLY), text)
            }
        }
    }

    override fun setCommentAdded(cKey: String) {
        // Content screens read the flag under the thread's cKey, ContentPresenterImpl under the key
        setFragmentResult(COMMENT_ADDED, bundleOf(cKey to true, COMMENT_ADDED to true))
    }

    companion object {
        private const val ARG_C_KEY = "cKey"
        private const val ARG_IS_REPLY = "isReply"
        private const val COMMENT_ADDED = "comment_added"

        fun getNewInstance(cKey: String?, isReply: Boolean, isFirstComment: Boolean) =
            CommentEditorFragment().apply {
                // Only cKey and isReply go into the arguments; the send handler reads both back
                // from this bundle.
                arguments = bundleOf(ARG_C_KEY to cKey, ARG_IS_REPLY to isReply)
            }
    }
}
