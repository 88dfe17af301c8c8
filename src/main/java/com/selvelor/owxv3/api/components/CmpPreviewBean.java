/*
 * Carries four lists for the preview component, the linked fields, pictures, files and URLs, each
 * null until set; the container action passes this bean to the business object's loadPreviewData
 * when the preview is opened.
 */
package com.selvelor.owxv3.api.components;

import java.util.Vector;

/**
 *	ComponentBean for Preview component
 * 
 */
public class CmpPreviewBean extends ComponentBean
{

	protected Vector linkedFields = null;
	protected Vector linkedPics = null;
	protected Vector linkedFiles = null;
	protected Vector linkedUrls = null;

	public Vector getLinkedFiles()
	{
		return linkedFiles;
	}

	public void setLinkedFiles(Vector v)
	{
		linkedFiles = v;
	}

	public Vector getLinkedPics()
	{
		return linkedPics;
	}

	public void setLinkedPics(Vector v)
	{
		linkedPics = v;
	}

	public Vector getLinkedUrls()
	{
		return linkedUrls;
	}

	public void setLinkedUrls(Vector v)
	{
		linkedUrls = v;
	}

	public Vector getLinkedFields()
	{
		return linkedFields;
	}

	public void setLinkedFields(Vector v)
	{
		linkedFields = v;
	}
}
