// Stand-in for Cobblemon's Pokemon model item: a stack that shows a Pokemon, tinted.
package com.cobblemon.mod.common.item

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_1792
import net.minecraft.class_1799
import org.joml.Vector4f

object PokemonItem : class_1792("cobblemon:pokemon_model") {
    fun from(pokemon: Pokemon, tint: Vector4f): class_1799 = class_1799(this)
}
