package com.syvetor.drama.model;

/** A drama's detail as the server answers it (DataCenter.requestDramaDetail by DramaItem); no caller reads a field yet. */
public class DramaDetail {
}
