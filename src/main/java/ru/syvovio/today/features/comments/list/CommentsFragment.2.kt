package ru.syvovio.today.features.comments.list

/**
 * Only declared here; this file gives no use of it.
 */
private const val BASE_CONTENT = "base_content"
