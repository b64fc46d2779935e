// Stand-in for Mojang's serialization result: a value or an error message.
package com.mojang.serialization

import java.util.Optional

class DataResult<R> private constructor(private val value: R?, val error: String?) {
    fun result(): Optional<R & Any> = Optional.ofNullable(value)

    companion object {
        fun <R> success(value: R): DataResult<R> = DataResult(value, null)

        fun <R> error(message: String): DataResult<R> = DataResult(null, message)
    }
}
