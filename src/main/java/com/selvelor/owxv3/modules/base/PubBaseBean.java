/*
 * Form bean holding the single entry an action loads for the page to read; it starts null.
 */
package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.api.OmniaWebBean;

public class PubBaseBean extends OmniaWebBean {

	protected PubBaseEntry entry;
	
	public PubBaseBean () {
		super();
	}
	
	public void setPubBaseEntry (PubBaseEntry tmpentry) {
		entry = tmpentry;
	}
	
	public PubBaseEntry getPubBaseEntry () {
		return entry;
	}
	
}
