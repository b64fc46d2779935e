// Stand-in for Minecraft's command source: the player who ran the command.
package net.minecraft

class class_2168(private val player: class_3222) {
    fun method_9207(): class_3222 = player
}
