/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk; GUIDE decision 9, a plain stand-in): an image of a native ad.
 */
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}
