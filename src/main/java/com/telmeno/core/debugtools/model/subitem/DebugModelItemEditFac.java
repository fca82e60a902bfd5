/*
 * create wraps an ISettingEdit in a DebugModelItemEdit, which keeps it and asks it for its title;
 * the setting also gives the default value, the dialog title and the right button's text, and
 * takes each new value with the context.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;

/** Makes a text setting item that is edited in a dialog. */
public class DebugModelItemEditFac {

    public DebugModelItem create(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        public interface ISettingEdit {
            String defaultValue();

            String editDialogTitleShow();

            boolean onChangeValue(Context context, String newValue);

            String rightButtonShow();

            String showTitle();
        }

        private final ISettingEdit setting;

        /**
         * Package-private, so items are made through create.
         */
        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public String showTitle() {
            return setting.showTitle();
        }
    }
}
