/*
 * Wraps ApiService calls for comments. Fetched threads are flattened from nested replies into one
 * ordered list of CommentData under the response key. Liking, disliking and moderating are suspend
 * calls whose results are dropped. Sending is exposed as an RxJava Single instead.
 */
package ru.syvovio.today.business

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import javax.inject.Inject
import javax.inject.Singleton
import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.network.data.Comment
import ru.syvovio.today.data.network.data.CommentData
import ru.syvovio.today.data.network.data.CommentsBunchData
import ru.syvovio.today.data.network.data.responses.SendCommentResponse

@Singleton
class CommentsRepository @Inject constructor(private val apiService: ApiService) {

    /**
     * The walk is depth-first and adds each parent before its replies. For example, A with replies
     * B (itself with reply C) and D yields A, B, C, D. A null childs list ends the branch.
     */
    private fun traverse(item: Comment, list: ArrayList<Comment>) {
        list.add(item)
        item.childs?.forEach { traverse(it, list) }
    }

    private fun traverse(collection: List<Comment>): List<Comment> {
        val tmp = ArrayList<Comment>()
        collection.forEach { traverse(it, tmp) }
        return tmp
    }

    suspend fun comments(id: Int, eid: Int): CommentsBunchData {
        return apiService.getComments(id, eid).run {
            val cData = traverse(comments).map { comment -> comment.mapToCommentData() }
            CommentsBunchData(cKey, cData)
        }
    }

    suspend fun like(mKey: String) {
        apiService.rateComment(mKey, 1)
    }

    suspend fun dislike(mKey: String) {
        apiService.rateComment(mKey, -1)
    }

    suspend fun moderate(mKey: String) {
        apiService.moderateComment(mKey)
    }

    /**
     * rxSingle runs the suspend call on subscription and emits its response, or the thrown error.
     */
    fun sendComment(mKey: String, pLevel: Int, message: String): Single<SendCommentResponse> = rxSingle {
        apiService.sendComment(mKey, pLevel, message)
    }

    /**
     * The seventh argument is always false here, and a missing urate becomes 0.
     */
    private fun Comment.mapToCommentData(): CommentData =
        CommentData(cKey, mKey, level, person, timeStamp, text, false, urate ?: 0, rate)
}
