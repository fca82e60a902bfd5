/*
 * Holds the price of a loaded ad, as returned by RecordRequestHandle.getPriceInfo. Price, symbol,
 * source and type have setters, while tag, id, code and time can only be read here.
 */
package com.syvetor.basis.componentprovider.toggle.bean;

/** The price (eCPM) of a loaded ad and where it came from. */
public class PriceInfo {
    /**
     * A boxed Double, so getPrice returns null until setPrice runs; callers must check before
     * unboxing it.
     */
    private Double price;
    private String tag;
    private String id;
    private String code;
    private String symbol;
    private String source;
    private String type;
    private long time;

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getTag() {
        return tag;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public long getTime() {
        return time;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }
}
