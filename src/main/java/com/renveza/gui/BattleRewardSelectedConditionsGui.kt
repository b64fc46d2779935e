/*
 * Shows one player a paged grid of a reward's exclusion conditions and removes a condition when
 * its entry is clicked. open stores the player's page in the shared pages map, builds the 54-slot
 * layout, and registers handleClick plus a close callback that drops the page. handleClick and
 * buildLayout both read that page and fetch the reward's conditions again, so navigation and
 * removal only change the map or the config and then rebuild through refresh. Slots 0 to 44 hold
 * entries, and 45, 49 and 53 hold navigation.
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

object BattleRewardSelectedConditionsGui {
    /**
     * Current page for each open player, set by open and navigation, removed on close, and read as
     * 0 when missing.
     */
    private val pages = ConcurrentHashMap<class_3222, Int>()
    private const val PAGE_SIZE = 45

    /**
     * Bottom-row slots sit outside 0 until PAGE_SIZE, so clicks on them never reach the entry
     * branch.
     */
    private object Slots { const val PREV = 45; const val BACK = 49; const val NEXT = 53 }

    private object Textures {
        const val PREV = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTMzYWQ1YzIyZGIxNjQzNWRhYWQ2MTU5MGFiYTUxZDkzNzkxNDJkZDU1NmQ2YzQyMmE3MTEwY2EzYWJlYTUwIn19fQ=="
        const val NEXT = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGU0MDNjYzdiYmFjNzM2NzBiZDU0M2Y2YjA5NTViYWU3YjhlOTEyM2Q4M2JkNzYwZjYyMDRjNWFmZDhiZTdlMSJ9fX0="
        const val BACK = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzI0MzE5MTFmNDE3OGI0ZDJiNDEzYWE3ZjVjNzhhZTQ0NDdmZTkyNDY5NDNjMzFkZjMxMTYzYzBlMDQzZTBkNiJ9fX0="
        const val ENTRY = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmViNTg4YjIxYTZmOThhZDFmZjRlMDg1YzU1MmRjYjA1MGVmYzljYWI0MjdmNDcyNjkwOTYxMjg5N2I5Zjk3In19fQ=="
    }

    fun open(player: class_3222, category: RewardCategory, rewardId: String, page: Int = 0) {
        pages[player] = page
        CustomGui.openGui(player, "Selected Conditions - $rewardId", buildLayout(player, category, rewardId), { ctx -> handleClick(ctx, player, category, rewardId) }, { pages.remove(player) })
    }

    private fun handleClick(ctx: InteractionContext, player: class_3222, category: RewardCategory, rewardId: String) {
        val page = pages[player] ?: 0
        val reward = BattleRewardsConfigManager.getReward(category, rewardId)
        val conditions = reward?.exclusionConditions ?: listOf()

        when (ctx.slotIndex) {
            Slots.PREV -> if (page > 0) { pages[player] = page - 1; refresh(player, category, rewardId) }
            // Next is allowed only when a later page has entries: with 90 conditions, page 0
            // passes since 45 < 90, but page 1 stops since 90 < 90 is false.
            Slots.NEXT -> if ((page + 1) * PAGE_SIZE < conditions.size) { pages[player] = page + 1; refresh(player, category, rewardId) }
            Slots.BACK -> BattleRewardConditionScannerGui.open(player, category, rewardId)
            in 0 until PAGE_SIZE -> {
                // Clicking an entry removes that condition from the reward
                val idx = (page * PAGE_SIZE) + ctx.slotIndex
                // idx maps the slot into the full list, so page 1, slot 3 gives 48; getOrNull
                // ignores filler slots past the last entry.
                val condition = conditions.getOrNull(idx)
                if (condition != null) {
                    // Removes by value from the reward held by the config manager, not by index,
                    // then redraws from the updated list.
                    BattleRewardsConfigManager.updateReward(category, rewardId) { rw -> rw.exclusionConditions.remove(condition) }
                    refresh(player, category, rewardId)
                }
            }
        }
    }

    private fun buildLayout(player: class_3222, category: RewardCategory, rewardId: String): List<class_1799> {
        val layout = MutableList(54) { filler() }
        val page = pages[player] ?: 0
        val reward = BattleRewardsConfigManager.getReward(category, rewardId)
        val conditions = reward?.exclusionConditions ?: listOf()
        // Clamping keeps a stale page valid after removals: with 46 conditions on page 1, deleting
        // the last one leaves start 45 and end 45, so no entries are drawn while Previous stays
        // available.
        val start = minOf(page * PAGE_SIZE, conditions.size)
        val end = minOf(start + PAGE_SIZE, conditions.size)

        for (i in start until end) {
            val condition = conditions[i]
            // Subtracting start places each entry of the page into slots 0 to 44.
            layout[i - start] = entry(condition.toString())
        }

        if (page > 0) layout[Slots.PREV] = navBtn("Previous", Textures.PREV)
        // Uses the same test as the Next click, so the button is shown only when clicking it would
        // act.
        if ((page + 1) * PAGE_SIZE < conditions.size) layout[Slots.NEXT] = navBtn("Next", Textures.NEXT)
        layout[Slots.BACK] = navBtn("Back", Textures.BACK)
        return layout
    }

    private fun entry(condition: String): class_1799 {
        val safeId = "selected_cond_$condition"
        // Passes ENTRY as the default texture for the first-letter lookup.
        val headTexture = AlphabetHeadTextures.forFirstLetter(condition, Textures.ENTRY)
        return CustomGui.createPlayerHeadButton(safeId, class_2561.method_43470(condition).method_27692(class_124.field_1061), listOf(class_2561.method_43470("§eClick §7to remove")), headTexture).apply { CustomGui.addEnchantmentGlint(this) }
    }

    private fun refresh(player: class_3222, category: RewardCategory, rewardId: String) = CustomGui.refreshGui(player, buildLayout(player, category, rewardId))

    private fun navBtn(label: String, texture: String) = CustomGui.createPlayerHeadButton(label, class_2561.method_43470(label).method_27692(class_124.field_1075), emptyList(), texture)
    /**
     * Every unused slot gets this blank-named item so empty cells show no label.
     */
    private fun filler() = class_1799(class_1802.field_8871).apply { setCustomName(class_2561.method_43470(" ")) }
}
