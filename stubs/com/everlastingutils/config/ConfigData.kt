// Stand-in for the config library's contract: every config names its version and its folder id.
package com.everlastingutils.config

interface ConfigData {
    val version: String
    val configId: String
}
