/*
 * Shows a paged list of themes: the view model supplies paged header and theme items, and a
 * delegation adapter renders their HTML titles in a RecyclerView with dividers between rows. The
 * view model is created in onCreate, so it already exists when onViewCreated registers observers
 * and when the adapter's click handlers run. The list is submitted only once the state reports
 * results, and the progress indicator is hidden at that point. A tap on the bottom-navigation
 * themes tab scrolls the list back to the top.
 */
package ru.syvovio.today.features.themes.list

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.hannesdorfmann.adapterdelegates4.paging.PagedListDelegationAdapter
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.HeaderData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.ThemeData
import ru.syvovio.today.databinding.FragmentThemesBinding
import ru.syvovio.today.databinding.HeaderThemesItemBinding
import ru.syvovio.today.databinding.ThemeItemBinding
import ru.syvovio.today.features.root.BOTTOM_NAVIGATION_ITEM_THEMES
import ru.syvovio.today.features.root.common.BaseFragment
import ru.syvovio.today.helper.setHtmlText

class ThemesFragment : BaseFragment(R.layout.fragment_themes) {
    private val viewBinding: FragmentThemesBinding by viewBinding(CreateMethod.BIND)
    private lateinit var viewModel: ThemesViewModel
    /**
     * The adapter is created lazily on its first use in onViewCreated and belongs to the fragment
     * rather than to the view, so one instance is reused each time the view is recreated.
     */
    private val themesPagedAdapter: PagedListDelegationAdapter<NtvData> by lazy {
        PagedListDelegationAdapter<NtvData>(
            AdapterDelegatesManager<List<NtvData>>().apply {
                // A delegate is picked by the item's runtime type: HeaderData items use the header
                // layout and ThemeData items use the theme layout, and no other NtvData type is
                // handled here.
                addDelegate(
                    adapterDelegateViewBinding<HeaderData, NtvData, HeaderThemesItemBinding>(
                        { layoutInflater, viewGroup ->
                            HeaderThemesItemBinding.inflate(
                                layoutInflater,
                                viewGroup,
                                false
                            )
                        }
                    ) {
                        bind {
                            binding.title.setHtmlText(item.title)
                        }
                    })
                addDelegate(adapterDelegateViewBinding<ThemeData, NtvData, ThemeItemBinding>(
                    { layoutInflater, viewGroup ->
                        ThemeItemBinding.inflate(
                            layoutInflater,
                            viewGroup,
                            false
                        )
                    }
                ) {
                    // The listener is set once per created view holder and reads item when the tap
                    // happens, so it always opens the theme currently bound to that row.
                    with(binding.title) {
                        setOnClickListener { viewModel.openTheme(item) }
                    }
                    bind {
                        binding.title.setHtmlText(item.title)
                    }
                })
            },
            themesDiffCallback
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = provideViewModel(ThemesViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setMetricScreen()
        viewBinding.apply {
            val decoration = DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            ).apply {
                // If the drawable cannot be loaded, setDrawable is skipped and the decoration
                // keeps its default divider.
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.items_separator
                )?.let { setDrawable(it) }
            }
            recycler.apply {
                adapter = themesPagedAdapter
                addItemDecoration(decoration)
            }
            viewModel.state.observe(viewLifecycleOwner) {
                // Loading states other than GOT_RESULTS are ignored, so the progress indicator
                // stays visible and the adapter gets no list until results arrive.
                when (it.loadingState) {
                    ThemesViewModel.State.InitialLoadingState.GOT_RESULTS -> {
                        if (progress.isVisible) progress.isVisible = false
                        themesPagedAdapter.submitList(it.pagedList)
                    }
                    else -> Unit
                }
            }
            // This observer is keyed by the themes tab constant, so only taps on this tab scroll
            // the list back to position 0.
            viewModel.clickOnNavigationTabChannel.observe(viewLifecycleOwner, BOTTOM_NAVIGATION_ITEM_THEMES) {
                recycler.smoothScrollToPosition(0)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is destroyed, but the lazily created adapter lives on with the fragment, so it
        // is detached here from the old RecyclerView.
        viewBinding.recycler.adapter = null
    }

    /**
     * This returns a color resource id, not a resolved color value.
     */
    override fun getStatusBarColor(): Int {
        return R.color.black
    }
}
