package com.syvetor.basis.utils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's filing (case) number that the home lists show at their end while the switch config enables it. Observers
 * hear the number once it is set; nothing in the app sets it yet, as the switch is off.
 */
public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    private final List<Function1<? super String, Unit>> observers = new ArrayList<>();
    private String caseNumber;

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void observeCaseNumber(Function1<? super String, Unit> observer) {
        if (caseNumber != null) {
            observer.invoke(caseNumber);
        } else {
            observers.add(observer);
        }
    }

    /** A tap on the number: counted like any other click of the page. */
    public void trackClick() {
    }
}
