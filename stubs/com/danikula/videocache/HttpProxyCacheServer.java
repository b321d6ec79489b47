// Stand-in for danikula's HttpProxyCacheServer (video cache proxy): caches nothing and hands back the URL it is given.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
