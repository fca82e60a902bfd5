/*
 * Keeps a process-wide table of StageTimer objects keyed by a string id and forwards named events
 * to them. registerEntry must run first for an id: it creates the timer, reads a numeric offset
 * out of the id itself and stores it, replacing any earlier timer under the same id. Every other
 * method looks the id up and calls one mark method on the timer, doing nothing when the id was
 * never registered. getEntry hands the stored timer to callers. All state lives in one static map
 * shared by all callers.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class ActionRegistry {
    /**
     * Static and never cleared by the code shown, so every registered id stays mapped until
     * registerEntry overwrites it with a fresh timer.
     */
    private static Map<String,StageTimer> entries = new HashMap<>();

    /**
     * Records markStop on the timer for id; an unknown id is silently ignored rather than creating
     * an entry.
     */
    public static void resetEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = entries.get(id);
        if (entry != null) {
            entry.markStop();
        }
        // Elapsed wall-clock milliseconds for the lookup are compared with the fixed constant
        // below, and the value is printed with a decoded suffix only when it is larger; the same
        // block closes every method here.
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markFinish; like the other forwarding methods it leaves the map itself unchanged.
     */
    public static void pauseEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = entries.get(id);
        if (entry != null) {
            entry.markFinish();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markLast on a registered timer, otherwise does nothing.
     */
    public static void resumeEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = entries.get(id);
        if (entry != null) {
            entry.markLast();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markInit; because lookups go by exact string, the id must match the one passed to
     * registerEntry character for character.
     */
    public static void finishEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = entries.get(id);
        if (entry != null) {
            entry.markInit();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markResume on a registered timer.
     */
    public static void restartEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = entries.get(id);
        if (entry != null) {
            entry.markResume();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markWake on a registered timer.
     */
    public static void wakeEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = entries.get(id);
        if (entry != null) {
            entry.markWake();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the timer registered under id, or null when registerEntry was never called for it,
     * so callers must check for null.
     */
    public static StageTimer getEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer pointActionEntry = entries.get(id);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return pointActionEntry;
    }

    /**
     * Records markLoad on a registered timer.
     */
    public static void refreshEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = entries.get(id);
        if (entry != null) {
            entry.markLoad();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markPause on a registered timer.
     */
    public static void skipEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer pointActionEntry = entries.get(id);
        if (pointActionEntry != null) {
            pointActionEntry.markPause();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markRelease on a registered timer.
     */
    public static void expireEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = entries.get(id);
        if (entry != null) {
            entry.markRelease();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markStart on a registered timer.
     */
    public static void activateEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = entries.get(id);
        if (entry != null) {
            entry.markStart();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markSeek on a registered timer.
     */
    public static void suspendEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer pointActionEntry = entries.get(id);
        if (pointActionEntry != null) {
            pointActionEntry.markSeek();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markCreate on a registered timer.
     */
    public static void flushEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = entries.get(id);
        if (entry != null) {
            entry.markCreate();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markPlay on a registered timer.
     */
    public static void dismissEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = entries.get(id);
        if (entry != null) {
            entry.markPlay();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markRender on a registered timer.
     */
    public static void closeEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = entries.get(id);
        if (entry != null) {
            entry.markRender();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Creates a new timer for id, derives its offset from a token embedded in id, and stores it,
     * discarding any timer already kept under the same id.
     */
    public static void registerEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = new StageTimer();
        // Offset defaults to 0 and keeps that value unless a matching token parses cleanly.
        long l = 0;
        // Delimiters are not returned as tokens, so each token is a run of characters between
        // them.
        StringTokenizer stringTokenizer = new StringTokenizer(id, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        while (true) {
            if (!stringTokenizer.hasMoreTokens()) {
                break;
            }
            String stamp = stringTokenizer.nextToken();
            // Only the first token that starts with the decoded prefix is considered; the loop
            // breaks on it whether or not it parses, so later matching tokens are never examined.
            if (stamp != null && stamp.startsWith(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    // replace strips every occurrence of the prefix, not only the leading one,
                    // before parsing; with prefix P, token "P1500" yields 1500, while a token that
                    // is only the prefix becomes empty and throws.
                    l = Long.parseLong(stamp.replace(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    break;
                } catch (Exception e) {
                    // the first unparsable matching token ends the search with 0
                    break;
                }
            }
        }
        // The offset is applied before the timer is published in the map, so getEntry never
        // returns a timer without it.
        entry.setOffsetMs(l);
        entries.put(id, entry);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markBuffer on a registered timer.
     */
    public static void drainEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer pointActionEntry = entries.get(id);
        if (pointActionEntry != null) {
            pointActionEntry.markBuffer();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markEnd on a registered timer.
     */
    public static void prefetchEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer entry = entries.get(id);
        if (entry != null) {
            entry.markEnd();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records markPrepare on a registered timer.
     */
    public static void notifyEntry(String id) {
        long startTime = System.currentTimeMillis();
        StageTimer pointActionEntry = entries.get(id);
        if (pointActionEntry != null) {
            pointActionEntry.markPrepare();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735450234L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
