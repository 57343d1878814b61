/*
 * Holds one image string; equality is by identity, not content.
 */
package ru.syvovio.today.data.network.data

class NewsImageData(val image: String) : NtvData
