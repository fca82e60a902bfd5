package com.syvetor.basis.componentprovider.toggle.bean;

/** A loaded ad still valid in the cache; higher prices sort first. */
public class ValidCache implements Comparable<ValidCache> {
    public String id;
    public double price;

    @Override
    public int compareTo(ValidCache other) {
        int byPrice = Double.compare(other.price, price);
        return byPrice != 0 ? byPrice : String.valueOf(id).compareTo(String.valueOf(other.id));
    }
}
