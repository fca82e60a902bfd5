/*
 * Builds a debug-panel model with three items: a persisted on/off switch, an editable float-window
 * URL and a button that uploads the drama list. The switch and the URL are stored as strings in
 * PrefsUtils under decoded keys, and the public getters let other code read those same values. The
 * button fetches drama items through the drama component and turns each one into a JSON object. It
 * posts the whole array through DramaNetModel while a shared static loading dialog stays visible
 * until the success or error listener dismisses it.
 */
package com.syvetor.drama.debug;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.basis.base.dialog.LoadingV2Dialog;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.PrefsUtils;
import com.syvetor.basis.utils.ToastUtils2;
import com.syvetor.drama.constant.DramaRouterPath;
import com.syvetor.drama.model.DramaNetModel;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import unnamed.DramaInfo;

public class DramaDebug {

    private static final String dramaDebugKeyOne = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String dramaDebugKeyTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String dramaDebugKeyThree = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Shared across button clicks; it is reused only while its base context matches the context of
     * the current click, otherwise a new one is built.
     */
    private static LoadingV2Dialog loadingDialog;


    /**
     * Items appear in the panel in append order: switch, URL editor, then upload button.
     */
    public static DebugModel buildDebugModel() {


        DebugModelItem dramaSettingDebug = new DebugModelItemSwitchFac().create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public boolean defaultValue() {

                // Reading the persisted value here means a toggle survives rebuilding the panel,
                // since onChangeValue writes to the same preference.
                return isSwitchOn();
            }

            @Override
            public void onChangeValue(Context context, boolean checked) {
                // Stored as the string "true" or "false" and turned back into a boolean by
                // Boolean.parseBoolean in isSwitchOn.
                saveSwitchState(Boolean.toString(checked));
                ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean canClick() {
                return true;
            }
        });

        DebugModelItem floatModle = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String defaultValue() {
                // A null or empty stored URL falls back to the router's draw path, so the field
                // starts with that path until a value is saved.
                String def = getFloatWindowUrl();
                def = TextUtils.isEmpty(def) ? DramaRouterPath.INSTANCE.getDrawPath() : def;
                return def;
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                // Saves the text exactly as entered, without any check, and returns true for every
                // input.
                setFloatWindowUrl(newValue);
                ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }


            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });


        DebugModelItem startDramaValidity = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{}))

        {
            @Override
            public void onClick(Context context) {
                try {
                    ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Compares the dialog's base context with the clicked context, so a dialog
                    // created under one context is not shown under another.
                    if (loadingDialog == null || ((ContextWrapper) loadingDialog.getContext()).getBaseContext() != context) {
                        loadingDialog = new LoadingV2Dialog(context);
                        loadingDialog.setCancelable(true);
                    }
                    // Shown before the request starts; only the two network listeners below
                    // dismiss it.
                    loadingDialog.show();

                    // The drama list is delivered to this callback, and the upload happens inside
                    // it, so nothing is sent until the items arrive.
                    ComponentManager.companion.getInstance().getDramaComponent().requestDramaItems(context, new Function1<List<DramaInfo>, Unit>() {
                        @Override
                        public Unit invoke(List<DramaInfo> gzdpDramas) {

                            JSONArray jsonArray = new JSONArray();
                            // number of dramas per type
                            Map<String, Integer> typeMap = new HashMap<>();
                            // Each drama becomes one object with four decoded keys: its id, its
                            // title, a fixed decoded value and its type.
                            for (DramaInfo dramasBean : gzdpDramas) {
                                JSONObject jsonObj = new JSONObject();
                                try {
                                    jsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramasBean.dramaId);
                                    jsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramasBean.title);
                                    jsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    jsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramasBean.type);
                                } catch (JSONException e) {
                                }
                                // Counts dramas per type; for types A, A, B the map ends as A=2
                                // and B=1, because an unseen type starts at 0 and is then
                                // incremented.
                                int itemCount = 0;
                                if (typeMap.containsKey(dramasBean.type)) {
                                    itemCount = typeMap.get(dramasBean.type);
                                }
                                itemCount++;
                                typeMap.put(dramasBean.type, itemCount);
                                jsonArray.put(jsonObj);
                            }
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            typeMap.toString();
                            // The whole array is sent in one request, and either outcome closes
                            // the dialog and shows a toast.
                            DramaNetModel.Companion.getInstance().requestByJsonArray(jsonArray, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    loadingDialog.dismiss();
                                    ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    loadingDialog.dismiss();
                                    ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            });
                            // Returns null where Kotlin's Function1 expects Unit.
                            return null;
                        }
                    });


                } catch (Exception e) {
                }
            }
        });

        // Built on the application context rather than a click context, since no click has
        // happened yet when the model is assembled.
        return DebugModel.newDebugModel(AppContext.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(dramaSettingDebug)
                .appendItem(floatModle)
                .appendItem(startDramaValidity)
                ;
    }

    /**
     * Package-visible entry point that delegates to the private saver, which writes under the same
     * decoded key that getFloatWindowUrl reads.
     */
    static void setFloatWindowUrl(String url) {
        saveFloatWindowUrl(url);
    }

    public static String getFloatWindowUrl() {
        // Returns an empty string when no URL has been saved, which the editor's defaultValue
        // replaces with the draw path.
        return PrefsUtils.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    private static void saveFloatWindowUrl(String switchStr) {
        PrefsUtils.getInstance().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), switchStr);
    }

    private static void saveSwitchState(String switchStr) {
        PrefsUtils.getInstance().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), switchStr);
    }

    public static boolean isSwitchOn() {

        // When the key is absent the decoded default is parsed instead; parseBoolean gives true
        // only for "true" in any letter case, so any other stored text reads as off.
        return Boolean.parseBoolean(PrefsUtils.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
