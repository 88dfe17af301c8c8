/*
 * Pairs a GResFile with the source table, owner vmodule and link id that tie it to a record. All
 * file getters forward to the wrapped GResFile, so setGResFile must be called before any of them.
 * Picture dimensions come from the wrapped file only when it is a GResPicture, which includes
 * GResTitledFile; otherwise they are 0.
 */
package com.selvelor.owxv3.api;

public class GResFileLink
{
	// ######################################################################
	// #### ATTRIBUTES
	// ######################################################################
	protected GResFile gresfile = null;
	protected String srctable = null;
	protected String ownerVModule = null;
	protected int linkid = 0;

	// ######################################################################
	// #### METHODES
	// ######################################################################
	public int getRowID()
	{
		return gresfile.getRowID();
	}

	public int getUsageCount()
	{
		return gresfile.getUsageCount();
	}

	public long getFileSize()
	{
		return gresfile.getFileSize();
	}

	public String getFileURL()
	{
		return gresfile.getFileURL();
	}

	public String getCategory()
	{
		return gresfile.getCategory();
	}

	public String getType()
	{
		return gresfile.getType();
	}

	public String getInfo()
	{
		return gresfile.getInfo();
	}

	/**
	 * Retrieves the filename of the resource.
	 * 
	 * @return String
	 */
	public String getFileName()
	{
		String url = getFileURL();
		String fileName = null;
		// Same rule as GResFile.getFileName, applied to the wrapped file's URL. For example,
		// "docs/a.pdf" gives "a.pdf", and a URL with no slash is returned whole.
		if (url.lastIndexOf("/") == -1)
		{
			// It does not contain a filepath -> only filename
			fileName = url;
		}
		else
		{
			fileName = url.substring(url.lastIndexOf("/") + 1);
		}
		return fileName;
	}

	public boolean isPicture()
	{
		// True for GResPicture and its subclass GResTitledFile. It is false when no file is set,
		// since instanceof on null is false.
		return (gresfile instanceof GResPicture);
	}

	public int getPictureWidth()
	{
		if (!isPicture())
		{
			// A non-picture file reports a width of 0 instead of failing the cast below.
			return 0;
		}
		else
		{
			return ((GResPicture) gresfile).getPictureWidth();
		}
	}

	public int getPictureHeight()
	{
		if (!isPicture())
		{
			return 0;
		}
		else
		{
			return ((GResPicture) gresfile).getPictureHeight();
		}
	}

	public String getSrctable()
	{
		return srctable;
	}

	public void setSrctable(String srctable)
	{
		this.srctable = srctable;
	}

	public String getOwnerVModule()
	{
		return ownerVModule;
	}

	public void setOwnerVModule(String ownerVModule)
	{
		this.ownerVModule = ownerVModule;
	}

	public int getLinkid()
	{
		return linkid;
	}

	public void setLinkid(int id)
	{
		linkid = id;
	}

	public GResFile getGResFile()
	{
		return gresfile;
	}

	public void setGResFile(GResFile gres)
	{
		gresfile = gres;
	}
}
