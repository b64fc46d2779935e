/*
 * Selects which GUI receives the search term and the back navigation.
 */
package com.renveza.gui

enum class BattleRewardPokemonSearchTarget {
    POKEMON_SELECTOR,
    CONDITION_SCANNER
}
