/*
 * Wraps a single Tag; as a plain class it compares by identity.
 */
package ru.syvovio.today.data.network.data

class NewsTagData(val tag: Tag) : NtvData
