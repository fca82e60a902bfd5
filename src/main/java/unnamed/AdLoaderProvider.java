/*
 * Maps an ad loader's source type to a concurrency controller, which caps its max size. Each
 * controller is created lazily on the first request and cached in a field, so later calls for the
 * same type get the same instance. getController tests the source type against four decoded
 * constants in order, and anything else falls through to the default controller. Each controller
 * comes from a BaseLimitProvider subclass. createController builds an AdChannelImpl and sets its
 * max size from that subclass's getLimit. getLimit reads one field of the channel concurrency
 * config in AdCache's global config, or uses 1 when that config is absent.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;

public class AdLoaderProvider {


    /**
     * Cached controller for the first matched source type; null until that type is first
     * requested, then reused for the life of this provider instance, like the other four fields.
     */
    private AdConcurrencyController typeAController;

    private AdConcurrencyController typeBController;
    private AdConcurrencyController typeCController;
    private AdConcurrencyController typeDController;
    /**
     * Serves every source type that matches none of the four constants, so all such types share
     * one controller and one limit.
     */
    private AdConcurrencyController defaultController;

    /**
     * The loader and its source must be non-null. The branches are checked in order, so if two
     * decoded constants were equal the earlier one would win. Because equals is called on the
     * constant, a null source type matches no branch and gets the default controller. The limit is
     * read from config only when a controller is first built. For example, the first type-B call
     * creates and stores the controller, and a later type-B call returns it without reading config
     * again, so later config changes do not alter its max size.
     */
    public AdConcurrencyController getController(AdLoader loader) {
        long startTimeStamp = System.currentTimeMillis();
        String sourceType = loader.getSource().getSourceType();
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
            // Built only once per provider; the limit read during creation stays fixed for this
            // cached controller.
            if (null == typeAController) {
                TypeALimitProvider provider = new TypeALimitProvider();
                typeAController = provider.createController(sourceType);
            }
            // The elapsed time is printed only when it exceeds the fixed constant; this check
            // never changes which controller is returned, and the same pattern recurs in the
            // methods below.
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTimeStamp;
            if (l > 1700735449669L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return typeAController;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
            if (null == typeBController) {
                TypeBLimitProvider provider = new TypeBLimitProvider();
                typeBController = provider.createController(sourceType);
            }
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTimeStamp;
            if (l > 1700735449669L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return typeBController;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
            if (null == typeCController) {
                TypeCLimitProvider provider = new TypeCLimitProvider();
                typeCController = provider.createController(sourceType);
            }
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTimeStamp;
            if (l > 1700735449669L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return typeCController;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
            if (null == typeDController) {
                TypeDLimitProvider provider = new TypeDLimitProvider();
                typeDController = provider.createController(sourceType);
            }
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTimeStamp;
            if (l > 1700735449669L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return typeDController;
        }
        // Reached for any source type, including null, that none of the four checks above matched.
        if (null == defaultController) {
            DefaultLimitProvider provider = new DefaultLimitProvider();
            // The channel name passed here is a decoded constant rather than the loader's source
            // type, so the default controller's channel does not reflect the requesting loader.
            defaultController = provider.createController(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long currentTimeMillis = System.currentTimeMillis();
        long l = currentTimeMillis - startTimeStamp;
        if (l > 1700735449669L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return defaultController;
    }

    /**
     * Template for the limit providers: createController is shared, and each subclass supplies
     * only getLimit, which picks one field from the channel concurrency config.
     */
    private abstract static class BaseLimitProvider implements ConcurrencyPolicy {
        protected static final int DEFAULT_LIMIT = 1;


        /**
         * Creates a new controller for the channel, sets its max size to whatever getLimit returns
         * and logs the channel and size at debug level. The limit is not range-checked, so a
         * config value of 0 or a negative number reaches setMaxSize unchanged.
         */
        @Override
        public AdConcurrencyController createController(String channel) {
            long startTimeStamp = System.currentTimeMillis();
            AdConcurrencyController controller = new AdChannelImpl(channel);
            int maxSize = getLimit(channel);
            controller.setMaxSize(maxSize);
            AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                            + channel + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + maxSize);
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTimeStamp;
            if (l > 1700735449668L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return controller;
        }

        /**
         * Returns the channel concurrency config from AdCache's global config. It returns null
         * when either the global config or its channel config is missing, and the subclasses treat
         * null as a limit of 1.
         */
        protected GlobalConfigBean.ChannelConcurrentConfig getChannelConfig() {
            long startTimeStamp = System.currentTimeMillis();
            GlobalConfigBean globalConfigBean = AdCache.getGlobalConfig();
            if (globalConfigBean != null) {
                GlobalConfigBean.ChannelConcurrentConfig channelConcurrentConfig = globalConfigBean.channelConcurrentConfig;
                if (channelConcurrentConfig != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long l = currentTimeMillis - startTimeStamp;
                    if (l > 1700735449668L) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return channelConcurrentConfig;
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTimeStamp;
            if (l > 1700735449668L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

    }

    /**
     * Uses typeALimit when config exists. For example, a config with typeALimit 3 gives a max size
     * of 3, and no global config gives 1.
     */
    private static final class TypeALimitProvider extends BaseLimitProvider {

        @Override
        public int getLimit(String channel) {
            long startTimeStamp = System.currentTimeMillis();
            int limit = 1;
            if (null != getChannelConfig()) {
                limit = getChannelConfig().typeALimit;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTimeStamp;
            if (l > 1700735449668L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return limit;
        }
    }

    /**
     * Same rule as type A, but reads typeBLimit.
     */
    private static final class TypeBLimitProvider extends BaseLimitProvider {

        @Override
        public int getLimit(String channel) {
            long startTimeStamp = System.currentTimeMillis();
            int limit = 1;
            if (null != getChannelConfig()) {
                limit = getChannelConfig().typeBLimit;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTimeStamp;
            if (l > 1700735449668L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return limit;
        }
    }

    /**
     * Same rule as type A, but reads typeCLimit.
     */
    private static final class TypeCLimitProvider extends BaseLimitProvider {

        @Override
        public int getLimit(String channel) {
            long startTimeStamp = System.currentTimeMillis();
            int limit = 1;
            if (null != getChannelConfig()) {
                limit = getChannelConfig().typeCLimit;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTimeStamp;
            if (l > 1700735449669L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return limit;
        }
    }

    /**
     * Same rule as type A, but reads typeDLimit.
     */
    private static final class TypeDLimitProvider extends BaseLimitProvider {

        @Override
        public int getLimit(String channel) {
            long startTimeStamp = System.currentTimeMillis();
            int limit = 1;
            if (null != getChannelConfig()) {
                limit = getChannelConfig().typeDLimit;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTimeStamp;
            if (l > 1700735449668L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return limit;
        }
    }

    /**
     * Reads defaultLimit, falling back to 1 when no config is loaded; this backs the shared
     * default controller.
     */
    private static final class DefaultLimitProvider extends BaseLimitProvider {

        @Override
        public int getLimit(String channel) {
            long startTimeStamp = System.currentTimeMillis();
            int limit = 1;
            if (null != getChannelConfig()) {
                limit = getChannelConfig().defaultLimit;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTimeStamp;
            if (l > 1700735449668L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return limit;
        }
    }
}
