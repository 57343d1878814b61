// Stand-in for the Twitter kit (not served): only the members the app calls.
package com.twitter.sdk.android.core

abstract class Callback<T> {
    abstract fun success(result: Result<T>)
    abstract fun failure(exception: TwitterException?)
}

class Result<T>(@JvmField val data: T)

class TwitterException(message: String) : RuntimeException(message)
