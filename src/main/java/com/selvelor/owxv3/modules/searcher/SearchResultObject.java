/*
 * Holds one search hit: numeric key, vmodule id, viewer, locale and a link template; getURL builds
 * the final link by putting the key into that template.
 */
package com.selvelor.owxv3.modules.searcher;

import com.selvelor.owxv3.api.SearchResult;

import java.util.Locale;

public class SearchResultObject implements SearchResult{
	protected String viewer=null;
	protected int key=0;
	protected String url=null;
	protected Locale locale=null;
	protected String vmodule=null;
	
	public void setViewer(String v){
		viewer=v;
	}
	public String getViewer(){
		return viewer;
	}
	public void setLocale(Locale l){
		locale=l;
	}
	public Locale getLocale(){
		return locale;
	}
	public void setVModule(String vmid){
		vmodule=vmid;
	}
	public String getVModule(){
		return vmodule;
	}
	public void setKey(int k){
		key=k;
	}
	public void setURL(String u){
		url=u;
	}
	public int getKey(){
		return key;
	}
	public String getURL(){
		// A key of 0 counts as unset and returns the template unchanged. Otherwise only the first
		// KEY_IDENTIFIER is replaced, e.g. key 42 turns "show?id=" + KEY_IDENTIFIER + "&x=1" into
		// "show?id=42&x=1".
		if (key != 0) {
			int i = url.indexOf(SearchConstants.KEY_IDENTIFIER);
			if (i == -1)
				return url;
			String s = url.substring(0, i);
			s = s + Integer.toString(key) +
					url.substring(i + SearchConstants.KEY_IDENTIFIER.length());
			return s;
		}
		return url;
	}
	/**
	 * 
	 * This method returns always an empty string.
	 */
	public String getField(String fieldname){
		return "";
	}
}
