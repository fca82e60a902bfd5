package com.telmeno.core.base.common;

/** A page that a pending route ({@code unnamed.PendingNavigation}) leads to. */
public interface RouteTarget {
}
