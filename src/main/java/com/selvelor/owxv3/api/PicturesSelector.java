package com.selvelor.owxv3.api;

import com.selvelor.owxv3.LocaleManager;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.PairOfObjects;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * This helper class handles linking a set of pictures to an entry of some application subsystem.
 * All linkable pictures are retrieved and user can quite easily add a new link to any of
 * them.
 */
public class PicturesSelector {

	/**
	 * Name of the table with description of the linkable pictures.
	 */
	protected String filelinktablename;
	
	/**
	 * All available linkablePictures stored in GlobalResources.
	 */
	protected Vector allLinkablePics;
	
	/**
	 * Linkable picture available in the current category.
	 */
	protected Vector linkablePicsInCategory;
	
	/**
	 * User linked pictures 
	 */
	protected Vector linkedPics;
	
	/**
	 * List of titles Strings in all supported locales.
	 */
	protected Vector titleList;
	
	/**
	 * All pictures that were linked and should be removed from the DB.
	 */
	protected Vector picsToDelete;
	
	/**
	 * The maximum number of pictures that can be linked to an entry.
	 */
	protected int maxPicCount;

	/**
	 * List of all categories where a linkable picture can be. Used to filter current dataset of 
	 * linkablePictures that can be user-selected.
	 */
	protected String[] allCategories;
	
	/**
	 * List of available locales to the application. Used for internationalization of the 
     * titles to pictures.
	 */
	protected Locale[] availLocales;
	
	/**
	 * Default constructor that creates an new PicturesSelector. The bean needs to have the
	 * access to the GlobalResources to get the current linkable pictures to be serviced. Also it's
	 * necessary to have available locales and the name of the table where to store the messages
	 * with the titles to linkable pictures.
	 * @param gres the GlobalResources API to use to save information. It's necessary to have one
	 * accessible.
	 * @param locs list of supported locales for application
	 * @param fltn the table containing titles in the DB where to store any message
	 * @param picturecount the maximum number of pictures that can be linked (0 for no limit)
	 * @throws SQLException when something fails
	 */
	public PicturesSelector(GlobalResources gres, String[] locs, String fltn, 
							int picturecount) throws SQLException {	
		
		// Clear all buffers for new input
		reset();

		// Load the linkablePictures - required for current category changes
		allLinkablePics = gres.loadLinkablePics();

		// Load all Gresource picture categories
		allCategories = gres.loadAllPictureCategories();

		// And now filter the first category from the allLinkablePics
		switchToCategory(getDefaultCategory());
		
		// Now let's make the supported languages available
		availLocales = new Locale[locs.length];
		// Entries whose locale string fails to parse stay null. The array keeps the length of
		// locs, so title arrays built later line up with it position by position.
		PairOfObjects po;
		for (int i=0; i<locs.length; i++) {
			po = LocaleManager.stripLocaleString(locs[i]);
			if (po != null && po.isValid())
				availLocales[i] = new Locale((String)po.getObjectOne(), (String)po.getObjectTwo());
		}
		
		// Finally store the table name
		filelinktablename = fltn;		
	
		//Storing the Maximum number of pictures that can be stored
		maxPicCount = picturecount;		

	}

	
	/**
	 * Reset the buffers used by PicturesSelector.
	 */
	public void reset() {
		// The constructor calls this first, because switchToCategory fills linkablePicsInCategory
		// and needs it to exist. Calling it later drops unsaved links, titles and pending
		// deletions.
		linkablePicsInCategory = new Vector();
		linkedPics = new Vector();
		titleList = new Vector();
		picsToDelete = new Vector();
	}

	
	/**
	 * Load all pictures associated to this entry.
	 * @param gres the GlobalResources API to read from
	 * @param tableid the DB table scope
	 * @param parentid the containing record
	 * @param fieldid the (more-spec) field within the DB field where to find link
	 * @throws SQLException when somethings fails
	 */
	public void loadLinkedPictures(GlobalResources gres, String tableid, int parentid, String fieldid)
	throws SQLException {	
		
		// Each entry pairs a GResPicture with the Integer row id of its link; titles are stored
		// under that row id.
		Vector v = gres.loadLinkedFilesAndIds(GlobalResources.FILETYPE_PICTURE, 
										  tableid, parentid, fieldid);
		PairOfObjects p;		
		GResPicture grPic;
		Integer linkId;
		String[] title;
		// Appends without clearing, so reloading needs reset first to avoid duplicate entries.
		// linkedPics and titleList grow together, keeping index i of one matched to index i of the
		// other.
		for (int i=0; i<v.size(); i++) {
			p = (PairOfObjects)v.get(i);
			grPic = (GResPicture)p.getObjectOne();
			linkedPics.add(grPic);
			LoggingManager.log(grPic.getFileName());
			linkId = (Integer)p.getObjectTwo();	
			// One title per available locale, in the order of availLocales; a missing message
			// becomes "".
			title = new String[availLocales.length];
			for ( int j=0; j<availLocales.length; j++) {
				if (availLocales[j] != null)
					title[j] = gres.loadMessage(filelinktablename, linkId, "piclink", 
											availLocales[j]);
				if (title[j] == null)
				 title[j] = "";
			}
			titleList.add(title);
		}
	}

		
	/**
	 * Store all changes in the buffer regarding currently linked pictures.
	 * @param gres the GlobalResources API to write changes to
	 * @param tableid the DB table scope
	 * @param parentid the containing record
	 * @param fieldid the (more-spec) field within the DB field where to save link
	 * @throws SQLException when something fails
	 */
	public void saveLinkedPictures(GlobalResources gres, String tableid, 
								  int parentid, String fieldid) throws SQLException {
		// Store the links
		int i, j;
		GResPicture grPic;
		String[] title;
		int rowid;
		// Every linked picture is saved again, including those that came from loadLinkedPictures.
		for (i=0; i<linkedPics.size(); i++) {
			grPic = (GResPicture)linkedPics.get(i);
			rowid = gres.saveFileLink(tableid, parentid, fieldid, grPic);
			// -1 means the link was not stored; its titles are then skipped.
			if (rowid != -1) {
				// OK, the file is linked. Let's store the messages
				title = (String[])titleList.get(i);
				for (j=0; j<availLocales.length; j++)
					if (availLocales[j] != null)
					gres.saveMessage(filelinktablename, rowid, 
									 "piclink", 
									 availLocales[j], title[j]);
			}
			else {
				// cannot save file link
				LoggingManager.log("Failed to link pic id: " + grPic.getRowID() +
									" to entry id: " + parentid, this);
			}
		}
		// Delete all the previously selected links
		for (i=0; i<picsToDelete.size(); i++) {
			// Pictures queued by unlinkPicture. On success the returned row id is also used to
			// remove the titles stored for that link.
			grPic = (GResPicture)picsToDelete.get(i);
			rowid = gres.deleteFileLink(tableid, parentid, fieldid, grPic);
			if (rowid == -1) {
				LoggingManager.log("Failed to delete URL id: " + grPic.getRowID() +
								   " from entry id: " + parentid, this);
			}
			else {
				// link was correctly deleted. Also delete the corresponding message entries.
				gres.deleteMessages(filelinktablename, rowid, "piclink");
			}
		}
	}

        //The boolean returned is false only when the maximum number of pictures is already linked
	public boolean linkPicture(final int picId, final String[] title) {
		// maxPicCount of 0 or less means no limit. With a limit of 3 and 3 pictures linked, a
		// fourth is refused.
		if(maxPicCount > 0 && linkedPics.size() >= maxPicCount) {
			return false;
		}
		// Only pictures in the currently selected category can be linked. An unknown id or a
		// picture already linked is ignored, yet true is still returned.
		final GResPicture grPic = getGRPicForRowId(linkablePicsInCategory, picId);
		if (grPic != null && linkedPics.indexOf(grPic) == -1) {
			linkedPics.add(grPic);
			// The title array is stored as given, at the same index as its picture.
			titleList.add(title);
			// A picture unlinked before is linked again, so its link stays.
			picsToDelete.remove(getGRPicForRowId(picsToDelete, picId));
		}
		return true;
	}

	/**
	 * Unlink given picture. This is done by taking an element from linkedPics Vector and adding
	 * it to the picsToDelete Vector. Also the corresponding title field is removed from
	 * titleList Vector. The element of linkedPics is <code>picId</code>. Titles are stored in
	 * the same order as the pictures. 
	 * @param picId the element of linkedPics to unlink
	 */
	public void unlinkPicture(final int picId) {
		// Take the corresponding element from Vector of linked URLs
		final GResPicture grPic = (GResPicture)linkedPics.elementAt(picId);
		// And put it into the Vector of URLs to delete 
		// (pictures that were added can be just deleted from here)
		for(int x = 0; x < allLinkablePics.size(); x++)
			if(grPic.getRowID() == ((GResPicture)allLinkablePics.elementAt(x)).getRowID()) {
				// Only pictures found among allLinkablePics with a row id other than -1 are queued
				// for removal from the DB; any others are just dropped from the buffers.
				if (grPic.getRowID() != -1) {
					picsToDelete.add(grPic);
				}
				break;
			}
		// Remove the elements from the other lists
		linkedPics.removeElementAt(picId);
		// Both vectors lose the same index, so they stay aligned. picId is a position in
		// linkedPics, not a row id; a position out of range throws ArrayIndexOutOfBoundsException.
		titleList.removeElementAt(picId);
	}

	/**
	 * Switch the category of available pictures. Current implementation just goes 
	 * through allLinkablePictures and copies all pictures with correct category to 
	 * linkablePicsInCategory Vector.
	 * @param category the name of the category to switch (change current data set)
	 */
	public void switchToCategory(final String category) {
		// A null category leaves the current filtered list unchanged.
		if (category == null)
			return;
		
		// The filtered list is rebuilt from scratch; null entries in allLinkablePics are skipped.
		linkablePicsInCategory.clear();
		final Enumeration e = allLinkablePics.elements();
		GResPicture p;
		while (e.hasMoreElements()) {
			p = (GResPicture)e.nextElement();
			if (p != null && p.getCategory().equals(category))
				linkablePicsInCategory.add(p);
		}
	}

	/**
	 * Returns the first picture in data with the given row id, or null when none matches.
	 */
	protected GResPicture getGRPicForRowId(Vector data, int rowId) {
		GResPicture grPic = null;
		// Find the picture with the given row id
		final Enumeration availPics = data.elements();
		while (availPics.hasMoreElements()) {
			grPic = (GResPicture)availPics.nextElement();
			if (grPic != null && grPic.getRowID() == rowId)
				return grPic;
		}		
		return null;
	}
	
	protected String getDefaultCategory() {
		// The first category is the default. With none, null is returned and the constructor
		// leaves the filtered list empty.
		if (allCategories != null && allCategories.length > 0)
			return allCategories[0];
		else
			LoggingManager.log("Unable to determine the default pictures category!");
		
		return null;
	}
	
	/**
	 * Getter for Vector that contains all linkable pictures (all categories).
	 */
	public Vector getAllLinkablePics() {
		return allLinkablePics;
	}

	/**
	 * Getter for Vector that contains all linkable pictures (current category filtered).
	 */
	public Vector getLinkablePicsInCategory() {
		return linkablePicsInCategory;
	}

	/**
	 * Getter for linked Pictures (GResPictures) for current entry.
	 */
	public Vector getLinkedPics() {
		return linkedPics;
	}

	/**
	 * Getter for linked Pictures (GResPictures) with titles for current entry 
	 * and current UserLocale.
	 */
	public Vector getLinkedPics(Locale userLocale) {
		Vector ret = new Vector();
		PairOfObjects po;
		int i;
		int localeindex = 0;
		
		for (i=0; i<availLocales.length; i++) {
			// An unmatched locale falls back to index 0, the first available locale.
			if (availLocales[i] != null && availLocales[i].equals(userLocale)) {
				localeindex = i;
				break;
			}
		}
		String title = "";
		String titles[] = null;
		GResPicture grPic;
		
		for (i=0; i<linkedPics.size(); i++) {
			grPic = (GResPicture)linkedPics.get(i);			
			po = new PairOfObjects();
			po.setObjectOne(grPic);
			titles = (String[])titleList.get(i);
			if(titles != null) {
				title = titles[localeindex];
			}else
				title = "";
			// Without a title in that locale, the file name is shown instead.
			if (title.equals(""))
				po.setObjectTwo(grPic.getFileName());				
			else
				po.setObjectTwo(title);
			ret.add(po);			
		}
		
		return ret;
	}
	
	/**
	 * Return the category names that can be used for filtering available linkable pictures.
	 */
	public String[] getAllCategories() {
		return allCategories;
	}

	/**
	 * Getter method for available Locales.
	 * @return available locales
	 */
	public Locale[] getLocales() {
		return availLocales;
	}

	
	/**
	 * Setter method for available Locales.
	 * @param l available locales
	 */
	public void setLocales(Locale l[]) {
		// Titles already in titleList were built for the previous locales and are read by
		// position, so the new array must keep the same order.
		availLocales = l;
	}	

}
