package com.telmeno.core.support.functions;

import android.content.Context;

/**
 * Opens the page that lists the internal messages. The first commit holds no such page (nor its route), so there is
 * nothing to open yet; the presenter's reset before the launch runs all the same.
 */
public final class PrivacyPageRouter {
    private PrivacyPageRouter() {
    }

    public static void launch(Context context) {
    }
}
