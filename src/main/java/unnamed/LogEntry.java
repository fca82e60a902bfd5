/*
 * Holds one log message with its tag, formatter and enabled flag, and entries are made only
 * through a builder. create(message) returns a Builder, setFormatter and setTag may be chained in
 * any order, and build copies the builder's current values into a new entry. Because the
 * constructor is private and LogEntry has no setters, its fields are only ever assigned inside
 * build. Every method times itself with the wall clock and prints the elapsed milliseconds plus a
 * suffix when that exceeds a fixed constant. The timing never changes the returned value.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public final class LogEntry {

    /**
     * Copied from the builder, where it starts true and has no setter, so every built entry
     * reports enabled.
     */
    private boolean enabled;
    private LogHandler handler;
    private String tag;
    private String message;
    private LogFormatter formatter;

    /**
     * The message is fixed here and cannot be changed on the returned Builder. A null message is
     * accepted and stored as is.
     */
    public static Builder create(String message) {
        long startTime = System.currentTimeMillis();
        LogEntry.Builder builder = new LogEntry.Builder(message);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1700735455721L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return builder;
    }

    /**
     * Returns the tag the builder held at build time, or null when setTag was never called.
     */
    public String getTag() {
        long startTime = System.currentTimeMillis();
        String tag = this.tag;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1700735455721L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return tag;
    }

    public LogHandler getHandler() {
        long startTime = System.currentTimeMillis();
        LogHandler handler = this.handler;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1700735455721L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return handler;
    }

    public boolean isEnabled() {
        long startTime = System.currentTimeMillis();
        boolean enabled = this.enabled;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1700735455721L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return enabled;
    }

    public String getMessage() {
        long startTime = System.currentTimeMillis();
        String message = this.message;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1700735455721L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return message;
    }

    /**
     * Null when setFormatter was not called before build.
     */
    public LogFormatter getFormatter() {
        long startTime = System.currentTimeMillis();
        LogFormatter formatter = this.formatter;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1700735455721L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return formatter;
    }

    private LogEntry() {
    }

    /**
     * The Builder can be reused. Each build call creates a separate LogEntry from the values held
     * at that moment, so later setter calls do not affect entries already built.
     */
    public static class Builder {
        private final String message;
        private LogFormatter formatter;
        private String tag;
        private boolean enabled = true;

        public Builder setFormatter(LogFormatter formatter) {
            long startTime = System.currentTimeMillis();
            this.formatter = formatter;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1700735455721L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return this;
        }

        public Builder setTag(String tag) {
            long startTime = System.currentTimeMillis();
            this.tag = tag;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1700735455721L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return this;
        }

        /**
         * Fields are copied one by one because LogEntry has only a private no-argument
         * constructor, which this nested class can reach.
         */
        public LogEntry build() {
            long startTime = System.currentTimeMillis();
            LogEntry entry = new LogEntry();
            entry.formatter = this.formatter;
            entry.tag = this.tag;
            entry.message = this.message;
            entry.enabled = this.enabled;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1700735455721L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return entry;
        }

        /**
         * Private, so within these classes only LogEntry.create can obtain a Builder.
         */
        private Builder(String message) {
            this.message = message;
        }
    }
}
