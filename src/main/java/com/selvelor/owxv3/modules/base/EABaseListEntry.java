package com.selvelor.owxv3.modules.base;

/**
 * Helper class for holding the data of an entry in the Base-int-overview page
 * 
 */
public class EABaseListEntry {

    /** Id of current entry **/
    protected int rowId = -1;
    
    /** Title of the current entry **/
    protected String title = null;
    
    /** Date of creation of current entry **/
    protected String entryDte = null;
    
    /** Denotes if the current entry is visible on the user site. **/
    protected boolean flagVisible = false;
    
    /** Denotes if the current entry has a date of creation **/
    protected boolean flagEntryDte = false;
    
    /** Denotes if the current entry has timed publication **/
    protected boolean flagTimedPub = false;
    
    /** Denotes if the current entry has links **/
    protected boolean flagLinks = false;
    
    /** Denotes if the current entry has files **/
    protected boolean flagFiles = false;
    
    /** Denotes if the current entry has pictures **/
    protected boolean flagPics = false;
    
    /** Gets the Id of the current entry
     * 
     * @return The entry's Id
     */
    public int getRowId() {
        // The id is -1 until set. EABaseListAction never looks up -1, so an entry whose id was
        // never set is never found by id.
        return rowId;
    }
    
    /** Sets the Id of the current entry
     * 
     * @param rid New Id of the entry.
     */
    public void setRowId(int rid) {
        rowId = rid;
    }
    
    
    /** Gets the title of the current entry
     * 
     * @return The entry's title
     */
    public String getTitle() {
        // May be null when the entry has no title.
        return title;
    }
    
    /** Sets the title of the current entry
     * 
     * @param t New title of the entry.
     */
    public void setTitle(String t) {
        title = t;
    }
    
    
    /** Gets the Date of creation for the current entry
     * 
     * @return The entry's date of creation
     */
    public String getEntryDte() {
        // Kept as preformatted text; nothing here parses it.
        return entryDte;
    }
    
    /** Sets the date of creation for the current entry
     * 
     * @param ed New date of creation of the entry.
     */
    public void setEntryDte(String ed) {
        entryDte = ed;
    }
    
    
    /**
     * Gets flag visible for the current entry
     * 
     * @return The entry's flag visible
     */
    public boolean getFlagVisible() {
        // EABaseListAction flips flags in place and then saves them with saveEABaseListEntryFlags.
        // It accepts the field names flagVisible, flagEntryDte, flagTimedPub, flagLinks, flagFiles
        // and flagPics, ignoring case; renaming a flag needs that list changed too.
        return flagVisible;
    }
    
    /**
     * Sets the flag visible for the current entry
     * 
     * @param f boolean value to indicate if the entry must be visible on the user site.
     */
    public void setFlagVisible(boolean f) {
        flagVisible = f;
    }
    
    
    /**
     * Gets flag entry date for the current entry
     * 
     * @return The entry's flag entry date
     */
    public boolean getFlagEntryDte() {
        return flagEntryDte;
    }
    
    /**
     * Sets the flag entry date for the current entry
     * 
     * @param f boolean value to indicate if the entry has a creation date.
     */
    public void setFlagEntryDte(boolean f) {
        flagEntryDte = f;
    }
    
    
    /** Gets flag timed publication for the current entry
     * 
     * @return The entry's flag timed publication
     */
    public boolean getFlagTimedPub() {
        return flagTimedPub;
    }
    
    /** Sets the flag timed publication for the current entry
     * 
     * @param f boolean value to indicate if the entry has a timed publication.
     */
    public void setFlagTimedPub(boolean f) {
        flagTimedPub = f;
    }
    
    
    /** Gets flag links for the current entry
     * 
     * @return The entry's flag links
     */
    public boolean getFlagLinks() {
        return flagLinks;
    }

    /** Sets the flag links for the current entry
     * 
     * @param f boolean value to indicate if the entry has a link.
     */
    public void setFlagLinks(boolean f) {
        flagLinks = f;
    }

    /** Gets flag pictures for the current entry
     * 
     * @return The entry's flag pictures
     */
    public boolean getFlagPics() {
        return flagPics;
    }

    /**
     * Sets the flag pictures for the current entry
     * 
     * @param f boolean value to indicate if the entry has a picture.
     */
    public void setFlagPics(boolean f) {
        flagPics = f;
    }

    /**
     * Gets flag files for the current entry
     * 
     * @return The entry's flag files
     */
    public boolean getFlagFiles() {
        return flagFiles;
    }

    /**
     * Sets the flag files for the current entry
     * 
     * @param f boolean value to indicate if the entry has a file.
     */
    public void setFlagFiles(boolean f) {
        flagFiles = f;
    }
}
