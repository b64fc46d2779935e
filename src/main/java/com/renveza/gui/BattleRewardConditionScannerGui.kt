/*
 * Shows a paged, 54-slot menu of Pokemon variants for one reward; clicking a variant scans it for
 * conditions and opens the condition selector with the result. Each player's page, sort mode and
 * search term live in three concurrent maps. open seeds these maps, clicks change them and redraw
 * through refresh, and the close callback removes all three entries. Slots 0–44 hold variant cells
 * and the bottom row holds the controls, so the page arithmetic in buildLayout and handleClick
 * must stay in step.
 */
package com.renveza.gui

import com.renveza.utils.BattleRewardsConfigManager
import com.renveza.utils.PokemonConditionExtractor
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
import net.minecraft.class_5536

object BattleRewardConditionScannerGui {
    /**
     * Variant cells use slots 0 until 45, so page p shows list indexes p*45 up to p*45+44; page 2,
     * for example, covers indexes 90–134.
     */
    private const val PAGE_SIZE = 45
    /**
     * The map keys are player objects, and entries last only while the menu is open because the
     * close callback removes them.
     */
    private val pages = ConcurrentHashMap<class_3222, Int>()
    private val sorts = ConcurrentHashMap<class_3222, BattleRewardPokemonSort>()
    private val searches = ConcurrentHashMap<class_3222, String>()

    /**
     * Every control slot is 45 or higher, so none collides with a variant cell; slots 46, 50, 51
     * and 52 keep filler.
     */
    private object Slots {
        const val PREV = 45
        const val SORT = 47
        const val SELECTED = 48
        const val BACK = 49
        const val NEXT = 53
    }

    private object Textures {
        val PREV = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTMzYWQ1YzIyZGIxNjQzNWRhYWQ2MTU5MGFiYTUxZDkzNzkxNDJkZDU1NmQ2YzQyMmE3MTEwY2EzYWJlYTUwIn19fQ=="
        val NEXT = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGU0MDNjYzdiYmFjNzM2NzBiZDU0M2Y2YjA5NTViYWU3YjhlOTEyM2Q4M2JkNzYwZjYyMDRjNWFmZDhiZTdlMSJ9fX0="
        val SORT = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOWI1ZWU0MTlhZDljMDYwYzE2Y2I1M2IxZGNmZmFjOGJhY2EwYjJhMjI2NWIxYjZjN2U4ZTc4MGMzN2IxMDRjMCJ9fX0="
        val BACK = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzI0MzE5MTFmNDE3OGI0ZDJiNDEzYWE3ZjVjNzhhZTQ0NDdmZTkyNDY5NDNjMzFkZjMxMTYzYzBlMDQzZTBkNiJ9fX0="
    }

    fun open(player: class_3222, category: RewardCategory, rewardId: String, page: Int = 0) {
        // The page is always overwritten, but putIfAbsent keeps a sort or search already stored,
        // so the SEARCH state that applySearch sets before calling open survives.
        pages[player] = page
        sorts.putIfAbsent(player, BattleRewardPokemonSort.ALPHABETICAL)
        searches.putIfAbsent(player, "")
        CustomGui.openGui(player, "Scan Conditions - $rewardId", buildLayout(player, category, rewardId), {
            handleClick(it, player, category, rewardId)
        }, {
            // Clearing on close means the next open starts at ALPHABETICAL with an empty search
            // unless a caller sets the state first.
            pages.remove(player)
            sorts.remove(player)
            searches.remove(player)
        })
    }

    fun applySearch(player: class_3222, category: RewardCategory, rewardId: String, term: String) {
        // The page resets to 0 because the filtered list may be shorter than the old page offset.
        sorts[player] = BattleRewardPokemonSort.SEARCH
        searches[player] = term
        open(player, category, rewardId, 0)
    }

    private fun handleClick(ctx: InteractionContext, player: class_3222, category: RewardCategory, rewardId: String) {
        val page = pages[player] ?: 0
        // The variant list is rebuilt on every click from the same sort and search that
        // buildLayout used, so a click index maps to the variant shown in that slot.
        val variants = variants(player)
        // Control slots are matched before the 0 until 45 range; getOrNull ignores filler cells
        // past the end of a short last page.
        when (ctx.slotIndex) {
            Slots.PREV -> if (page > 0) { pages[player] = page - 1; refresh(player, category, rewardId) }
            // This uses the same test as buildLayout's Next button; with 100 variants, page 1
            // passes because 90 < 100, and page 2 fails because 135 < 100 is false.
            Slots.NEXT -> if ((page + 1) * PAGE_SIZE < variants.size) { pages[player] = page + 1; refresh(player, category, rewardId) }
            Slots.SORT -> handleSortClick(ctx, player, category, rewardId)
            Slots.SELECTED -> BattleRewardSelectedConditionsGui.open(player, category, rewardId)
            Slots.BACK -> BattleRewardEditGui.open(player, category, rewardId)
            in 0 until PAGE_SIZE -> variants.getOrNull(page * PAGE_SIZE + ctx.slotIndex)?.let { scanVariant(player, category, rewardId, it) }
        }
    }

    private fun handleSortClick(ctx: InteractionContext, player: class_3222, category: RewardCategory, rewardId: String) {
        // Right-click opens the search, any other click cycles the sort
        if (ctx.clickType == class_5536.field_27014) {
            BattleRewardPokemonSearchGui.open(player, category, rewardId, BattleRewardPokemonSearchTarget.CONDITION_SCANNER)
            return
        }
        // ALPHABETICAL becomes TYPE, while TYPE and SEARCH both become ALPHABETICAL, so cycling
        // with the sort button never enters SEARCH.
        sorts[player] = if ((sorts[player] ?: BattleRewardPokemonSort.ALPHABETICAL) == BattleRewardPokemonSort.ALPHABETICAL) BattleRewardPokemonSort.TYPE else BattleRewardPokemonSort.ALPHABETICAL
        // The search and page are reset so the new sort starts from its first page with no filter
        // left over.
        searches[player] = ""
        pages[player] = 0
        refresh(player, category, rewardId)
    }

    private fun scanVariant(player: class_3222, category: RewardCategory, rewardId: String, variant: BattleRewardPokemonVariant) {
        val conditions = PokemonConditionExtractor.scanSpeciesForConditions(player, variant.propsString())
        // An empty scan result counts as a failure: the player gets a chat message and the
        // selector does not open.
        if (conditions.isEmpty()) {
            player.method_7353(class_2561.method_43470("§cFailed to scan ${variant.displayName()}."), false)
        } else {
            BattleRewardConditionSelectorGui.open(player, category, rewardId, conditions)
        }
    }

    private fun buildLayout(player: class_3222, category: RewardCategory, rewardId: String): MutableList<class_1799> {
        val page = pages[player] ?: 0
        val all = variants(player)
        // All 54 slots start as filler, so unused cells and spare bottom-row slots show filler
        // instead of staying empty.
        val layout = MutableList(54) { filler() }
        val start = page * PAGE_SIZE
        // end is clamped to the list size; with 100 variants on page 2, indexes 90–99 fill slots
        // 0–9.
        val end = minOf(start + PAGE_SIZE, all.size)
        for (index in start until end) layout[index - start] = variantItem(all[index])
        // Navigation buttons appear only when a move is possible, and handleClick checks the same
        // conditions again.
        if (page > 0) layout[Slots.PREV] = navBtn("Previous", Textures.PREV)
        if ((page + 1) * PAGE_SIZE < all.size) layout[Slots.NEXT] = navBtn("Next", Textures.NEXT)
        layout[Slots.SORT] = sortBtn(player)
        layout[Slots.SELECTED] = selectedBtn(category, rewardId)
        layout[Slots.BACK] = navBtn("Back", Textures.BACK)
        return layout
    }

    private fun variantItem(variant: BattleRewardPokemonVariant): class_1799 {
        val item = BattleRewardPokemonVariants.item(variant, true)
        item.setCustomName(class_2561.method_43470(variant.displayName()).method_27692(class_124.field_1065))
        CustomGui.setItemLore(item, listOf(
            class_2561.method_43470("§8${variant.species.resourceIdentifier}"),
            class_2561.method_43470("§7Form: §f${variant.form.name}"),
            class_2561.method_43470("§7Aspects: §f${variant.additionalAspects.joinToString(", ").ifBlank { "none" }}"),
            class_2561.method_43470(if (variant.species.implemented) "§aImplemented" else "§eUnimplemented"),
            class_2561.method_43470(""),
            class_2561.method_43470("§eClick §7to scan available conditions")
        ))
        return item
    }

    private fun selectedBtn(category: RewardCategory, rewardId: String): class_1799 {
        val reward = BattleRewardsConfigManager.getReward(category, rewardId)
        // Shows 0 when the reward is missing or has no exclusion conditions.
        val count = reward?.exclusionConditions?.size ?: 0
        val item = class_1799(class_1802.field_8857)
        item.setCustomName(class_2561.method_43470("Selected Conditions").method_27692(class_124.field_1054))
        CustomGui.setItemLore(item, listOf(class_2561.method_43470("§7Currently selected: §f$count"), class_2561.method_43470("§eClick §7to view/remove")))
        return item
    }


    /**
     * Falls back to ALPHABETICAL with an empty search when no state is stored for the player.
     */
    private fun variants(player: class_3222): List<BattleRewardPokemonVariant> =
        BattleRewardPokemonVariants.variants(sorts[player] ?: BattleRewardPokemonSort.ALPHABETICAL, searches[player] ?: "")

    private fun sortBtn(player: class_3222): class_1799 {
        val sort = sorts[player] ?: BattleRewardPokemonSort.ALPHABETICAL
        val search = searches[player] ?: ""
        // The search term is cut to 12 characters in the title; SEARCH with a blank term is shown
        // as "Sort: SEARCH".
        val title = if (sort == BattleRewardPokemonSort.SEARCH && search.isNotBlank()) "Searching: ${search.take(12)}" else "Sort: ${sort.name}"
        return CustomGui.createPlayerHeadButton("SortPokemon", class_2561.method_43470(title).method_27692(class_124.field_1075), listOf(
            class_2561.method_43470("§7Shows unimplemented Pokemon, forms,"),
            class_2561.method_43470("§7and aspects."),
            class_2561.method_43470(""),
            class_2561.method_43470("§eLeft-click §7to cycle sort."),
            class_2561.method_43470("§eRight-click §7to search.")
        ), Textures.SORT)
    }

    /**
     * The whole layout is rebuilt from the current maps, so update state before calling this.
     */
    private fun refresh(player: class_3222, category: RewardCategory, rewardId: String) {
        CustomGui.refreshGui(player, buildLayout(player, category, rewardId))
    }

    private fun navBtn(label: String, texture: String): class_1799 =
        CustomGui.createPlayerHeadButton(label, class_2561.method_43470(label).method_27692(class_124.field_1075), emptyList(), texture)

    /**
     * The blank-space name makes filler cells show no item name.
     */
    private fun filler(): class_1799 = class_1799(class_1802.field_8871).apply { this.setCustomName(class_2561.method_43470(" ")) }
}
