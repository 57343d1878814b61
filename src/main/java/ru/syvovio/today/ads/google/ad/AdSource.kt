/*
 * Describes the vmap:AdSource element: its id and two boolean flags become attributes, and the
 * required AdTagURI is written as a nested element.
 */
package ru.syvovio.today.ads.google.ad

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element

class AdSource @JvmOverloads constructor(
    @field:Attribute(name = "id")
    var id: String,
    @field:Attribute(name = "allowMultipleAds")
    var allowMultipleAds: Boolean = false,
    @field:Attribute(name = "followRedirects")
    var followRedirects: Boolean = true,
    @field:Element(name = "vmap:AdTagURI")
    var adTagURI: AdTagURI
)
