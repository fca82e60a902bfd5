/*
 * Built through Builder: each setter stores a value and returns the builder for chaining. build
 * copies the values into final fields, so a request never changes once made.
 */
package unnamed;

/** Settings of the privacy-compliance check that AppInitializer registers. */
public class PrivacyRequest {
    public final boolean enabled;
    public final int retry;
    public final int level;
    public final String category;

    /**
     * Private, so only Builder.build creates instances.
     */
    private PrivacyRequest(Builder builder) {
        this.enabled = builder.enabled;
        this.retry = builder.retry;
        this.level = builder.level;
        this.category = builder.category;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Values never set stay false, 0, 0 and null.
         */
        private boolean enabled;
        private int retry;
        private int level;
        private String category;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setRetry(int retry) {
            this.retry = retry;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public PrivacyRequest build() {
            // Each call makes a new request from the builder's current values.
            return new PrivacyRequest(this);
        }
    }
}
