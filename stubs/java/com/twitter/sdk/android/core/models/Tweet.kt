// Stand-in for the Twitter kit (not served): only the members the app calls, and what TweetView shows.
package com.twitter.sdk.android.core.models

class Tweet(val id: Long, val text: String, val user: User)

class User(val name: String, val screenName: String)
