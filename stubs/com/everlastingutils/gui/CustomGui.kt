// Stand-in for the GUI library's 54-slot chest menus and its item helpers.
package com.everlastingutils.gui

import net.minecraft.class_1703
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_5536

data class InteractionContext(val slotIndex: Int, val clickType: class_5536)

fun class_1799.setCustomName(name: class_2561) {
    customName = name
}

object CustomGui {
    fun openGui(
        player: class_3222,
        title: String,
        layout: List<class_1799>,
        onInteraction: (InteractionContext) -> Unit,
        onClose: (class_1703) -> Unit,
    ) {
        player.openScreen(ChestMenu(title, layout, onInteraction, onClose))
    }

    /** Redraws the open menu with a new layout, leaving its callbacks as they are. */
    fun refreshGui(player: class_3222, layout: List<class_1799>) {
        val menu = player.field_7512 as? ChestMenu ?: return
        menu.slots.clear()
        menu.slots.addAll(layout)
    }

    fun setItemLore(stack: class_1799, lore: List<class_2561>) {
        stack.lore = lore
    }

    fun createPlayerHeadButton(id: String, name: class_2561, lore: List<class_2561>, texture: String): class_1799 =
        class_1799(class_1802.PLAYER_HEAD).also {
            it.customName = name
            it.lore = lore
            it.headTexture = texture
        }

    fun addEnchantmentGlint(stack: class_1799) {
        stack.glint = true
    }

    private class ChestMenu(
        title: String,
        layout: List<class_1799>,
        val onInteraction: (InteractionContext) -> Unit,
        val onClose: (class_1703) -> Unit,
    ) : class_1703(title, layout.toMutableList()) {
        // Items never move in these menus: a click only reports the slot and button.
        override fun click(slot: Int, clickType: class_5536) {
            if (slot in slots.indices) onInteraction(InteractionContext(slot, clickType))
        }

        override fun close() = onClose(this)
    }
}
