/*
 * Plain class, not a data class, so equals compares identity, not the id.
 */
package ru.syvovio.today.data.network.data

class NewsFacebookData(val id: String) : NtvData
