// Stand-in for the GUI library's anvil text prompts.
package com.everlastingutils.gui

import net.minecraft.class_1703
import net.minecraft.class_1799
import net.minecraft.class_3222

object AnvilGuiManager {
    fun openAnvilGui(
        player: class_3222,
        id: String,
        title: String,
        initialText: String,
        leftItem: class_1799,
        rightItem: class_1799,
        resultItem: class_1799,
        onLeftClick: (AnvilInteractionContext) -> Unit,
        onRightClick: ((AnvilInteractionContext) -> Unit)?,
        onResultClick: (AnvilInteractionContext) -> Unit,
        onTextChange: (String) -> Unit,
        onClose: (class_1703) -> Unit,
    ) {
        player.openScreen(
            FullyModularAnvilScreenHandler(
                id, title, initialText, listOf(leftItem, rightItem, resultItem),
                listOf(onLeftClick, onRightClick, onResultClick), onTextChange, onClose,
            )
        )
    }
}
