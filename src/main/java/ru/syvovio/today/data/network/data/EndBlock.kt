/*
 * NtvData item holding only an isBlock flag, true by default.
 */
package ru.syvovio.today.data.network.data

class EndBlock(val isBlock: Boolean = true) : NtvData
