package com.selvelor.owxv3.api.components;

/**
 *	this interface has functions to fill the model (data from the BusinessObject)
 * 
 */
public interface ComponentBusinessObject
{

	/**
	 * loads the content of the component. this function is called, after the
	 * container was initialised. returns false in case of an error
	 */
	public boolean loadComponentData(ComponentContainer cc);

	/**
	 * sets default content who should be visible, after the container was initalised.
	 * returns false in case of an error
	 */
	public boolean loadComponentDefaultData(ComponentContainer cc);

	/**
	 * saves the content of the component. returns false in case of an error
	 */
	public boolean saveComponentData(ComponentContainer cc);
}
