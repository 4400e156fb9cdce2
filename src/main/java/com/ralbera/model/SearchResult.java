/*
 * One page of Place results with status, attributions and a next-page token.
 */
package com.ralbera.model;

import java.util.ArrayList;

public class SearchResult {
    public ArrayList<String> htmlAttributions;
    public String nextPageToken;
    public ArrayList<Place> results;
    public String status;
}
