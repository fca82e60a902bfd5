package com.syvetor.drama.model;

import java.util.List;

/** Drama ids and names the server answers for a list of episode ids (DataCenter.fetchVipGifts). */
public class DramaIdsResponse {
    public List<String> ids;
    public List<String> names;
}
