// Stand-in for Mojang's JSON format operations.
package com.mojang.serialization

import com.google.gson.JsonElement

class JsonOps private constructor() : DynamicOps<JsonElement> {
    override fun fromJson(json: JsonElement): JsonElement = json

    override fun toJson(value: JsonElement): JsonElement = value

    companion object {
        @JvmField val INSTANCE = JsonOps()
    }
}
