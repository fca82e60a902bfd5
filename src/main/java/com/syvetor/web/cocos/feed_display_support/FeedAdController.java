/*
 * Manages feed ad components keyed by a source id read from JSON commands, and places their views
 * inside one FeedAdContainerView. createComponent loads a handle, or reuses the one already stored
 * for that id, and attaches callbacks. Each callback writes a numeric status into a shared
 * response object and passes it as a string to the JsCallback. The ad is marked ready only in
 * onAdLoaded, which attaches its frame to the container, shows it and reports its size. Until
 * then, updatePosition only records visibility. After destroy, positioning and the load and fail
 * callbacks do nothing, and the handle map is emptied.
 */
package com.syvetor.web.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.config.LoadCallback;
import com.syvetor.basis.componentprovider.config.RecordRequestHandle;
import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest;
import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.basis.widget.FeedAdContainerView;
import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdController {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{
    }, new byte[]{});
    /**
     * Used to build each ad frame and passed to the load request and to show; createComponent
     * returns null when it is null.
     */
    private Activity activity;
    /**
     * Holds one handle per source id, so repeated createComponent calls with the same id reuse the
     * same handle and frame; destroy clears it.
     */
    private HashMap<String, RecordRequestHandle> componentMap = new HashMap<>();
    private FeedAdContainerView container;
    /**
     * Set to FALSE on every createComponent call and to TRUE only in onAdLoaded; updatePosition
     * moves only views whose entry is TRUE, and a missing entry counts as not ready.
     */
    private HashMap<String, Boolean> readyMap = new HashMap<>();
    /**
     * The last visible flag sent to updatePosition for each id, stored even before a handle
     * exists; onAdShowed and refreshVisibility read a missing entry as false.
     */
    private HashMap<String, Boolean> visibleMap = new HashMap<>();
    /**
     * Window x and y of the container, used as the origin that updatePosition adds its offsets to.
     */
    private final int[] location;
    private boolean destroyed;

    public FeedAdController(FeedAdContainerView container, Activity activity) {
        this.container = container;
        this.activity = activity;
        // Measured once at construction, so every later position is relative to where the
        // container was at that moment.
        location = new int[]{0, 0};
        container.getLocationInWindow(location);
    }

    public void updatePosition(JSONObject jsonObject) {

        if (jsonObject == null) {
            return;
        }

        // Offsets arrive in dp and are converted to pixels; for example, 10dp at a density of 2
        // gives 20px, which added to a container x of 30 puts the ad at 50.
        int l = SizeUtils.dp2px((float) jsonObject.optDouble(
                StringDecoder.decode(new byte[]{
                }, new byte[]{})));
        int t = SizeUtils.dp2px((float) jsonObject.optDouble(
                StringDecoder.decode(new byte[]{
                }, new byte[]{})));
        String sourceID = jsonObject.optString(StringDecoder.decode(new byte[]{
        }, new byte[]{}));
        boolean visible = jsonObject.optBoolean(StringDecoder.decode(new byte[]{
        }, new byte[]{}));
        boolean screenVisible = jsonObject.optBoolean(StringDecoder.decode(new byte[]{
        }, new byte[]{}));

        // Stored before any early return, so a visibility sent before loading finishes still
        // applies when the ad is later shown.
        visibleMap.put(sourceID, visible);

        RecordRequestHandle record = componentMap.get(sourceID);
        if (record == null) {
            return;
        }

        // Boolean.TRUE.equals treats both a missing entry and FALSE as not ready, without unboxing
        // a null.
        Boolean ready = readyMap.get(sourceID);
        if (!Boolean.TRUE.equals(ready)) {
            return;
        }

        if (destroyed) {
            return;
        }

        LoadRequest request = record.getRequest();
        if (request == null) {
            return;
        }

        ViewGroup view = request.getContainer();
        if (view == null) {
            return;
        }

        // Sends absolute window coordinates, combining the fixed origin with this call's pixel
        // offsets.
        container.updateAdView(view, location[0] + l, location[1] + t, visible, screenVisible);
    }

    /**
     * Returns true only when the id is non-empty and a handle is stored for it; optString yields
     * an empty string for a missing key, which ends in false.
     */
    public boolean pauseComponent(JSONObject jsonObject) {

        if (jsonObject == null) {
            return false;
        }

        String sourceId = jsonObject.optString(StringDecoder.decode(new byte[]{
        }, new byte[]{}));

        if (!TextUtils.isEmpty(sourceId)) {

            RecordRequestHandle handle = componentMap.get(sourceId);

            if (handle != null) {
                handle.pause();
                StringDecoder.decode(new byte[]{
                }, new byte[]{});
                return true;
            }
        }

        return false;
    }

    /**
     * Mirrors pauseComponent: true only when a stored handle was found and resumed.
     */
    public boolean resumeComponent(JSONObject jsonObject) {

        if (jsonObject == null) {
            return false;
        }

        String sourceId = jsonObject.optString(StringDecoder.decode(new byte[]{
        }, new byte[]{}));

        if (!TextUtils.isEmpty(sourceId)) {
            RecordRequestHandle handle = componentMap.get(sourceId);

            if (handle != null) {
                handle.resume();
                StringDecoder.decode(new byte[]{
                }, new byte[]{});
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the loaded or reused handle after calling load, or null when the JSON or activity is
     * missing; throws only if the first put into the response object fails.
     */
    public RecordRequestHandle createComponent(JSONObject jsonObject, JsCallback jsCallback) throws JSONException {

        if (jsonObject == null || activity == null) {
            return null;
        }

        String sourceId = jsonObject.optString(StringDecoder.decode(new byte[]{
        }, new byte[]{}));

        // Width is converted from dp to pixels; zero or less means no fixed width, so the frame
        // gets no preset bounds and later a MATCH_PARENT layout width.
        int width = SizeUtils.dp2px((float) jsonObject.optDouble(
                StringDecoder.decode(new byte[]{
                }, new byte[]{})));

        // One response object is shared by all callbacks from this call, so each message also
        // carries the fields written by earlier callbacks.
        JSONObject respJson = new JSONObject();
        respJson.put(StringDecoder.decode(new byte[]{
        }, new byte[]{}), sourceId);

        RecordRequestHandle record = componentMap.get(sourceId);

        // Readiness is reset even for a reused handle, so updatePosition ignores the ad until the
        // next onAdLoaded.
        readyMap.put(sourceId, Boolean.FALSE);

        // A new frame and request are built only for an unseen id; a reused handle keeps the frame
        // and request it was first created with.
        if (record == null) {
            FrameLayout frameLayout = new FrameLayout(activity);
            // Setting left and right gives the frame a width before it is ever laid out.
            if (width > 0) {
                frameLayout.setLeft(0);
                frameLayout.setRight(width);
            }

            LoadRequest loadRequest = new LoadRequest();
            loadRequest.setActivity(activity);
            loadRequest.setSourceId(sourceId);
            loadRequest.setContainer(frameLayout);

            // The provider returns the handle that is stored under the id, so pause, resume,
            // refresh and position calls can find it later.
            record = ComponentManager.Companion.getInstance().getAdProvider().loadFeedAd(loadRequest);
            componentMap.put(sourceId, record);

            String msg = StringDecoder.decode(new byte[]{
            }, new byte[]{}) + sourceId;
        }

        // These callbacks capture this call's response object, JsCallback and width.
        record.setCallback(new LoadCallback() {
            @Override
            public void onAdClicked() {
                // Click sends status 3; a failed put is only printed, and the message is sent
                // either way.
                try {
                    respJson.put(StringDecoder.decode(new byte[]{
                    }, new byte[]{}), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsCallback != null) {
                    jsCallback.call(respJson.toString());
                }

                StringDecoder.decode(new byte[]{
                }, new byte[]{});
                StringDecoder.decode(new byte[]{
                }, new byte[]{});
            }

            @Override
            public void onAdClosed() {
                // Close sends status 4 the same way; neither click nor close checks the destroyed
                // flag.
                try {
                    respJson.put(StringDecoder.decode(new byte[]{
                    }, new byte[]{}), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsCallback != null) {
                    jsCallback.call(respJson.toString());
                }

                StringDecoder.decode(new byte[]{
                }, new byte[]{});
                StringDecoder.decode(new byte[]{
                }, new byte[]{});
            }

            @Override
            public void onAdFailed(String s) {
                // After destroy, failure is not reported to the JsCallback.
                if (destroyed) {
                    return;
                }

                try {
                    respJson.put(StringDecoder.decode(new byte[]{
                    }, new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsCallback != null) {
                    jsCallback.call(respJson.toString());
                }

                StringDecoder.decode(new byte[]{
                }, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{
                }, new byte[]{}) + s;
            }

            @Override
            public void onAdShowed() {
                // Status 6 is sent first, and then the view is shown with the last recorded
                // visibility, which defaults to false.
                try {
                    respJson.put(StringDecoder.decode(new byte[]{
                    }, new byte[]{}), 6);
                } catch (JSONException ignore) {
                }

                if (jsCallback != null) {
                    jsCallback.call(respJson.toString());
                }

                StringDecoder.decode(new byte[]{
                }, new byte[]{});
                StringDecoder.decode(new byte[]{
                }, new byte[]{});
                RecordRequestHandle record = componentMap.get(sourceId);
                if (record != null) {
                    ViewGroup view = record.getRequest().getContainer();
                    Boolean visible = visibleMap.get(sourceId);
                    boolean visibleValue = false;
                    if (visible != null) {
                        visibleValue = visible;
                    }
                    container.showAdView(view, visibleValue);
                }
            }

            @Override
            public void onAdLoaded() {
                // After destroy, a late load neither marks readiness nor touches the container.
                if (destroyed) {
                    return;
                }

                // Readiness is set before the message is sent, so position updates from then on
                // move the view.
                readyMap.put(sourceId, Boolean.TRUE);

                try {
                    respJson.put(StringDecoder.decode(new byte[]{
                    }, new byte[]{}), 1);
                } catch (JSONException e) {
                }

                StringDecoder.decode(new byte[]{
                }, new byte[]{});
                StringDecoder.decode(new byte[]{
                }, new byte[]{});

                if (jsCallback != null) {
                    jsCallback.call(respJson.toString());
                }

                RecordRequestHandle handle = componentMap.get(sourceId);
                if (handle == null) {
                    return;
                }

                LoadRequest request = handle.getRequest();

                // The container is null once destroy has run.
                if (container == null) {
                    return;
                }

                if (request != null) {
                    ViewGroup view = request.getContainer();
                    if (view != null) {
                        // addAdView must give the frame layout params, because they are read back
                        // and changed just below.
                        container.addAdView(width, view);
                        view.removeAllViews();
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // -1 is ViewGroup.LayoutParams.MATCH_PARENT; for example, a width of 0
                        // becomes -1, while 720px stays 720.
                        layoutParams.width = width <= 0 ? -1 : width;
                        view.setLayoutParams(layoutParams);

                        // The frame is emptied before show is called, so the handle fills a clean
                        // container.
                        handle.show(activity);

                        // Posting defers the size report until after the pending layout pass, so
                        // getHeight can return a measured value.
                        view.post(() -> {
                            try {

                                // Status 9 is sent with the width in dp; for example, 720px at
                                // density 2 is reported as 360.
                                respJson.put(StringDecoder.decode(new byte[]{
                                }, new byte[]{}), 9);
                                respJson.put(StringDecoder.decode(new byte[]{
                                }, new byte[]{}), SizeUtils.px2dp(width));

                                int height = view.getHeight();
                                // A height of zero or less means the frame has not been measured
                                // yet, so the report waits for a global layout event.
                                if (height <= 0) {
                                    StringDecoder.decode(new byte[]{
                                    }, new byte[]{});
                                    StringDecoder.decode(new byte[]{
                                    }, new byte[]{});
                                    // Not laid out yet: report the height once layout is done
                                    ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
                                        int height1 = view.getHeight();
                                        try {
                                            respJson.put(StringDecoder.decode(new byte[]{
                                            }, new byte[]{}), 9);
                                            respJson.put(StringDecoder.decode(new byte[]{
                                            }, new byte[]{}), SizeUtils.px2dp(height1));
                                            StringDecoder.decode(new byte[]{
                                            }, new byte[]{});
                                            String msg = StringDecoder.decode(new byte[]{
                                            }, new byte[]{}) + sourceId
                                                    + StringDecoder.decode(new byte[]{
                                            }, new byte[]{}) +
                                                    width + StringDecoder.decode(new byte[]{
                                            }, new byte[]{}) +
                                                    +height1;

                                            if (jsCallback != null) {
                                                jsCallback.call(respJson.toString());
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // The listener removes the one stored in the tag, which is
                                        // itself unless another has replaced it, so each
                                        // registration reports the height at most once.
                                        Object tag = view.getTag();
                                        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                            view.getViewTreeObserver().
                                                    removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                                            view.setTag(null);
                                        }
                                    };
                                    // The view tag holds the pending listener; any earlier one is
                                    // unregistered first, so only one height listener is active
                                    // per frame.
                                    Object tag = view.getTag();
                                    if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                        view.getViewTreeObserver().
                                                removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                                    }
                                    view.setTag(listener);

                                    view.getViewTreeObserver()
                                            .addOnGlobalLayoutListener(
                                                    listener

                                            );

                                } else {
                                    // With a height already measured, the report goes out at once,
                                    // converted to dp.
                                    respJson.put(StringDecoder.decode(new byte[]{
                                    }, new byte[]{}), SizeUtils.px2dp(height));
                                    StringDecoder.decode(new byte[]{
                                    }, new byte[]{});
                                    String msg = StringDecoder.decode(new byte[]{
                                    }, new byte[]{}) + sourceId
                                            + StringDecoder.decode(new byte[]{
                                    }, new byte[]{}) +
                                            width + StringDecoder.decode(new byte[]{
                                    }, new byte[]{}) +
                                            +height;

                                    if (jsCallback != null) {
                                        jsCallback.call(respJson.toString());
                                    }
                                }


                            } catch (JSONException ignored) {
                            }
                        });

                    }
                }

            }
        });

        // Load runs only after the callback is set, so no load event arrives without a listener.
        record.load();
        return record;
    }

    /**
     * Reapplies the stored visibility for the id, defaulting to false, and then asks the handle to
     * refresh; it does nothing after destroy or for an unknown id.
     */
    public void refreshVisibility(JSONObject jsonObject) {
        if (destroyed || componentMap == null) {
            return;
        }

        String adId = jsonObject.optString(StringDecoder.decode(new byte[]{
        }, new byte[]{}));
        RecordRequestHandle record = componentMap.get(adId);

        if (record != null) {
            ViewGroup view = record.getRequest().getContainer();
            Boolean visible = visibleMap.get(adId);
            boolean visibleValue = false;
            if (visible != null) {
                visibleValue = visible;
            }
            container.showAdView(view, visibleValue);
            record.refresh();
        }
    }

    /**
     * After this call, updatePosition returns early, pause and resume return false, and a new
     * createComponent builds a fresh handle because the map is empty.
     */
    public void destroy() {
        destroyed = true;

        if (container != null) {
            container.removeAllViews();
        }

        container = null;

        if (componentMap != null) {
            componentMap.clear();
        }
    }
}
