/*
 * Holds what one HTTP call needs: the URL, headers, and either form parameters or a JSON body,
 * plus a method code, a tag and the signed and json flags. Only the seven-argument constructor
 * sets the method, tag and flags; the other two leave them at 0, null and false. The URL is stored
 * as given, and getUrl applies the host rewrite each time it is read, so a later setUrl is
 * rewritten as well.
 */
package com.garmetra.basebusiness.https;

import java.util.Map;

import org.json.JSONObject;

public class HttpRequest {
	private int method;
	private String url;
	private String tag;
	private boolean signed;
	private boolean json;
	private Map<String, String> headers;
	private Map<String, String> params;
	private JSONObject jsonBody;

	/**
	 * Form-parameter constructor; jsonBody stays null, so getJsonBody returns null for requests
	 * built this way.
	 */
	public HttpRequest(String url, Map<String, String>headers, Map<String, String>params) {
		this.url = url;
		this.headers = headers;
		this.params = params;
	}

	/**
	 * JSON constructor; params stays null, so build requests for HttpRequester.postJson this way,
	 * not for post, which calls toString on getParams().
	 */
	public HttpRequest(String url, Map<String, String>headers, JSONObject json) {
		this.url = url;
		this.headers = headers;
		this.jsonBody = json;
	}

	public HttpRequest(int method, String url, boolean signed, String tag, boolean json, Map<String, String> headers, Map<String, String> params) {
		this.method = method;
		this.url = url;
		this.signed = signed;
		this.tag = tag;
		this.json = json;
		this.headers = headers;
		this.params = params;
	}

	public String getTag() {
		return tag;
	}

	public int getMethod() {
		return method;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public JSONObject getJsonBody() {
		return jsonBody;
	}

	/**
	 * The "trainer.api" setting (a system property, e.g. http://127.0.0.1:8080) sends the requests
	 * meant for the app's server to that host instead; without it the URL stays as given.
	 */
	public String getUrl() {
		String api = System.getProperty("trainer.api");
		// String.replace swaps every occurrence of the prefix anywhere in the URL; a URL without
		// it comes back unchanged.
		return api == null ? url : url.replace("https://api.trainer.example", api);
	}

	public boolean isSigned() {
		return signed;
	}

	public boolean isJson() {
		return json;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSigned(boolean signed) {
		this.signed = signed;
	}

	public void setJson(boolean json) {
		this.json = json;
	}

}
