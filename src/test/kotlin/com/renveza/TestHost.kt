package com.renveza

import net.minecraft.class_1799
import net.minecraft.server.MinecraftServer
import org.junit.jupiter.api.Assertions.assertNull
import java.io.File

/**
 * Starts the mod as the stand-in host does (fabric.mod.json, onInitialize, its commands) on a
 * config folder that holds only the given file, and plays the player's input lines.
 */
class TestHost(configJson: String? = null) {
    var server: MinecraftServer

    init {
        val dir = File("config")
        // Each host wipes config, so no test sees files left by an earlier one.
        dir.deleteRecursively()
        // Written under renveza, the folder the manager reads.
        if (configJson != null) File(dir, "renveza").apply { mkdirs() }.resolve("config.json").writeText(configJson)
        server = MinecraftServer()
    }

    /** Stops and starts the host again on the same config folder. */
    fun restart() {
        // Same folder and not wiped, so a restart checks that changes reached the file.
        server = MinecraftServer()
    }

    /**
     * act gives null when a line succeeds. Anything else fails the test, with the line as the
     * message.
     */
    fun play(vararg lines: String) = lines.forEach { assertNull(server.act(it), it) }

    val title: String get() = server.player.field_7512.title

    fun slot(index: Int): class_1799 = server.player.field_7512.slots[index]

    fun name(index: Int): String? = slot(index).customName?.string()

    fun lore(index: Int): List<String> = slot(index).lore.map { it.string() }
}
