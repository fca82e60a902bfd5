package com.telmeno.core.adcore.installReminder.data;

/**
 * An app that the install reminder keeps in {@link unnamed.InstallAppCache}, by package name.
 */
public class InstallAppData {
}
