/*
 * Drives the mod end to end through TestHost. Each test writes a starting config and feeds the
 * player's input lines: the command, left and right clicks on slots, typed text and a stack placed
 * on the cursor. It then checks the open menu's title, slot names, lore and glint, and the rewards
 * BattleRewardsConfigManager holds or has written to disk. The manager is one shared object, so
 * every test starts from a new TestHost, which clears the config folder before the mod loads.
 * Rewards added straight through the manager go in after that load, so they are saved on top of
 * the fresh file.
 */
package com.renveza

import com.renveza.gui.BattleRewardItemStacks
import com.renveza.utils.BattleRewardsConfigManager
import com.renveza.utils.Reward
import com.renveza.utils.RewardCategory.BATTLE_LOST
import com.renveza.utils.RewardCategory.BATTLE_WON
import com.renveza.utils.RewardCategory.CAPTURE
import net.minecraft.class_1802
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File

/** One test a job of shared/JOBS.md, played as the player plays it. */
class JobsTest {
    /**
     * Reads the reward from the manager, so it shows what the menus stored rather than what a slot
     * displays. Battle Won is the default because most tests seed only that category.
     */
    private fun reward(id: String, category: com.renveza.utils.RewardCategory = BATTLE_WON) =
        BattleRewardsConfigManager.getReward(category, id)

    @Test
    fun `J1 the menu shows every category's rewards in order with Add and no paging`() {
        // The JSON names captureRewards first, yet won comes before caught. The menu therefore
        // lists by category, not by file order. The command reward has no itemStack but still
        // shows an item, and its order of 3 shows as priority. Two rewards fit on one page, so
        // slots 45 and 53 hold blank fillers around Add in slot 49.
        val host = TestHost(
            """{"captureRewards": {"caught": {"type": "item", "itemStack": "{\"id\":\"field_8106\",\"count\":2}"}},
               "battleWonRewards": {"won": {"type": "command", "order": 3}}}"""
        )
        host.play("/battlerewards")
        assertEquals("Battle Rewards", host.title)
        assertEquals("won", host.name(0))
        assertEquals(class_1802.field_8866, host.slot(0).item)
        assertTrue("§7Priority: §f3" in host.lore(0))
        assertEquals("caught", host.name(1))
        assertEquals(class_1802.field_8106, host.slot(1).item)
        assertTrue("§7Category: §fCapture" in host.lore(1))
        assertEquals("Add Reward", host.name(49))
        assertEquals(" ", host.name(45))
        assertEquals(" ", host.name(53))
    }

    @Test
    fun `J2 a command reward is named, cleaned and stored in Battle Won`() {
        val host = TestHost()
        // The text "  Big Win! " becomes big_win: it is trimmed, lowercased, the space becomes an
        // underscore and the bang is dropped. The new command reward gets the default green
        // message, and the save reaches config/renveza/config.json at once.
        host.play("/battlerewards", "click 49", "click 21", "type   Big Win! ", "click 2")
        assertEquals("Edit Reward - big_win", host.title)
        assertEquals("command", reward("big_win")!!.type)
        assertEquals("<green>You received a battle reward.</green>", reward("big_win")!!.message)
        assertTrue(File("config/renveza/config.json").readText().contains("\"big_win\""))
    }

    @Test
    fun `J2 a name that cleans to nothing or Cancel stores nothing, and a taken name gets a suffix`() {
        val host = TestHost()
        // The text !!! cleans to nothing, so confirming goes back to the Add menu with nothing
        // stored. After the next click 21, slot 0 of the anvil acts as Cancel.
        host.play("/battlerewards", "click 49", "click 21", "type !!!", "click 2")
        assertEquals("Add Battle Reward", host.title)
        host.play("click 21", "click 0")
        assertEquals("Add Battle Reward", host.title)
        assertTrue(BattleRewardsConfigManager.rewards(BATTLE_WON).isEmpty())
        // The second Big Win cleans to the taken big_win, so it becomes big_win_2. The map keeps
        // insertion order, so the first entry stays ahead.
        host.play("click 21", "type big win", "click 2", "click 49", "click 49", "click 21", "type Big Win", "click 2")
        assertEquals("Edit Reward - big_win_2", host.title)
        assertEquals(listOf("big_win", "big_win_2"), BattleRewardsConfigManager.rewards(BATTLE_WON).keys.toList())
    }

    @Test
    fun `J3 the cursor stack becomes an item reward, and an empty cursor does nothing`() {
        val host = TestHost()
        // With an empty cursor, slot 22 stores nothing and the item menu stays open.
        host.play("/battlerewards", "click 49", "click 23", "click 22")
        assertEquals("Add Item Reward", host.title)
        assertTrue(BattleRewardsConfigManager.rewards(BATTLE_WON).isEmpty())
        // The player puts 3 of the item on the cursor. Confirming makes item_reward_1 from that
        // stack and leaves the cursor empty, so the stack moves into the reward.
        host.play("cursor field_8866 3", "click 22")
        assertEquals("Edit Reward - item_reward_1", host.title)
        val stack = BattleRewardItemStacks.decode(reward("item_reward_1")!!.itemStack)
        assertEquals(class_1802.field_8866, stack.item)
        assertEquals(3, stack.count)
        assertTrue(host.server.player.field_7512.method_34255().method_7960())
        // In the item menu, slot 49 goes back to the Add menu without storing anything.
        host.play("click 49", "click 49", "click 23", "click 49")
        assertEquals("Add Battle Reward", host.title)
    }

    @Test
    fun `J4 Confirm deletes and reopens the same page, Cancel keeps`() {
        val host = TestHost()
        // 46 rewards fill the 45 slots of page one and leave r45 alone on page two.
        repeat(46) { BattleRewardsConfigManager.addReward(BATTLE_WON, "r$it", Reward("command")) }
        host.play("/battlerewards", "click 53", "click 0")
        assertEquals("Delete Reward - r45", host.title)
        // Cancel in slot 20 returns to page two with r45 still listed.
        host.play("click 20")
        assertEquals("r45", host.name(0))
        // Confirm in slot 24 deletes the reward. The main menu reopens on page two, with Previous
        // in slot 45, even though that page is now empty.
        host.play("click 0", "click 24")
        assertNull(reward("r45"))
        assertEquals("Battle Rewards", host.title)
        assertEquals("Previous", host.name(45))
    }

    @Test
    fun `J5 editor settings change the stored reward, following a category move`() {
        val host = TestHost("""{"battleWonRewards": {"x": {"type": "command"}}, "battleLostRewards": {"x": {"type": "command"}}}""")
        // Each click on slot 0 of the editor steps the reward to the next category. The first
        // click moves x into Battle Lost, where x is taken, so it is stored as x_2 and the old id
        // is gone.
        host.play("/battlerewards", "rclick 0", "click 0")
        assertNull(reward("x"))
        // Later changes land on x_2, the id the move gave. Slot 1 switches the type to item, and a
        // right click on slot 2 lowers chance to 95. Slots 3 and 4 raise the minimum level to 2
        // and the priority to 1. Slots 28, 30 and 32 turn on the three blacklist flags.
        host.play("click 1", "rclick 2", "click 3", "click 4", "click 28", "click 30", "click 32")
        val moved = reward("x_2", BATTLE_LOST)!!
        assertEquals("item", moved.type)
        assertEquals(95.0, moved.chance)
        assertEquals(2, moved.minLevel)
        assertEquals(1, moved.order)
        assertTrue(moved.pokemonConditionsBlacklist && moved.labelConditionsBlacklist && moved.scannedConditionsBlacklist)
        // Two more steps bring the reward into Capture, the only category where slot 5 turns on
        // out-of-battle capture.
        host.play("click 0", "click 0", "click 5")
        assertTrue(reward("x_2", CAPTURE)!!.rewardOutOfBattleCapture)
        host.play("click 49")
        assertEquals("Battle Rewards", host.title)
    }

    @Test
    fun `J6 message and command are saved from the anvil, and the item payload is replaced and cleared`() {
        val host = TestHost("""{"battleWonRewards": {"x": {"type": "command"}}}""")
        // The message is trimmed. The command loses one leading slash, so //say hi is stored as
        // /say hi.
        host.play("/battlerewards", "rclick 0", "click 7", "type   hello  ", "click 2", "click 8", "type //say hi", "click 2")
        assertEquals("hello", reward("x")!!.message)
        assertEquals("/say hi", reward("x")!!.command)
        // Slot 8 acts by state. On a command reward with an empty cursor it opens the command
        // anvil. With a stack on the cursor it turns the reward into an item reward holding that
        // stack. On an item reward with an empty cursor it clears itemStack to the empty string.
        host.play("cursor field_8106 2", "click 8")
        assertEquals("item", reward("x")!!.type)
        assertEquals(2, BattleRewardItemStacks.decode(reward("x")!!.itemStack).count)
        assertTrue(host.server.player.field_7512.method_34255().method_7960())
        host.play("click 8")
        assertEquals("", reward("x")!!.itemStack)
        assertTrue(host.lore(8).any { it == "No item set." })
    }

    @Test
    fun `J7 Pokemon variants toggle into conditions, with sort and search`() {
        val host = TestHost("""{"battleWonRewards": {"x": {"type": "command"}}}""")
        // Slot 19 opens the Pokemon picker. Basculin comes first in the default alphabetical sort,
        // so clicking slot 0 stores its plain species id and makes the slot glint.
        host.play("/battlerewards", "rclick 0", "click 19", "click 0")
        assertEquals("Reward Pokemon - x", host.title)
        assertEquals(listOf<Any>("cobblemon:basculin"), reward("x")!!.conditions)
        assertTrue(host.slot(0).glint)
        // A right click on slot 48 asks for a search term. The Alolan Vulpix is not the standard
        // form, so its condition is stored as a list of species id and form.
        host.play("rclick 48", "type vul", "click 2")
        assertEquals("Searching: vul", host.name(48))
        assertEquals("Vulpix (Alolan)", host.name(4))
        host.play("click 4")
        assertEquals(listOf("cobblemon:vulpix", "form=alolan"), reward("x")!!.conditions[1])
        // Three left clicks on slot 48 cycle the sort to SELECTED, which shows the two chosen
        // variants in slots 0 and 1. Clicking a chosen variant removes its condition.
        host.play("click 48", "click 48", "click 48")
        assertEquals("Sort: SELECTED", host.name(48))
        assertEquals(listOf("Basculin", "Vulpix (Alolan)"), (0..1).map { host.name(it) })
        host.play("click 0")
        assertEquals(1, reward("x")!!.conditions.size)
        // A blank search term ends the search and returns to the alphabetical sort.
        host.play("rclick 48", "type   ", "click 2")
        assertEquals("Sort: ALPHABETICAL", host.name(48))
    }

    @Test
    fun `J8 a label click toggles it in disallowedLabels`() {
        val host = TestHost("""{"battleWonRewards": {"x": {"type": "command"}}}""")
        // Slot 21 opens the label picker with baby in slot 0. Each click adds or removes baby in
        // disallowedLabels and sets the glint to match.
        host.play("/battlerewards", "rclick 0", "click 21", "click 0")
        assertEquals("Reward Labels - x", host.title)
        assertEquals(listOf("baby"), reward("x")!!.disallowedLabels)
        assertTrue(host.slot(0).glint)
        host.play("click 0")
        assertTrue(reward("x")!!.disallowedLabels.isEmpty())
        assertFalse(host.slot(0).glint)
    }

    @Test
    fun `J9 a scan lists the variant's conditions, a click selects one and the selected list removes it`() {
        val host = TestHost("""{"battleWonRewards": {"x": {"type": "command"}}}""")
        // Slot 23 opens the condition list. A right click on slot 47 searches for vulpix, and
        // clicking slot 4 scans that variant. The conditions appear in the order
        // PokemonConditionExtractor builds them: species, form, aspects, then types.
        host.play("/battlerewards", "rclick 0", "click 23", "rclick 47", "type vulpix", "click 2", "click 4")
        assertEquals("Conditions - x", host.title)
        assertEquals(
            listOf("cobblemon:vulpix", "form=alolan", "aspect=alolan", "type=ice"),
            (0..3).map { host.name(it) },
        )
        host.play("click 1")
        assertEquals(listOf<Any>("form=alolan"), reward("x")!!.exclusionConditions)
        // Slot 49 goes back and slot 48 opens the selected list, where a click removes the
        // condition.
        host.play("click 49", "click 48")
        assertEquals("form=alolan", host.name(0))
        host.play("click 0")
        assertTrue(reward("x")!!.exclusionConditions.isEmpty())
        // Quaxly is marked not implemented in PokemonSpecies, so creating it throws. The scan then
        // gives an empty list, and the player gets the failure message with a red colour code.
        host.play("click 49", "rclick 47", "type quaxly", "click 2", "click 0")
        assertEquals("Failed to scan Quaxly.", host.server.player.messages.last().string().removePrefix("§c"))
    }

    @Test
    fun `J10 a hand-written entry gets Reward's defaults, and a change survives a restart`() {
        // Fields left out of the hand-written entry take Reward's defaults through the manager's
        // InstanceCreator. The given chance of 40 is kept.
        val host = TestHost("""{"captureRewards": {"hand": {"type": "item", "chance": 40}}}""")
        val hand = reward("hand", CAPTURE)!!
        assertEquals(40.0, hand.chance)
        assertEquals(listOf("wild", "pvp", "npc"), hand.battleTypes)
        assertEquals(100, hand.maxLevel)
        assertEquals("", hand.message)
        // Raising priority saves at once. restart loads again from the same folder, so priority 1
        // is still shown.
        host.play("/battlerewards", "rclick 0", "click 4")
        host.restart()
        host.play("/battlerewards")
        assertTrue("§7Priority: §f1" in host.lore(0))
    }
}
