package ru.syvovio.today.utils.deeplink

import android.app.Activity
import android.content.Intent

import ru.belbevel.slinger.resolver.IntentResolver
import ru.belbevel.slinger.resolver.RedirectRule
import ru.syvovio.today.features.root.RootActivity

class NtvIntentResolver(
    activity: Activity
) : IntentResolver(activity) {

    /**
     * This is the only rule. Every URL that MAIN_PATTERN accepts is routed to RootActivity.
     */
    private val rules: List<RedirectRule> =
        listOf(
            getRedirectRuleMobile(activity), // default
        )

    override fun getRules(): Iterable<RedirectRule> = rules

    private fun getRedirectRuleMobile(activity: Activity): RedirectRule {
        return RedirectRule
            .builder()
            .intent(Intent(activity, RootActivity::class.java))
            .pattern(MAIN_PATTERN)
            .build()
    }
}
