/*
 * Opens an anvil text-entry dialog whose result slot becomes a search button once the player
 * types, and sends the confirmed term to one of two GUIs chosen by
 * BattleRewardPokemonSearchTarget. open passes callbacks to AnvilGuiManager: a text-change
 * callback swaps the result slot item, a confirm callback either applies the search or goes back,
 * and a cancel callback goes back. applySearch and goBack both dispatch on the same target value,
 * so each enum constant maps to one GUI, and category and rewardId are carried through unchanged.
 * The button items are built fresh each time they are needed.
 */
package com.renveza.gui

import com.renveza.utils.RewardCategory
import com.everlastingutils.gui.AnvilGuiManager
import com.everlastingutils.gui.CustomGui
import com.everlastingutils.gui.FullyModularAnvilScreenHandler
import com.everlastingutils.gui.setCustomName

import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222

/**
 * Anvil-style Pokemon search dialog for the Battle Rewards Pokemon selector and condition scanner.
 */
object BattleRewardPokemonSearchGui {

    /**
     * The GUI id combines target name and rewardId, e.g. "cbr_pokemon_search_CONDITION_SCANNER_r1"
     * for target CONDITION_SCANNER and rewardId "r1", so the two targets get distinct ids.
     */
    fun open(player: class_3222, category: RewardCategory, rewardId: String, target: BattleRewardPokemonSearchTarget) {
        AnvilGuiManager.openAnvilGui(
            player,
            "cbr_pokemon_search_${target.name}_$rewardId",
            "Search Pokemon",
            "",
            cancelBtn(),
            blockedPane(),
            placeholderResult(),
            { goBack(player, category, rewardId, target) },
            null,
            { ctx ->
                val text = ctx.handler.currentText.trim()
                // The text is trimmed first, so input of only spaces counts as blank and behaves
                // like cancel by returning to the calling GUI.
                if (text.isNotBlank()) {
                    applySearch(player, category, rewardId, target, text)
                } else {
                    goBack(player, category, rewardId, target)
                }
            },
            { text ->
                val anvilHandler = player.field_7512 as? FullyModularAnvilScreenHandler
                // The safe cast gives null when the open handler is not a
                // FullyModularAnvilScreenHandler, and the slot update is then skipped.
                if (anvilHandler != null) {
                    // Slot 2 is the result slot: show the search button only once there is text
                    anvilHandler.updateSlot(2, if (text.isNotBlank()) confirmBtn(text) else placeholderResult())
                }
            },
            {}
        )
        // After opening, a task passed to execute clears the text field so the dialog starts
        // empty; the null check guards against a different handler being open.
        player.field_13995.execute {
            val anvilHandler = player.field_7512 as? FullyModularAnvilScreenHandler
            if (anvilHandler != null) {
                anvilHandler.clearTextField()
            }
        }
    }

    /**
     * Passes the trimmed term to the chosen GUI; the when covers both enum constants.
     */
    private fun applySearch(player: class_3222, category: RewardCategory, rewardId: String, target: BattleRewardPokemonSearchTarget, term: String) {
        when (target) {
            BattleRewardPokemonSearchTarget.POKEMON_SELECTOR -> BattleRewardPokemonSelectionGui.applySearch(player, category, rewardId, term)
            BattleRewardPokemonSearchTarget.CONDITION_SCANNER -> BattleRewardConditionScannerGui.applySearch(player, category, rewardId, term)
        }
    }

    /**
     * Reopens the originating GUI for the same category and rewardId through execute rather than
     * calling open inline.
     */
    private fun goBack(player: class_3222, category: RewardCategory, rewardId: String, target: BattleRewardPokemonSearchTarget) {
        player.field_13995.execute {
            when (target) {
                BattleRewardPokemonSearchTarget.POKEMON_SELECTOR -> BattleRewardPokemonSelectionGui.open(player, category, rewardId)
                BattleRewardPokemonSearchTarget.CONDITION_SCANNER -> BattleRewardConditionScannerGui.open(player, category, rewardId)
            }
        }
    }

    private object Textures {
        const val CANCEL = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzI0MzE5MTFmNDE3OGI0ZDJiNDEzYWE3ZjVjNzhhZTQ0NDdmZTkyNDY5NDNjMzFkZjMxMTYzYzBlMDQzZTBkNiJ9fX0="
        const val SEARCH = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOTY4M2RjN2JjNmRiZGI1ZGM0MzFmYmUyOGRjNGI5YWU2MjViOWU1MzE3YTI5ZjJjNGVjZmU3YmY1YWU1NmMzOCJ9fX0="
    }

    private fun cancelBtn(): class_1799 = CustomGui.createPlayerHeadButton(
        "CancelSearch",
        class_2561.method_43470("Cancel").method_27692(class_124.field_1061),
        listOf(class_2561.method_43470("\u00a77Return without searching.")),
        Textures.CANCEL
    )

    /**
     * Green head titled with the current term, e.g. "Search: pika", rebuilt on every text change.
     */
    private fun confirmBtn(term: String): class_1799 = CustomGui.createPlayerHeadButton(
        "ConfirmSearch",
        class_2561.method_43470("Search: $term").method_27692(class_124.field_1060),
        listOf(class_2561.method_43470("\u00a77Click to search Pokemon.")),
        Textures.SEARCH
    )

    /**
     * Blank-named item kept in the result slot while the text is blank.
     */
    private fun placeholderResult(): class_1799 = class_1799(class_1802.field_8240).apply {
        setCustomName(class_2561.method_43470(" "))
    }

    private fun blockedPane(): class_1799 = class_1799(class_1802.field_8240).apply {
        setCustomName(class_2561.method_43470(" "))
    }
}
