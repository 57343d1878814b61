/*
 * Shows the paged news feed in a RecyclerView, with pull-to-refresh and a shimmer placeholder,
 * driven by NewsListViewModel.state. The delegation adapter is built once, on the first
 * INITIAL_DATA_LOADED state that carries an autoplay flag, from one delegate per item kind. All of
 * them share itemClickListener, which forwards clicks to the view model. The adapter outlives the
 * view: onDestroyView detaches it, and the next loaded state attaches it again. The video delegate
 * also observes the activity lifecycle, so it is kept in lifecycleObserver and removed in
 * onDestroy.
 */
package ru.syvovio.today.features.news.list

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.paging.PagedListDelegationAdapter
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.AnnounceItemData
import ru.syvovio.today.data.network.data.ArticleItemData
import ru.syvovio.today.data.network.data.NewsItemData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.TopNewsItemData
import ru.syvovio.today.data.network.data.VideoItemData
import ru.syvovio.today.databinding.FragmentNewsListBinding
import ru.syvovio.today.features.news.list.adapter.ArticlesBlockDelegateAdapter
import ru.syvovio.today.features.news.list.adapter.NewsListDiffCallback
import ru.syvovio.today.features.news.list.adapter.StoriesBlockDelegateAdapter
import ru.syvovio.today.features.news.list.adapter.TopNewsDelegateAdapter
import ru.syvovio.today.features.news.list.adapter.VideosBlockDelegateAdapter
import ru.syvovio.today.features.news.list.adapter.newsItemAdapterDelegate
import ru.syvovio.today.features.news.list.helper.PlayAfterScrollHelper
import ru.syvovio.today.features.root.Screen
import ru.syvovio.today.features.root.common.BackButtonListener
import ru.syvovio.today.features.root.common.BaseFragment
import ru.syvovio.today.ui.base.OnItemClickListener
import ru.syvovio.today.ui.widget.enforceSingleScrollDirection
import ru.syvovio.today.utils.fixPortraitOrientation

class NewsListFragment : BaseFragment(R.layout.fragment_news_list), BackButtonListener {

    private lateinit var viewModel: NewsListViewModel
    private val viewBinding by viewBinding<FragmentNewsListBinding>()

    /**
     * Null until the first loaded state with a non-null isAutoplay. Kept across view re-creation
     * so paging and delegate state survive.
     */
    private var newsAndMaterialsAdapter: PagedListDelegationAdapter<NtvData>? = null
    private val playAfterScrollHelper = PlayAfterScrollHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as Screen).setRotation(false)
        viewModel = provideViewModel(NewsListViewModel::class.java)
    }

    override fun getStatusBarColor(): Int = R.color.transparent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fixPortraitOrientation()

        viewModel.setMetricScreen()
        val dividerItemDecoration = CustomDecoration(requireContext())
        // If the drawable cannot be loaded, the decoration keeps the default divider it got from
        // DividerItemDecoration.
        ContextCompat.getDrawable(requireContext(), R.drawable.items_separator)?.let { divider ->
            dividerItemDecoration.setDrawable(divider)
        }


        viewBinding.newsListRecycler.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(dividerItemDecoration)
            enforceSingleScrollDirection()
        }

        // Set on every onViewCreated. destroyView() in onDestroyView is its paired cleanup.
        playAfterScrollHelper.recycler = viewBinding.newsListRecycler

        viewBinding.swipeRefreshLayout.apply {
            setOnRefreshListener {
                viewModel.updateData()
            }
            setColorSchemeResources(
                R.color.black,
                R.color.black,
                R.color.black
            )
        }

        viewModel.state.observe(viewLifecycleOwner, { viewState ->
            when (viewState.loadingState) {
                // Only this state updates the UI. All other loading states leave the screen
                // unchanged.
                NewsListViewModel.State.InitialLoadingState.INITIAL_DATA_LOADED -> {
                    if (newsAndMaterialsAdapter == null) {
                        // With isAutoplay null the adapter stays null, the recycler gets no
                        // adapter, and submitList is skipped through the safe call, so nothing
                        // shows until a later state has the flag.
                        viewState.isAutoplay?.let { isAutoplay ->
                            initNewsAndMaterialsAdapter(isAutoplay)
                        }
                    }
                    // After onDestroyView nulled the adapter, this attaches the kept adapter to
                    // the new recycler.
                    if (viewBinding.newsListRecycler.adapter == null) {
                        viewBinding.newsListRecycler.adapter = newsAndMaterialsAdapter
                    }

                    newsAndMaterialsAdapter?.submitList(viewState.pagedList)

                    viewBinding.shimmer.apply {
                        // Hides and stops the placeholder once, on the first loaded state. Later
                        // states find it already invisible and skip this.
                        if (isShimmerVisible) {
                            visibility = View.GONE
                            stopShimmer()
                        }
                    }

                    if (viewBinding.newsListRecycler.visibility != View.VISIBLE) {
                        viewBinding.newsListRecycler.visibility = View.VISIBLE
                    }

                    // Ends the spinner started by the swipe that called updateData().
                    if (viewBinding.swipeRefreshLayout.isRefreshing) {
                        viewBinding.swipeRefreshLayout.isRefreshing = false
                    }
                }
                else -> {}
            }
        })

        viewModel.clickOnNavigationTabChannel.observe(viewLifecycleOwner, 0) {
           viewBinding.newsListRecycler.smoothScrollToPosition(0)
        }
    }

    private fun initNewsAndMaterialsAdapter(isAutoplay: Boolean) {
        val delegatesManager = AdapterDelegatesManager<List<NtvData>>()
        delegatesManager.addDelegate(newsItemAdapterDelegate(itemClickListener))
        delegatesManager.addDelegate(ArticlesBlockDelegateAdapter(itemClickListener))
        delegatesManager.addDelegate(TopNewsDelegateAdapter(itemClickListener))
        val videosBlockDelegateAdapter = VideosBlockDelegateAdapter(
            itemClickListener,
            isAutoplay
        ).apply {
            // Observes both the activity lifecycle and the current view's lifecycle. Only the
            // activity registration is undone in onDestroy, through lifecycleObserver.
            requireActivity().lifecycle.addObserver(this)
            viewLifecycleOwner.lifecycle.addObserver(this)
            lifecycleObserver = this
        }
        delegatesManager.addDelegate(videosBlockDelegateAdapter)
        // Stories report the whole item list plus the tapped position, not a single item.
        delegatesManager.addDelegate(StoriesBlockDelegateAdapter { items, position ->
            viewModel.onStoryClicked(items, position)
        })
        // NewsListDiffCallback decides which items changed when submitList replaces the paged
        // list.
        newsAndMaterialsAdapter = PagedListDelegationAdapter(delegatesManager, NewsListDiffCallback)
    }

    override fun onResume() {
        super.onResume()
        viewBinding.shimmer.apply {
            if (isShimmerVisible) {
                // Restarts the animation paused in onPause, but only while the placeholder is
                // still shown, meaning before data has loaded.
                startShimmer()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewBinding.shimmer.apply {
            if (isShimmerVisible) {
                stopShimmer()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching lets the destroyed RecyclerView be released while the fragment keeps the
        // adapter for the next view.
        viewBinding.newsListRecycler.adapter = null
        playAfterScrollHelper.destroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleObserver?.let {
            requireActivity().lifecycle.removeObserver(it)
        }
    }

    override fun onBackPressed(): Boolean {
        viewModel.back()
        // Always reports the press as handled, leaving navigation to viewModel.back().
        return true
    }

    /**
     * Holds the video delegate so onDestroy can remove it from the activity lifecycle. Stays null
     * if the adapter was never built.
     */
    private var lifecycleObserver: LifecycleObserver? = null


    // Divider that leaves no offset above the first item
    private class CustomDecoration(context: Context) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
        /**
         * For adapter position 0, outRect[0, 0, 0] = 0 calls Rect.set(0, 0, 0, 0), which clears
         * the bottom offset the vertical base class reserves for the divider. Views with
         * NO_POSITION (-1) keep the default.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect[0, 0, 0] = 0
            }
        }

    }

    /**
     * Chooses the view model call by item type. Other NtvData types are ignored. A non-null attach
     * that is not a String throws ClassCastException in the video and article branches. Announces
     * with a null link do nothing.
     */
    private val itemClickListener = object : OnItemClickListener {
        override fun onItemClicked(item: NtvData, attach: Any?, position: Int) {
            when (item) {
                is NewsItemData -> viewModel.onConcreteNewsClicked(item.id)
                is TopNewsItemData -> viewModel.onConcreteNewsClicked(item.id, "Главное")
                is VideoItemData -> viewModel.onConcreteVideoClicked(item.id, attach as String?)
                is ArticleItemData -> viewModel.onConcreteArticleClicked(item.id, attach as String?)
                is AnnounceItemData -> item.link?.let { viewModel.onAnnounceClicked(item.entityId, it) }
            }
        }
    }
}
