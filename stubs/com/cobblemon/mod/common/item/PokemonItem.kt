// Stand-in for Cobblemon's Pokemon model item: the model and its tint are the client's to draw, so the stack is the bare item.
package com.cobblemon.mod.common.item

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_1792
import net.minecraft.class_1799
import org.joml.Vector4f

object PokemonItem : class_1792("cobblemon:pokemon_model") {
    /**
     * pokemon and tint are ignored here, unlike Cobblemon, whose version records them on the
     * stack.
     */
    fun from(pokemon: Pokemon, tint: Vector4f): class_1799 = class_1799(this)
}
