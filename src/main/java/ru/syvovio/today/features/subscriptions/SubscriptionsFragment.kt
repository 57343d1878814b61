/*
 * Shows the user's subscriptions as a paged list, switching between a sign-in prompt, a progress
 * spinner and the list as the view model's state changes. The view model is created in onCreate
 * and drives every change to the views. Its state stream picks which views are visible and feeds
 * paged lists to a delegation adapter, whose two delegates draw header rows and subscription rows.
 * Row clicks and the sign-in button call back into the view model, and results under the
 * "subscription" key go to its unsubscribe listener from onCreate until onDestroy.
 */
package ru.syvovio.today.features.subscriptions

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.DividerItemDecoration
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.hannesdorfmann.adapterdelegates4.paging.PagedListDelegationAdapter
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.HeaderData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.SubscriptionData
import ru.syvovio.today.data.network.data.ThemeSubscriptionData
import ru.syvovio.today.databinding.FragmentSubscriptionsBinding
import ru.syvovio.today.databinding.HeaderThemesItemBinding
import ru.syvovio.today.databinding.SubscriptionItemBinding
import ru.syvovio.today.features.root.BOTTOM_NAVIGATION_ITEM_SUBSCRIPTIONS
import ru.syvovio.today.features.root.common.BaseFragment
import ru.syvovio.today.helper.setHtmlText

class SubscriptionsFragment : BaseFragment(R.layout.fragment_subscriptions) {

    /**
     * Assigned in onCreate; reading it before then throws because it is lateinit.
     */
    lateinit var viewModel: SubscriptionsViewModel

    override fun getStatusBarColor(): Int = R.color.black

    private val viewBinding: FragmentSubscriptionsBinding by viewBinding(CreateMethod.BIND)

    /**
     * Built on first use in onViewCreated and kept for the fragment's whole life, so it outlives
     * each view. The manager picks a delegate by item type: HeaderData rows go to the header
     * delegate and SubscriptionData rows to the favorites delegate.
     */
    private val subsPagedAdapter: PagedListDelegationAdapter<NtvData> by lazy {
        PagedListDelegationAdapter<NtvData>(
            AdapterDelegatesManager<List<NtvData>>()
                .apply {
                    addDelegate(
                        headerDelegate()
                    )
                    addDelegate(
                        favoritesDelegate { favoritesItem ->
                            viewModel.clickItem(favoritesItem)
                        }
                    )
                },
            subscriptionsDiffCallback
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = provideViewModel(SubscriptionsViewModel::class.java)
        // The key must match the one cleared in onDestroy, so that the listener lives exactly as
        // long as the fragment.
        setFragmentResultListener(
            "subscription",
            viewModel.getUnsubscribeListener()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including when the fragment returns from the back stack.
        viewModel.setMetricScreen()
        val dividerItemDecoration = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
        ).apply {
            // The non-null assertion throws if the separator drawable cannot be loaded.
            setDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.items_separator)!!
            )
        }

        viewBinding.apply {
            auth.setOnClickListener {
                viewModel.navigateToAuth()
            }
            recycler.apply {
                addItemDecoration(dividerItemDecoration)
                adapter = subsPagedAdapter
            }
        }

        viewModel.state.observe(viewLifecycleOwner) { state ->
            viewBinding.apply {
                // Any state not listed falls to the empty else branch and leaves the views as they
                // are.
                when (state.viewState) {
                    SubscriptionsViewModel.State.InitialLoadingState.NOT_AUTHORIZED -> {
                        showAuth(true)
                        recycler.visibility = View.GONE
                        progress.visibility = View.GONE
                    }
                    SubscriptionsViewModel.State.InitialLoadingState.PROGRESS -> {
                        showAuth(false)
                        recycler.visibility = View.GONE
                        progress.visibility = View.VISIBLE
                    }
                    SubscriptionsViewModel.State.InitialLoadingState.GOT_RESULTS -> {
                        showAuth(false)
                        progress.visibility = View.GONE
                        recycler.visibility = View.VISIBLE
                        // The list is submitted only once results exist, so the adapter sees no
                        // data in the other two states.
                        subsPagedAdapter.submitList(state.pagedList)
                    }
                    else -> {}
                }
            }
        }
        // When the subscriptions tab signal arrives from the channel, the list scrolls back to its
        // first row.
        viewModel.clickOnNavigationTabChannel.observe(viewLifecycleOwner, BOTTOM_NAVIGATION_ITEM_SUBSCRIPTIONS) {
            viewBinding.recycler.smoothScrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached here to stop it holding on to the
        // destroyed RecyclerView.
        viewBinding.recycler.adapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        clearFragmentResultListener("subscription")
    }

    /**
     * The sign-in button and the warning layout are both visible or both gone; the two expressions
     * are written inversely but give the same result.
     */
    private fun showAuth(show: Boolean) {
        viewBinding.apply {
            auth.visibility = if (show) View.VISIBLE else View.GONE
            warningLayout.visibility = if (!show) View.GONE else View.VISIBLE
        }
    }

    /**
     * The click listener is set once per view holder and reads item when tapped, so it always
     * reports the row bound at that moment. Theme subscriptions are drawn in blue; all other
     * subscriptions use the base text color.
     */
    private fun favoritesDelegate(onClick: (item: SubscriptionData) -> Unit): AdapterDelegate<List<NtvData>> =
        adapterDelegateViewBinding<SubscriptionData, NtvData, SubscriptionItemBinding>(
            { layoutInflater, root ->
                SubscriptionItemBinding.inflate(layoutInflater, root, false)
            }
        ) {
            itemView.setOnClickListener {
                onClick(item)
            }
            bind {
                val color = getColor(
                    if (item is ThemeSubscriptionData) R.color.blue else R.color.base_text_color
                )
                binding.title.setHtmlText(item.title)
                binding.title.setTextColor(color)
            }
        }

    /**
     * Header rows only show their title and have no click handler.
     */
    private fun headerDelegate(): AdapterDelegate<List<NtvData>> =
        adapterDelegateViewBinding<HeaderData, NtvData, HeaderThemesItemBinding>(
            { layoutInflater, root ->
                HeaderThemesItemBinding.inflate(layoutInflater, root, false)
            }
        ) {
            bind {
                binding.title.setHtmlText(item.title)
            }
        }
}
