// Stand-in for the Cicerone 5 navigation library (not served): the navigation commands.
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

interface Command

class Forward(val screen: Screen) : Command

class Replace(val screen: Screen) : Command

/** A null screen means the root of the chain. */
class BackTo(val screen: Screen?) : Command

class Back : Command
