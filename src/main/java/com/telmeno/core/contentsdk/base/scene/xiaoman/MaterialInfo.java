package com.telmeno.core.contentsdk.base.scene.xiaoman;

/** One material (an entrance picture with its link) of a Xiaoman entrance. */
public class MaterialInfo {
}
