/*
 * Carries only a numeric tweet id as NtvData.
 */
package ru.syvovio.today.data.network.data

class NewsTweetData(val id: Long) : NtvData
