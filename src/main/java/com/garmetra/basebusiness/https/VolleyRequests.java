/*
 * Turns an HttpRequest into a Volley StringRequest or JsonObjectRequest whose overridden
 * getHeaders, and getParams for form POSTs, read from the HttpRequest when Volley asks for them.
 * Each request is tagged with the Context's simple class name and added to one shared
 * RequestQueue. cancelRequests cancels by that tag, and fetchSync reads a response already in the
 * queue's cache.
 */
package com.garmetra.basebusiness.https;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * HTTP请求工具
 */
public class VolleyRequests {

	/**
	 * Shared by every caller; created on the first getRequestQueue call.
	 */
	private static RequestQueue requestQueue;

	/**
	 * Pass a Context's simple class name, e.g. "MainActivity", to cancel what the builders queued
	 * from contexts of that class; exceptions are swallowed.
	 */
	public static void cancelRequests(Context ctx, String tag) {
		try {
			if (VolleyRequests.getRequestQueue(ctx) != null) {
				VolleyRequests.getRequestQueue(ctx).cancelAll(tag);
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public static StringRequest newGetRequest(Context ctx, final HttpRequest httpRequest, Response.Listener<String> responseListener,
			Response.ErrorListener errorListener) {
		// Always sends GET; the method stored in httpRequest is not read here.
		StringRequest stringRequest = new StringRequest(Request.Method.GET, httpRequest.getUrl(), responseListener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return httpRequest.getHeaders();
			}

		};

		// Lets cancelRequests remove every request issued from contexts of this class.
		stringRequest.setTag(ctx.getClass().getSimpleName());
		VolleyRequests.getRequestQueue(ctx).add(stringRequest);

		return stringRequest;
	}


	/**
	 * Returns the cached body for cacheKey without network access; a missing entry makes result
	 * null, the exception is caught, and "" is returned. The bytes are decoded with the platform
	 * default charset.
	 */
	public static String fetchSync(Context ctx, String cacheKey) {
		try {
			if (VolleyRequests.getRequestQueue(ctx) != null) {
				Cache cache = VolleyRequests.getRequestQueue(ctx).getCache();
				Cache.Entry result = cache.get(cacheKey);
				return new String(result.data);
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		return "";
	}

	public static RetryPolicy defaultRetryPolicy() {
		// 30 seconds timeout, no retry, backoff multiplier 1
		return new DefaultRetryPolicy(30000, 0, 1.0F);

	}

	public static RequestQueue getRequestQueue(Context ctx) {
		if (requestQueue == null) {
			// Uses the application context, so the long-lived queue does not hold on to the
			// calling Activity.
			requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
		}

		return requestQueue;
	}

	public static StringRequest newPostRequest(final Context ctx, final HttpRequest httpRequest,
			Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST, httpRequest.getUrl(), responseListener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return httpRequest.getHeaders();
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley form-encodes this map as the POST body.
				return httpRequest.getParams();
			}

		};

		stringRequest.setTag(ctx.getClass().getSimpleName());
		VolleyRequests.getRequestQueue(ctx).add(stringRequest);

		return stringRequest;
	}

	public static JsonObjectRequest newJsonRequest(final Context ctx, final HttpRequest httpRequest,
																Response.Listener responseListener, Response.ErrorListener errorListener) {
		// POSTs the JSON body, and Volley passes the parsed JSONObject response to
		// responseListener.
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, httpRequest.getUrl(), httpRequest.getJsonBody()
						, responseListener, errorListener){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return httpRequest.getHeaders();
			}
		};

		jsonRequest.setTag(ctx.getClass().getSimpleName());
		VolleyRequests.getRequestQueue(ctx).add(jsonRequest);

		return jsonRequest;
	}
}
