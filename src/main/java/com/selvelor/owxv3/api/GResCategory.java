/*
 * Holds the values of one category, such as its row id, usage count, owner, parent and level,
 * through plain accessors with no checks. The static flag is stored as an int and also read as a
 * boolean through isStatic.
 */
package com.selvelor.owxv3.api;

/**
 * GResCategory contains information about categories.
 * .
 * @see GlobalResources
 */
public class GResCategory {

    /**
     * Read and written through getRowID and setRowID.
     */
    protected int catRowID = 0;
    protected int usageCounter = 0;
    protected String catID = null;
    protected String owner = null;
    /**
     * Stored as a number, and only the value 1 counts as static.
     */
    protected int staticCat = 0;
    protected int parent = 0;
    protected int level = 0;


    public GResCategory() {
    }

    public int getRowID() {
        return catRowID;
    }

    public void setRowID(int id)
    {
      catRowID=id;
    }

    public int getUsageCount() {
        return usageCounter;
    }

    public void setUsageCount( int count ) {
        usageCounter = count;
    }

    public String getCategoryID() {
        return catID;
    }

    public void setCategoryID(String id) {
        catID = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String ow) {
        owner = ow;
    }

    public int getStatic() {
        return staticCat;
    }

    public void setStatic(int s) {
        staticCat = s;
    }

    public boolean isStatic() {
        // Any value other than 1, such as 0 or 2, gives false.
        return (staticCat==1);
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int p) {
        parent = p;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int l) {
        level = l;
    }

}
