/*
 * create wraps an ISettingSwitch in a DebugModelItemSwitch, which keeps it and takes its title
 * from it; the setting gives the starting state and whether the switch may be tapped, and takes
 * each change with the context.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;

/** Makes an on/off setting item. */
public class DebugModelItemSwitchFac {

    public DebugModelItem create(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        public interface ISettingSwitch {
            boolean defaultValue();

            void onChangeValue(Context context, boolean checked);

            String showTitle();

            boolean canClick();
        }

        private final ISettingSwitch setting;

        /**
         * Package-private, so items are made through create.
         */
        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public String showTitle() {
            return setting.showTitle();
        }
    }
}
