/*
 * Gives IntentResolver one redirect rule that sends links matching MAIN_PATTERN to RootActivity.
 */
package ru.syvovio.today.utils.deeplink

import android.app.Activity
import android.content.Intent

import ru.belbevel.slinger.resolver.IntentResolver
import ru.belbevel.slinger.resolver.RedirectRule
import ru.syvovio.today.features.root.RootActivity

private const val OPEN_WEB = "(?!.*open=web)"

private const val VIDEO_CLICK = "(?!.*video/click\\d+)"

internal const val MAIN_PATTERN = "^$OPEN_WEB$VIDEO_CLICK.*$"

class NtvIntentResolver(
    activity: Activity
) : IntentResolver(activity) {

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
