/*
 * Shows a 54-slot menu where a player creates an item reward by dropping a held stack into one
 * empty slot. A click on slot 22 with a non-empty cursor copies the stack and encodes it with
 * BattleRewardItemStacks. It then stores the stack as a new Battle Won reward, clears the cursor
 * and opens the edit GUI for it. Slot 49 goes back to the add-reward menu, and handleClick ignores
 * every other slot.
 */
package com.renveza.gui

import com.renveza.utils.BattleRewardsConfigManager
import com.renveza.utils.Reward
import com.renveza.utils.RewardCategory
import com.everlastingutils.gui.CustomGui
import com.everlastingutils.gui.InteractionContext
import com.everlastingutils.gui.setCustomName

import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222

object BattleRewardItemDropGui {
    /**
     * Both slots sit in the middle column of a 9-wide grid: 22 = 2*9+4 in the third row, 49 =
     * 5*9+4 in the sixth.
     */
    private object Slots {
        const val DROP = 22
        const val BACK = 49
    }

    fun open(player: class_3222) {
        // New item rewards always start in BATTLE_WON, and the edit GUI is where their category
        // changes.
        val category = RewardCategory.BATTLE_WON
        CustomGui.openGui(
            player,
            "Add Item Reward",
            buildLayout(),
            { ctx -> handleClick(ctx, player, category) },
            { _ -> }
        )
    }

    private fun handleClick(ctx: InteractionContext, player: class_3222, category: RewardCategory) {
        when (ctx.slotIndex) {
            Slots.DROP -> {
                val cursor = player.field_7512.method_34255()
                // With nothing on the cursor there is nothing to store, so the click does nothing.
                if (cursor.method_7960()) return
                // The id is taken before storing, so if addReward returns false the player keeps
                // the stack and stays in this menu.
                val id = BattleRewardsGui.nextRewardId(category, "item")
                // The reward is encoded from a copy, so clearing the cursor afterwards cannot
                // affect what was saved.
                val stack: class_1799 = cursor.method_7972()
                val reward = Reward(
                    type = "item",
                    message = "<aqua>You received a battle reward.</aqua>",
                    itemStack = BattleRewardItemStacks.encode(stack),
                    chance = 100.0
                )
                // The cursor stack is only consumed once the reward was stored
                if (BattleRewardsConfigManager.addReward(category, id, reward)) {
                    player.field_7512.method_34254(class_1799.field_8037)
                    // Opens straight into editing the new entry, using the same category and id it
                    // was stored under.
                    BattleRewardEditGui.open(player, category, id)
                }
            }

            Slots.BACK -> BattleRewardAddGui.open(player)
        }
    }

    private fun buildLayout(): MutableList<class_1799> {
        val layout = ArrayList<class_1799>(54)
        // Every slot starts as filler, and the lines below then overwrite only the drop target,
        // the hint and the back button.
        repeat(54) { layout.add(filler()) }

        // Leaving slot 22 empty is what makes it the visible drop target.
        layout[Slots.DROP] = class_1799.field_8037
        // Slot 13 is 22 - 9, the slot directly above the drop target, which matches the "below"
        // wording in its name and lore.
        layout[13] = class_1799(class_1802.field_8106).apply {
            setCustomName(
                class_2561.method_43470("Drop Item Below").method_27692(class_124.field_1065)
            )
            CustomGui.setItemLore(
                this,
                listOf(
                    class_2561.method_43470("§ePlace an item stack into the"),
                    class_2561.method_43470("§eempty slot below §7to create"),
                    class_2561.method_43470("§7a new item reward."),
                    class_2561.method_43470(""),
                    class_2561.method_43470("§7The reward starts under Battle Won."),
                    class_2561.method_43470("§7Change its category in the edit GUI.")
                )
            )
        }
        layout[Slots.BACK] = CustomGui.createPlayerHeadButton(
            "Back",
            class_2561.method_43470("Back").method_27692(class_124.field_1061),
            listOf(class_2561.method_43470("§7Return to reward type selection.")),
            Textures.BACK
        )
        return layout
    }

    /**
     * The single-space name keeps the filler's hover name blank.
     */
    private fun filler(): class_1799 = class_1799(class_1802.field_8871).apply {
        setCustomName(class_2561.method_43470(" "))
    }

    private object Textures {
        const val BACK = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzI0MzE5MTFmNDE3OGI0ZDJiNDEzYWE3ZjVjNzhhZTQ0NDdmZTkyNDY5NDNjMzFkZjMxMTYzYzBlMDQzZTBkNiJ9fX0="
    }
}
