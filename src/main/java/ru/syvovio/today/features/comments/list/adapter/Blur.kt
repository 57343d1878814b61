/*
 * Payload telling a comment row to blur its text; enabled by default.
 */
package ru.syvovio.today.features.comments.list.adapter

class Blur(val enable: Boolean = true)
