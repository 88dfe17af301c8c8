package com.selvelor.owxv3.modules.searcher;

/**
 * Class represents a tree-description containing all configuration-items for
 * a specific table-node.
 */
public class SearchProperty {
	// vmodule
	protected String vmoduleid=null;
	//table
	protected String table=null;
	//	table fields
	protected String[] tablefields=null;
	//	table index
  	protected String tablekey=null;
  	//	key for locale
  	protected String localekey=null;
  	// URL to link to the results content object
  	protected String url=null;
  	// conditions
  	protected String[] condition=null;
  	// searchinput-key
  	protected String input=null;
  	// group key
  	protected String group=null;
  	// compare function
  	protected String compare=null;
	public String getVModule() {
		return vmoduleid;
	}
	public void setVModule(String vmid){
		vmoduleid=vmid;
	}
	public String getTable() {
		return table;
	}
	public void setTable(String t){
		table=t;
	}
	//	table fields
	public String[] getTableFields() {
		return tablefields;
	}
	/**
	 * Fields must be set before searching. loadSearchResults reads their length without a null
	 * check.
	 */
	public void setTableFields(String[] t){
		tablefields=t;
	}
	//	table index
  	public String getTableKey(){
  		return tablekey;
  	}
  	public void setTableKey(String tk){
  		tablekey=tk;
  	}
  	//	key for locale
  	public String getLocaleKey() { 
  		return localekey;
  	}
  	public void setLocaleKey(String l) {
  		localekey = l;
  	}
  	// URL to link to the results content object
  	public String getURL() {
  		return url;
  	}
  	public void setURL(String u) {
  		url = u;
  	}
  	
  	public String[] getCondition(){
  		return condition;
  	}
  	/**
  	 * null becomes {""}, so after this setter getCondition never returns null. Before it is
  	 * called, the value is null.
  	 */
  	public void setCondition(String[] c){
  		if (c==null){
  			condition = new String[]{""};  
  		}else {
  			condition = c;
  		}
  	}
  	 
  	public String getInput(){
  		return input;
  	}
  	public void setInput(String i){
  		input=i;
  	}
  	
  	public String getGroup() {
  		return group;
  	}
  	public void setGroup(String g){
  		group=g;
  	}
  	public String getCompare(){
  		return compare;
  	}
  	/**
  	 * SearchObject recognises equal, gte, lte, lt, gt and like in any case. Anything else, or
  	 * null, means like.
  	 */
  	public void setCompare(String s){
  		compare=s;
  	}
}
