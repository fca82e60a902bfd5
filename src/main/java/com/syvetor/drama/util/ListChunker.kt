/*
 * Cuts a list into consecutive sublists of count items each, keeping order.
 */
package com.syvetor.drama.util

class ListChunker {
    companion object {
        // 将list按count个数切分
        fun <T> chunk(list: List<T>, count: Int): List<List<T>> {

            // Ceiling division: size 10 and count 3 give 4 chunks, [0,3), [3,6), [6,9) and [9,10).
            val chunkCount = (list.size + count - 1) / count
            val chunks = ArrayList<List<T>>(chunkCount)
            for (i in 0 until chunkCount) {
                val start = i * count
                val end = start + count
                if (end >= list.size) {
                    // The last chunk is clamped to the list end. Chunks are subList views of the
                    // source list.
                    chunks.add(list.subList(start, list.size))
                } else {
                    chunks.add(list.subList(start, end))
                }
            }

            return chunks
        }
    }
}
