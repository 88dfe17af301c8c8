/*
 * Holds the stored attributes of one resource file: row id, usage count, size, URL, category, type
 * and info text, each set and read through plain accessors. getFileName derives the last path
 * segment of the URL. GResPicture extends this class and also parses picture dimensions out of the
 * info text.
 */
package com.selvelor.owxv3.api;

public class GResFile
{
	// ######################################################################
	// #### ATTRIBUTES
	// ######################################################################
	protected int fileRowID = 0;
	protected int usageCounter = 0;
	protected long fileSize = 0;
	protected String fileURL = null;
	protected String category = null;
	protected String fileType = null;
	/**
	 * Free-form text. GResPicture.setInfo reads width="..." and height="..." attributes from it.
	 */
	protected String fileInfo = null;
	
	// ######################################################################
	// #### METHODES
	// ######################################################################
	public int getRowID()
	{
		return fileRowID;
	}
	
	public void setRowID(int id)
	{
		fileRowID = id;
		return;
	}
	
	public int getUsageCount()
	{
		return usageCounter;
	}
	
	public void setUsageCount(int count)
	{
		usageCounter = count;
		return;
	}
	
	public long getFileSize()
	{
		return fileSize;
	}
	
	public void setFileSize(long size)
	{
		fileSize = size;
		return;
	}
	
	public String getFileURL()
	{
		return fileURL;
	}
	
	public void setFileURL(String url)
	{
		fileURL = url;
		return;
	}
	
	public String getCategory()
	{
		return category;
	}
	
	public void setCategory(String cat)
	{
		category = cat;
		return;
	}
	
	public String getType()
	{
		return fileType;
	}
	
	public void setType(String type)
	{
		fileType = type;
		return;
	}
	
	public String getInfo()
	{
		return fileInfo;
	}
	
	public void setInfo(String infos)
	{
		fileInfo = infos;
		return;
	}
	
	/**
	 * Retrieves the filename of the resource.
	 * 
	 * @return String
	 */
	public String getFileName()
	{
		String fileName = null;
		// Takes everything after the last slash. For example, "img/logo.png" gives "logo.png", and
		// a URL ending in a slash gives an empty string. The URL must be set before this is
		// called, because it is dereferenced here.
		if (fileURL.lastIndexOf("/") == -1)
		{
			// It does not contain a filepath -> only filename
			fileName = fileURL;
		}
		else
		{
			fileName = fileURL.substring(fileURL.lastIndexOf("/") + 1);
		}
		return fileName;
	}
}
