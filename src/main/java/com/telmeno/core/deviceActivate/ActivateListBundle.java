package com.telmeno.core.deviceActivate;

import java.util.List;

/** Three lists of names that the activation config sends. */
public class ActivateListBundle {
    public List<String> bundleOne;
    public List<String> bundleTwo;
    public List<String> bundleThree;
}
