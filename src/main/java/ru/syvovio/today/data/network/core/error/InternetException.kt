/*
 * IOException subtype for connectivity failures; the message defaults to null.
 */
package ru.syvovio.today.data.network.core.error

import java.io.IOException

class InternetException @JvmOverloads constructor(message: String? = null) : IOException(message)
