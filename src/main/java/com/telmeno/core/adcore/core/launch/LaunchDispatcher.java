/*
 * Routes a launch URL through a fixed sequence of four handlers built once at class
 * initialization, and returns the boolean from the first handler's handle call.
 */
package com.telmeno.core.adcore.core.launch;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

import unnamed.ChainHandler;
import unnamed.DeepLinkHandler;
import unnamed.DialogLaunchHandler;
import unnamed.WebJumpHandler;
import unnamed.WithdrawSchemeHandler;

class LaunchDispatcher {

    /**
     * This runs before the static block below, because static initializers run in textual order;
     * reordering them would make setNext run on null.
     */
    private static ChainHandler chain = new WebJumpHandler();
    // links the handlers into a chain of responsibility
    static {
        final ChainHandler next = new WithdrawSchemeHandler();
        LaunchDispatcher.chain.setNext(next);
        final ChainHandler chainHandler = new DialogLaunchHandler();
        next.setNext(chainHandler);
        // The resulting order is web jump, withdraw scheme, dialog launch, then deep link.
        chainHandler.setNext(new DeepLinkHandler());
    }

    public static boolean launch(Context context, String url) {
        final long startTime = System.currentTimeMillis();
        final boolean result = LaunchDispatcher.chain.handle(context, url);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449741L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }
}
