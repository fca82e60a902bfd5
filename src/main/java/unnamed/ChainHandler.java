/*
 * Base class for a chain of URL handlers. setNext links each handler to the one after it, and
 * handle walks the links until some handler's canHandle returns true. Subclasses supply only
 * canHandle.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

public abstract class ChainHandler implements UrlHandler {
    /**
     * A null value marks the end of the chain.
     */
    protected UrlHandler next;

    @Override
    public void setNext(UrlHandler next) {
        final long startNs = System.currentTimeMillis();
        this.next = next;
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449742L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public UrlHandler getNext() {
        final long startNs = System.currentTimeMillis();
        UrlHandler result = next;
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449742L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public boolean handle(Context ctx, String url) {
        final long startNs = System.currentTimeMillis();
        if (canHandle(ctx, url)) {
            long costMs = System.currentTimeMillis() - startNs;
            if (costMs > 1700735449742L) {
                System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        // not handled here: pass it down the chain
        if (next != null) {
            boolean nextHandled = next.handle(ctx, url);
            long costMs = System.currentTimeMillis() - startNs;
            if (costMs > 1700735449742L) {
                System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return nextHandled;
        }
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449742L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * Returning true ends the walk. Returning false hands the URL to the next handler.
     */
    public abstract boolean canHandle(Context ctx, String url);
}
