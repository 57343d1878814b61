// Stand-in for the Cicerone 5 navigation library (not served): only the members the app calls.
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

/** Holds a router and the navigator holder its commands go to. */
class Cicerone<T : Router> private constructor(val router: T) {

    val navigatorHolder: NavigatorHolder get() = router.commandBuffer

    companion object {
        @JvmStatic
        fun create(): Cicerone<Router> = Cicerone(Router())
    }
}

/** A destination: a fragment or an activity intent, told apart by its key. */
abstract class Screen {
    open val screenKey: String get() = javaClass.name
}

interface Navigator {
    fun applyCommands(commands: Array<out Command>)
}

interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
    fun removeNavigator()
}

/** Keeps commands while no navigator is set and hands them over once one is. */
class CommandBuffer : NavigatorHolder {
    private var navigator: Navigator? = null
    private val pending = ArrayList<Array<out Command>>()

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        while (pending.isNotEmpty() && this.navigator != null) navigator.applyCommands(pending.removeAt(0))
    }

    override fun removeNavigator() {
        navigator = null
    }

    fun executeCommands(commands: Array<out Command>) {
        navigator?.applyCommands(commands) ?: pending.add(commands)
    }
}

open class Router {
    internal val commandBuffer = CommandBuffer()

    protected fun executeCommands(vararg commands: Command) = commandBuffer.executeCommands(commands)

    /** Opens the screen on top of the current one. */
    fun navigateTo(screen: Screen) = executeCommands(Forward(screen))

    /** Clears the chain and shows the screen as its root. */
    fun newRootScreen(screen: Screen) = executeCommands(BackTo(null), Replace(screen))

    fun replaceScreen(screen: Screen) = executeCommands(Replace(screen))

    /** Goes back to the screen if it is in the chain, else to the root. */
    fun backTo(screen: Screen?) = executeCommands(BackTo(screen))

    fun exit() = executeCommands(Back())
}
