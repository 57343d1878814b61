/*
 * Converts EvaluationCount values to and from JSON objects with the keys yes, no and variants.
 * Decoding gathers each key into a local variable and requires yes and no. It then picks the plain
 * constructor if variants appeared, or a reflective defaults constructor if it did not. Encoding
 * writes all three keys in a fixed order.
 */
package io.calvevia.metrics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EvaluationCountJsonAdapter(moshi: Moshi) : JsonAdapter<EvaluationCount>() {
    @Volatile
    private var constructorRef: Constructor<EvaluationCount>? = null

    /**
     * selectName returns a key's position in this list (yes 0, no 1, variants 2), or -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("yes", "no", "variants")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "yes")

    private val mutableMapOfStringIntAdapter: JsonAdapter<MutableMap<String, Int>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Int::class.javaObjectType), emptySet(), "variants")

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("EvaluationCount").append(')') }

    override fun fromJson(reader: JsonReader): EvaluationCount {
        var yes: Int? = null
        var no: Int? = null
        var variants: MutableMap<String, Int>? = null
        // Each set bit marks a parameter still needing its default; -1 sets them all, and only bit
        // 2 (value 4, variants) is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while(reader.hasNext()) {
            when(reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here rather than counting as absent.
                0 -> yes = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yes", "yes", reader)
                1 -> no = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("no", "no", reader)
                2 -> {
                    variants = this.mutableMapOfStringIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variants", "variants", reader)
                    mask0 = mask0 and (4.inv())
                }
            }
        }
        reader.endObject()
        // -1 with bit 2 cleared is -5, so this branch runs exactly when variants was read.
        if (mask0 == -5) {
            @Suppress("UNCHECKED_CAST")
            return EvaluationCount(
                yes = yes ?: throw Util.missingProperty("yes", "yes", reader),
                no = no ?: throw Util.missingProperty("no", "no", reader),
                variants = variants as MutableMap<String, Int>
            )
        }
        // The synthetic defaults constructor fills in parameters whose bit in the mask is still set
        val localConstructor = this.constructorRef ?: EvaluationCount::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, MutableMap::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Passes the mask, still -1 here, so the constructor supplies variants' default; the final
        // null fills the marker parameter.
        return localConstructor.newInstance(
            yes ?: throw Util.missingProperty("yes", "yes", reader),
            no ?: throw Util.missingProperty("no", "no", reader),
            variants,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: EvaluationCount?) {
        // Nulls are rejected; callers wrap the adapter with nullSafe() to allow them.
        if(value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("yes")
            this.intAdapter.toJson(writer, value.yes)
            writer.name("no")
            this.intAdapter.toJson(writer, value.no)
            writer.name("variants")
            this.mutableMapOfStringIntAdapter.toJson(writer, value.variants)
            writer.endObject()
        }
    }
}
