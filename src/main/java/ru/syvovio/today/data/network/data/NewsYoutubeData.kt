/*
 * Holds a string id; equals compares references, not id values.
 */
package ru.syvovio.today.data.network.data

class NewsYoutubeData(val id: String) : NtvData
