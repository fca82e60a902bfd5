/*
 * Returns the n-th split piece of a string as a Double, or 1.0 for null or empty input, a negative
 * index, or any parse or index error.
 */
package com.syvetor.drama.util

object DoubleParser {

    fun parseDoubleAt(str: String?, n: Int): Double {
        if (str.isNullOrEmpty() || n < 0) return 1.0

        return try {
            val rx = str.split(*arrayOf<String>())
            // A lone piece at index 0 parses the whole string.
            val find = if (rx.size == 1 && n == 0)
                    str.toDouble()
                else
                    rx[n].toDouble()

            if (find > 0) find else find
        } catch (ex: Exception) {
            ex.printStackTrace()
            1.0
        }
    }

}
