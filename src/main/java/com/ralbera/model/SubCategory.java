/*
 * Subcategory with a key and a name; the two-argument constructor leaves categoryId at zero.
 */
package com.ralbera.model;

public class SubCategory {
    public int categoryId;

    public String key;
    public String name;

    public SubCategory(String name, String key){
        this.key = key;
        this.name = name;
    }

    public SubCategory(){}
}
