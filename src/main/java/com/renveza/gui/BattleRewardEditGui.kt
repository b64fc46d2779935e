/*
 * Builds and drives a 54-slot chest editor for one battle reward, remembering in editTargets which
 * reward each player is editing. open looks the reward up, records the target and opens the GUI
 * with a click handler and a close callback that drops that entry. Each click re-reads the target
 * and the stored reward, applies one change through BattleRewardsConfigManager.updateReward or
 * moveReward, and then calls refresh, which rebuilds the whole layout from the saved config
 * instead of patching single slots. Message and command text go through an anvil screen whose save
 * callback writes the trimmed text and then reopens this editor; the Pokemon, label and condition
 * slots hand off to their own selector GUIs.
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
import java.util.UUID
import net.minecraft.class_124
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_5536

/**
 * A singleton, so editTargets is shared by every player; an entry lives from open until the close
 * callback given to CustomGui.openGui removes it.
 */
object BattleRewardEditGui {

    /**
     * Both the category and the id are kept because moving a reward can change both, and every
     * click needs them to fetch the reward again.
     */
    private data class EditTarget(val category: RewardCategory, val rewardId: String)

    // Reward each player is currently editing, keyed by player UUID.
    private val editTargets = mutableMapOf<UUID, EditTarget>()

    /**
     * Indices into the 54-entry layout; buildLayout fills these slots and handleClick dispatches
     * on them, so both always agree, while any slot not listed keeps filler and a click on it
     * matches no branch and does nothing.
     */
    private object Slots {
        const val CATEGORY = 0
        const val TYPE = 1
        const val CHANCE = 2
        const val LEVELS = 3
        const val PRIORITY = 4
        const val OUT_OF_BATTLE = 5
        const val MESSAGE = 7
        const val PAYLOAD = 8
        const val POKEMON = 19
        const val LABELS = 21
        const val CONDITIONS = 23
        const val POKEMON_MODE = 28
        const val LABEL_MODE = 30
        const val CONDITIONS_MODE = 32
        const val BACK = 49
    }

    /**
     * Encoded head textures passed as the last argument of createPlayerHeadButton for the back and
     * Pokemon buttons.
     */
    private object Textures {
        const val BACK = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzI0MzE5MTFmNDE3OGI0ZDJiNDEzYWE3ZjVjNzhhZTQ0NDdmZTkyNDY5NDNjMzFkZjMxMTYzYzBlMDQzZTBkNiJ9fX0="
        const val POKEMON = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvODQ1YjYyY2Y1NGY0YjQwY2RiYzRhNTI5MTM2OTM2MjIzNzc2YzlkM2ViYWQ4NTljYzFjZDU4MjIyYmZiNGMxZiJ9fX0="
    }

    /**
     * Opens the editor for one reward, or returns to the reward list if that reward cannot be
     * found.
     */
    fun open(player: class_3222, category: RewardCategory, rewardId: String) {
        // A missing reward, for example one deleted while a sub-screen was open, sends the player
        // back to the list instead of opening an empty editor.
        val reward = BattleRewardsConfigManager.getReward(category, rewardId) ?: run {
            BattleRewardsGui.open(player)
            return
        }

        // Must be stored before the GUI opens, because handleClick finds the reward only through
        // this entry; opening again simply overwrites the player's previous target.
        editTargets[player.method_5667()] = EditTarget(category, rewardId)

        CustomGui.openGui(
            player,
            "Edit Reward - $rewardId",
            buildLayout(rewardId, category, reward),
            { ctx -> handleClick(ctx, player) },
            { editTargets.remove(player.method_5667()) }
        )
    }

    /**
     * Resolves the player's current target and re-reads the reward on every click, so changes
     * saved from other screens are seen; if the target is gone or the reward was removed, the
     * click is ignored.
     */
    private fun handleClick(ctx: InteractionContext, player: class_3222) {
        val target = editTargets[player.method_5667()] ?: return
        val category = target.category
        val rewardId = target.rewardId
        val reward = BattleRewardsConfigManager.getReward(category, rewardId) ?: return

        when (ctx.slotIndex) {
            Slots.CATEGORY -> {
                val categories = RewardCategory.entries
                // Cycles through the enum in declaration order and wraps around: with three
                // entries and the current one at index 2, (2 + 1) % 3 gives index 0.
                val next = categories[(categories.indexOf(category) + 1) % categories.size]
                // moveReward returns the new category and id, or null to abort; the id can differ
                // from rewardId (the slot's lore speaks of an added suffix), so the stored target
                // is replaced before refresh reads it.
                val moved = BattleRewardsConfigManager.moveReward(category, next, rewardId) ?: return
                editTargets[player.method_5667()] = EditTarget(moved.first, moved.second)
                refresh(player, moved.second, moved.first)
            }
            Slots.TYPE -> {
                BattleRewardsConfigManager.updateReward(category, rewardId) {
                    // The comparison ignores case, so only a type equal to "item" turns into
                    // "command"; "command" or any other value becomes "item".
                    it.type = if (it.type.equals("item", true)) "command" else "item"
                }
                refresh(player, rewardId, category)
            }
            Slots.CHANCE -> {
                // Steps of 5 clamped to 0..100: 97.5 plus 5 gives 102.5 and is stored as 100, and
                // 2.0 minus 5 is stored as 0.
                val delta = if (ctx.clickType == class_5536.field_27014) -5.0 else 5.0
                BattleRewardsConfigManager.updateReward(category, rewardId) {
                    it.chance = (it.chance + delta).coerceIn(0.0, 100.0)
                }
                refresh(player, rewardId, category)
            }
            Slots.LEVELS -> {
                val delta = if (ctx.clickType == class_5536.field_27014) -1 else 1
                BattleRewardsConfigManager.updateReward(category, rewardId) {
                    // Only minLevel moves, and it is held between 1 and the current maxLevel: with
                    // a range of 50-50 a left-click still leaves 50.
                    it.minLevel = (it.minLevel + delta).coerceIn(1, it.maxLevel)
                }
                refresh(player, rewardId, category)
            }
            Slots.PRIORITY -> {
                val delta = if (ctx.clickType == class_5536.field_27014) -1 else 1
                BattleRewardsConfigManager.updateReward(category, rewardId) {
                    // The priority may not drop below 0 but has no upper bound.
                    it.order = (it.order + delta).coerceAtLeast(0)
                }
                refresh(player, rewardId, category)
            }
            Slots.OUT_OF_BATTLE -> {
                // Only capture and battle-won rewards have an out-of-battle flag; in any other
                // category the click returns without saving or refreshing.
                when (category) {
                    RewardCategory.CAPTURE -> BattleRewardsConfigManager.updateReward(category, rewardId) {
                        it.rewardOutOfBattleCapture = !it.rewardOutOfBattleCapture
                    }
                    RewardCategory.BATTLE_WON -> BattleRewardsConfigManager.updateReward(category, rewardId) {
                        it.rewardOutOfBattleKill = !it.rewardOutOfBattleKill
                    }
                    else -> return
                }
                refresh(player, rewardId, category)
            }
            Slots.MESSAGE -> {
                // The lambda tells the shared anvil helper which field receives the saved text.
                openTextAnvil(player, category, rewardId, "Message", reward.message) { r, text -> r.message = text }
            }
            // The payload slot either takes an item from the cursor or edits or clears the current
            // payload.
            Slots.PAYLOAD -> handlePayloadClick(ctx, player, category, rewardId, reward)
            // Pokemon, label and condition editing are delegated to their own screens, which get
            // the same category and id.
            Slots.POKEMON -> {
                BattleRewardPokemonSelectionGui.open(player, category, rewardId)
            }
            Slots.LABELS -> BattleRewardLabelSelectorGui.open(player, category, rewardId)
            Slots.CONDITIONS -> BattleRewardConditionScannerGui.open(player, category, rewardId)
            Slots.POKEMON_MODE -> {
                BattleRewardsConfigManager.updateReward(category, rewardId) {
                    it.pokemonConditionsBlacklist = !it.pokemonConditionsBlacklist
                }
                refresh(player, rewardId, category)
            }
            Slots.LABEL_MODE -> {
                BattleRewardsConfigManager.updateReward(category, rewardId) {
                    it.labelConditionsBlacklist = !it.labelConditionsBlacklist
                }
                refresh(player, rewardId, category)
            }
            Slots.CONDITIONS_MODE -> {
                BattleRewardsConfigManager.updateReward(category, rewardId) {
                    it.scannedConditionsBlacklist = !it.scannedConditionsBlacklist
                }
                refresh(player, rewardId, category)
            }
            // Returns to the full reward list.
            Slots.BACK -> BattleRewardsGui.open(player)
        }
    }

    /**
     * Handles the payload slot in two steps: an item on the cursor always wins, whatever the click
     * type; otherwise only a click of type field_27013 edits the command or clears the saved item.
     */
    private fun handlePayloadClick(
        ctx: InteractionContext,
        player: class_3222,
        category: RewardCategory,
        rewardId: String,
        reward: Reward
    ) {
        // An item held on the cursor replaces the payload and turns the reward into an item reward.
        val cursor = player.field_7512.method_34255()
        if (!cursor.method_7960()) {
            // This branch forces the type to "item" even if the reward was a command reward, then
            // stores the encoded stack and places class_1799.field_8037 on the cursor before
            // refreshing.
            val copy = cursor.method_7972()
            BattleRewardsConfigManager.updateReward(category, rewardId) {
                it.type = "item"
                it.itemStack = BattleRewardItemStacks.encode(copy)
            }
            player.field_7512.method_34254(class_1799.field_8037)
            refresh(player, rewardId, category)
            return
        }

        // With nothing on the cursor, every other click type on this slot is ignored.
        if (ctx.clickType != class_5536.field_27013) return

        if (reward.type.equals("command", true)) {
            // The anvil text is trimmed before it gets here and only one leading slash is removed:
            // " /say hi" is saved as "say hi", while "//say" becomes "/say".
            openTextAnvil(player, category, rewardId, "Command", reward.command) { r, text -> r.command = text.removePrefix("/") }
        } else {
            // For item rewards this click clears the saved item by storing an empty string.
            BattleRewardsConfigManager.updateReward(category, rewardId) { it.itemStack = "" }
            refresh(player, rewardId, category)
        }
    }

    /**
     * Starts from 54 filler stacks and overwrites the fixed slots; every slot index is distinct,
     * so the order of assignment does not matter, and both open and refresh rely on this method.
     */
    private fun buildLayout(rewardId: String, category: RewardCategory, reward: Reward): MutableList<class_1799> {
        val layout = MutableList(54) { filler() }
        layout[Slots.CATEGORY] = item(
            class_1802.field_8529, "Reward Category",
            BattleRewardGuiText.current("Category", category.displayName),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.gray("Controls which event group can trigger"),
            BattleRewardGuiText.gray("this reward."),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.action("Left-click", "to cycle category."),
            BattleRewardGuiText.gray("If another reward has this same ID in"),
            BattleRewardGuiText.gray("the new category, a suffix is added.")
        )
        layout[Slots.TYPE] = item(
            class_1802.field_8239, "Reward Type",
            BattleRewardGuiText.current("Type", reward.type),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.gray("Item rewards give the item shown below."),
            BattleRewardGuiText.gray("Command rewards run the command shown"),
            BattleRewardGuiText.gray("on the command block below."),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.action("Left-click", "to toggle item/command.")
        )
        layout[Slots.CHANCE] = item(
            class_1802.field_8695, "Chance",
            BattleRewardGuiText.current("Chance", reward.chance.toString() + "%"),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.gray("Chance is rolled after category, battle"),
            BattleRewardGuiText.gray("type, level, dimension, and filters match."),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.action("Left-click", "+5"),
            BattleRewardGuiText.action("Right-click", "-5")
        )
        layout[Slots.LEVELS] = item(
            class_1802.field_8287, "Minimum Level",
            BattleRewardGuiText.current("Range", reward.minLevel.toString() + "-" + reward.maxLevel.toString()),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.gray("The opposing/captured Pokemon must be"),
            BattleRewardGuiText.gray("inside this level range."),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.action("Left-click", "+1"),
            BattleRewardGuiText.action("Right-click", "-1")
        )
        layout[Slots.OUT_OF_BATTLE] = outOfBattleItem(category, reward)
        layout[Slots.PRIORITY] = item(
            class_1802.field_8137, "Priority",
            BattleRewardGuiText.current("Priority", reward.order.toString()),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.gray("Higher priority rewards check first."),
            BattleRewardGuiText.gray("Same-priority rewards can both run."),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.gray("A matching high-priority reward can"),
            BattleRewardGuiText.gray("block lower-priority rewards using"),
            BattleRewardGuiText.gray("excludedRewards in the config."),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.action("Left-click", "+1"),
            BattleRewardGuiText.action("Right-click", "-1")
        )
        layout[Slots.POKEMON] = CustomGui.createPlayerHeadButton(
            "PokemonTriggers",
            BattleRewardGuiText.text("Pokemon Triggers", class_124.field_1065),
            listOf(
                BattleRewardGuiText.current("Selected", reward.conditions.size.toString()),
                BattleRewardGuiText.blank(),
                BattleRewardGuiText.gray("Pick exact species that can trigger"),
                BattleRewardGuiText.gray("this reward. These are stored in the"),
                BattleRewardGuiText.gray("legacy conditions list."),
                BattleRewardGuiText.blank(),
                BattleRewardGuiText.action("Left-click", "to open Pokemon picker.")
            ),
            Textures.POKEMON
        )
        // The shown mode is Block when either the shared conditionsBlacklist flag or the
        // Pokemon-specific flag is set, so toggling only the specific flag still shows Block while
        // the shared one is true.
        val pokemonBlacklist = reward.conditionsBlacklist || reward.pokemonConditionsBlacklist
        layout[Slots.POKEMON_MODE] = modeItem(
            "Pokemon Mode", pokemonBlacklist,
            "Allow: one selected Pokemon/form/aspect",
            "must match.",
            "Block: selected Pokemon/form/aspect",
            "must not match."
        )
        layout[Slots.LABELS] = item(
            class_1802.field_8448, "Label Triggers",
            BattleRewardGuiText.current("Selected", reward.disallowedLabels.size.toString()),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.gray("Labels come from Cobblemon forms, such"),
            BattleRewardGuiText.gray("as generation or special grouping labels."),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.action("Left-click", "to open label picker.")
        )
        // Same rule as the Pokemon mode: the shared flag or the label-specific flag makes the mode
        // show Block.
        val labelBlacklist = reward.conditionsBlacklist || reward.labelConditionsBlacklist
        layout[Slots.LABEL_MODE] = modeItem(
            "Label Mode", labelBlacklist,
            "Allow: one selected label must match.",
            "Block: selected labels must not match."
        )
        layout[Slots.CONDITIONS] = item(
            class_1802.field_8857, "Scanned Conditions",
            BattleRewardGuiText.current("Selected", reward.exclusionConditions.size.toString()),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.gray("Scan a species to see real condition"),
            BattleRewardGuiText.gray("strings from its Pokemon data, form,"),
            BattleRewardGuiText.gray("aspects, types, moves, and properties."),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.action("Left-click", "to scan/select conditions.")
        )
        // Same rule again, combining the shared flag with the scanned-condition flag.
        val conditionsBlacklist = reward.conditionsBlacklist || reward.scannedConditionsBlacklist
        layout[Slots.CONDITIONS_MODE] = modeItem(
            "Scanned Condition Mode", conditionsBlacklist,
            "Allow: one selected condition must match.",
            "Block: selected conditions must not match."
        )
        // A message that is empty or only whitespace is shown as "None".
        val messageText = reward.message.ifBlank { "None" }
        layout[Slots.MESSAGE] = item(
            class_1802.field_8407, "Reward Message",
            BattleRewardGuiText.current("Message", messageText),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.gray("Shown to the player after the reward"),
            BattleRewardGuiText.gray("is successfully given."),
            BattleRewardGuiText.blank(),
            BattleRewardGuiText.action("Left-click", "to edit text.")
        )
        layout[Slots.PAYLOAD] = payloadItem(reward)
        layout[Slots.BACK] = CustomGui.createPlayerHeadButton(
            "Back",
            BattleRewardGuiText.text("Back to Reward List", class_124.field_1061),
            listOf(BattleRewardGuiText.gray("Return to the full reward list.")),
            Textures.BACK
        )
        return layout
    }

    /**
     * Builds the out-of-battle toggle: capture rewards read rewardOutOfBattleCapture and
     * battle-won rewards read rewardOutOfBattleKill, and any other category is shown as disabled
     * with a hint to change category.
     */
    private fun outOfBattleItem(category: RewardCategory, reward: Reward): class_1799 {
        val (enabled, title, description) = when (category) {
            RewardCategory.CAPTURE -> Triple(
                reward.rewardOutOfBattleCapture,
                "Out-of-Battle Catch",
                listOf("When enabled, this capture reward", "can trigger from normal Poke Ball", "catches outside a battle.")
            )
            RewardCategory.BATTLE_WON -> Triple(
                reward.rewardOutOfBattleKill,
                "Out-of-Battle Kill",
                listOf("When enabled, this battle-won reward", "can trigger when the player directly", "kills a wild Pokemon outside battle.")
            )
            else -> Triple(
                false,
                "Out-of-Battle Trigger",
                listOf("Only capture rewards and battle-won", "rewards support out-of-battle triggers.")
            )
        }
        val lore = mutableListOf<class_2561>()
        lore += BattleRewardGuiText.current("State", if (enabled) "Enabled" else "Disabled")
        lore += BattleRewardGuiText.blank()
        description.forEach { lore += BattleRewardGuiText.gray(it) }
        lore += BattleRewardGuiText.blank()
        // The toggle action appears only for the two categories that handleClick actually toggles.
        lore += if (category == RewardCategory.CAPTURE || category == RewardCategory.BATTLE_WON) {
            BattleRewardGuiText.action("Left-click", "to toggle.")
        } else {
            BattleRewardGuiText.gray("Change the category to Capture or Battle Won.")
        }
        lore += BattleRewardGuiText.gray("Uses the same chance, level, dimension,")
        lore += BattleRewardGuiText.gray("Pokemon, label, and condition checks.")
        // The icon follows the enabled state, so the state can be seen without reading the lore.
        return item(if (enabled) class_1802.field_8131 else class_1802.field_8298, title, *lore.toTypedArray())
    }

    /**
     * Command rewards get a fixed icon that shows the command text; item rewards show the decoded
     * stack itself, renamed and given lore, or a placeholder when nothing decodes.
     */
    private fun payloadItem(reward: Reward): class_1799 {
        if (reward.type.equals("command", true)) {
            return class_1799(class_1802.field_8866).also {
                it.setCustomName(BattleRewardGuiText.text("Command Payload", class_124.field_1060))
                CustomGui.setItemLore(
                    it,
                    listOf(
                        BattleRewardGuiText.current("Current", "Command"),
                        BattleRewardGuiText.gray("Command:"),
                        BattleRewardGuiText.text(reward.command.ifBlank { "None set" }, class_124.field_1068),
                        BattleRewardGuiText.blank(),
                        BattleRewardGuiText.action("Left-click", "to edit the command."),
                        BattleRewardGuiText.dark("Commands should not include /.")
                    )
                )
            }
        }

        // The decoded stack is used directly as the icon when it is not empty, so the player sees
        // the actual saved item.
        val stack = BattleRewardItemStacks.decode(reward.itemStack)
        val display = if (stack.method_7960()) class_1799(class_1802.field_8077) else stack
        display.setCustomName(BattleRewardGuiText.text("Item Payload", class_124.field_1065))
        val status = if (stack.method_7960()) {
            BattleRewardGuiText.text("No item set.", class_124.field_1061)
        } else {
            BattleRewardGuiText.gray("Item reward is set.")
        }
        CustomGui.setItemLore(
            display,
            listOf(
                BattleRewardGuiText.current("Current", "Item"),
                status,
                BattleRewardGuiText.blank(),
                BattleRewardGuiText.action("Left-click", "to remove the saved item."),
                BattleRewardGuiText.action("Drop an item", "to replace it.")
            )
        )
        return display
    }

    /**
     * Builds an Allow or Block toggle whose name color and icon change with the mode, adding each
     * detail string as a gray lore line.
     */
    private fun modeItem(title: String, blacklist: Boolean, vararg details: String): class_1799 {
        val mode = if (blacklist) "Block" else "Allow"
        val color = if (blacklist) class_124.field_1061 else class_124.field_1060
        val lore = mutableListOf<class_2561>()
        // method_10852 joins the mode word, in its own color, onto the "Current: " prefix.
        lore += BattleRewardGuiText.text("Current: ", class_124.field_1080).method_10852(BattleRewardGuiText.text(mode, color))
        lore += BattleRewardGuiText.blank()
        details.forEach { lore += BattleRewardGuiText.gray(it) }
        lore += BattleRewardGuiText.blank()
        lore += BattleRewardGuiText.gray("Every non-empty filter group must pass.")
        lore += BattleRewardGuiText.action("Left-click", "to change mode.")
        return class_1799(if (blacklist) class_1802.field_8530 else class_1802.field_8131).also {
            it.setCustomName(BattleRewardGuiText.text(title, color))
            CustomGui.setItemLore(it, lore)
        }
    }

    /**
     * Rebuilds the whole screen from the stored reward; if the reward has vanished, nothing is
     * redrawn and the old layout stays.
     */
    private fun refresh(player: class_3222, rewardId: String, category: RewardCategory) {
        val reward = BattleRewardsConfigManager.getReward(category, rewardId) ?: return
        CustomGui.refreshGui(player, buildLayout(rewardId, category, reward))
    }

    /**
     * Opens an anvil text prompt keyed by title and id, for example "cbr_command_<rewardId>"; the
     * first callback reopens the editor without saving, the save callback applies the text through
     * apply, and the text callback refreshes the save button as the player types.
     */
    private fun openTextAnvil(
        player: class_3222,
        category: RewardCategory,
        rewardId: String,
        title: String,
        initial: String,
        apply: (Reward, String) -> Unit
    ) {
        AnvilGuiManager.openAnvilGui(
            player,
            "cbr_${title.lowercase()}_$rewardId",
            title,
            initial,
            class_1799(class_1802.field_8077).also { it.setCustomName(BattleRewardGuiText.text("Cancel", class_124.field_1061)) },
            filler(),
            class_1799(class_1802.field_8687).also { it.setCustomName(BattleRewardGuiText.text("Save", class_124.field_1060)) },
            { open(player, category, rewardId) },
            null,
            { ctx ->
                BattleRewardsConfigManager.updateReward(category, rewardId) {
                    // Text is trimmed before apply sees it, so leading and trailing spaces are
                    // never stored.
                    apply(it, ctx.handler.currentText.trim())
                }
                // The editor is reopened through player.field_13995.execute instead of being
                // called directly from inside the anvil callback.
                player.field_13995.execute { open(player, category, rewardId) }
            },
            { text ->
                (player.field_7512 as? FullyModularAnvilScreenHandler)?.updateSlot(
                    2,
                    class_1799(class_1802.field_8687).also { it.setCustomName(BattleRewardGuiText.text("Save: $text", class_124.field_1060)) }
                )
            },
            { }
        )
    }

    /**
     * Every labelled button gets the same name style, field_1065, and its lore lines in the given
     * order.
     */
    private fun item(item: class_1792, name: String, vararg lore: class_2561): class_1799 = class_1799(item).also {
        it.setCustomName(BattleRewardGuiText.text(name, class_124.field_1065))
        CustomGui.setItemLore(it, lore.toList())
    }

    /**
     * Filler gets a single-space name, so empty slots show no real item name.
     */
    private fun filler(): class_1799 = class_1799(class_1802.field_8871).also { it.setCustomName(BattleRewardGuiText.text(" ")) }
}
