package ru.syvovio.today.features.auth.rules

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.syvovio.today.R
import ru.syvovio.today.databinding.CommentRulesActivityBinding
import ru.syvovio.today.di.Injector
import ru.syvovio.today.features.root.common.BackButtonListener
import ru.syvovio.today.features.root.common.BaseFragment

class CommentRulesFragment : BaseFragment(R.layout.comment_rules_activity), BackButtonListener {

    private lateinit var viewModel: CommentRulesViewModel

    private val viewBinding by viewBinding<CommentRulesActivityBinding>(CreateMethod.BIND)

    @ColorRes
    override fun getStatusBarColor(): Int = R.color.black

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.rootComponent().inject(this)
        viewModel = provideViewModel(CommentRulesViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning to this screen records it again.
        viewModel.setMetricScreen()
        // Agreeing only leaves the screen, exactly as the toolbar back arrow does.
        viewBinding.agree.setOnClickListener { viewModel.back() }
        viewBinding.toolbar.setNavigationIcon(R.drawable.nav_back_white)
        viewBinding.toolbar.setNavigationOnClickListener { viewModel.back() }
    }

    /**
     * Returns true so the back press counts as handled here, and the router performs the exit.
     */
    override fun onBackPressed() =
        true.also { viewModel.back() }

    companion object {
        fun newInstance(): CommentRulesFragment = CommentRulesFragment()
    }
}
