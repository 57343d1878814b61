/*
 * Maps one ad break to a vmap:AdBreak element. It has three attributes, which default to a linear
 * pre-roll at start, and a required nested ad source.
 */
package ru.syvovio.today.ads.google.ad

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "vmap:AdBreak")
data class AdBreak @JvmOverloads constructor(
    @field:Attribute(name = "timeOffset")
    var offset: String = "start",
    @field:Attribute(name = "breakType")
    var breakType: String = "linear",
    @field:Attribute(name = "breakId")
    var breakId: String = "preroll",
    @field:Element(name = "vmap:AdSource")
    var adSource: AdSource
)
