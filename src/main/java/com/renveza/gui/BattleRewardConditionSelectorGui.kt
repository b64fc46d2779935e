/*
 * Keeps, per player, the page index and the condition list passed to open, builds a 54-slot layout
 * from those two maps and routes clicks back through the same maps. open must run first:
 * handleClick returns early and buildLayout draws only filler when the list is missing. Page
 * changes and toggles update state, then call refresh, which rebuilds the whole layout from the
 * maps and the stored reward. Toggles write through BattleRewardsConfigManager.updateReward before
 * the redraw, so the selected marks come from the config. The close callback removes both entries.
 */
package com.renveza.gui

import com.renveza.utils.BattleRewardsConfigManager
import com.renveza.utils.RewardCategory
import com.everlastingutils.gui.CustomGui
import com.everlastingutils.gui.InteractionContext
import com.everlastingutils.gui.setCustomName

import java.util.concurrent.ConcurrentHashMap

import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222

/**
 * Condition selector. Shows a paged grid of conditions for a reward; clicking one toggles it
 * in the reward's `exclusionConditions`.
 *
 * Each condition is shown as a player head picked by the first letter of its name. Conditions
 * currently present in the reward's `exclusionConditions` are shown in selected state
 * (red name, enchant glint).
 */
object BattleRewardConditionSelectorGui {

    /**
     * Conditions per page; they fill slots 0..44 and leave the bottom row (45..53) for navigation.
     */
    private const val PAGE_SIZE = 45

    /**
     * Written by open and by the PREV/NEXT branches, read by handleClick and buildLayout.
     */
    private val pages = ConcurrentHashMap<class_3222, Int>()
    /**
     * The list given to open; indices computed in handleClick address this list, so it has to be
     * the same list buildLayout drew from.
     */
    private val playerConditions = ConcurrentHashMap<class_3222, List<String>>()

    private object Textures {
        const val PREV = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTMzYWQ1YzIyZGIxNjQzNWRhYWQ2MTU5MGFiYTUxZDkzNzkxNDJkZDU1NmQ2YzQyMmE3MTEwY2EzYWJlYTUwIn19fQ=="
        const val NEXT = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGU0MDNjYzdiYmFjNzM2NzBiZDU0M2Y2YjA5NTViYWU3YjhlOTEyM2Q4M2JkNzYwZjYyMDRjNWFmZDhiZTdlMSJ9fX0="
        const val BACK = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzI0MzE5MTFmNDE3OGI0ZDJiNDEzYWE3ZjVjNzhhZTQ0NDdmZTkyNDY5NDNjMzFkZjMxMTYzYzBlMDQzZTBkNiJ9fX0="
        const val COND  = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmViNTg4YjIxYTZmOThhZDFmZjRlMDg1YzU1MmRjYjA1MGVmYzljYWI0MjdmNDcyNjkwOTYxMjg5N2I5Zjk3In19fQ=="
    }

    /**
     * All three sit in the bottom row, outside the condition range 0 until PAGE_SIZE.
     */
    private object Slots {
        const val PREV = 45
        const val BACK = 49
        const val NEXT = 53
    }

    /**
     * Both maps are filled before openGui because buildLayout reads page and list from them, not
     * from its parameters. page is not clamped: a page past the end shows only filler, Previous
     * and Back.
     */
    fun open(player: class_3222, category: RewardCategory, rewardId: String, conditions: List<String>, page: Int = 0) {
        pages[player] = page
        playerConditions[player] = conditions

        CustomGui.openGui(
            player,
            "Conditions - $rewardId",
            buildLayout(player, category, rewardId),
            { ctx -> handleClick(ctx, player, category, rewardId) },
            {
                // Dropped on close so the maps keep no state for players who have left the screen.
                pages.remove(player)
                playerConditions.remove(player)
            }
        )
    }

    private fun handleClick(ctx: InteractionContext, player: class_3222, category: RewardCategory, rewardId: String) {
        // Clicks that arrive after the close callback cleared the maps are ignored.
        val conditions = playerConditions[player] ?: return
        val page = pages[player] ?: 0
        when (ctx.slotIndex) {
            Slots.PREV -> { if (page > 0) { pages[player] = page - 1; refresh(player, category, rewardId) } }
            // Next only moves on if items remain past this page: with 100 conditions, page 1 gives
            // 2*45=90 < 100, so page 2 (items 90..99) opens; from page 2, 135 stops it.
            Slots.NEXT -> { if ((page + 1) * PAGE_SIZE < conditions.size) { pages[player] = page + 1; refresh(player, category, rewardId) } }
            Slots.BACK -> BattleRewardConditionScannerGui.open(player, category, rewardId)
            in 0 until PAGE_SIZE -> {
                // Maps the slot back to a list index: page 2, slot 3 gives 93. Empty slots on a
                // short last page fail the size check and do nothing.
                val idx = page * PAGE_SIZE + ctx.slotIndex
                if (idx < conditions.size) {
                    toggleCondition(player, category, rewardId, conditions[idx])
                }
            }
        }
    }

    private fun toggleCondition(player: class_3222, category: RewardCategory, rewardId: String, condition: String) {
        // Flips membership inside updateReward's callback: removed if present, added if absent.
        BattleRewardsConfigManager.updateReward(category, rewardId) { reward ->
            if (reward.exclusionConditions.contains(condition)) {
                reward.exclusionConditions.remove(condition)
            } else {
                reward.exclusionConditions.add(condition)
            }
        }
        // The redraw reads the reward again, so the item's selected state reflects the stored
        // config.
        refresh(player, category, rewardId)
    }

    private fun buildLayout(player: class_3222, category: RewardCategory, rewardId: String): List<class_1799> {
        val layout = MutableList(54) { filler() }
        val conditions = playerConditions[player] ?: return layout
        val page = pages[player] ?: 0
        // A missing reward gives an empty list, so every condition draws as not selected.
        val selected = BattleRewardsConfigManager.getReward(category, rewardId)
            ?.exclusionConditions ?: mutableListOf()

        val start = page * PAGE_SIZE
        // minOf trims the last page: 100 conditions on page 2 gives start 90, end 100. If start is
        // past the size, the loop runs zero times.
        val end = minOf(start + PAGE_SIZE, conditions.size)
        for (i in start until end) {
            layout[i - start] = conditionItem(conditions[i], selected.contains(conditions[i]))
        }

        // Previous and Next appear under the same tests handleClick uses, so where they would do
        // nothing the slot stays filler.
        if (page > 0) layout[Slots.PREV] = navBtn("Previous", Textures.PREV)
        if ((page + 1) * PAGE_SIZE < conditions.size) layout[Slots.NEXT] = navBtn("Next", Textures.NEXT)
        layout[Slots.BACK] = navBtn("Back", Textures.BACK)
        return layout
    }

    private fun conditionItem(condition: String, selected: Boolean): class_1799 {
        val name = class_2561.method_43470(condition).method_27692(if (selected) class_124.field_1061 else class_124.field_1060)
        val lore = listOf(
            class_2561.method_43470(if (selected) "§aSELECTED" else "§7Not selected"),
            class_2561.method_43470("§eClick §7to toggle")
        )
        val texture = AlphabetHeadTextures.forFirstLetter(condition, Textures.COND)
        // The button id is built from the condition text.
        val item = CustomGui.createPlayerHeadButton("cond_$condition", name, lore, texture)
        if (selected) CustomGui.addEnchantmentGlint(item)
        return item
    }

    private fun refresh(player: class_3222, category: RewardCategory, rewardId: String) {
        CustomGui.refreshGui(player, buildLayout(player, category, rewardId))
    }

    private fun navBtn(label: String, texture: String): class_1799 {
        val name = class_2561.method_43470(label).method_27692(class_124.field_1075)
        return CustomGui.createPlayerHeadButton(label, name, emptyList(), texture)
    }

    /**
     * Blank-named placeholder for every slot not otherwise set.
     */
    private fun filler(): class_1799 {
        return class_1799(class_1802.field_8871).apply {
            setCustomName(class_2561.method_43470(" "))
        }
    }
}
