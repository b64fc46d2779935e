// Stand-in for Brigadier's command context: who runs the command.
package com.mojang.brigadier.context

class CommandContext<S>(val source: S)
