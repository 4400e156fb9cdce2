/*
 * Extends the progress callbacks with hooks that fill an area drop-down, populate categories, and
 * run hideAddPanel.
 */
package com.ralbera.interfaces;

import com.ralbera.model.Area;

import java.util.ArrayList;

public interface HomeScreenInterface extends AllScreenMiscInterface{

    void loadAreaDropDown(ArrayList<Area> areaList);

    void populateCategories(boolean finish);

    void hideAddPanel();
}
