/*
 * Records lifecycle moments as SystemClock.elapsedRealtime readings in per-instance fields and
 * turns pairs of them into millisecond spans. Each mark method overwrites one field with the
 * current monotonic time, so the latest call wins, and each span method subtracts an earlier field
 * from a later one and clamps the result at 0. A span is meaningful only once both of its marks
 * have run: an unmarked end field gives a negative difference that clamps to 0, while an unmarked
 * start field of 0 leaves the end stamp itself as the span. Every method also times its own body
 * with the wall clock and prints when that exceeds a fixed threshold.
 */
package unnamed;

import android.os.SystemClock;

import static com.syvetor.vipgift.StringDecoder.decode;

public class StageTimer {
    /**
     * All stamps start at 0; they come from elapsedRealtime, so they keep counting through deep
     * sleep and do not move when the wall clock is changed.
     */
    private long createStamp;
    private long startStamp;
    private long resumeStamp;
    private long lastStamp;
    private long initStamp;
    private long wakeStamp;
    private long bufferStamp;
    private long prepareStamp;
    private long seekStamp;
    private long renderStamp;
    private long stopStamp;
    private long pauseStamp;
    private long playStamp;
    private long loadStamp;
    private long endStamp;
    private long releaseStamp;
    private long finishStamp;
    /**
     * Set and read only through setOffsetMs and getOffsetMs; no span in this class adds it.
     */
    private long offsetMs;
    private long spareStamp;

    /**
     * Used by startPauseSpan, where this stamp is the later end of the interval.
     */
    public void markStart() {
        long startedAt = System.currentTimeMillis();
        startStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        // The wall-clock time of this method body is printed with a decoded suffix only when it
        // exceeds this fixed threshold; every method in the class repeats the same check.
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Gives playCreateSpan and resolveEnd an end point to use when markPlay was not called.
     */
    public void markRelease() {
        long startedAt = System.currentTimeMillis();
        releaseStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Example: create 1000 and play 1500 give 500. With play unmarked, 0 - 1000 = -1000, so
     * release 1800 is used instead and the span is 800; if release is unmarked too the result
     * clamps to 0.
     */
    public long playCreateSpan() {
        long startedAt = System.currentTimeMillis();
        long startPlayedAt = playStamp - createStamp;
        // falls back to the release stamp when play was not marked after create
        if (startPlayedAt <= 0) {
            startPlayedAt = releaseStamp - createStamp;
        }
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
        return Math.max(0, startPlayedAt);
    }

    /**
     * Returns playStamp when it is nonzero, otherwise releaseStamp, which is itself 0 if
     * markRelease never ran; playCreateSpan applies a similar preference.
     */
    public long resolveEnd() {
        long startedAt = System.currentTimeMillis();
        if (playStamp != 0L) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > 1700735450234L) {
                System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
            }
            return playStamp;
        }
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
        return releaseStamp;
    }

    /**
     * Start point for loadSpan; bufferDelay does not read this field.
     */
    public void markBuffer() {
        long startedAt = System.currentTimeMillis();
        bufferStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Measured from prepareStamp to endStamp: prepare 2000 and end 2600 give 600, and an end never
     * marked gives 0 - 2000, clamped to 0.
     */
    public long bufferDelay() {
        long startedAt = System.currentTimeMillis();
        long endMarkedAt = endStamp - prepareStamp;
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
        return Math.max(0, endMarkedAt);
    }

    /**
     * Start point for renderDelay.
     */
    public void markSeek() {
        long startedAt = System.currentTimeMillis();
        seekStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Seek 4000 then render 4250 gives 250; a render marked before the latest seek yields a
     * negative difference clamped to 0.
     */
    public long renderDelay() {
        long startedAt = System.currentTimeMillis();
        long renderedAt = renderStamp - seekStamp;
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
        return Math.max(0, renderedAt);
    }

    /**
     * Start point for stopWakeSpan.
     */
    public void markWake() {
        long startedAt = System.currentTimeMillis();
        wakeStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Init 100 and finish 900 give 800; calling markInit again after markFinish makes the span 0
     * until finish is marked again.
     */
    public long initSpan() {
        long startedAt = System.currentTimeMillis();
        long init2FinishAt = finishStamp - initStamp;
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
        return Math.max(0, init2FinishAt);
    }

    /**
     * Runs from markBuffer to markLoad; buffer 3000 and load 3400 give 400.
     */
    public long loadSpan() {
        long startedAt = System.currentTimeMillis();
        long bufferLoadAt = loadStamp - bufferStamp;
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
        return Math.max(0, bufferLoadAt);
    }

    /**
     * Here the start stamp is the later end: pause 5000 then start 5300 gives 300, while a start
     * marked before the pause gives 0.
     */
    public long startPauseSpan() {
        long startedAt = System.currentTimeMillis();
        long startPauseAt = startStamp - pauseStamp;
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
        return Math.max(0, startPauseAt);
    }

    /**
     * End point for stopWakeSpan.
     */
    public void markStop() {
        long startedAt = System.currentTimeMillis();
        stopStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Wake 7000 and stop 7600 give 600; with wake unmarked the raw stop stamp is returned.
     */
    public long stopWakeSpan() {
        long startedAt = System.currentTimeMillis();
        long wakeStopAt = stopStamp - wakeStamp;
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
        return Math.max(0, wakeStopAt);
    }

    /**
     * Start point for playCreateSpan and exposed raw by getCreateStamp.
     */
    public void markCreate() {
        long startedAt = System.currentTimeMillis();
        createStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Start point for resumeSpan, whose end is set by markLast.
     */
    public void markResume() {
        long startedAt = System.currentTimeMillis();
        resumeStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markLast() {
        long startedAt = System.currentTimeMillis();
        lastStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Earlier end of startPauseSpan, so it must run before markStart for a nonzero result.
     */
    public void markPause() {
        long startedAt = System.currentTimeMillis();
        pauseStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Resume 10000 and last 10120 give 120.
     */
    public long resumeSpan() {
        long startedAt = System.currentTimeMillis();
        long lastResumeAt = lastStamp - resumeStamp;
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
        return Math.max(0, lastResumeAt);
    }

    /**
     * Start point for initSpan, paired with markFinish.
     */
    public void markInit() {
        long startedAt = System.currentTimeMillis();
        initStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markFinish() {
        long startedAt = System.currentTimeMillis();
        finishStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * End point for loadSpan.
     */
    public void markLoad() {
        long startedAt = System.currentTimeMillis();
        loadStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Once this sets a nonzero playStamp, resolveEnd and playCreateSpan stop falling back to
     * releaseStamp.
     */
    public void markPlay() {
        long startedAt = System.currentTimeMillis();
        playStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Start point for bufferDelay, paired with markEnd.
     */
    public void markPrepare() {
        long startedAt = System.currentTimeMillis();
        prepareStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markRender() {
        long startedAt = System.currentTimeMillis();
        renderStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * End point for bufferDelay.
     */
    public void markEnd() {
        long startedAt = System.currentTimeMillis();
        endStamp = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the raw elapsedRealtime reading, or 0 before markCreate, not a span.
     */
    public long getCreateStamp() {
        long startedAt = System.currentTimeMillis();
        long resolvedValue = createStamp;
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
        return resolvedValue;
    }

    public long getOffsetMs() {
        long startedAt = System.currentTimeMillis();
        long resolvedValue = offsetMs;
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
        return resolvedValue;
    }

    /**
     * Stored as given with no range check, so negative values are kept.
     */
    public void setOffsetMs(long offsetMs) {
        long startedAt = System.currentTimeMillis();
        this.offsetMs = offsetMs;
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + decode(new byte[]{}, new byte[]{}));
        }
    }
}
