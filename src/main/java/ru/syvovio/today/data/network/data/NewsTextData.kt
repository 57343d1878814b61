/*
 * Holds one text string; as a plain class, its equals is identity-based.
 */
package ru.syvovio.today.data.network.data

class NewsTextData(val text: String) : NtvData
