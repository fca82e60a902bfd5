package com.telmeno.core.adcore.core.bean;

/** The extra reward a reward video hands out after its main reward. */
public class ExtraRewardData {
}
