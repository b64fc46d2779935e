package com.renveza.utils

import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import net.minecraft.class_3222

/**
 * Creates the Pokemon a property string describes and lists its condition strings, in the same
 * words that BattleRewardPokemonVariant.conditionValue writes.
 */
object PokemonConditionExtractor {
    /** Any failure gives an empty list, which the scanner reports as a failed scan. */
    fun scanSpeciesForConditions(player: class_3222, properties: String): List<String> = try {
        val pokemon = PokemonProperties.parse(properties).create()
        // The order is species id, form, aspects, types, moves, shiny. distinct drops repeats and
        // keeps each first position.
        buildList {
            add(pokemon.species.resourceIdentifier.toString())
            add("form=${pokemon.form.name.lowercase()}")
            pokemon.aspects.forEach { add("aspect=$it") }
            pokemon.types.forEach { add("type=${it.name.lowercase()}") }
            // Move names are written as given, without the lowercasing used for form and type.
            pokemon.moveSet.forEach { add("move=${it.name}") }
            add("shiny=${pokemon.shiny}")
        }.distinct()
    } catch (_: Exception) {
        emptyList()
    }
}
