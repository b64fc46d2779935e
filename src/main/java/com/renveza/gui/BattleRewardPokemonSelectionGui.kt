/*
 * Shows a paged, per-player list of Pokemon variants and turns each variant on or off as a
 * condition of one battle reward. Three maps keyed by the player hold page, sort mode and search
 * term. `open` seeds them, and the close callback removes all three. Each draw goes `buildLayout`
 * → `variants`, which lists variants for the sort and search. In SELECTED mode that list keeps
 * only variants matching one of the reward's current conditions. Clicks go through `handleClick`,
 * change the maps or the reward config, then `refresh` redraws from the same maps, so the drawn
 * slots and the clicked index agree.
 */
package com.renveza.gui

import com.renveza.utils.BattleRewardsConfigManager
import com.renveza.utils.Reward
import com.renveza.utils.RewardCategory
import com.everlastingutils.gui.CustomGui
import com.everlastingutils.gui.InteractionContext
import com.everlastingutils.gui.setCustomName
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min
import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_5536

/**
 * GUI for selecting battle reward Pokemon conditions by concrete variants.
 */
object BattleRewardPokemonSelectionGui {

    /**
     * Current page per player; written by `open` and the navigation and sort handlers, and read by
     * `handleClick` and `buildLayout`.
     */
    private val pages = ConcurrentHashMap<class_3222, Int>()
    /**
     * Sort mode per player; `open` seeds it with `putIfAbsent`, so a mode set just before
     * reopening is kept.
     */
    private val sorts = ConcurrentHashMap<class_3222, BattleRewardPokemonSort>()
    /**
     * Search term per player; it stays empty unless `applySearch` sets it, and a sort cycle clears
     * it.
     */
    private val searches = ConcurrentHashMap<class_3222, String>()

    /**
     * Encoded skin texture values handed to `createPlayerHeadButton` for the four head buttons.
     */
    private object Textures {
        const val PREV = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTMzYWQ1YzIyZGIxNjQzNWRhYWQ2MTU5MGFiYTUxZDkzNzkxNDJkZDU1NmQ2YzQyMmE3MTEwY2EzYWJlYTUwIn19fQ=="
        const val NEXT = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGU0MDNjYzdiYmFjNzM2NzBiZDU0M2Y2YjA5NTViYWU3YjhlOTEyM2Q4M2JkNzYwZjYyMDRjNWFmZDhiZTdlMSJ9fX0="
        const val SORT = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOWI1ZWU0MTlhZDljMDYwYzE2Y2I1M2IxZGNmZmFjOGJhY2EwYjJhMjI2NWIxYjZjN2U4ZTc4MGMzN2IxMDRjMCJ9fX0="
        const val BACK = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzI0MzE5MTFmNDE3OGI0ZDJiNDEzYWE3ZjVjNzhhZTQ0NDdmZTkyNDY5NDNjMzFkZjMxMTYzYzBlMDQzZTBkNiJ9fX0="
    }

    fun open(
        player: class_3222,
        category: RewardCategory,
        rewardId: String,
        page: Int = 0,
    ) {
        // The page is always overwritten, while sort and search are only seeded; this way the
        // SEARCH mode and term stored by `applySearch` survive this call.
        pages[player] = page
        sorts.putIfAbsent(player, BattleRewardPokemonSort.ALPHABETICAL)
        searches.putIfAbsent(player, "")

        // The close callback drops all three entries, so the next session starts on page 0 and
        // ALPHABETICAL with no search.
        CustomGui.openGui(
            player,
            "Reward Pokemon - $rewardId",
            buildLayout(player, category, rewardId),
            { ctx -> handleClick(ctx, player, category, rewardId) },
            { _ ->
                pages.remove(player)
                sorts.remove(player)
                searches.remove(player)
            },
        )
    }

    fun applySearch(
        player: class_3222,
        category: RewardCategory,
        rewardId: String,
        term: String,
    ) {
        // The page resets to 0 because the filtered list may be shorter than the old page offset.
        sorts[player] = BattleRewardPokemonSort.SEARCH
        searches[player] = term
        open(player, category, rewardId, 0)
    }

    private fun handleClick(
        ctx: InteractionContext,
        player: class_3222,
        category: RewardCategory,
        rewardId: String,
    ) {
        val page = pages.getOrDefault(player, 0)
        // The list is rebuilt on every click from the same state `buildLayout` used, so slot
        // positions map to the items shown.
        val variants = variants(player, category, rewardId)

        when (val slotIndex = ctx.slotIndex) {
            Slots.PREV -> if (page > 0) {
                pages[player] = page - 1
                refresh(player, category, rewardId)
            }
            // Next works only if items exist past this page. With 100 variants on page 1,
            // 2*45=90<100 moves to page 2. On page 2, 135<100 fails.
            Slots.NEXT -> if ((page + 1) * PAGE_SIZE < variants.size) {
                pages[player] = page + 1
                refresh(player, category, rewardId)
            }
            Slots.SORT -> handleSortClick(ctx, player, category, rewardId)
            Slots.BACK -> BattleRewardEditGui.open(player, category, rewardId)
            in 0 until PAGE_SIZE -> variants.getOrNull(page * PAGE_SIZE + slotIndex)?.let {
                toggleVariant(player, category, rewardId, it)
            }
        }
    }

    private fun handleSortClick(
        ctx: InteractionContext,
        player: class_3222,
        category: RewardCategory,
        rewardId: String,
    ) {
        // A click of type `class_5536.field_27014` opens the search GUI instead of cycling the
        // sort.
        if (ctx.clickType == class_5536.field_27014) {
            BattleRewardPokemonSearchGui.open(
                player,
                category,
                rewardId,
                BattleRewardPokemonSearchTarget.POKEMON_SELECTOR,
            )
            return
        }

        // The cycle runs ALPHABETICAL → TYPE → SELECTED → ALPHABETICAL. SEARCH falls into the else
        // branch, so cycling from a search returns to ALPHABETICAL.
        sorts[player] = when (sorts.getOrDefault(player, BattleRewardPokemonSort.ALPHABETICAL)) {
            BattleRewardPokemonSort.ALPHABETICAL -> BattleRewardPokemonSort.TYPE
            BattleRewardPokemonSort.TYPE -> BattleRewardPokemonSort.SELECTED
            else -> BattleRewardPokemonSort.ALPHABETICAL
        }
        // Cycling leaves search mode, so the term is cleared and the page goes back to 0.
        searches[player] = ""
        pages[player] = 0
        refresh(player, category, rewardId)
    }

    private fun toggleVariant(
        player: class_3222,
        category: RewardCategory,
        rewardId: String,
        variant: BattleRewardPokemonVariant,
    ) {
        // If a condition already matches the variant, the first one found is removed. Otherwise
        // the variant's `conditionValue` is appended. When several conditions match, each click
        // removes only one of them.
        val value = variant.conditionValue()
        BattleRewardsConfigManager.updateReward(category, rewardId) { reward: Reward ->
            val existing = reward.conditions.firstOrNull { BattleRewardPokemonVariants.matchesCondition(variant, it) }
            reward.conditions = if (existing != null) {
                reward.conditions - existing
            } else {
                reward.conditions + value
            }
        }
        // Under SELECTED sort, a variant that was just turned off drops out of the redrawn list.
        refresh(player, category, rewardId)
    }

    private fun buildLayout(
        player: class_3222,
        category: RewardCategory,
        rewardId: String,
    ): MutableList<class_1799> {
        val page = pages.getOrDefault(player, 0)
        val all = variants(player, category, rewardId)
        val selected = BattleRewardsConfigManager.getReward(category, rewardId)?.conditions.orEmpty()
        // 54 slots make six rows of nine. Slots 0–44 hold variants, and the bottom row stays
        // filler except for the navigation buttons.
        val layout = MutableList(54) { filler() }
        val start = page * PAGE_SIZE
        // `end` clamps the last page. With 100 variants on page 2, start=90 and
        // end=min(135,100)=100, so 10 items are drawn.
        val end = min(start + PAGE_SIZE, all.size)

        for (i in start until end) {
            val variant = all[i]
            // A variant counts as selected if any of the reward's conditions matches it, which is
            // the same test `toggleVariant` uses.
            val isSelected = selected.any { BattleRewardPokemonVariants.matchesCondition(variant, it) }
            layout[i - start] = variantItem(variant, isSelected)
        }

        if (page > 0) layout[Slots.PREV] = navBtn("Previous", Textures.PREV)
        if ((page + 1) * PAGE_SIZE < all.size) layout[Slots.NEXT] = navBtn("Next", Textures.NEXT)
        layout[Slots.SORT] = sortBtn(player)
        layout[Slots.BACK] = navBtn("Back", Textures.BACK)
        return layout
    }

    /**
     * Selection sets the name colour, a status line and the enchantment glint.
     */
    private fun variantItem(variant: BattleRewardPokemonVariant, selected: Boolean): class_1799 =
        BattleRewardPokemonVariants.item(variant, selected).apply {
            setCustomName(
                class_2561.method_43470(variant.displayName())
                    .method_27692(if (selected) class_124.field_1060 else class_124.field_1065),
            )
            CustomGui.setItemLore(
                this,
                listOf(
                    class_2561.method_43470("§8${variant.species.resourceIdentifier}"),
                    class_2561.method_43470("§7Form: §f${variant.form.name}"),
                    class_2561.method_43470("§7Aspects: §f${variant.additionalAspects.joinToString(", ").ifBlank { "none" }}"),
                    class_2561.method_43470(if (variant.species.implemented) "§aImplemented" else "§eUnimplemented"),
                    class_2561.method_43470(""),
                    class_2561.method_43470(if (selected) "§aSELECTED" else "§7Not selected"),
                    class_2561.method_43470("§eClick §7to toggle"),
                ),
            )
            if (selected) CustomGui.addEnchantmentGlint(this)
        }

    private fun variants(
        player: class_3222,
        category: RewardCategory,
        rewardId: String,
    ): List<BattleRewardPokemonVariant> {
        val sort = sorts.getOrDefault(player, BattleRewardPokemonSort.ALPHABETICAL)
        val search = searches.getOrDefault(player, "")
        val all = BattleRewardPokemonVariants.variants(sort, search)
        // Only SELECTED filters against the reward. Every other mode returns the list from
        // `BattleRewardPokemonVariants` as it is.
        if (sort != BattleRewardPokemonSort.SELECTED) return all

        // If the reward cannot be found, the condition list is empty and SELECTED shows nothing.
        val selected = BattleRewardsConfigManager.getReward(category, rewardId)?.conditions.orEmpty()
        return all.filter { variant -> selected.any { BattleRewardPokemonVariants.matchesCondition(variant, it) } }
    }

    private fun sortBtn(player: class_3222): class_1799 {
        val sort = sorts.getOrDefault(player, BattleRewardPokemonSort.ALPHABETICAL)
        val search = searches.getOrDefault(player, "")
        // The search term shows only in SEARCH mode with a non-blank term, cut to 12 characters.
        val title = if (sort == BattleRewardPokemonSort.SEARCH && search.isNotBlank()) {
            "Searching: ${search.take(12)}"
        } else {
            "Sort: ${sort.name}"
        }
        return CustomGui.createPlayerHeadButton(
            "SortPokemon",
            class_2561.method_43470(title).method_27692(class_124.field_1075),
            listOf(
                class_2561.method_43470("§7Shows unimplemented Pokemon, forms,"),
                class_2561.method_43470("§7and aspects."),
                class_2561.method_43470(""),
                class_2561.method_43470("§eLeft-click §7to cycle sort."),
                class_2561.method_43470("§8Alphabetical -> Type -> Selected"),
                class_2561.method_43470("§eRight-click §7to search."),
            ),
            Textures.SORT,
        )
    }

    /**
     * The open GUI is redrawn in place, and the click and close handlers registered in `open` stay
     * active.
     */
    private fun refresh(player: class_3222, category: RewardCategory, rewardId: String) {
        CustomGui.refreshGui(player, buildLayout(player, category, rewardId))
    }

    private fun navBtn(label: String, texture: String): class_1799 =
        CustomGui.createPlayerHeadButton(
            label,
            class_2561.method_43470(label).method_27692(class_124.field_1075),
            emptyList(),
            texture,
        )

    /**
     * Blank-named filler fills every slot that has no variant or button.
     */
    private fun filler(): class_1799 = class_1799(class_1802.field_8871).apply {
        setCustomName(class_2561.method_43470(" "))
    }

    /**
     * Slot 45 is the first slot of the bottom row and 53 the last, all outside the 0–44 item
     * range.
     */
    private object Slots {
        const val PREV = 45
        const val SORT = 48
        const val BACK = 49
        const val NEXT = 53
    }

    /**
     * A page size of 45 fills the five upper rows, so item slots never overlap the navigation
     * slots.
     */
    private const val PAGE_SIZE = 45
}
