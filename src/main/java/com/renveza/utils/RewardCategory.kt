/*
 * Enumerates four reward categories, each pairing a display name with a trigger name.
 */
package com.renveza.utils

enum class RewardCategory(val displayName: String, val triggerName: String) {
    BATTLE_WON("Battle Won", "BattleWon"),
    BATTLE_LOST("Battle Lost", "BattleLost"),
    BATTLE_FORFEIT("Battle Forfeit", "BattleForfeit"),
    CAPTURE("Capture", "Captured");
}
