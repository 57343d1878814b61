/*
 * Shows a single news item as a list that can play video. onCreate gets the view model and asks it
 * to load the item for contentId. onViewCreated then collects its state. Each Success state passes
 * content, subscription, autoplay and mute flags to applyContent. The first Success also builds
 * the adapter with the item parts, click routing, VK post loading and player hooks, then swaps the
 * progress indicator for the list.
 */
package ru.syvovio.today.features.news.specific

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.flow.onEach

import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.data.network.data.NewsArticleData
import ru.syvovio.today.data.network.data.NewsRelatedData
import ru.syvovio.today.data.network.data.NewsTagData
import ru.syvovio.today.data.network.data.NewsThemeData
import ru.syvovio.today.data.network.data.NewsVkontakteData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.FragmentContentBinding
import ru.syvovio.today.features.news.specific.NewsViewModel.State
import ru.syvovio.today.features.news.specific.adapter.NewsAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.LoadVkPostListener
import ru.syvovio.today.features.root.common.content.BaseContentFragment
import ru.syvovio.today.helper.notifyTypes
import ru.syvovio.today.ui.base.ActionsToolbarView
import ru.syvovio.today.ui.base.OnItemClickListener
import ru.syvovio.today.ui.player.VideoRecyclerView
import ru.syvovio.today.ui.player.helpers.PlaybackPositionsController
import ru.syvovio.today.utils.mvvm.launchWhenStarted

class NewsFragment : BaseContentFragment(R.layout.fragment_content) {

    override val entityId: Int
        get() = Entity.NEWS.id
    override val recyclerView: VideoRecyclerView
        get() = viewBinding.recycler
    override val actionsToolbar: ActionsToolbarView
        get() = viewBinding.actionsToolbar

    /**
     * Routes taps by item type. Related news, themes and articles open by id, and tags open by tag
     * id. VK items open only when the attached value is a String link, and other item types are
     * ignored.
     */
    private val clickListener: OnItemClickListener = object : OnItemClickListener {
        override fun onItemClicked(item: NtvData, attach: Any?, position: Int) {
            when (item) {
                is NewsRelatedData -> baseContentViewModel().onRelativeNewsClicked(item.id)
                is NewsTagData -> baseContentViewModel().onTagClicked(item.tag.id)
                is NewsVkontakteData -> if (attach != null && attach is String) baseContentViewModel().onLinkClicked(attach)
                is NewsThemeData -> baseContentViewModel().onThemeClicked(item.id)
                is NewsArticleData -> baseContentViewModel().onArticleClicked(item.id)
            }
        }
    }

    private lateinit var viewModel: NewsViewModel
    override fun baseContentViewModel(): NewsViewModel = viewModel

    private val viewBinding by viewBinding(FragmentContentBinding::class.java, CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so that baseContentViewModel already returns it during
        // the base class setup.
        viewModel = provideViewModel(NewsViewModel::class.java)
        super.onCreate(savedInstanceState)
        viewModel.loadNews(contentId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses viewLifecycleOwner's scope, so collection ends when the view is destroyed.
        viewModel.state.onEach(::applyState).launchWhenStarted(viewLifecycleOwner.lifecycleScope)
    }

    private fun applyState(state: State) {
        // Loading and any other non-Success state leave the current screen as it is.
        if (state == State.Loading) {
            return
        }
        if (state !is State.Success) {
            return
        }
        applyContent(
            content = state.content,
            isSubscribed = state.isSubscribed,
            isAutoplay = state.isAutoplay,
            isMute = state.isMuted
        )
        // The adapter is built only once. Later Success states reach the screen only through
        // applyContent and do not replace the adapter's items, so the dataParts from the first
        // Success stay shown.
        if (viewBinding.recycler.adapter != null) {
            return
        }
        val adapter = NewsAdapter(
            linkClickListener = { viewModel.onLinkClicked(it) },
            itemClickListener = clickListener,
            loadVkPostListener = object : LoadVkPostListener {
                // When the post arrives, the row at position is rebound. The safe call skips this
                // if the recycler has no adapter by then.
                override fun loadVkPost(position: Int, groupId: String, postId: String) =
                    viewModel.loadVkPost(position, groupId, postId) {
                        viewBinding.recycler.adapter?.notifyItemChanged(position)
                    }
            },
            autoplay = state.isAutoplay,
            playerViewListener = playerController,
            playerControllerListener = playerController,
            playerViewBinder = playerController,
            playbackPositionsController = PlaybackPositionsController(),
            heartbeatTicker = viewModel.heartbeatTicker,
            adsConfiguration = state.adsConfiguration
        ).also { it.setItems(state.dataParts) }
        // Reached only on the first Success, which is when the list replaces the progress
        // indicator.
        viewBinding.recycler.adapter = adapter
        viewBinding.recycler.isVisible = true
        viewBinding.progress.isVisible = false
    }

    /**
     * Rebinds only the rows whose types are in NewsAdapter.textTypes, so a new text size applies
     * without rebuilding the list.
     */
    override fun onTextSizeChanged() {
        viewBinding.recycler.notifyTypes(NewsAdapter.textTypes)
    }

    companion object {
        /**
         * Creates the fragment with its id, source, referrer and push flag packed into arguments
         * by buildArguments.
         */
        fun getNewInstance(
            id: Int,
            from: String?,
            ref: String?,
            isPush: Boolean
        ): NewsFragment {
            return NewsFragment().apply {
                arguments = buildArguments(id, from, ref, isPush)
            }
        }
    }
}
