/*
 * Shows a searchable paged list of video and news items. Each text edit, or a press of the search
 * key, sends the query into the view model's channel, and the view model's state decides whether
 * the empty-result views or the list are shown. The adapter is built lazily on first use in
 * onViewCreated, after onCreate has set viewModel, which its click lambdas call. One Handler posts
 * the delayed scroll to the top; onPause drops its pending posts, and onDestroyView detaches the
 * adapter from the recycler.
 */
package ru.syvovio.today.features.search

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.paging.PagedListDelegationAdapter
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.FragmentSearchBinding
import ru.syvovio.today.features.common.news_and_video_lists.VideoPositionalListDelegate
import ru.syvovio.today.features.common.news_and_video_lists.diffCallback
import ru.syvovio.today.features.common.news_and_video_lists.newsItemDelegate
import ru.syvovio.today.features.root.BOTTOM_NAVIGATION_ITEM_SEARCH
import ru.syvovio.today.features.root.common.BaseFragment
import ru.syvovio.today.helper.hideKeyboard

private const val DELAY_SCROLL_MS = 200L
private const val BEGINNING = 0

class SearchFragment : BaseFragment(R.layout.fragment_search) {

    override fun getStatusBarColor(): Int = R.color.black

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SearchViewModel
    private val viewBinding: FragmentSearchBinding by viewBinding(CreateMethod.BIND)

    /**
     * Lazy on the fragment, not the view, so after the view is recreated the same adapter and
     * delegates are attached again. The manager tries delegates in the order they were added.
     */
    private val searchPagedAdapter: PagedListDelegationAdapter<NtvData> by lazy {
        val delegatesManager = AdapterDelegatesManager<List<NtvData>>()
        val videoDelegate = VideoPositionalListDelegate { video -> viewModel.openVideo(video.id) }
        // The delegate follows the fragment's lifecycle (paused with the activity), not its view's.
        lifecycle.addObserver(videoDelegate)

            delegatesManager.apply {
                addDelegate(videoDelegate)
                addDelegate(newsItemDelegate { news -> viewModel.openNews(news.id) })
            }

        PagedListDelegationAdapter(delegatesManager, diffCallback)
    }

    /**
     * With no Looper argument it uses the looper of the thread constructing the fragment, so the
     * delayed scroll runs on that thread.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = provideViewModel(SearchViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setMetricScreen()

        with(viewBinding.recycler) {
            setHasFixedSize(true)
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
                    .apply {
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.items_separator
                        )?.let { setDrawable(it) }
                    }
            )

            adapter = searchPagedAdapter
        }

        viewBinding.queryInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // trySend does not suspend: if the channel cannot accept the value right now, this
                // query is dropped without an error.
                viewModel.queryChannel.trySend(s.toString())
            }
        })

        // Returning true consumes only the search action; any other action returns false so the
        // default editor handling still runs.
        viewBinding.queryInput.setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    hideKeyboard()
                    // Sends the current text even if it is unchanged, so pressing search
                    // re-submits the same query.
                    viewModel.queryChannel.trySend(viewBinding.queryInput.text.toString())
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }

        viewModel.state.observe(viewLifecycleOwner) { state ->
            when(state.loadingState) {
                SearchViewModel.State.InitialLoadingState.FOUND_NOTHING -> {
                    if (viewBinding.progress.isVisible) {
                        viewBinding.progress.isVisible = false
                    }
                    nothingFoundShow(true)
                    // A null list clears every item from the adapter.
                    searchPagedAdapter.submitList(null)
                }
                SearchViewModel.State.InitialLoadingState.GOT_SEARCH_RESULTS -> {
                    if (viewBinding.progress.isVisible) {
                        viewBinding.progress.isVisible = false
                    }
                    nothingFoundShow(false)
                    // New results: scroll back to the top once the list has been applied
                    if (searchPagedAdapter.currentList != state.pagedList) {
                        // If the fragment pauses before 200 ms pass, onPause removes this post and
                        // no scroll happens.
                        handler.postDelayed({ viewBinding.recycler.scrollToPosition(BEGINNING) }, DELAY_SCROLL_MS)
                    }
                    searchPagedAdapter.submitList(state.pagedList)
                }
                else -> Unit
            }
        }

        // The lambda runs for events tagged with the search tab key. The list then scrolls
        // smoothly to the first item.
        viewModel.clickOnNavigationTabChannel.observe(viewLifecycleOwner, BOTTOM_NAVIGATION_ITEM_SEARCH) {
            viewBinding.recycler.smoothScrollToPosition(BEGINNING)
        }
    }

    override fun onPause() {
        super.onPause()

        // A null token removes every pending callback and message, including any queued scroll to
        // the top.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaching here keeps the recycler from holding the adapter after its view is gone; the
        // lazy adapter is reattached in onViewCreated.
        viewBinding.recycler.adapter = null
    }

    /**
     * true shows the empty text and magnifier and hides the list; false does the reverse. The
     * progress bar is left to the caller.
     */
    private fun nothingFoundShow(show: Boolean) {
        viewBinding.emptyResults.isVisible = show
        viewBinding.magnifier.isVisible = show
        viewBinding.recycler.isVisible = !show
    }
}
