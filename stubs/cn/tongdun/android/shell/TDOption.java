/*
 * Stand-in for the Tongdun device-fingerprint SDK (cn.tongdun.android.shell.TDOption): the options that
 * FMAgent.Builder builds for FMAgent.init.
 */
package cn.tongdun.android.shell;

public class TDOption {
}
