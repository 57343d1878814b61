/*
 * Shows one theme as a paged list of a header row, video rows and news rows, driven by
 * ThemeViewModel state. getNewInstance packs the theme id and the optional from, referrer and push
 * flags into the arguments. onCreate starts the load, and onViewCreated reports the screen metric
 * and then removes from and referrer. When the state reaches GOT_RESULTS, the observer submits the
 * paged list and updates the subscribe icon and comment controls. Leaving by toolbar up or by back
 * sends a subscription fragment result if the user unsubscribed during the visit.
 */
package ru.syvovio.today.features.themes.theme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.paging.PagedListDelegationAdapter
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.data.network.data.HeaderData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.FragmentConcreteThemeBinding
import ru.syvovio.today.databinding.HeaderThemeItemBinding
import ru.syvovio.today.features.common.news_and_video_lists.VideoPositionalListDelegate
import ru.syvovio.today.features.common.news_and_video_lists.diffCallback
import ru.syvovio.today.features.common.news_and_video_lists.newsItemDelegate
import ru.syvovio.today.features.root.common.BackButtonListener
import ru.syvovio.today.features.root.common.BaseFragment
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.utils.clearAddCommentListener
import ru.syvovio.today.utils.setAddCommentListener
import ru.syvovio.today.utils.shareText

const val THEME_ID = "theme_id"

class ThemeFragment : BaseFragment(R.layout.fragment_concrete_theme), BackButtonListener {

    companion object {

        private const val THEME_ID_KEY = "theme_id"
        private const val FROM_KEY = "from"
        private const val REFERRER_KEY = "referrer"
        private const val IS_PUSH_KEY = "is_push"
        /**
         * Request key of the fragment result sent by checkForUnsubscribeEvent; the three keys
         * below name that result bundle's entries.
         */
        private const val SUBSCRIPTION_KEY = "subscription"
        private const val SUBSCRIPTION_RESULT_KEY = "subscription_res"
        private const val ID_KEY = "id"
        private const val ENTITY_ID_KEY = "entity_id"

        /**
         * from and referrer are stored only when non-null, and is_push only when true, so the
         * getters below get null or false for missing keys.
         */
        fun getNewInstance(
            themeId: Int,
            from: String?,
            referrer: String?,
            isPush: Boolean
        ): ThemeFragment {
            val args = Bundle().apply {
                putInt(THEME_ID_KEY, themeId)
                from?.let { putString(FROM_KEY, from) }
                referrer?.let { putString(REFERRER_KEY, referrer) }
                if (isPush) {
                    putBoolean(IS_PUSH_KEY, isPush)
                }
            }
            return ThemeFragment().apply { arguments = args }
        }
    }

    /**
     * Assigned in onCreate; the adapter's click lambdas and the toolbar handlers call it, so any
     * use before onCreate throws.
     */
    lateinit var viewModel: ThemeViewModel

    /**
     * Built on first access in onViewCreated and kept for the fragment's life, so one adapter
     * serves every view the fragment creates. The manager gives each item to the first delegate
     * whose type check matches it.
     */
    private val themeAdapter by lazy {
        AdapterDelegatesManager<List<NtvData>>().apply {
            // Header rows match only HeaderData items and render the title through setHtmlText.
            addDelegate(DslViewBindingListAdapterDelegate<HeaderData, NtvData, HeaderThemeItemBinding>(
                { layoutInflater, parent ->
                    HeaderThemeItemBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                },
                { item, _, _ -> item is HeaderData },
                {
                    bind {
                        binding.title.setHtmlText(item.title)
                    }
                },
                {
                    // Inflater comes from the parent view's context for each created row.
                    LayoutInflater.from(it.context)
                }
            ))
            addDelegate(
                VideoPositionalListDelegate {
                    viewModel.onVideoClicked(it.id)
                }.also {
                    // The video delegate observes the fragment's lifecycle (paused with the
                    // activity), so it goes with the fragment. It is registered once, when the
                    // adapter is first built.
                    lifecycle.addObserver(it)
                }
            )
            // News rows pass the clicked item's id to the view model.
            addDelegate(newsItemDelegate {
                viewModel.onNewsClicked(it.id)
            })
        }.let { delegatesManager ->
            PagedListDelegationAdapter(delegatesManager, diffCallback)
        }
    }

    /**
     * BIND binds to the view that BaseFragment inflates from fragment_concrete_theme, rather than
     * inflating its own.
     */
    private val viewBinding by viewBinding<FragmentConcreteThemeBinding>(CreateMethod.BIND)

    /**
     * These getters read the arguments on every access, so after clearRefAndFrom, from and
     * referrer return null.
     */
    private val isPush get() = requireArguments().getBoolean(IS_PUSH_KEY, false)

    private val themeId get() = requireArguments().getInt(THEME_ID_KEY)
    private val from get() = requireArguments().getString(FROM_KEY)
    private val referrer get() = requireArguments().getString(REFERRER_KEY)

    /**
     * Runs once per fragment instance, not per view, so the load and the comment listener are not
     * repeated when only the view is recreated. The listener is cleared in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = provideViewModel(ThemeViewModel::class.java)
        viewModel.loadTheme(themeId)
        setAddCommentListener(viewModel.getCommentListener())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before clearRefAndFrom, or the metric would get null from and referrer.
        viewModel.setMetricScreen(themeId, from, referrer, isPush)

        clearRefAndFrom() // обнуляем from и referrer, чтобы, если экран будет востановлен, то переменный не установились повторно

        with(viewBinding) {
            recycler.apply {
                setHasFixedSize(true)

                // Uses the items_separator drawable when it resolves; otherwise the decoration
                // keeps its default divider.
                val decorator = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
                ContextCompat.getDrawable(requireContext(), R.drawable.items_separator)?.also {
                    decorator.setDrawable(it)
                }

                addItemDecoration(decorator)

                adapter = themeAdapter
            }

            with(toolbar) {
                setNavigationIcon(R.drawable.nav_back)
                // The view model handles up first; the unsubscribe check then reads the state as
                // it stands.
                setNavigationOnClickListener {
                    viewModel.onUpPressed()
                    checkForUnsubscribeEvent()
                }
                inflateMenu(R.menu.menu_theme)
                // Returning true for every item marks the click as handled, ids not listed here
                // included.
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.action_subscribe -> {
                            viewModel.onSubscribeClicked()
                        }
                        R.id.shareNavItem -> {
                            // Sharing needs a loaded theme; before one is in the state, the tap
                            // does nothing.
                            viewModel.getState().value?.theme?.let { theme ->
                                val message = getString(R.string.share_text, theme.title, theme.sharelink)
                                requireContext().shareText(message, requireContext().getString(R.string.share_to))
                                viewModel.onShare()
                            }
                        }
                    }
                    true
                }
            }

            // Tied to viewLifecycleOwner so the observer ends with the view. States other than
            // GOT_RESULTS change nothing, so the progress indicator stays as it was.
            viewModel.getState().observe(viewLifecycleOwner) { state ->
                when (state.loadingState) {
                    ThemeViewModel.State.InitialLoadingState.GOT_RESULTS -> {
                        progress.isVisible = false
                        themeAdapter.submitList(state.pagedList)

                        // Blue icon when subscribed, grey otherwise, refreshed on every emitted
                        // state so toggling shows at once.
                        val iconRes = if (state.isSubscribed) {
                            R.drawable.tbar_subscribe_blue
                        } else {
                            R.drawable.tbar_subscribe_grey
                        }

                        toolbar.menu.findItem(R.id.action_subscribe)
                            .setIcon(iconRes)

                        // A null theme or a null flag counts as not commentable and hides the
                        // comments item.
                        val hasComments = state.theme?.isCommentable == true
                        toolbar.menu.findItem(R.id.action_open_comments).isVisible =
                            hasComments
                        // The indicator shows only for a positive count: 0 comments hides it, 3
                        // shows it. Each emission sets the click listener again, replacing the
                        // previous one.
                        if (hasComments) {
                            toolbar.findViewById<View>(R.id.comments_layout).setOnClickListener {
                                viewModel.onCommentClicked()
                            }
                            state.theme?.let { theme ->
                                this@ThemeFragment.view!!.findViewById<ImageView>(R.id.comments_indicator).isVisible =
                                    theme.commentCount > 0
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The adapter is a fragment field that outlives the view, so it is detached here to release
     * the destroyed RecyclerView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding.recycler.adapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        clearAddCommentListener()
    }

    /**
     * The subscription result is set before the view model handles back. Returning true reports
     * back as handled.
     */
    override fun onBackPressed(): Boolean {
        checkForUnsubscribeEvent()
        viewModel.onBackPressed()
        return true
    }

    /**
     * Sends a result only when the state says the theme was subscribed at first and is not now.
     * For example, initial true and current false sends false, the theme id and the SOBYTIE entity
     * id. Initial false with current true, or a null state, sends nothing.
     */
    private fun checkForUnsubscribeEvent() {
        viewModel.getState().value?.takeIf {
            it.isInitialSubscribed && !it.isSubscribed
        }?.let {
            setFragmentResult(SUBSCRIPTION_KEY, bundleOf(
                SUBSCRIPTION_RESULT_KEY to false,
                ID_KEY to themeId,
                ENTITY_ID_KEY to Entity.SOBYTIE.id
            ))
        }
    }

    /**
     * Safe calls make this a no-op when there are no arguments; removed keys stay absent if the
     * fragment is restored from its arguments.
     */
    private fun clearRefAndFrom() {
        if (arguments?.containsKey(FROM_KEY) == true)
            arguments?.remove(FROM_KEY)
        if (arguments?.containsKey(REFERRER_KEY) == true)
            arguments?.remove(REFERRER_KEY)
    }

    /**
     * Black status bar while this screen is shown.
     */
    override fun getStatusBarColor(): Int = R.color.black


}
