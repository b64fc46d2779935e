// Stand-in for Mojang's serialization codec: encodes a value to a format's data and parses it back.
package com.mojang.serialization

interface Codec<A> {
    fun <T> encodeStart(ops: DynamicOps<T>, input: A): DataResult<T>

    fun <T> parse(ops: DynamicOps<T>, input: T): DataResult<A>
}
