// Stand-in for Minecraft's server player: its id, server, open screen and chat.
package net.minecraft

import net.minecraft.server.MinecraftServer
import java.util.UUID

class class_3222(val name: String, @JvmField val field_13995: MinecraftServer) {
    private val uuid: UUID = UUID.nameUUIDFromBytes(name.toByteArray())

    /** The open screen; the player's own inventory when no menu is open. */
    @JvmField var field_7512: class_1703 = class_1703()

    val messages = mutableListOf<class_2561>()

    fun method_5667(): UUID = uuid

    /**
     * Ignores overlay, which Minecraft shows above the hotbar.
     */
    fun method_7353(message: class_2561, overlay: Boolean) {
        messages += message
    }

    /** Opens a menu as Minecraft does: the screen open before is closed first, running its close. */
    fun openScreen(handler: class_1703) {
        closeScreen()
        field_7512 = handler
    }

    fun closeScreen() {
        val open = field_7512
        field_7512 = class_1703()
        open.close()
    }
}
