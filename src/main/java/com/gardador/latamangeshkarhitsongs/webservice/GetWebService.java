/*
 * Fetches a URL with name-value parameters through a new XMLParser on each call and returns its
 * string; any IOException passes straight to the caller.
 */
package com.gardador.latamangeshkarhitsongs.webservice;

import com.gardador.latamangeshkarhitsongs.utillities.XMLParser;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class GetWebService {	
	public String exceptionInloading = "";

	public String callWebService(String URL, ArrayList<NameValuePair> nvps)
			throws IOException {
		return new XMLParser().getXmlFromUrl(URL, nvps);
	}
}
