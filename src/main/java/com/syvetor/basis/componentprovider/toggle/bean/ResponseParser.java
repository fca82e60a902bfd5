package com.syvetor.basis.componentprovider.toggle.bean;

import org.json.JSONObject;

/** A switch (toggle) response of the server, handed to the business module. */
public class ResponseParser {
    public JSONObject data;
}
