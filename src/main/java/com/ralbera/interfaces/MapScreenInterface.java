/*
 * Progress callbacks plus one hook that receives a list of shops.
 */
package com.ralbera.interfaces;

import com.ralbera.model.Shop;

import java.util.ArrayList;

public interface MapScreenInterface extends AllScreenMiscInterface{
    void loadShopFromCity(ArrayList<Shop> shopList);
}
