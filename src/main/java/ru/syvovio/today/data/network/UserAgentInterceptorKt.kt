package ru.syvovio.today.data.network

/**
 * This header name is private to this file.
 */
private const val USER_AGENT_HEADER = "User-Agent"
