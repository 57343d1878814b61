/*
 * Root vmap:VMAP element. The namespace is written as a plain xmlns:vmap attribute so the prefixed
 * names resolve. The list is inline, so each AdBreak sits directly under the root with no wrapper
 * element.
 */
package ru.syvovio.today.ads.google.ad

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "vmap:VMAP")
data class Vmap @JvmOverloads constructor(
    @field:Attribute(name = "xmlns:vmap")
    var xmlns: String = "http://www.iab.net/videosuite/vmap",
    @field:Attribute(name = "version")
    var version: String = "1.0",
    @field:ElementList(name = "vmap:AdBreak", inline = true)
    var adBreaksList: ArrayList<AdBreak> = arrayListOf()
)
