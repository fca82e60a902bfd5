package com.telmeno.core.base.common.ad;

/** Where an ad scene was entered from (entrance) and which source led there, as the launch and ad paths carry it. */
public class SceneAdPath {
    private final String entrance;
    private final String source;

    public SceneAdPath(String entrance, String source) {
        this.entrance = entrance;
        this.source = source;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getSource() {
        return source;
    }
}
