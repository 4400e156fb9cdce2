/*
 * Progress callbacks plus one hook that receives a single Shop.
 */
package com.ralbera.interfaces;

import com.ralbera.model.Shop;

public interface QrInterface extends AllScreenMiscInterface {
    void loadShopDetails(Shop shop);
}
