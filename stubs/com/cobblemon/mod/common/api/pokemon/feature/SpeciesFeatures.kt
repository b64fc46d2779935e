// Stand-in for Cobblemon's species features: the providers registered by name, and the ones a species names.
package com.cobblemon.mod.common.api.pokemon.feature

import com.cobblemon.mod.common.pokemon.Species

interface SpeciesFeatureProvider

/** A feature whose value is one of a fixed set of choices, each of them an aspect. */
class ChoiceSpeciesFeatureProvider(private val choices: List<String>) : SpeciesFeatureProvider {
    fun getAllAspects(): Set<String> = choices.toSet()
}

object SpeciesFeatures {
    private val providers: Map<String, SpeciesFeatureProvider> = mapOf(
        "stripes" to ChoiceSpeciesFeatureProvider(listOf("red_striped", "blue_striped")),
    )

    fun getFeaturesFor(species: Species): List<SpeciesFeatureProvider> = species.features.mapNotNull(providers::get)
}
