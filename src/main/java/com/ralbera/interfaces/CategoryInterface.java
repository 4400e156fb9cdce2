/*
 * Adds to the progress callbacks one hook that receives a SearchResult tagged with its ApiType.
 */
package com.ralbera.interfaces;

import com.ralbera.model.SearchResult;
import com.ralbera.utils.Utils;

public interface CategoryInterface extends AllScreenMiscInterface {

    void loadList(Utils.ApiType from, SearchResult result);
}
