/*
 * Renders all configured battle rewards into a paged 54-slot menu and routes clicks to the add,
 * edit and delete screens. open stores the player's page in the shared pages map before building,
 * because buildLayout and handleClick both read the page from that map, and closing the menu
 * removes the entry. Each build and each click re-flattens the rewards of every category into one
 * list, so slot s on page p maps to reward index p * 45 + s in the config as it stands at that
 * moment. Pages change by writing the map and calling refresh.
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
import net.minecraft.class_5536
import java.util.concurrent.ConcurrentHashMap

/**
 * Main Battle Rewards inventory GUI.
 *
 * Shows all configured rewards across all categories.
 * Left-click a reward item to delete it (with confirmation).
 * Right-click a reward item to edit its properties.
 * Item rewards are shown as their actual item; command rewards as a Paper.
 * "Add Reward" button is fixed in the bottom-centre of the menu row.
 */
object BattleRewardsGui {

    /**
     * Reward slots per page are the top five rows of the 54 slots; the sixth row (45–53) holds
     * filler and buttons.
     */
    private const val PAGE_SIZE = 45
    /**
     * Holds the current page for each player. open and the paging buttons write it, and the close
     * callback removes it, so a later open with no page argument starts at 0.
     */
    private val pages = ConcurrentHashMap<class_3222, Int>()

    fun open(player: class_3222, page: Int = pages[player] ?: 0) {
        // The page must be in the map before buildLayout runs, since buildLayout reads it from
        // there and not from the argument.
        pages[player] = page
        CustomGui.openGui(
            player, "Battle Rewards",
            buildLayout(player),
            { ctx -> handleClick(ctx, player) },
            { pages.remove(player) }
        )
    }

    private fun handleClick(ctx: InteractionContext, player: class_3222) {
        val page    = pages[player] ?: 0
        val rewards = allRewards()
        when {
            ctx.slotIndex == Slots.PREV -> {
                if (page > 0) { pages[player] = page - 1; refresh(player) }
            }
            ctx.slotIndex == Slots.NEXT -> {
                // Next only advances while a later reward exists. With 100 rewards, page 1 moves
                // to page 2 because 90 < 100, but page 2 stays put because 135 ≥ 100.
                if ((page + 1) * PAGE_SIZE < rewards.size) { pages[player] = page + 1; refresh(player) }
            }
            ctx.slotIndex == Slots.ADD -> {
                BattleRewardAddGui.open(player)
            }
            ctx.slotIndex in 0 until PAGE_SIZE -> {
                // The index is checked against the current rewards. If the list shrank after the
                // menu was built, getOrNull yields null and the click is ignored.
                val ref = rewards.getOrNull(page * PAGE_SIZE + ctx.slotIndex) ?: return
                when (ctx.clickType) {
                    // The current page is passed along so the menu returns to the same page after
                    // confirming or cancelling.
                    class_5536.field_27013 -> BattleRewardDeleteConfirmGui.open(player, ref.category, ref.id, page)
                    // Any other click type on a reward does nothing.
                    class_5536.field_27014 -> BattleRewardEditGui.open(player, ref.category, ref.id)
                    else -> {}
                }
            }
        }
    }

    private fun buildLayout(player: class_3222): List<class_1799> {
        val page    = pages[player] ?: 0
        val rewards = allRewards()
        // Reward slots start as class_1799.field_8037, so unused slots on a short last page stay
        // blank. The bottom row starts as filler until the buttons overwrite slots 45, 49 and 53.
        val layout  = MutableList(54) { if (it < PAGE_SIZE) class_1799.field_8037 else filler() }

        val start = page * PAGE_SIZE
        // end is clamped to the list size. Page 2 of 100 rewards puts indices 90–99 into slots
        // 0–9.
        val end   = minOf(start + PAGE_SIZE, rewards.size)
        for (i in start until end) layout[i - start] = rewardItem(rewards[i])

        // Previous and Next appear only when the matching click in handleClick would change the
        // page, so both places use the same tests.
        if (page > 0)
            layout[Slots.PREV] = navBtn("Previous", Textures.PREV)
        if ((page + 1) * PAGE_SIZE < rewards.size)
            layout[Slots.NEXT] = navBtn("Next", Textures.NEXT)
        layout[Slots.ADD] = addBtn()
        return layout
    }

    private fun rewardItem(ref: RewardRef): class_1799 {
        val reward = ref.reward

        // The type is matched case-insensitively. Only "item" shows the stored stack; every other
        // type shows class_1802.field_8866.
        val displayItem = when {
            reward.type.equals("item", ignoreCase = true) -> {
                val stack = BattleRewardItemStacks.decode(reward.itemStack)
                // When the decoded stack reports method_7960, class_1802.field_8077 is shown
                // instead so the slot still holds something to click.
                if (stack.method_7960()) class_1799(class_1802.field_8077) else stack
            }
            else -> class_1799(class_1802.field_8866)
        }

        // The name is the reward id. The lore shows how many conditions, disallowed labels and
        // exclusion conditions there are, not what they contain.
        displayItem.setCustomName(class_2561.method_43470(ref.id).method_27692(class_124.field_1065))
        CustomGui.setItemLore(displayItem, listOf(
            class_2561.method_43470("§7Category: §f${ref.category.displayName}"),
            class_2561.method_43470("§7Type: §f${reward.type}"),
            class_2561.method_43470("§7Priority: §f${reward.order}"),
            class_2561.method_43470("§7Chance: §f${reward.chance}%"),
            class_2561.method_43470("§7Pokemon: §f${reward.conditions.size}"),
            class_2561.method_43470("§7Labels: §f${reward.disallowedLabels.size}"),
            class_2561.method_43470("§7Conditions: §f${reward.exclusionConditions.size}"),
            class_2561.method_43470(""),
            class_2561.method_43470("§eLeft-click §7to delete"),
            class_2561.method_43470("§eRight-click §7to edit")
        ))
        return displayItem
    }

    /**
     * Order follows RewardCategory.entries, then each category's map order. handleClick relies on
     * this order matching the one used when the layout was built.
     */
    private fun allRewards(): List<RewardRef> =
        RewardCategory.entries.flatMap { category ->
            BattleRewardsConfigManager.rewards(category).map { (id, reward) ->
                RewardRef(category, id, reward)
            }
        }

    /** Generates the next available reward ID for the given prefix in the given category. */
    fun nextRewardId(category: RewardCategory, prefix: String): String {
        // Returns the lowest free number, not one past the highest. With prefix "kill" and only
        // kill_reward_2 present, the result is kill_reward_1.
        val existing = BattleRewardsConfigManager.rewards(category)
        var i = 1
        while (existing.containsKey("${prefix}_reward_$i")) i++
        return "${prefix}_reward_$i"
    }

    /**
     * Rebuilds from the page stored in the map and pushes the items into the menu that is already
     * open.
     */
    fun refresh(player: class_3222) = CustomGui.refreshGui(player, buildLayout(player))

    private fun addBtn(): class_1799 = CustomGui.createPlayerHeadButton(
        id       = "AddReward",
        name     = class_2561.method_43470("Add Reward").method_27692(class_124.field_1060),
        lore     = listOf(
            class_2561.method_43470("§7Create a new reward."),
            class_2561.method_43470(""),
            class_2561.method_43470("§eClick §7to choose command or item.")
        ),
        texture  = Textures.ADD
    )

    private fun navBtn(label: String, texture: String): class_1799 =
        CustomGui.createPlayerHeadButton(label, class_2561.method_43470(label).method_27692(class_124.field_1060), emptyList(), texture)

    private fun filler(): class_1799 =
        class_1799(class_1802.field_8871).also { it.setCustomName(class_2561.method_43470(" ")) }

    /**
     * These are the first, middle and last slots of the bottom row.
     */
    private object Slots {
        const val PREV = 45
        const val ADD  = 49
        const val NEXT = 53
    }

    /**
     * Skin texture values passed to createPlayerHeadButton for the three buttons.
     */
    private object Textures {
        const val PREV = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTMzYWQ1YzIyZGIxNjQzNWRhYWQ2MTU5MGFiYTUxZDkzNzkxNDJkZDU1NmQ2YzQyMmE3MTEwY2EzYWJlYTUwIn19fQ=="
        const val NEXT = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGU0MDNjYzdiYmFjNzM2NzBiZDU0M2Y2YjA5NTViYWU3YjhlOTEyM2Q4M2JkNzYwZjYyMDRjNWFmZDhiZTdlMSJ9fX0="
        const val ADD  = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzQzOGQwOGJkMDQwNWMwNWY0N2VhODZkNjY2NDM0MzRmZGQyZThjNDZmZjFlNmY4ODJiYjliZjg5MWM3ZDNhNSJ9fX0="
    }

    /**
     * Keeps the category and id together with the reward so the delete and edit screens can look
     * it up again.
     */
    data class RewardRef(val category: RewardCategory, val id: String, val reward: Reward)
}
