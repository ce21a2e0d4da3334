/*
 * Process-wide string configuration held in one shared map. The map's own entries take precedence;
 * registered handlers are asked, in the order they were added, only for keys the map does not
 * resolve.
 */
package com.solravel.ocpp.json;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JOCPPConfig extends HashMap<String,String> {

	private static final long serialVersionUID = 1L;
	
	private static final JOCPPConfig instance = new JOCPPConfig();
	
	/**
	 * Copy-on-write, so a handler can be added while another thread iterates in getConfig.
	 */
	private List<IConfigHandler> configHandlers = new CopyOnWriteArrayList<IConfigHandler>();
	
	public static JOCPPConfig getInstance(){
		return instance;
	}

	public String getConfig(String key){
		String ret = this.get(key);
		if(ret==null){
			// The first handler returning non-null wins. A key explicitly mapped to null also
			// falls through to the handlers.
			for(IConfigHandler h:configHandlers) {
				ret = h.getConfig(key);
				if(ret!=null) return ret;
			}
		}
		return ret;
	}
	
	public String getConfig(String key,String defaultVal){
		String ret = getConfig(key);
		if(ret==null) return defaultVal;
		return ret;	
	}
	
	public void addConfigHandler(IConfigHandler handler) {
		configHandlers.add(handler);
	}
	
	public boolean getBooleanConfig(String key,boolean defaultVal){
		String ret = getConfig(key);
		// An empty value counts as missing. Anything other than "true" in any case parses as
		// false, so "yes" gives false.
		if(ret==null||ret.isEmpty()) return defaultVal;
		return Boolean.parseBoolean(ret);
	}
	
	
	public static interface IConfigHandler {
		String getConfig(String key);
	}
}
