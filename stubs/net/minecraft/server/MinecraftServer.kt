// Stand-in for the Minecraft server and Fabric's loader: loads the mod from fabric.mod.json, registers its commands, then plays one operator's actions read a line each from standard input.
package net.minecraft.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mojang.brigadier.CommandDispatcher
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2168
import net.minecraft.class_3222
import net.minecraft.class_5536

class MinecraftServer {
    private val tasks = ArrayDeque<Runnable>()
    private val dispatcher = CommandDispatcher<class_2168>()
    val player = class_3222("Operator", this)

    init {
        val modJson = javaClass.classLoader.getResourceAsStream("fabric.mod.json")
            ?: error("No fabric.mod.json on the classpath")
        val mod = modJson.reader().use { JsonParser.parseReader(it).asJsonObject }
        for (entry in mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            val name = if (entry.isJsonObject) (entry as JsonObject).get("value").asString else entry.asString
            val type = Class.forName(name)
            // A Kotlin object is its INSTANCE; a class gets a new instance.
            val instance = runCatching { type.getField("INSTANCE").get(null) }.getOrNull()
                ?: type.getDeclaredConstructor().newInstance()
            (instance as ModInitializer).onInitialize()
        }
        // Fabric fires this event with real registry access and environment; this stub passes null
        // for both.
        CommandRegistrationCallback.EVENT.listeners.forEach { it.register(dispatcher, null, null) }
    }

    /** Queues a task to run once the current action is done, as the server thread would. */
    fun execute(task: Runnable) {
        tasks.addLast(task)
    }

    /** Plays one input line as the player, then runs the queued tasks. Gives an error for bad input. */
    fun act(line: String): String? {
        val words = line.trim().split(Regex("\\s+"))
        val screen = player.field_7512
        when {
            line.startsWith("/") ->
                runCatching { dispatcher.execute(line.drop(1), class_2168(player)) }.onFailure { return it.message }
            words[0] == "click" || words[0] == "rclick" -> {
                val slot = words.getOrNull(1)?.toIntOrNull() ?: return "usage: ${words[0]} SLOT"
                screen.click(slot, if (words[0] == "click") class_5536.field_27013 else class_5536.field_27014)
            }
            words[0] == "type" -> screen.type(line.trimStart().removePrefix("type").removePrefix(" "))
            words[0] == "cursor" -> {
                val item = words.getOrNull(1)?.let(class_1802::byId) ?: return "unknown item: ${words.getOrNull(1)}"
                screen.method_34254(class_1799(item, words.getOrNull(2)?.toIntOrNull() ?: 1))
            }
            words[0] == "close" -> player.closeScreen()
            else -> return "unknown action: $line"
        }
        while (tasks.isNotEmpty()) tasks.removeFirst().run()
        return null
    }

    /** The chat messages since the last call, then the open screen's non-blank slots and the cursor. */
    fun render(): String = buildString {
        player.messages.forEach { appendLine("chat: ${plain(it.string())}") }
        player.messages.clear()
        val screen = player.field_7512
        if (screen.title.isEmpty()) {
            appendLine("no menu open")
            return@buildString
        }
        appendLine("== ${screen.title} ==")
        screen.slots.forEachIndexed { index, stack ->
            val name = stack.customName?.string()
            if (stack.method_7960() || name?.isBlank() == true) return@forEachIndexed
            append("[$index] ${stack.item} x${stack.count}")
            if (name != null) append(" \"${plain(name)}\"")
            if (stack.glint) append(" (glint)")
            val lore = stack.lore.map { plain(it.string()) }.filter { it.isNotBlank() }
            if (lore.isNotEmpty()) append(" :: ${lore.joinToString(" | ")}")
            appendLine()
        }
        val cursor = screen.method_34255()
        if (!cursor.method_7960()) appendLine("cursor: ${cursor.item} x${cursor.count}")
    }

    // Section-sign colour codes are for the client's renderer; the plain text is what is read here.
    private fun plain(text: String): String = text.replace(Regex("§."), "")
}

fun main() {
    val server = MinecraftServer()
    while (true) {
        val line = readLine() ?: break
        if (line.isBlank()) continue
        println("> $line")
        server.act(line)?.let(::println)
        print(server.render())
    }
}
