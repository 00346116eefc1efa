/*
 * Plain holder for one good's id, name and price, all kept as strings.
 */
package com.melmeto.novastar;

class PayData {
    public String goodid;
    public String goodname;
    public String goodprice;

    /**
     * The constructor takes the price before the name, unlike the field order.
     */
    public PayData(String goodid, String goodprice, String goodname) {
        this.goodid = goodid;
        this.goodname = goodname;
        this.goodprice = goodprice;
    }
}
