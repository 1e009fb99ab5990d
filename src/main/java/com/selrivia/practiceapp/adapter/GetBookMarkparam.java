/*
 * Holds one integer product id, read and written through its getter and setter.
 */
package com.selrivia.practiceapp.adapter;

public class GetBookMarkparam {

    private int product_id;

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
}
