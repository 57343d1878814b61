/*
 * Holds group and post id strings; vkPost starts null and, being a var, can be set after
 * construction.
 */
package ru.syvovio.today.data.network.data

class NewsVkontakteData(
    val groupId: String,
    val postId: String,
    var vkPost: VkPost? = null
) : NtvData
