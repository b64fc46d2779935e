/*
 * Shows a paged 54-slot menu of every label string found on CobblemonPokemonLabels and lets a
 * player toggle each one in or out of a reward's disallowedLabels. open stores the player's page
 * in a shared map, then gives CustomGui the layout and a click handler. Each click changes the
 * page or the reward config and then rebuilds the whole layout through refresh. All players share
 * one label list, read once by reflection and cached. Closing the menu removes the player's page
 * entry.
 */
package com.renveza.gui

import com.renveza.utils.BattleRewardsConfigManager
import com.renveza.utils.Reward
import com.renveza.utils.RewardCategory
import com.cobblemon.mod.common.api.pokemon.labels.CobblemonPokemonLabels
import com.everlastingutils.gui.CustomGui
import com.everlastingutils.gui.InteractionContext
import com.everlastingutils.gui.setCustomName
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222

@Suppress("UNUSED")
object BattleRewardLabelSelectorGui {

    private object Textures {
        const val PREV = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTMzYWQ1YzIyZGIxNjQzNWRhYWQ2MTU5MGFiYTUxZDkzNzkxNDJkZDU1NmQ2YzQyMmE3MTEwY2EzYWJlYTUwIn19fQ=="
        const val NEXT = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGU0MDNjYzdiYmFjNzM2NzBiZDU0M2Y2YjA5NTViYWU3YjhlOTEyM2Q4M2JkNzYwZjYyMDRjNWFmZDhiZTdlMSJ9fX0="
        const val BACK = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzI0MzE5MTFmNDE3OGI0ZDJiNDEzYWE3ZjVjNzhhZTQ0NDdmZTkyNDY5NDNjMzFkZjMxMTYzYzBlMDQzZTBkNiJ9fX0="
        const val LABEL = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmViNTg4YjIxYTZmOThhZDFmZjRlMDg1YzU1MmRjYjA1MGVmYzljYWI0MjdmNDcyNjkwOTYxMjg5N2I5Zjk3In19fQ=="
    }

    /**
     * The first five rows (slots 0–44) hold labels, and the sixth row holds the navigation
     * buttons.
     */
    private const val PAGE_SIZE = 45

    private object Slots {
        const val PREV = 45
        const val BACK = 49
        const val NEXT = 53
    }

    /**
     * Holds each open player's current page, which both buildLayout and handleClick read so the
     * click index matches the grid that was drawn.
     */
    private val pages = ConcurrentHashMap<class_3222, Int>()

    @Volatile
    private var cachedLabels: List<String> = emptyList()

    fun getAllLabels(): List<String> {
        // Only an empty cache triggers a scan, so a failed or empty scan is retried on every call.
        if (cachedLabels.isEmpty()) refreshCache()
        return cachedLabels
    }

    fun refreshCache() {
        val labels = try {
            // Reads every String-typed declared field of the labels object, drops nulls and blank
            // values, and sorts the rest alphabetically.
            CobblemonPokemonLabels::class.java.declaredFields
                .filter { it.type == String::class.java }
                .mapNotNull { field ->
                    (field.apply { isAccessible = true }.get(CobblemonPokemonLabels) as? String)
                }
                .filter { it.isNotBlank() }
                .sorted()
        } catch (e: Exception) {
            // Any reflection failure leaves the menu with no labels instead of throwing.
            emptyList()
        }
        cachedLabels = labels
    }

    fun open(player: class_3222, category: RewardCategory, rewardId: String, page: Int = 0) {
        // The page must be stored before buildLayout runs, because buildLayout reads it from the
        // map.
        pages[player] = page
        CustomGui.openGui(
            player = player,
            title = "Reward Labels - $rewardId",
            layout = buildLayout(player, category, rewardId),
            onInteraction = { ctx ->
                handleClick(ctx, player, category, rewardId)
            },
            onClose = {
                pages.remove(player)
            }
        )
    }

    private fun handleClick(ctx: InteractionContext, player: class_3222, category: RewardCategory, rewardId: String) {
        val page = pages[player] ?: 0
        val labels = getAllLabels()
        when (ctx.slotIndex) {
            Slots.PREV -> if (page > 0) { pages[player] = page - 1; refresh(player, category, rewardId) }
            // Moves forward only if a later page holds at least one label. With 100 labels on page
            // 1, 2 × 45 = 90 < 100, so page 2 shows labels 90 to 99.
            Slots.NEXT -> if ((page + 1) * PAGE_SIZE < labels.size) { pages[player] = page + 1; refresh(player, category, rewardId) }
            Slots.BACK -> BattleRewardEditGui.open(player, category, rewardId)
            else -> if (ctx.slotIndex in 0 until PAGE_SIZE) {
                // Converts a slot into a list index: page 2, slot 3 gives 93. On the last page,
                // empty slots beyond the list fail the bound check and do nothing.
                val idx = page * PAGE_SIZE + ctx.slotIndex
                if (idx < labels.size) toggleLabel(player, category, rewardId, labels[idx])
            }
        }
    }

    private fun toggleLabel(player: class_3222, category: RewardCategory, rewardId: String, label: String) {
        // A label that is present is removed and one that is absent is added, so repeated clicks
        // alternate.
        BattleRewardsConfigManager.updateReward(category, rewardId) { reward: Reward ->
            if (reward.disallowedLabels.contains(label)) reward.disallowedLabels.remove(label) else reward.disallowedLabels.add(label)
        }
        refresh(player, category, rewardId)
    }

    private fun buildLayout(player: class_3222, category: RewardCategory, rewardId: String): List<class_1799> {
        val page = pages[player] ?: 0
        val labels = getAllLabels()
        val reward = BattleRewardsConfigManager.getReward(category, rewardId)
        // If the reward cannot be found, every label is shown as not selected.
        val selected = reward?.disallowedLabels ?: emptyList()
        val layout = MutableList(54) { filler() }

        // The start is clamped, so a page number past the end of the list gives an empty grid
        // instead of an index error.
        val start = minOf(page * PAGE_SIZE, labels.size)
        val end = minOf(start + PAGE_SIZE, labels.size)
        for (i in start until end) {
            val label = labels[i]
            layout[i - start] = labelItem(label, label in selected)
        }

        // The buttons appear only when handleClick would accept the move, because both use the
        // same conditions.
        if (page > 0) layout[Slots.PREV] = navBtn("Previous", Textures.PREV)
        if ((page + 1) * PAGE_SIZE < labels.size) layout[Slots.NEXT] = navBtn("Next", Textures.NEXT)
        layout[Slots.BACK] = navBtn("Back", Textures.BACK)
        return layout
    }

    private fun labelItem(label: String, selected: Boolean): class_1799 {
        val stack = CustomGui.createPlayerHeadButton(
            id = "label_$label",
            name = class_2561.method_43470(label).method_27692(if (selected) class_124.field_1061 else class_124.field_1060),
            lore = listOf(
                class_2561.method_43470(if (selected) "§aSELECTED" else "§7Not selected"),
                class_2561.method_43470("§eClick §7to toggle")
            ),
            texture = AlphabetHeadTextures.forFirstLetter(label, Textures.LABEL)
        )
        // The glint is a second marker for selected labels, alongside the name colour and lore.
        if (selected) CustomGui.addEnchantmentGlint(stack)
        return stack
    }

    private fun refresh(player: class_3222, category: RewardCategory, rewardId: String) {
        // The full layout is rebuilt from the current page and config rather than updating single
        // slots.
        CustomGui.refreshGui(player, buildLayout(player, category, rewardId))
    }

    private fun navBtn(label: String, texture: String) = CustomGui.createPlayerHeadButton(
        id = label, name = class_2561.method_43470(label).method_27692(class_124.field_1075), lore = emptyList(), texture = texture
    )

    /**
     * Every slot that receives no label or button keeps this blank-named item.
     */
    private fun filler(): class_1799 = class_1799(class_1802.field_8871).apply {
        setCustomName(class_2561.method_43470(" "))
    }
}
