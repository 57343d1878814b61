package ru.syvovio.today.features.root

/**
 * Private, so it is visible only inside this file.
 */
private const val PUSH_TOKEN = "push_token"
