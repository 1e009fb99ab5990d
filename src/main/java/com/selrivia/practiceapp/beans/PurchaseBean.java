/*
 * Tracks a product id with two flags, one for whether it was sent to the server and one for
 * whether it was purchased.
 */
package com.selrivia.practiceapp.beans;

public class PurchaseBean extends BaseBean {

    private String prodID;
    /**
     * Both flags start false; bean naming exposes them as the properties sendServer and
     * prodPurchase.
     */
    private boolean isSendServer;
    private boolean isProdPurchase;

    public String getProdID() {
        return prodID;
    }

    public void setProdID(String prodID) {
        this.prodID = prodID;
    }

    public boolean isSendServer() {
        return isSendServer;
    }

    public void setSendServer(boolean isSendServer) {
        this.isSendServer = isSendServer;
    }

    public boolean isProdPurchase() {
        return isProdPurchase;
    }

    public void setProdPurchase(boolean isProdPurchase) {
        this.isProdPurchase = isProdPurchase;
    }
}
