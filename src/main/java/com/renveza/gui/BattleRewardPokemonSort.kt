/*
 * Modes for the variant list: sort clicks cycle the first three, and `applySearch` sets SEARCH.
 */
package com.renveza.gui

enum class BattleRewardPokemonSort {
    ALPHABETICAL,
    TYPE,
    SELECTED,
    SEARCH,
}
