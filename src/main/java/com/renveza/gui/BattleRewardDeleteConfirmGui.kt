/*
 * Asks for confirmation before removing one reward from the config. open checks that the reward
 * still exists, builds a fixed 54-slot layout with a Cancel button, an item showing the reward and
 * a Confirm Delete item, and routes clicks to handleClick. Cancel and Confirm both reopen
 * BattleRewardsGui at the page the caller passed in; Confirm does so only after
 * BattleRewardsConfigManager.removeReward runs. No per-player state is kept, so the close callback
 * is empty; each click handler gets what it needs from the arguments captured in its lambda.
 */
package com.renveza.gui

import com.renveza.utils.BattleRewardsConfigManager
import com.renveza.utils.RewardCategory
import com.everlastingutils.gui.CustomGui
import com.everlastingutils.gui.InteractionContext
import com.everlastingutils.gui.setCustomName

import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222

/**
 * Delete confirmation for a single reward. Displays the reward's identifying info, a red
 * [Confirm Delete] button, and a [Cancel] button that returns to the category list.
 */
object BattleRewardDeleteConfirmGui {

    /**
     * Three slots in the third row of 0..53. Every other slot holds filler, and clicks on them,
     * TARGET included, do nothing.
     */
    private object Slots {
        const val CANCEL  = 20      // center-left
        const val TARGET  = 22      // center
        const val CONFIRM = 24      // right-center
    }

    private object Textures {
        const val BACK = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzI0MzE5MTFmNDE3OGI0ZDJiNDEzYWE3ZjVjNzhhZTQ0NDdmZTkyNDY5NDNjMzFkZjMxMTYzYzBlMDQzZTBkNiJ9fX0="
    }

    /**
     * returnPage is only carried along so that every exit reopens the list at the page the player
     * came from.
     */
    fun open(player: class_3222, category: RewardCategory, rewardId: String, returnPage: Int = 0) {
        // If the reward no longer exists, fall back to the category list.
        if (BattleRewardsConfigManager.getReward(category, rewardId) == null) {
            // The list reopens at returnPage without showing this screen at all.
            BattleRewardsGui.open(player, returnPage)
            return
        }
        CustomGui.openGui(
            player,
            "Delete Reward - $rewardId",
            buildLayout(category, rewardId),
            { ctx -> handleClick(ctx, player, category, rewardId, returnPage) },
            { }
        )
    }

    private fun handleClick(
        ctx: InteractionContext,
        player: class_3222,
        category: RewardCategory,
        rewardId: String,
        returnPage: Int
    ) {
        when (ctx.slotIndex) {
            Slots.CANCEL -> BattleRewardsGui.open(player, returnPage)
            Slots.CONFIRM -> {
                // The list is reopened only after removeReward has returned.
                BattleRewardsConfigManager.removeReward(category, rewardId)
                BattleRewardsGui.open(player, returnPage)
            }
        }
    }

    private fun buildLayout(category: RewardCategory, rewardId: String): List<class_1799> {
        // All 54 slots start as filler; only CANCEL, TARGET and CONFIRM are replaced.
        val layout = MutableList(54) { filler() }

        // Cancel button
        layout[Slots.CANCEL] = CustomGui.createPlayerHeadButton(
            "CancelDelete",
            class_2561.method_43470("Cancel").method_27692(class_124.field_1060),
            listOf(
                class_2561.method_43470("§7Keep this reward and return to ${category.displayName} rewards.")
            ),
            Textures.BACK
        )

        // Target item
        layout[Slots.TARGET] = class_1799(class_1802.field_8407).apply {
            // The reward id is the display item's name.
            setCustomName(class_2561.method_43470(rewardId).method_27692(class_124.field_1065))
            CustomGui.setItemLore(this, listOf(
                class_2561.method_43470("§7Category: §f${category.displayName}"),
                class_2561.method_43470(""),
                class_2561.method_43470("§cDeleting removes this reward"),
                class_2561.method_43470("§cfrom the config immediately.")
            ))
        }

        // Confirm Delete button
        layout[Slots.CONFIRM] = class_1799(class_1802.field_8187).apply {
            setCustomName(class_2561.method_43470("Confirm Delete").method_27692(class_124.field_1061))
            // The lore repeats the reward id, so the player can check which reward they are
            // deleting before clicking.
            CustomGui.setItemLore(this, listOf(
                class_2561.method_43470("§eClick §7to permanently delete"),
                class_2561.method_43470("§f$rewardId§7.")
            ))
        }

        return layout
    }

    /**
     * Blank-named placeholder, the same as in the condition selector.
     */
    private fun filler(): class_1799 {
        return class_1799(class_1802.field_8871).apply {
            setCustomName(class_2561.method_43470(" "))
        }
    }
}
