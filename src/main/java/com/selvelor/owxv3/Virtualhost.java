/*
 * Holds one virtual host's identification, hostname, webmaster ID and multiuser flag. The values
 * come either from the shared configuration or from explicit constructor arguments, and plain
 * getters and setters expose them.
 */
package com.selvelor.owxv3;

public class Virtualhost {

	protected String identification;
	protected String hostname;
	protected String webmaster;
	
	protected boolean multiuser;

	/**
	 * Reads the three strings from ConfigManager's current configuration; multiuser is not read
	 * here and stays false.
	 */
	public Virtualhost(){
		ConfigManager cm = ConfigManager.getInstance();
		Configuration cfg = cm.getConfiguration();
		this.identification = cfg.getStringByKey(Constants.VIRTUALHOST_IDENTIFICATION);	
		this.hostname = cfg.getStringByKey(Constants.VIRTUALHOST_HOSTNAME);
		this.webmaster = cfg.getStringByKey(Constants.VIRTUALHOST_WEBMASTER);
	}
	
	public String getIdentification(){
		return identification;
	}
	
	public String getHostname(){
		return hostname;
	}
	
	public String getWebmasterID(){
		return webmaster;
	}
	
	/**
	 * Takes the webmaster first and the identification third, an order unlike the field
	 * declarations.
	 */
	public Virtualhost(String webmaster, String hostname, String ident, boolean multi){
		this.webmaster = webmaster;
		this.identification = ident;
		this.hostname = hostname;
		this.multiuser = multi;
	}
	
	public void setIdentification(String identification){
		this.identification = identification;
	}
	
	public void setHostname(String hostname){
		this.hostname = hostname;
	}
	
	public void setWebmasterID(String webmaster){
		this.webmaster = webmaster;
	}
	
	public void setMultiuser(boolean multiuser){
		this.multiuser = multiuser;
	}
	
	public boolean isMultiuser(){
		return multiuser;
	}
}
