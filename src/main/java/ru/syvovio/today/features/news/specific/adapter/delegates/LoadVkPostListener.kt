package ru.syvovio.today.features.news.specific.adapter.delegates

/**
 * Оповещает о необходимости загрузить пост ВК.
 */
interface LoadVkPostListener {
    /**
     * groupId and postId identify the post; position is the requesting item's index.
     */
    fun loadVkPost(position: Int, groupId: String, postId: String)
}
