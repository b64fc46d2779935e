// Stand-in for Fabric's command registration event: run by the server once its dispatcher is ready.
package net.fabricmc.fabric.api.command.v2

import com.mojang.brigadier.CommandDispatcher
import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_2168

fun interface CommandRegistrationCallback {
    fun register(dispatcher: CommandDispatcher<class_2168>, registryAccess: Any?, environment: Any?)

    companion object {
        @JvmField val EVENT = Event<CommandRegistrationCallback>()
    }
}
