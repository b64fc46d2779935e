// Stand-in for Minecraft's command manager: its literal node helper.
package net.minecraft

import com.mojang.brigadier.builder.LiteralArgumentBuilder

object class_2170 {
    fun method_9247(literal: String): LiteralArgumentBuilder<class_2168> = LiteralArgumentBuilder(literal)
}
