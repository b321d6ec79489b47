/*
 * Lazily created shared entry point that logs a request's URL, its parameters or JSON body, and
 * its headers, then hands it to VolleyRequests, which builds the Volley request and queues it. get
 * forwards without logging. The listeners pass straight through to Volley, which calls them with
 * the response or the error.
 */
package com.garmetra.basebusiness.https;

import android.content.Context;

import com.android.volley.Response;
import com.garmetra.basebusiness.util.AppLogger;

import org.json.JSONObject;

public class HttpRequester {
	private static HttpRequester instance;

	public static HttpRequester getInstance() {
		if (instance == null) {
			instance = new HttpRequester();
		}
		return instance;
	}

	public void get(Context context, HttpRequest request, Response.Listener responseListener, Response.ErrorListener errorListener) {
		VolleyRequests.newGetRequest(context, request, responseListener, errorListener);
	}

	public void post(Context context, HttpRequest request, Response.Listener responseListener, Response.ErrorListener errorListener) {
		AppLogger.debug("post url:" + request.getUrl());
		// toString is called on the params and header maps, so both must be non-null here.
		AppLogger.debug("post parm:" + request.getParams().toString());
		AppLogger.debug("post header:" + request.getHeaders().toString());
		VolleyRequests.newPostRequest(context, request, responseListener, errorListener);
	}

	public void postJson(Context context, HttpRequest request, Response.Listener responseListener, Response.ErrorListener errorListener) {
		AppLogger.debug("post url:" + request.getUrl());
		// Needs a request built with a JSON body; a form request has a null body and would throw
		// here.
		AppLogger.debug("post parm:" + request.getJsonBody().toString());
		AppLogger.debug("post header:" + request.getHeaders().toString());
		VolleyRequests.newJsonRequest(context, request, responseListener, errorListener);
	}

	public interface ResponseCallback{
		void onResponse(int statusCode, boolean isSuccess, JSONObject data, String msg);
	}
}
