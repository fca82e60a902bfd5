/*
 * Stand-in for the Tongdun device-fingerprint SDK (cn.tongdun.android.shell.FMAgent), a device service that is not
 * rebuilt: it collects nothing and makes up no id, so the fingerprint it answers is the empty string and its callback
 * is never told one.
 */
package cn.tongdun.android.shell;

import android.content.Context;

import cn.tongdun.android.shell.inter.FMCallback;

public class FMAgent {

    private FMAgent() {
    }

    public static void init(Context context, TDOption option) {
    }

    public static String onEvent(Context context) {
        return "";
    }

    public static class Builder {

        public Builder production(boolean production) {
            return this;
        }

        public Builder disableInstallPackageList() {
            return this;
        }

        public Builder disableSensor() {
            return this;
        }

        public Builder callback(FMCallback callback) {
            return this;
        }

        public TDOption build() {
            return new TDOption();
        }
    }
}
