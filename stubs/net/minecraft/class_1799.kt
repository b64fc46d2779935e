// Stand-in for Minecraft's item stack: item and count, the name, lore, glint and head texture the GUI library sets, and its JSON codec.
package net.minecraft

import com.google.gson.JsonObject
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps

class class_1799(val item: class_1792, var count: Int = 1) {
    var customName: class_2561? = null
    var lore: List<class_2561> = emptyList()
    var glint: Boolean = false
    var headTexture: String? = null

    fun method_7960(): Boolean = item === class_1802.AIR || count <= 0

    fun method_7972(): class_1799 = class_1799(item, count).also {
        it.customName = customName?.method_27661()
        it.lore = lore.map { line -> line.method_27661() }
        it.glint = glint
        it.headTexture = headTexture
    }

    companion object {
        @JvmField val field_8037 = class_1799(class_1802.AIR, 0)

        /** Writes a stack as {"id": …, "count": …} and reads it back; an unknown id is an error. */
        @JvmField val field_24671: Codec<class_1799> = object : Codec<class_1799> {
            // Only item and count are written; Minecraft's codec also keeps the custom name, lore
            // and other stack data.
            override fun <T> encodeStart(ops: DynamicOps<T>, input: class_1799): DataResult<T> {
                val json = JsonObject()
                json.addProperty("id", input.item.id)
                json.addProperty("count", input.count)
                return DataResult.success(ops.fromJson(json))
            }

            override fun <T> parse(ops: DynamicOps<T>, input: T): DataResult<class_1799> {
                val json = ops.toJson(input) as? JsonObject ?: return DataResult.error("Not an item stack: $input")
                val id = runCatching { json.get("id").asString }.getOrNull()
                val item = id?.let(class_1802::byId) ?: return DataResult.error("Unknown item: $id")
                val count = runCatching { json.get("count")?.asInt ?: 1 }.getOrNull() ?: return DataResult.error("Bad count in $json")
                return DataResult.success(class_1799(item, count))
            }
        }
    }
}
