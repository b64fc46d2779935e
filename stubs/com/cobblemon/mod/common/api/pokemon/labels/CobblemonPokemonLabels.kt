// Stand-in for Cobblemon's Pokemon label constants: a handful of them.
package com.cobblemon.mod.common.api.pokemon.labels

object CobblemonPokemonLabels {
    const val LEGENDARY = "legendary"
    const val MYTHICAL = "mythical"
    const val ULTRA_BEAST = "ultra_beast"
    const val PARADOX = "paradox"
    const val BABY = "baby"
    const val REGIONAL = "regional"
    const val STARTER = "starter"
    const val FOSSIL = "fossil"
}
