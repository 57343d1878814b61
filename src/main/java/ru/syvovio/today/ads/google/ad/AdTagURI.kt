/*
 * The ad tag URL is written as element text, and templateType defaults to vast3.
 */
package ru.syvovio.today.ads.google.ad

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Text

class AdTagURI @JvmOverloads constructor(
    @field:Attribute(name = "templateType")
    var templateType: String = "vast3",
    @field:Text
    var value: String
)
