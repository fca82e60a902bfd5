/*
 * For each requested id, in request order, finds the matching drama in the received list and
 * rebuilds its episode list: every episode from 1 to the total count is created with the flag
 * true, unlocked entries and the first indexUnlock episodes take their place with the flag false,
 * and finishEpisodes entries mark episodes finished. Each rebuilt drama is passed to the data
 * center's mergeViewRecord and collected. Ids with no match, or with no gzdpDrama, are dropped.
 * The work runs in TaskRunner.execute and the list is delivered through TaskRunner.post.
 */
package com.syvetor.drama.datacenter

import com.syvetor.drama.datacenter.DramaRecord.Episode
import unnamed.Callback2
import unnamed.TaskRunner

internal class RequestDramaDetailResultCallback(
    private val dramaIds: List<String>,
    private val dataCenter: DataCenter,
    private val successCallback: Callback2<List<DramaRecord>, Unit>,
) : Callback2<List<DramaRecord>, Unit> {
    override fun invoke(dramaList: List<DramaRecord>) {
        TaskRunner.execute {
            val finalDramaList = ArrayList<DramaRecord>()
            dramaIds.forEach {
                val drama = dataCenter.findDramaById(it, dramaList)
                if (drama != null && drama.gzdpDrama != null) {
                    // sortedSetOf keeps episodes ordered and deduplicated by Episode's comparison,
                    // and that order becomes the order of the episodes list.
                    val fullEpisodeList: MutableSet<Episode?> = sortedSetOf()
                    // For example, totalCount 3 gives episodes 1, 2 and 3; zero gives an empty
                    // set.
                    for (j in 0 until drama.gzdpDrama.totalCount) {
                        fullEpisodeList.add(Episode.createEpisode(j + 1, true))
                    }
                    val unlockEp: MutableSet<Episode?> = sortedSetOf()
                    if (null != drama.unlockEpisodes) {
                        for (unlock in drama.unlockEpisodes) {
                            val split = unlock.split(*arrayOf<String>())
                            if (split.isNullOrEmpty()) {
                                continue
                            }
                            try {
                                // Two or more parts form an inclusive range, e.g. parts 3 and 5
                                // add episodes 3, 4 and 5; one part adds a single episode. A
                                // non-numeric part throws NumberFormatException, and the rest of
                                // that entry is skipped, keeping the episodes added before the
                                // throw.
                                if (split.size > 1) {
                                    for (k in Integer.valueOf(split[0])!!
                                        .toInt()..Integer.valueOf(split[1])!!.toInt()) {
                                        unlockEp.add(Episode.createEpisode(k, false))
                                    }
                                } else {
                                    unlockEp.add(Episode.createEpisode(Integer.valueOf(split[0])!!.toInt(), false))
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                    // An indexUnlock of 2 adds episodes 1 and 2; values below 1 add nothing.
                    if (drama.indexUnlock >= 1) {
                        for (j in 1..drama.indexUnlock) {
                            unlockEp.add(Episode.createEpisode(j, false))
                        }
                    }
                    // Removing and then re-adding lets the false-flagged copies replace any
                    // entries that Episode's ordering judges equal, so an unlocked episode is
                    // never listed twice.
                    fullEpisodeList.removeAll(unlockEp)
                    fullEpisodeList.addAll(unlockEp)
                    // The list is replaced, not appended to, so its positions follow the sorted
                    // order of the set.
                    drama.episodes = ArrayList()
                    drama.episodes.addAll(fullEpisodeList)
                    if (drama.finishEpisodes != null) {
                        for (range in drama.finishEpisodes) {
                            val split = range.split(*arrayOf<String>())
                            if (split.isNullOrEmpty()) {
                                continue
                            }
                            try {
                                if (split.size > 1) {
                                    for (j in Integer.valueOf(split[0])!!
                                        .toInt()..Integer.valueOf(split[1])!!.toInt()) {
                                        // Episode numbers are 1-based, so number j is looked up at
                                        // index j - 1, which assumes position j - 1 holds episode
                                        // j. A number outside the list throws
                                        // IndexOutOfBoundsException, caught below, and the rest of
                                        // that entry is skipped.
                                        drama.episodes[j - 1].finished = true
                                    }
                                } else {
                                    val index = Integer.valueOf(split[0])!!.toInt() - 1
                                    drama.episodes[index].finished = true
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                    // mergeViewRecord receives the drama only after its episodes and finished
                    // flags are set.
                    dataCenter.mergeViewRecord(drama)

                    finalDramaList.add(drama)
                }
            }
            TaskRunner.post {
                successCallback.invoke(finalDramaList)
            }
        }
    }
}
