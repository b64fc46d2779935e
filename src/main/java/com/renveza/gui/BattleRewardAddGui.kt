/*
 * Builds a 54-slot chest menu with two ways to create a battle reward, and sends each click to the
 * next screen. `open` gives CustomGui the item list from `buildLayout` and a click handler. The
 * command button opens an anvil prompt. Its text is cleaned into an id, made unique, stored
 * through BattleRewardsConfigManager under BATTLE_WON, and then the edit screen opens. The item
 * button hands off to BattleRewardItemDropGui, and the back button returns to BattleRewardsGui.
 */
package com.renveza.gui

import com.renveza.utils.BattleRewardsConfigManager
import com.renveza.utils.Reward
import com.renveza.utils.RewardCategory
import com.everlastingutils.gui.AnvilGuiManager
import com.everlastingutils.gui.CustomGui
import com.everlastingutils.gui.FullyModularAnvilScreenHandler
import com.everlastingutils.gui.InteractionContext
import com.everlastingutils.gui.setCustomName
import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222

/**
 * Small action menu used when adding a battle reward.
 */
object BattleRewardAddGui {
    /**
     * Slot indices into the 54-entry layout. Both `buildLayout` and `handleClick` read these
     * constants, so a button can be moved by changing only its value, which must stay below 54.
     */
    private object Slots {
        const val ITEM = 23
        const val COMMAND = 21
        const val BACK = 49
    }


    private object Textures {
        const val BACK = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzI0MzE5MTFmNDE3OGI0ZDJiNDEzYWE3ZjVjNzhhZTQ0NDdmZTkyNDY5NDNjMzFkZjMxMTYzYzBlMDQzZTBkNiJ9fX0="
    }

    /**
     * The layout is rebuilt on every call, and the close callback does nothing.
     */
    fun open(player: class_3222) {
        CustomGui.openGui(
            player,
            "Add Battle Reward",
            buildLayout(),
            { ctx -> handleClick(ctx, player) },
            { }
        )
    }

    private fun handleClick(ctx: InteractionContext, player: class_3222) {
        // Any other slot, including fillers, matches no branch, so the click is ignored.
        when (ctx.slotIndex) {
            Slots.COMMAND -> openCommandNameAnvil(player)
            Slots.ITEM -> BattleRewardItemDropGui.open(player)
            Slots.BACK -> BattleRewardsGui.open(player)
        }
    }

    private fun buildLayout(): MutableList<class_1799> {
        // Every slot starts as a filler and only three are then overwritten, so the list size has
        // to equal the six-row chest's 54 slots.
        val layout = MutableList(54) { filler() }

        layout[Slots.COMMAND] = class_1799(class_1802.field_8866).apply {
            setCustomName(class_2561.method_43470("Command Reward").method_27692(class_124.field_1060))
            CustomGui.setItemLore(this, listOf(
                class_2561.method_43470("§7Creates a reward that runs a"),
                class_2561.method_43470("§7server command."),
                class_2561.method_43470(""),
                class_2561.method_43470("§eClick §7to name the reward."),
                class_2561.method_43470("§7You can edit the category and"),
                class_2561.method_43470("§7command next.")
            ))
        }

        layout[Slots.ITEM] = class_1799(class_1802.field_8106).apply {
            setCustomName(class_2561.method_43470("Item Reward").method_27692(class_124.field_1065))
            CustomGui.setItemLore(this, listOf(
                class_2561.method_43470("§7Creates a reward from an item"),
                class_2561.method_43470("§7stack you place in the next GUI."),
                class_2561.method_43470(""),
                class_2561.method_43470("§eClick §7to open the item drop slot."),
                class_2561.method_43470("§7You can edit the category next.")
            ))
        }

        layout[Slots.BACK] = CustomGui.createPlayerHeadButton(
            "Back",
            class_2561.method_43470("Back").method_27692(class_124.field_1061),
            listOf(class_2561.method_43470("§7Return to all rewards.")),
            Textures.BACK
        )

        return layout
    }

    private fun openCommandNameAnvil(player: class_3222) {
        // Command rewards made here always go into BATTLE_WON. The gui id then reads
        // "cbr_command_name_BATTLE_WON", and the prefilled name comes from
        // BattleRewardsGui.nextRewardId for that category.
        val category = RewardCategory.BATTLE_WON
        val guiId = "cbr_command_name_${category.name}"
        val defaultText = BattleRewardsGui.nextRewardId(category, "command")

        val cancel = class_1799(class_1802.field_8077).apply { setCustomName(class_2561.method_43470("Cancel").method_27692(class_124.field_1061)) }
        val filler = filler()
        val create = class_1799(class_1802.field_8687).apply { setCustomName(class_2561.method_43470("Create").method_27692(class_124.field_1060)) }

        AnvilGuiManager.openAnvilGui(
            player,
            guiId,
            "Command Reward Name",
            defaultText,
            cancel,
            filler,
            create,
            { open(player) },
            null,
            { ctx ->
                val input = cleanRewardId(ctx.handler.currentText)
                // Input that cleans to nothing, such as "  !!! ", creates no reward and reopens
                // this menu instead.
                if (input.isNotBlank()) {
                    val id = uniqueRewardId(category, input)
                    // The reward is stored straight away with type "command", a default message
                    // and a blank last argument, before the edit screen opens.
                    BattleRewardsConfigManager.addReward(
                        category,
                        id,
                        Reward("command", "<green>You received a battle reward.</green>", "")
                    )
                    // Opening the next screen is queued with `execute` rather than run directly
                    // inside the anvil callback.
                    player.field_13995.execute { BattleRewardEditGui.open(player, category, id) }
                } else {
                    player.field_13995.execute { open(player) }
                }
            },
            { text ->
                // Refresh the output slot so it previews the cleaned reward id
                val handler = player.field_7512 as? FullyModularAnvilScreenHandler
                if (handler != null) {
                    // Index 2 is the anvil's output slot. It is rebuilt on each text change so the
                    // button previews the final id, for example "Create: unnamed" while the
                    // cleaned text is blank.
                    handler.updateSlot(2, class_1799(class_1802.field_8687).apply {
                        val clean = cleanRewardId(text).ifBlank { "unnamed" }
                        setCustomName(class_2561.method_43470("Create: $clean").method_27692(class_124.field_1060))
                    })
                }
            },
            { }
        )
    }

    /**
     * Runs of characters outside a-z, 0-9, '_' and '-' become one '_', and leading or trailing '_'
     * and '-' are removed. For example, "--Boss Drop!!--" becomes "--boss drop!!--", then
     * "--boss_drop_--", then "boss_drop".
     */
    private fun cleanRewardId(text: String): String {
        return text.trim().lowercase()
            .replace(Regex("[^a-z0-9_\\-]+"), "_")
            .trim('_', '-')
    }

    /**
     * Returns the id that BattleRewardsConfigManager chooses for this base against the category's
     * existing rewards.
     */
    private fun uniqueRewardId(category: RewardCategory, base: String): String {
        return BattleRewardsConfigManager.uniqueRewardId(category, base)
    }

    /**
     * Each call builds a new stack, so no two slots share one instance.
     */
    private fun filler(): class_1799 = class_1799(class_1802.field_8871).apply {
        setCustomName(class_2561.method_43470(" "))
    }
}
