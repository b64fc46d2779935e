// Stand-in for Mojang's serialization format operations: here every format converts to and from JSON.
package com.mojang.serialization

import com.google.gson.JsonElement

interface DynamicOps<T> {
    fun fromJson(json: JsonElement): T

    fun toJson(value: T): JsonElement
}
