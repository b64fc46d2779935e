/*
 * Calls BattleRewardsConfigManager and PokemonConditionExtractor directly. Each manager test loads
 * from a fresh temp folder, so it starts from its own file.
 */
package com.renveza.utils

import com.renveza.TestHost
import com.renveza.utils.RewardCategory.BATTLE_LOST
import com.renveza.utils.RewardCategory.BATTLE_WON
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files

class UtilsRulesTest {
    @Test
    fun `ids get the first free suffix, a taken id is refused, and a move into a taken id is suffixed`() {
        val dir = Files.createTempDirectory("config")
        BattleRewardsConfigManager.load(dir)
        assertEquals("a", BattleRewardsConfigManager.uniqueRewardId(BATTLE_WON, "a"))
        assertTrue(BattleRewardsConfigManager.addReward(BATTLE_WON, "a", Reward("command", message = "first")))
        assertFalse(BattleRewardsConfigManager.addReward(BATTLE_WON, "a", Reward("command", message = "second")))
        assertEquals("first", BattleRewardsConfigManager.getReward(BATTLE_WON, "a")!!.message)
        // With a and a_2 taken, the next free id is a_3, since suffixes start at 2.
        BattleRewardsConfigManager.addReward(BATTLE_WON, "a_2", Reward("command"))
        assertEquals("a_3", BattleRewardsConfigManager.uniqueRewardId(BATTLE_WON, "a"))

        BattleRewardsConfigManager.addReward(BATTLE_LOST, "a", Reward("item"))
        // Moving a from Battle Lost into Battle Won, where a is taken, stores it as a_3. A second
        // move finds nothing and returns null.
        assertEquals(BATTLE_WON to "a_3", BattleRewardsConfigManager.moveReward(BATTLE_LOST, BATTLE_WON, "a"))
        assertNull(BattleRewardsConfigManager.moveReward(BATTLE_LOST, BATTLE_WON, "a"))
        // Loading the same folder again shows that the adds and the move were saved, in insertion
        // order.
        BattleRewardsConfigManager.load(dir)
        assertEquals(listOf("a", "a_2", "a_3"), BattleRewardsConfigManager.rewards(BATTLE_WON).keys.toList())
        assertEquals("item", BattleRewardsConfigManager.getReward(BATTLE_WON, "a_3")!!.type)
        assertTrue(BattleRewardsConfigManager.rewards(BATTLE_LOST).isEmpty())
    }

    @Test
    fun `an empty config file gives the defaults`() {
        val dir = Files.createTempDirectory("config")
        Files.createDirectories(dir.resolve("renveza"))
        // Gson reads an empty file as null, so load falls back to the defaults.
        Files.writeString(dir.resolve("renveza/config.json"), "")
        BattleRewardsConfigManager.load(dir)
        assertTrue(RewardCategory.entries.all { BattleRewardsConfigManager.rewards(it).isEmpty() })
    }

    @Test
    fun `a scan lists a form variant's species, form, aspect and type conditions, and an unknown species none`() {
        val player = TestHost().server.player
        // Here the Alolan form is chosen through its aspect, since no form= token is given.
        // missingno is not a listed species, so create throws and the scan gives an empty list.
        val conditions = PokemonConditionExtractor.scanSpeciesForConditions(player, "vulpix aspect=alolan")
        assertTrue(conditions.containsAll(listOf("cobblemon:vulpix", "form=alolan", "aspect=alolan", "type=ice", "shiny=false")), conditions.toString())
        assertEquals(emptyList<String>(), PokemonConditionExtractor.scanSpeciesForConditions(player, "missingno"))
    }
}
