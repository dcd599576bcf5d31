/*
 * Reads an order's cno, price, productid and status from the answer's data; any missing key gives
 * an empty string.
 */
package com.callaren.common.entity.response;

/**
 * One order's status; status "1" means paid.
 */
public class ResponseOrderData extends ResponseData {
    private final String cno;
    private final String price;
    private final String productid;
    private final String status;

    public ResponseOrderData(String content) {
        super(content);
        cno = data.optString("cno");
        price = data.optString("price");
        productid = data.optString("productid");
        status = data.optString("status");
    }

    public String getCno() {
        return cno;
    }

    public String getPrice() {
        return price;
    }

    public String getProductid() {
        return productid;
    }

    /**
     * Only the exact string 1 counts as paid, so the empty status of a failed answer reads as
     * unpaid. A numeric 1 in the JSON also works, because optString turns it into the string 1.
     */
    public boolean isPaid() {
        return "1".equals(status);
    }
}
