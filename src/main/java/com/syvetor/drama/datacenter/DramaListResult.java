/*
 * Groups a titled list of drama records with a separate total count.
 */
package com.syvetor.drama.datacenter;

import java.util.List;

public class DramaListResult {
    public String title;
    public List<DramaRecord> dramaList;
    public int totalCount;
}
