/*
 * Checks single rules behind the menus. Paging and the editor's number bounds are played through
 * TestHost. Variant conditions, species search and item stack encoding are checked by calling the
 * helper objects directly.
 */
package com.renveza.gui

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.renveza.TestHost
import com.renveza.utils.BattleRewardsConfigManager
import com.renveza.utils.Reward
import com.renveza.utils.RewardCategory.BATTLE_LOST
import com.renveza.utils.RewardCategory.BATTLE_WON
import net.minecraft.class_1799
import net.minecraft.class_1802
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GuiRulesTest {
    @Test
    fun `the main menu pages by 45, Next only while a reward lies past the page, and ignores clicks past the end`() {
        // With 46 rewards, page one is full, so Next appears. On page two only slot 0 is filled
        // and Next turns into filler.
        val host = TestHost()
        repeat(46) { BattleRewardsConfigManager.addReward(BATTLE_WON, "r$it", Reward("command")) }
        host.play("/battlerewards")
        assertEquals("Next", host.name(53))
        assertEquals(" ", host.name(45))
        host.play("click 53")
        assertEquals("r45", host.name(0))
        assertTrue(host.slot(1).method_7960())
        assertEquals("Previous", host.name(45))
        assertEquals(" ", host.name(53))
        // Clicking 53 on the last page and clicking the empty slot 1 leave the same menu and page.
        host.play("click 53", "click 1")
        assertEquals("Battle Rewards", host.title)
        assertEquals("r45", host.name(0))
    }

    @Test
    fun `the editor holds chance in 0 to 100, minimum level in 1 to max, priority at 0 or above, and out-of-battle only where it applies`() {
        val host = TestHost(
            """{"battleLostRewards": {"low": {"type": "command", "chance": 0.0},
               "high": {"type": "command", "chance": 100.0, "minLevel": 5, "maxLevel": 5}}}"""
        )
        // Right clicks on the low reward leave chance at 0, minimum level at 1 and priority at 0.
        // In Battle Lost, slot 5 sets neither out-of-battle flag.
        host.play("/battlerewards", "rclick 0", "rclick 2", "rclick 3", "rclick 4", "click 5")
        val low = BattleRewardsConfigManager.getReward(BATTLE_LOST, "low")!!
        assertEquals(0.0, low.chance)
        assertEquals(1, low.minLevel)
        assertEquals(0, low.order)
        assertFalse(low.rewardOutOfBattleCapture || low.rewardOutOfBattleKill)
        // For high, both levels are 5. Raising chance past 100 and minimum level past the maximum
        // leaves 100 and 5.
        host.play("click 49", "rclick 1", "click 2", "click 3")
        val high = BattleRewardsConfigManager.getReward(BATTLE_LOST, "high")!!
        assertEquals(100.0, high.chance)
        assertEquals(5, high.minLevel)
    }

    @Test
    fun `a variant's condition is the species id alone for the standard form, else a list, and matches only its own`() {
        // Vulpix's forms are the standard one and then Alolan, so forms.last() is Alolan. The
        // standard form with no aspects gives the bare id string; the Alolan shiny variant gives a
        // list of id, form and aspects.
        val vulpix = PokemonSpecies.getByName("vulpix")!!
        val plain = BattleRewardPokemonVariant(vulpix, vulpix.standardForm, emptySet())
        val alolanShiny = BattleRewardPokemonVariant(vulpix, vulpix.forms.last(), setOf("shiny"))
        assertEquals("cobblemon:vulpix", plain.conditionValue())
        assertEquals(listOf("cobblemon:vulpix", "form=alolan", "aspect=shiny"), alolanShiny.conditionValue())
        // Matching is exact. A list without the shiny aspect fails, a plain variant does not match
        // a form list, and a number matches nothing.
        assertTrue(BattleRewardPokemonVariants.matchesCondition(plain, "cobblemon:vulpix"))
        assertTrue(BattleRewardPokemonVariants.matchesCondition(alolanShiny, listOf("cobblemon:vulpix", "form=alolan", "aspect=shiny")))
        assertFalse(BattleRewardPokemonVariants.matchesCondition(alolanShiny, listOf("cobblemon:vulpix", "form=alolan")))
        assertFalse(BattleRewardPokemonVariants.matchesCondition(plain, listOf("cobblemon:vulpix", "form=alolan")))
        assertFalse(BattleRewardPokemonVariants.matchesCondition(plain, 1.0))
    }

    @Test
    fun `a search term filters species by name or by id`() {
        // SEARCH matches the name, as Geo finds only Geodude, or part of the id, as mon:pika finds
        // cobblemon:pikachu.
        val byName = BattleRewardPokemonVariants.variants(BattleRewardPokemonSort.SEARCH, "Geo")
        assertEquals(setOf("Geodude"), byName.map { it.species.name }.toSet())
        val byId = BattleRewardPokemonVariants.variants(BattleRewardPokemonSort.SEARCH, "mon:pika")
        assertEquals(setOf("Pikachu"), byId.map { it.species.name }.toSet())
    }

    @Test
    fun `an item stack survives encoding, and blank, malformed or unknown input decodes to the empty stack`() {
        // Encoding and then decoding keeps item and count. Every bad input in the loop decodes to
        // the empty stack instead of throwing.
        val decoded = BattleRewardItemStacks.decode(BattleRewardItemStacks.encode(class_1799(class_1802.field_8106, 5)))
        assertEquals(class_1802.field_8106, decoded.item)
        assertEquals(5, decoded.count)
        for (input in listOf("", "   ", "{not json", "[1, 2]", """{"id": "no_such_item", "count": 1}""")) {
            assertTrue(BattleRewardItemStacks.decode(input).method_7960(), input)
        }
    }
}
