/*
 * Holds settings that Gson maps from JSON: a version and config id for the config library, a debug
 * flag, an inventory-full behavior string, and string-keyed reward maps for battle wins, losses,
 * forfeits and captures.
 */
package com.renveza.utils

import com.everlastingutils.config.ConfigData
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep these values, such as empty
 * reward maps and "drop".
 */
data class BattleRewardsConfig(
    override val version: String = "2.0.7",
    override val configId: String = "renveza",
    var debugEnabled: Boolean = false,
    var inventoryFullBehavior: String = "drop",
    @SerializedName("battleWonRewards")
    var battleWonRewards: Map<String, Reward> = emptyMap(),
    @SerializedName("battleLostRewards")
    var battleLostRewards: Map<String, Reward> = emptyMap(),
    @SerializedName("battleForfeitRewards")
    var battleForfeitRewards: Map<String, Reward> = emptyMap(),
    @SerializedName("captureRewards")
    var captureRewards: Map<String, Reward> = emptyMap()
) : ConfigData
