package com.prinera.plugin.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters: the query of a GET, the form fields of a POST or PUT.
 */
public class AjaxParams {
	
	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	
	public void put(String key, String value) {
		if (key != null && value != null)
			urlParams.put(key, value);
	}
	
	/**
	 * The parameters as "k1=v1&k2=v2", URL-encoded in UTF-8.
	 */
	String getParamString() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
