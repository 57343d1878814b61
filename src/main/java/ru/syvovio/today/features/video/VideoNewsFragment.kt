/*
 * Shows a single video news item in a recycler. onCreate gets the view model before calling super
 * and starts loading contentId. onViewCreated collects the state flow while the view lifecycle is
 * started. Each Success state is passed to applyContent, but the adapter is built only on the
 * first one, with the player controller filling four roles.
 */
package ru.syvovio.today.features.video

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.onEach
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.FragmentContentBinding
import ru.syvovio.today.features.root.common.BackButtonListener
import ru.syvovio.today.features.root.common.content.BaseContentFragment
import ru.syvovio.today.features.video.adapter.VideoAdapter
import ru.syvovio.today.helper.notifyTypes
import ru.syvovio.today.ui.base.ActionsToolbarView
import ru.syvovio.today.ui.base.OnItemClickListener
import ru.syvovio.today.ui.player.VideoRecyclerView
import ru.syvovio.today.utils.mvvm.launchWhenStarted

class VideoNewsFragment : BaseContentFragment(R.layout.fragment_content), BackButtonListener {

    private val viewBinding: FragmentContentBinding by viewBinding(CreateMethod.BIND)

    private lateinit var viewModel: VideoNewsViewModel

    /**
     * Marks this content as video news for the base content fragment.
     */
    override val entityId: Int get() = Entity.VIDEO_NEWS.id

    override val recyclerView: VideoRecyclerView get() = viewBinding.recycler

    override val actionsToolbar: ActionsToolbarView get() = viewBinding.actionsToolbar

    /**
     * Rebinds only the adapter's text item types so they pick up the new size.
     */
    override fun onTextSizeChanged() {
        viewBinding.recycler.notifyTypes(VideoAdapter.textTypes)
    }

    override fun baseContentViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, because baseContentViewModel() returns this lateinit
        // field and reading it unassigned throws.
        viewModel = provideViewModel(VideoNewsViewModel::class.java)
        super.onCreate(savedInstanceState)
        viewModel.loadVideoNews(contentId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a new view.
        viewModel.state.onEach(::applyState).launchWhenStarted(viewLifecycleOwner.lifecycleScope)
    }

    private fun applyState(state: VideoNewsViewModel.State) {
        when (state) {
            // Nothing changes while loading; the progress view stays until the first Success.
            VideoNewsViewModel.State.Loading -> {
            }
            is VideoNewsViewModel.State.Success -> {
                // Content, subscription, autoplay and mute settings are applied on every Success,
                // even when the adapter already exists.
                applyContent(state.content, state.isSubscribed, state.isAutoplay, state.isMuted)

                // The adapter is created only once; later states don't rebuild the list
                if (viewBinding.recycler.adapter != null) return

                // Item clicks are ignored, and playerController is passed for three roles plus its
                // playback positions controller.
                val adapter = VideoAdapter(
                        object : OnItemClickListener {
                            override fun onItemClicked(item: NtvData, attach: Any?, position: Int) = Unit
                        },
                        state.isAutoplay,
                        playerController,
                        playerController,
                        playerController,
                        playerController.playbackPositionsController,
                        viewModel.heartbeatTicker,
                        state.adsConfiguration)

                // Items are set before the adapter is attached, and the list replaces the progress
                // indicator.
                adapter.items = state.dataParts
                viewBinding.recycler.adapter = adapter
                viewBinding.recycler.visibility = View.VISIBLE
                viewBinding.progress.visibility = View.GONE
            }
        }
    }


    companion object {
        /**
         * Arguments are packed by buildArguments; contentId, read in onCreate, comes from them.
         */
        fun getNewInstance(id: Int, from: String?, ref: String?, isPush: Boolean): VideoNewsFragment {
            return VideoNewsFragment().apply {
                arguments = buildArguments(id, from, ref, isPush)
            }
        }
    }
}
