/*
 * Contract for per-module data handlers: set up with a VModule, then prepare data and read, set
 * and save named string properties.
 */
package com.selvelor.owxv3;

public interface DataManager {

	public boolean initialize(VModule module);
	public boolean prepareData();

	public String getProperty(String name);
	public void setProperty(String name, String value);
	public void saveProperties();
}
