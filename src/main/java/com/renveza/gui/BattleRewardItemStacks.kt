/*
 * Turns item stacks into JSON strings through the stack codec and back, so a reward can hold its
 * item as plain text. decode returns an empty stack instead of throwing on blank, malformed or
 * unparsable input.
 */
package com.renveza.gui

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.mojang.serialization.JsonOps

import net.minecraft.class_1799

object BattleRewardItemStacks {
    private val gson = Gson()

    fun encode(stack: class_1799): String =
        gson.toJson(class_1799.field_24671.encodeStart(JsonOps.INSTANCE, stack).result().orElse(null))

    fun decode(value: String): class_1799 {
        return try {
            if (value.isBlank()) return class_1799.field_8037
            val element = gson.fromJson(value, JsonElement::class.java)
            class_1799.field_24671.parse(JsonOps.INSTANCE, element).result().orElse(class_1799.field_8037)
        } catch (_: Exception) {
            class_1799.field_8037
        }
    }
}
