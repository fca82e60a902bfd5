/*
 * An empty class with no fields, methods or state.
 */
package com.syvetor.drama.main;

public class MainPlaceholder {
}
