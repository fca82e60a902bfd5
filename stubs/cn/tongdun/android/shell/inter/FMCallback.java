/*
 * Stand-in for the Tongdun device-fingerprint SDK (cn.tongdun.android.shell.inter.FMCallback): told the fingerprint
 * once it is ready.
 */
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
