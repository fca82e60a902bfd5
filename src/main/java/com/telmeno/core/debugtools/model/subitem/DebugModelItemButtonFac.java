/*
 * create returns the given button unchanged as a DebugModelItem; subclasses of MISettingButton
 * supply onClick, which gets the context, and showTitle shows the title passed to the constructor.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;

/** Makes a button item that runs an action when clicked. */
public class DebugModelItemButtonFac {

    public DebugModelItem create(MISettingButton button) {
        return button;
    }

    public abstract static class MISettingButton extends DebugModelItem {

        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public abstract void onClick(Context context);

        @Override
        public String showTitle() {
            return title;
        }
    }
}
