package com.telmeno.core.adcore.web;

/** The web page of launch style 1 (WebJumpHandler): the same page, as its own activity. */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
