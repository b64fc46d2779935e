package com.renveza.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import java.nio.file.Files
import java.nio.file.Path

/**
 * Holds the loaded config and writes every change to `<dir>/<configId>/config.json` at once, so the
 * file always matches what the menus show.
 */
object BattleRewardsConfigManager {
    // The file is edited by hand too, so it is pretty-printed with tags such as <green> left as
    // they are. Gson fills an entry's omitted fields from the Reward instance below, so they keep
    // Reward's defaults instead of null or 0; an omitted type stays empty, since it has no default.
    private val gson: Gson = GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .registerTypeAdapter(Reward::class.java, InstanceCreator { Reward(type = "") })
        .create()

    /**
     * Starts at the defaults, so every category is empty before load. Changes only reach disk once
     * load has set file.
     */
    private var config = BattleRewardsConfig()
    private var file: Path? = null

    /** A missing file is written with the defaults; an empty one gives the defaults. */
    fun load(dir: Path) {
        val defaults = BattleRewardsConfig()
        // The folder comes from the default configId, so a configId edited in the file never
        // changes where the file is read or written.
        val path = dir.resolve(defaults.configId).resolve("config.json")
        file = path
        if (!Files.exists(path)) {
            config = defaults
            save()
            return
        }
        // Gson gives null for an empty file. That falls back to the defaults without rewriting the
        // file.
        config = gson.fromJson(Files.readString(path), BattleRewardsConfig::class.java) ?: defaults
    }

    /** The category's rewards in stored order; the main menu's slot indexes depend on it. */
    fun rewards(category: RewardCategory): Map<String, Reward> = when (category) {
        RewardCategory.BATTLE_WON -> config.battleWonRewards
        RewardCategory.BATTLE_LOST -> config.battleLostRewards
        RewardCategory.BATTLE_FORFEIT -> config.battleForfeitRewards
        RewardCategory.CAPTURE -> config.captureRewards
    }

    fun getReward(category: RewardCategory, id: String): Reward? = rewards(category)[id]

    /** Refuses, storing nothing, when the category already holds the id. */
    fun addReward(category: RewardCategory, id: String, reward: Reward): Boolean {
        if (rewards(category).containsKey(id)) return false
        // Category maps are replaced, not edited. Map plus keeps insertion order, so a new reward
        // goes last and shows last in its category.
        setRewards(category, rewards(category) + (id to reward))
        save()
        return true
    }

    fun removeReward(category: RewardCategory, id: String) {
        // Removing an absent id still saves, which rewrites the file unchanged.
        setRewards(category, rewards(category) - id)
        save()
    }

    /** Changes the stored reward in place and saves; a missing reward is left alone. */
    fun updateReward(category: RewardCategory, id: String, change: (Reward) -> Unit) {
        val reward = getReward(category, id) ?: return
        // The change acts on the object held in the map, so saving needs no setRewards.
        change(reward)
        save()
    }

    /**
     * Moves the reward under a free id in the new category, written in one save so the file never
     * holds it in neither; null when the reward is missing.
     */
    fun moveReward(from: RewardCategory, to: RewardCategory, id: String): Pair<RewardCategory, String>? {
        val reward = getReward(from, id) ?: return null
        // Removing first lets a move within one category keep its own id instead of taking a
        // suffix; the reward then goes to the end.
        setRewards(from, rewards(from) - id)
        val newId = uniqueRewardId(to, id)
        setRewards(to, rewards(to) + (newId to reward))
        save()
        return to to newId
    }

    /** base when the category has no such id, else base_2, base_3, … */
    fun uniqueRewardId(category: RewardCategory, base: String): String {
        val existing = rewards(category)
        if (!existing.containsKey(base)) return base
        var suffix = 2
        // With a and a_2 taken, base a gives a_3. With a and a_3 taken, it gives a_2, the first
        // free suffix.
        while (existing.containsKey("${base}_$suffix")) suffix++
        return "${base}_$suffix"
    }

    private fun setRewards(category: RewardCategory, rewards: Map<String, Reward>) {
        when (category) {
            RewardCategory.BATTLE_WON -> config.battleWonRewards = rewards
            RewardCategory.BATTLE_LOST -> config.battleLostRewards = rewards
            RewardCategory.BATTLE_FORFEIT -> config.battleForfeitRewards = rewards
            RewardCategory.CAPTURE -> config.captureRewards = rewards
        }
    }

    private fun save() {
        val path = file ?: return
        // Creates the folder on first save. writeString replaces the whole file.
        Files.createDirectories(path.parent)
        Files.writeString(path, gson.toJson(config))
    }
}
