// Stand-in for the Twitter kit (not served): only the members the app calls.
package com.twitter.sdk.android.core.models

class Tweet(val id: Long, val text: String)
