/*
 * Shows one article as a list screen on top of BaseContentFragment. onCreate creates the view
 * model and asks it to load the article for contentId. onViewCreated collects the view model's
 * state while the view is started. Each Success state passes its content and flags to
 * applyContent. Only the first Success builds the ArticleAdapter, fills it with dataParts and
 * swaps the progress view for the list. Item clicks are routed to view model handlers by item
 * type, and getNewInstance puts the arguments together through BaseContentFragment.buildArguments.
 */
package ru.syvovio.today.features.article

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.onEach
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.data.network.data.NewsArticleData
import ru.syvovio.today.data.network.data.NewsTagData
import ru.syvovio.today.data.network.data.NewsThemeData
import ru.syvovio.today.data.network.data.NewsVkontakteData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.FragmentContentBinding
import ru.syvovio.today.features.article.ArticleViewModel.State
import ru.syvovio.today.features.news.specific.adapter.NewsAdapter
import ru.syvovio.today.features.root.common.BackButtonListener
import ru.syvovio.today.features.root.common.content.BaseContentFragment
import ru.syvovio.today.helper.notifyTypes
import ru.syvovio.today.ui.base.ActionsToolbarView
import ru.syvovio.today.ui.base.OnItemClickListener
import ru.syvovio.today.ui.player.VideoRecyclerView
import ru.syvovio.today.utils.mvvm.launchWhenStarted

class ArticleFragment : BaseContentFragment(R.layout.fragment_content), BackButtonListener {

    private val viewBinding: FragmentContentBinding by viewBinding(CreateMethod.BIND)
    private lateinit var viewModel: ArticleViewModel

    override val entityId: Int
        get() = Entity.CARD.id
    override val recyclerView: VideoRecyclerView
        get() = viewBinding.recycler
    override val actionsToolbar: ActionsToolbarView
        get() = viewBinding.actionsToolbar

    override fun onTextSizeChanged() {
        // Redraws only the view types listed in NewsAdapter.textTypes, so a text size change does
        // not rebind every row.
        viewBinding.recycler.notifyTypes(NewsAdapter.textTypes)
    }

    override fun baseContentViewModel(): ArticleViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the lateinit field is already set if the base class
        // calls baseContentViewModel() during its own onCreate.
        viewModel = provideViewModel(ArticleViewModel::class.java)
        super.onCreate(savedInstanceState)
        viewModel.loadArticle(contentId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.state
            .onEach { applyState(it) }
            .launchWhenStarted(viewLifecycleOwner.lifecycleScope)
    }

    private fun applyState(state: State) {
        when (state) {
            // Loading changes nothing; the progress view is hidden only when the first Success
            // builds the adapter.
            State.Loading -> Unit
            is State.Success -> {
                with(state) {
                    applyContent(content, isSubscribed, isAutoplay, isMuted)
                    // Once an adapter is attached, later Success states stop here after
                    // applyContent, so their dataParts do not replace the items already in the
                    // list.
                    if (viewBinding.recycler.adapter != null) return
                    // playerController is passed four times, so one object fills four constructor
                    // roles, next to its own playbackPositionsController.
                    val articleAdapter = ArticleAdapter(
                        { viewModel.onLinkClicked(it) },
                        clickListener,
                        null,
                        isAutoplay,
                        playerController,
                        playerController,
                        playerController,
                        playerController.playbackPositionsController,
                        viewModel.heartbeatTicker,
                        adsConfiguration,
                    ).apply {
                        setItems(state.dataParts)
                    }
                    viewBinding.recycler.adapter = articleAdapter
                    viewBinding.recycler.visibility = View.VISIBLE
                    viewBinding.progress.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The when has no else, so clicks on any other item type do nothing.
     */
    private val clickListener = object : OnItemClickListener {
        override fun onItemClicked(item: NtvData, attach: Any?, position: Int) {
            when {
                item is NewsTagData -> viewModel.onTagClicked(item.tag.id)
                // A VK item counts only when the attachment is a String, which is then handled as
                // a link.
                item is NewsVkontakteData && attach != null && attach is String -> viewModel.onLinkClicked(attach)
                item is NewsThemeData -> viewModel.onThemeClicked(item.id)
                item is NewsArticleData -> viewModel.onArticleClicked(item.id)
            }
        }
    }

    companion object {
        fun getNewInstance(id: Int, from: String?, ref: String?, isPush: Boolean) = ArticleFragment()
            .also {
                it.arguments =
                    BaseContentFragment.buildArguments(id, from, ref, isPush)
            }
    }
}
