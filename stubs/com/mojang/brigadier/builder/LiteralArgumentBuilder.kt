// Stand-in for Brigadier's literal command node builder: a name and what it runs.
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command

class LiteralArgumentBuilder<S>(val literal: String) {
    var command: Command<S>? = null
        private set

    fun executes(command: Command<S>): LiteralArgumentBuilder<S> {
        this.command = command
        return this
    }
}
