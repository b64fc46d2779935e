/*
 * Holds one reward definition as a data class of mutable fields, so equals, hashCode and copy
 * cover every field; nothing here reads or applies them.
 */
package com.renveza.utils

/**
 * Only type lacks a default; allowedDimensions alone is nullable, so readers must handle both null
 * and the empty default list.
 */
data class Reward(
    var type: String,
    var message: String = "",
    var command: String = "",
    var itemStack: String = "",
    var chance: Double = 100.0,
    var cooldown: Long = 0L,
    var cooldownMessage: String = "",
    var battleTypes: List<String> = listOf("wild","pvp","npc"),
    var conditions: List<Any> = emptyList(),
    var conditionsBlacklist: Boolean = false,
    var pokemonConditionsBlacklist: Boolean = false,
    var labelConditionsBlacklist: Boolean = false,
    var scannedConditionsBlacklist: Boolean = false,
    var disallowedLabels: MutableList<String> = mutableListOf(),
    var exclusionConditions: MutableList<Any> = mutableListOf(),
    var rewardOutOfBattleCapture: Boolean = false,
    var rewardOutOfBattleKill: Boolean = false,
    var minLevel: Int = 1,
    var maxLevel: Int = 100,
    var order: Int = 0,
    var excludedRewards: List<String> = emptyList(),
    var allowedDimensions: List<String>? = emptyList(),
)
