/*
 * Answers yes-or-no questions about the app's distribution channel, and maps a configured channel
 * key to a name. Most checks read the channel from ChannelHelper.getChannel(context) and compare
 * it for exact equality against strings produced by StringDecoder.decode, either from the static
 * blocked list or from a fixed set of eight candidates per group method. isBlockedChannel ORs the
 * list with groups B, E, D, A and C, while passesAllChecks ANDs a property-key check, the
 * AppConfig enabled flag, group E and a manufacturer test. The name lookups instead read
 * ChannelConfig.ymplMdChannel through an ordered chain of equality tests that ends in a default.
 * All state is static and is filled once when the class loads.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.syvetor.basis.utils.AppConfig;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class ChannelChecker {
    /**
     * Holds twelve entries, all added in the static block below; isBlockedChannel tests membership
     * with contains, which compares with equals, so matching is exact and case-sensitive.
     */
    private static final List<String> blockedChannels;

    static {
        blockedChannels = new ArrayList<>();
        blockedChannels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedChannels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedChannels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedChannels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedChannels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedChannels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedChannels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedChannels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedChannels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedChannels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedChannels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedChannels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * These three constants back isDefaultChannel, isSecondaryChannel and isFallbackChannel;
     * defaultChannel is also the second element returned by getChannelCandidates.
     */
    public static final String defaultChannel = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String secondaryChannel = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String fallbackChannel = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Returns true as soon as the channel equals one of eight candidates; the || chain
     * short-circuits, so candidates after the first match are never decoded. The channel must be
     * non-null, because equals is called on it.
     */
    public static boolean matchesChannelGroupA(Context context) {
        String channel = ChannelHelper.getChannel(context);
        if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String excluded = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
            return true;
        }
        return false;
    }

    /**
     * The constant is the receiver of equals, so a null channel yields false here instead of
     * throwing.
     */
    public static boolean isFallbackChannel(Context context) {
        String current = ChannelHelper.getChannel(context);
        return fallbackChannel.equals(current);
    }

    /**
     * Unlike the fallback and secondary checks, equals is called on the fetched channel, so a null
     * channel throws NullPointerException here.
     */
    public static boolean isDefaultChannel(Context context) {
        String current = ChannelHelper.getChannel(context);
        return current.equals(defaultChannel);
    }

    /**
     * Same shape as group A with its own eight candidates; the first equal candidate returns true,
     * and no match returns false.
     */
    public static boolean matchesChannelGroupB(Context context) {
        String channel = ChannelHelper.getChannel(context);
        if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String excluded = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
            return true;
        }
        return false;
    }

    /**
     * Same shape as groups A and B with its own eight candidates; isBlockedChannel calls this
     * last.
     */
    public static boolean matchesChannelGroupC(Context context) {
        String channel = ChannelHelper.getChannel(context);
        if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String excluded = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
            return true;
        }
        return false;
    }

    /**
     * Tests ymplMdChannel against seven keys in order and returns the value paired with the first
     * key that matches; if two keys were equal, the earlier branch wins. The decoded key is the
     * receiver of equals, so a null ymplMdChannel falls through to the final default return. The
     * context argument is not read.
     */
    public static String getChannelName(Context context) {
        String mdChannel = ChannelConfig.ymplMdChannel;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Checks the static list first, then groups B, E, D, A and C, returning on the first hit.
     * Example: a channel found only in group A misses the list and groups B, E and D, then returns
     * true at the group A check. Each group fetches the channel again through ChannelHelper.
     */
    public static boolean isBlockedChannel(Context context) {
        if (blockedChannels.contains(ChannelHelper.getChannel(context))) return true;
        if (matchesChannelGroupB(context)) return true;
        if (matchesChannelGroupE(context)) return true;
        if (matchesChannelGroupD(context)) return true;
        if (matchesChannelGroupA(context)) return true;
        if (matchesChannelGroupC(context)) return true;
        return false;
    }

    /**
     * Same eight-candidate shape as the other groups; reached from isBlockedChannel after groups B
     * and E.
     */
    public static boolean matchesChannelGroupD(Context context) {
        String channel = ChannelHelper.getChannel(context);
        if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String excluded = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
            return true;
        }
        return false;
    }

    /**
     * Null-safe in the same way as isFallbackChannel, since the constant is the receiver.
     */
    public static boolean isSecondaryChannel(Context context) {
        String current = ChannelHelper.getChannel(context);
        return secondaryChannel.equals(current);
    }

    /**
     * Evaluates every check once while building the summary string, then evaluates them again in
     * the return. The && chain there stops at the first false. Example: if the property-group
     * check passes but configEnabled is false, the return skips group E and the manufacturer test.
     * Group E is still run while building the summary, so a null channel throws even when other
     * checks fail.
     */
    public static boolean passesAllChecks(Context context) {
        boolean configEnabled = AppConfig.getInstance().isEnabled();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String summary = StringDecoder.decode(new byte[]{}, new byte[]{}) + matchesPropertyGroup()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + configEnabled
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + matchesChannelGroupE(context)
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + isManufacturerMatch();
        return matchesPropertyGroup() && configEnabled && matchesChannelGroupE(context) && isManufacturerMatch();
    }

    /**
     * Same eight-candidate shape; this group is used both by isBlockedChannel and by
     * passesAllChecks.
     */
    public static boolean matchesChannelGroupE(Context context) {
        String channel = ChannelHelper.getChannel(context);
        if (channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String excluded = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
            return true;
        }
        return false;
    }

    /**
     * Uses the same ordered first-match mapping as getChannelName, with seven keys and a final
     * default, but takes no Context. A null ymplMdChannel reaches the default.
     */
    public static String getProductChannel() {
        String mdChannel = ChannelConfig.ymplMdChannel;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Compares Build.MANUFACTURER to the decoded value with String.equals, so the comparison is
     * exact and case-sensitive.
     */
    public static boolean isManufacturerMatch() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MANUFACTURER);
    }

    /**
     * Builds a new two-element list on each call: the name mapped from ymplMdChannel comes first
     * and defaultChannel second. The context comes from AppContext rather than from a caller.
     */
    public static List<String> getChannelCandidates() {
        List<String> channels = new ArrayList<>();
        channels.add(getChannelName(AppContext.getContext()));
        channels.add(defaultChannel);
        return channels;
    }

    /**
     * Returns true if ymplMdChannel equals any of four keys, checked in order. A null value
     * matches none of them and returns false. passesAllChecks tests this first.
     */
    public static boolean matchesPropertyGroup() {
        String mdChannel = ChannelConfig.ymplMdChannel;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mdChannel)) {
            return true;
        }
        return false;
    }
}
