package com.telmeno.core.contentsdk.base.scene.integral.jxw;

/** Told when the JuXiangWan integral wall can't be opened. */
public interface JuXiangWanListener {
    void onError(String message);
}
