package com.renveza

import com.renveza.gui.BattleRewardsGui
import com.renveza.utils.BattleRewardsConfigManager
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2170
import java.nio.file.Path

/**
 * Loads the config from the server's config folder and registers /battlerewards, which opens the
 * rewards menu for the player who runs it.
 */
object BattleRewards : ModInitializer {
    /**
     * The path is relative, so the config lives under the server's working directory. Loading runs
     * before commands are registered.
     */
    override fun onInitialize() {
        BattleRewardsConfigManager.load(Path.of("config"))
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("battlerewards").executes { ctx ->
                    BattleRewardsGui.open(ctx.source.method_9207())
                    // Brigadier takes the returned int as the command's result, and 1 means one
                    // success.
                    1
                }
            )
        }
    }
}
