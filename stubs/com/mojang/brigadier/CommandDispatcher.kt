// Stand-in for Brigadier's dispatcher: commands found by their literal's name.
package com.mojang.brigadier

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext

class CommandDispatcher<S> {
    private val commands = mutableMapOf<String, LiteralArgumentBuilder<S>>()

    fun register(command: LiteralArgumentBuilder<S>) {
        commands[command.literal] = command
    }

    /** Runs the command that the input's first word names; an unknown or bodiless command fails. */
    fun execute(input: String, source: S): Int {
        val name = input.trim().substringBefore(" ")
        // Real Brigadier reports an unknown command with CommandSyntaxException, not
        // IllegalArgumentException.
        val command = commands[name]?.command ?: throw IllegalArgumentException("Unknown command: $name")
        return command.run(CommandContext(source))
    }
}
