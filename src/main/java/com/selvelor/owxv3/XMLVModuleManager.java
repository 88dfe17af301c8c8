/*
 * Parses WEB-INF/owx-config.xml into a static root and builds the Virtualhost from the file's
 * virtualhost elements. getInstance lazily creates one shared instance, and getVirtualhost returns
 * null until initialize has run. Each virtualhost's global_resource children go to
 * initialiseGlobalResource, which accepts every one.
 */
package com.selvelor.owxv3;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class XMLVModuleManager {

	protected String directoryWEBINF;

	/**
	 * The first virtualhost element of the file, the one whose settings XMLConfigManager reads.
	 */
	protected static Virtualhost _vhost = null;

	public Virtualhost getVirtualhost() {
		return _vhost;
	}

	protected static XMLVModuleManager _instance = null;

	protected static Element root = null;

	public static XMLVModuleManager getInstance() {
		if (_instance == null) {
			_instance = new XMLVModuleManager();
		}
		return _instance;
	}

	public boolean initialize(OmniaWebActionServlet servlet) {
		directoryWEBINF = servlet.getWEBINFDir();

		try {
			SAXBuilder builder = new SAXBuilder(false);

			String file = directoryWEBINF + "/" + "owx-config.xml";
			Document doc = builder.build(new File(file));
			root = doc.getRootElement();
			// Reset so that a repeated initialize takes its host from the newly read file.
			_vhost = null;

			List virtualhosts = root.getChildren("virtualhost");
			Iterator i = virtualhosts.iterator();
			while (i.hasNext()) {
				Element vhost = (Element) i.next();
				if (vhost != null)
					if (!initialiseVirtualHost(vhost))
						return false;
			}

		} catch (JDOMException ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean initialiseVirtualHost(Element e) {
		// Later virtualhost elements leave _vhost unchanged and are only scanned for global
		// resources. webmaster, hostname, identification and multiuser attributes must all be
		// present, and multiuser is true only for the exact text "true".
		if (_vhost == null)
			_vhost = new Virtualhost(e.getAttribute("webmaster").getValue(), e
				.getAttribute("hostname").getValue(), e.getAttribute(
				"identification").getValue(), (e.getAttribute("multiuser").getValue()
				.equals("true")));

		List gresl = e.getChildren("global_resource");
		Iterator i = gresl.iterator();
		while (i.hasNext()) {
			Element gres = (Element) i.next();
			if (gres != null)
				if (!initialiseGlobalResource(gres))
					return false;
		}
		return true;
	}

	public boolean initialiseGlobalResource(Element e) {
		return true;
	}

}
