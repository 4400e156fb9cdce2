/*
 * Category record with an id, a name and its subcategories; the two-argument constructor leaves id
 * at zero.
 */
package com.ralbera.model;

import java.util.ArrayList;

public class Category {
    public int id;
    public String name;
    public ArrayList<SubCategory> subCategoryList;

    public Category(String name, ArrayList<SubCategory> subCategories){
        this.name = name;
        this.subCategoryList = subCategories;
    }

    public Category(){}
}
