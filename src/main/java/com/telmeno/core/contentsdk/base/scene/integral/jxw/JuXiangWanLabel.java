package com.telmeno.core.contentsdk.base.scene.integral.jxw;

/** The part of the JuXiangWan integral wall to show first. */
public class JuXiangWanLabel {
}
