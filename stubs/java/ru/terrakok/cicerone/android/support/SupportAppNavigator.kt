// Stand-in for the Cicerone 5 navigation library (not served): screens and the navigator that
// applies commands to a FragmentManager and starts activity intents.
package ru.terrakok.cicerone.android.support

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

/** A screen shown either as a fragment or as an activity started from its intent. */
abstract class SupportAppScreen : Screen() {
    open fun getFragment(): Fragment? = null

    open fun getActivityIntent(context: Context): Intent? = null
}

open class SupportAppNavigator(
    protected val activity: FragmentActivity,
    private val containerId: Int
) : Navigator {

    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    /** The keys of the fragments in the back stack, oldest first. */
    private val stack = ArrayList<String>()

    override fun applyCommands(commands: Array<out Command>) {
        fragmentManager.executePendingTransactions()
        stack.clear()
        for (i in 0 until fragmentManager.backStackEntryCount) {
            stack.add(fragmentManager.getBackStackEntryAt(i).name ?: "")
        }
        commands.forEach { applyCommand(it) }
    }

    protected open fun applyCommand(command: Command) {
        when (command) {
            is Forward -> forward(command.screen as SupportAppScreen)
            is Replace -> replace(command.screen as SupportAppScreen)
            is BackTo -> backTo(command.screen)
            is Back -> back()
        }
    }

    private fun forward(screen: SupportAppScreen) {
        val intent = screen.getActivityIntent(activity)
        if (intent != null) {
            startActivity(screen, intent)
        } else {
            show(screen, true)
        }
    }

    private fun replace(screen: SupportAppScreen) {
        val intent = screen.getActivityIntent(activity)
        if (intent != null) {
            startActivity(screen, intent)
            activity.finish()
        } else if (stack.isNotEmpty()) {
            fragmentManager.popBackStack()
            stack.removeAt(stack.lastIndex)
            show(screen, true)
        } else {
            show(screen, false)
        }
    }

    private fun backTo(screen: Screen?) {
        val index = screen?.let { stack.indexOf(it.screenKey) } ?: -1
        if (index == -1) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            stack.clear()
        } else {
            fragmentManager.popBackStack(stack[index], 0)
            while (stack.size > index + 1) stack.removeAt(stack.lastIndex)
        }
    }

    private fun back() {
        if (stack.isNotEmpty()) {
            fragmentManager.popBackStack()
            stack.removeAt(stack.lastIndex)
        } else {
            activity.finish()
        }
    }

    private fun show(screen: SupportAppScreen, addToBackStack: Boolean) {
        val fragment = screen.getFragment()
            ?: throw IllegalArgumentException("Screen ${screen.screenKey} gives neither a fragment nor an intent")
        val transaction = fragmentManager.beginTransaction().replace(containerId, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(screen.screenKey)
            stack.add(screen.screenKey)
        }
        transaction.commit()
    }

    private fun startActivity(screen: SupportAppScreen, intent: Intent) {
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            unexistingActivity(screen, intent)
        }
    }

    /** Called when no activity handles the screen's intent. */
    protected open fun unexistingActivity(screen: SupportAppScreen, activityIntent: Intent) {
    }
}
