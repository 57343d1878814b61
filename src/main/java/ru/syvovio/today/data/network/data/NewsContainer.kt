/*
 * Wraps a list of NtvData plus an offset, and always reports its type as NtvListContainer.NEWS.
 */
package ru.syvovio.today.data.network.data

class NewsContainer(
    private val data: List<NtvData>,
    val offset: Int
) : NtvListContainer {
    override val ntvType: Int
        get() = NtvListContainer.NEWS

    override val ntvList: List<NtvData>
        get() = data
}
