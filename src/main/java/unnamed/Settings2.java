/*
 * Collects one string, six flags, an int and four object references into an object that can only
 * be made through the nested builder. A caller starts with builder(url), chains setters that each
 * overwrite one builder field and hand back the same builder, then calls build, which copies every
 * builder field into a new Settings2. Settings2 offers only getters, so its values stay as build
 * left them. Each method also measures how long its own body took and prints a line only when that
 * elapsed time passes a fixed threshold; this check never changes what the method stores or
 * returns.
 */
package unnamed;

public final class Settings2 {

    /**
     * Assigned only in build, from the builder's final url; nothing checks it, so a null passed to
     * builder(url) ends up here and comes back from getUrl.
     */
    private String url;
    private boolean secure;
    private boolean verbose;
    private boolean debug;
    private boolean retry;
    /**
     * Holds whatever int the builder had at build time, which is 0 when setTimeout was never
     * called; negative values are kept as they are.
     */
    private int timeout;
    private boolean cacheEnabled;
    private boolean followRedirects;

    /**
     * These four references are copied as is in build, so a built Settings2 and its builder point
     * at the same instances; each is null when its setter was never called.
     */
    private Encoder encoder;
    private DataCallback handler;
    private Callback3 callback;
    private Options options;

    /**
     * Private so that instances come only from Builder.build, which Java lets reach this
     * constructor because Builder is nested; every field keeps its Java default until build
     * assigns it.
     */
    private Settings2() {
    }

    /**
     * Returns a fresh builder bound to the given url. The url can't be changed afterwards because
     * the builder's field is final, and each call starts again from the builder's default values.
     */
    public static Builder builder(String url) {
        long currentTimeMillis = System.currentTimeMillis();
        Builder builder = new Builder(url);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735455725L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return builder;
    }

    /**
     * Gathers values across setter calls before build. Each setter writes exactly one field, so
     * calling the same setter twice keeps the last value, and calls to different setters may come
     * in any order.
     */
    public static class Builder {

        private final String url;
        /**
         * Five of the six flags start true and debug starts false; build copies these unchanged
         * for any setter not called. For example, builder(u).setDebug(true).build() gives secure,
         * verbose, retry, cacheEnabled and followRedirects all true, and debug true.
         */
        private boolean secure = true;
        private boolean verbose = true;
        private boolean debug = false;
        private boolean retry = true;
        /**
         * No initializer, so it starts at 0 and build passes 0 on if setTimeout is skipped.
         */
        private int timeout;
        private boolean cacheEnabled = true;
        private boolean followRedirects = true;

        /**
         * These start null and build supplies no replacement, so readers of the built object must
         * cope with null for any of them.
         */
        private Encoder encoder;
        private DataCallback handler;
        private Callback3 callback;
        private Options options;

        /**
         * Private, so from outside the class the only way to get a builder is the static
         * builder(url) method.
         */
        private Builder(String url) {
            this.url = url;
        }

        /**
         * Returns this rather than a copy, so chained calls all change the same builder that build
         * later reads.
         */
        public Builder setSecure(boolean secure) {
            long currentTimeMillis = System.currentTimeMillis();
            this.secure = secure;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735455725L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        public Builder setVerbose(boolean verbose) {
            long currentTimeMillis = System.currentTimeMillis();
            this.verbose = verbose;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735455725L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        public Builder setDebug(boolean debug) {
            long currentTimeMillis = System.currentTimeMillis();
            this.debug = debug;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735455725L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        public Builder setRetry(boolean retry) {
            long currentTimeMillis = System.currentTimeMillis();
            this.retry = retry;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735455725L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        public Builder setFollowRedirects(boolean followRedirects) {
            long currentTimeMillis = System.currentTimeMillis();
            this.followRedirects = followRedirects;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735455725L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            long currentTimeMillis = System.currentTimeMillis();
            this.cacheEnabled = cacheEnabled;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735455725L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        /**
         * Stores any int without a range check; 0, negative and very large values all pass through
         * to getTimeout unchanged.
         */
        public Builder setTimeout(int timeout) {
            long currentTimeMillis = System.currentTimeMillis();
            this.timeout = timeout;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735455725L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        /**
         * Passing null here puts the field back into the same state as never calling the setter.
         */
        public Builder setEncoder(Encoder encoder) {
            long currentTimeMillis = System.currentTimeMillis();
            this.encoder = encoder;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735455725L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        public Builder setHandler(DataCallback handler) {
            long currentTimeMillis = System.currentTimeMillis();
            this.handler = handler;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735455725L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        public Builder setCallback(Callback3 callback) {
            long currentTimeMillis = System.currentTimeMillis();
            this.callback = callback;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735455725L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        public Builder setOptions(Options options) {
            long currentTimeMillis = System.currentTimeMillis();
            this.options = options;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735455725L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        /**
         * Each call makes a new Settings2 from the builder's current values, so one builder can
         * produce several objects. Flags, the int and the url are fixed at call time: a setter
         * called after build affects only later builds. Object fields are shared by reference, so
         * changes inside an Encoder or Options instance are seen through every Settings2 that
         * holds it.
         */
        public Settings2 build() {
            long currentTimeMillis = System.currentTimeMillis();
            Settings2 settings2 = new Settings2();
            settings2.url = this.url;
            settings2.secure = this.secure;
            settings2.verbose = this.verbose;
            settings2.debug = this.debug;
            settings2.retry = this.retry;
            // No field depends on another, so the order of these assignments doesn't matter.
            settings2.followRedirects = this.followRedirects;
            settings2.cacheEnabled = this.cacheEnabled;
            settings2.timeout = this.timeout;
            settings2.encoder = this.encoder;
            settings2.handler = this.handler;
            settings2.callback = this.callback;
            settings2.options = this.options;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735455725L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return settings2;
        }
    }

    /**
     * Gives back exactly the string handed to builder(url), including null.
     */
    public String getUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.url;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735455725L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    /**
     * True unless setSecure(false) was the last secure call made before build.
     */
    public boolean isSecure() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.secure;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735455725L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    public boolean isVerbose() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.verbose;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735455725L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    /**
     * The only flag whose default is false; it becomes true only if setDebug(true) was called
     * before build.
     */
    public boolean isDebug() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.debug;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735455725L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    public boolean isRetry() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.retry;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735455725L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    public boolean isFollowRedirects() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.followRedirects;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735455725L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    /**
     * Returns 0 when the builder never had setTimeout called; the value carries no unit check or
     * clamp.
     */
    public int getTimeout() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = this.timeout;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735455725L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return i;
    }

    /**
     * May return null, since the builder starts with no encoder and build does not fill one in.
     */
    public Encoder getEncoder() {
        long currentTimeMillis = System.currentTimeMillis();
        Encoder encoder = this.encoder;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735455725L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return encoder;
    }

    /**
     * Null unless setHandler received a non-null value before build.
     */
    public DataCallback getHandler() {
        long currentTimeMillis = System.currentTimeMillis();
        DataCallback dataCallback = this.handler;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735455725L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return dataCallback;
    }

    /**
     * Null unless setCallback received a non-null value before build.
     */
    public Callback3 getCallback() {
        long currentTimeMillis = System.currentTimeMillis();
        Callback3 callback3 = this.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735455725L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return callback3;
    }

    /**
     * Returns the same Options instance given to the builder, not a copy, so it is shared with any
     * other Settings2 built from that builder.
     */
    public Options getOptions() {
        long currentTimeMillis = System.currentTimeMillis();
        Options options = this.options;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735455725L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return options;
    }

    /**
     * True by default; false only if setCacheEnabled(false) was the last call to that setter
     * before build.
     */
    public boolean isCacheEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.cacheEnabled;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735455725L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }
}
