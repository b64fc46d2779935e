// Stand-in for the GUI library's anvil screen: three slots (left, right, result) and a text field.
package com.everlastingutils.gui

import net.minecraft.class_1703
import net.minecraft.class_1799
import net.minecraft.class_5536

class AnvilInteractionContext(val handler: FullyModularAnvilScreenHandler)

class FullyModularAnvilScreenHandler(
    val id: String,
    title: String,
    initialText: String,
    items: List<class_1799>,
    private val slotCallbacks: List<((AnvilInteractionContext) -> Unit)?>,
    private val onTextChange: (String) -> Unit,
    private val onClose: (class_1703) -> Unit,
) : class_1703(title, items.toMutableList()) {
    var currentText: String = initialText
        private set

    fun updateSlot(index: Int, stack: class_1799) {
        slots[index] = stack
    }

    fun clearTextField() = type("")

    override fun type(text: String) {
        currentText = text
        onTextChange(text)
    }

    override fun click(slot: Int, clickType: class_5536) {
        slotCallbacks.getOrNull(slot)?.invoke(AnvilInteractionContext(this))
    }

    override fun close() = onClose(this)
}
