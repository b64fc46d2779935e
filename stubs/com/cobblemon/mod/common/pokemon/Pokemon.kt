// Stand-in for Cobblemon's Pokemon: a created individual with its species, form, aspects, types, move set and shiny flag.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.types.ElementalType

class Pokemon(val species: Species, val form: FormData, val aspects: Set<String>, val shiny: Boolean) {
    val types: List<ElementalType> get() = form.types

    val moveSet: List<Move> get() = species.moves.map(::Move)

    class Move(val name: String)
}
