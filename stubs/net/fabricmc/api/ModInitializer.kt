// Stand-in for Fabric's main entrypoint contract.
package net.fabricmc.api

fun interface ModInitializer {
    fun onInitialize()
}
