/*
 * Holds the values of one category link in fields that are set and read through matching
 * accessors, with no checks; the int fields start at 0 and the strings at null until they are set.
 */
package com.selvelor.owxv3.api;

/**
 * GResCatLink contains information about a link to a category.
 * .
 * @see GlobalResources
 */
public class GResCatLink {

    /**
     * Row id of this link, read and written through getRowID and setRowID.
     */
    protected int rowID = 0;
    protected String srctbl = null;
    protected int srcRowID = 0;
    /**
     * Stored and returned as given, with no checks.
     */
    protected String fname = null;
    protected int catID = 0;
    protected int catRowID = 0;


    public GResCatLink() {
    }

    public void setRowID(int id) {
        rowID = id;
    }

    public int getRowID() {
        return rowID;
    }

    public void setSrctbl(String tbl) {
        srctbl = tbl;
    }

    public String getSrcTbl() {
        return srctbl;
    }

    public void setSrcRowID(int id) {
        srcRowID = id;
    }

    public int getSrcRowID() {
        return srcRowID;
    }

    public void setFname(String name) {
        fname = name;
    }

    public String getFname() {
        return fname;
    }

    public void setCatID(int id) {
        catID = id;
    }

    public int getCatID() {
        return catID;
    }

}
