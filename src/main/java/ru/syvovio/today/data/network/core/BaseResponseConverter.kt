/*
 * Unwraps API responses for Retrofit. Each declared response type is parsed as a BaseResponse
 * envelope by the next converter in the chain. Envelope errors are logged and rethrown, and a
 * refreshed token is stored in the background. The caller receives only the payload.
 */
package ru.syvovio.today.data.network.core

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import ru.syvovio.today.business.TokenRepository
import ru.syvovio.today.data.network.core.error.ApiErrorCode
import ru.syvovio.today.data.network.core.error.ApiException
import ru.syvovio.today.data.network.core.error.AuthException
import ru.syvovio.today.data.network.core.error.EmptyResponseException
import ru.syvovio.today.di.qualifiers.Application
import timber.log.Timber

@Singleton
class BaseResponseConverter @Inject constructor(
    private val tokenRepository: TokenRepository,
    @Application private val coroutineScope: CoroutineScope
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // For a declared List<Article> this builds BaseResponse<List<Article>>, the shape the body
        // really has.
        val baseResponseType: Type = TypeToken.getParameterized(BaseResponse::class.java, type).type
        // Passing this as the factory to skip makes Retrofit choose a later converter for the
        // envelope, so it is not wrapped twice.
        val nextConverter = retrofit.nextResponseBodyConverter<Any>(
            this,
            baseResponseType,
            annotations
        )
        return Converter<ResponseBody, Any?> { value: ResponseBody ->
            val response = nextConverter.convert(value) as BaseResponse<*>?
            try {
                throwIfApiError(response)
            } catch (e: Exception) {
                Timber.e("Api exception thrown: ${e.message}")
                throw e
            }
            checkTokenUpdated(response)

            // Missing data of a list type is returned as an empty list
            return@Converter when {
                // Null data for a declared List<Article> yields an empty list, because its raw
                // type is List; for any other type it yields null.
                response?.data != null -> response.data
                ((type as? ParameterizedType)?.rawType ?: type) == List::class.java -> emptyList<Any>()
                else -> null
            }
        }
    }

    private fun checkTokenUpdated(response: BaseResponse<*>?) {
        response?.token?.also { token ->
            if (token.updated) {
                // Fire-and-forget on the application scope, so conversion returns before the token
                // is stored.
                coroutineScope.launch {
                    tokenRepository.storeTokenAndCompleteAuth(token.token, true)
                }
            }
        }
    }

    /**
     * A null body throws EmptyResponseException. The auth error code throws AuthException even
     * when success is true. Any other error throws ApiException only when success is false, so an
     * error with success true passes.
     */
    private fun throwIfApiError(response: BaseResponse<*>?) {
        if (response == null) {
            throw EmptyResponseException()
        }
        response.error?.run {
            if (code == ApiErrorCode.AUTH_EXCEPTION) {
                throw AuthException(code, description)
            }
            if (!response.success) {
                throw ApiException(code, description)
            }
        }
    }
}
