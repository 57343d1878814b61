/*
 * Declares an empty class with no state or behavior.
 */
package ru.syvovio.today.features.news.specific.adapter

class ContentState {

}
