/*
 * Runs HTTP GET and POST requests on a two-thread pool and hands the raw body, wrapped in a
 * ResponseBean, to a RequestListener. Both listener callbacks run on a pool thread, so callers
 * must switch threads before touching views.
 */
package com.gardevia.android.util;

import android.util.Log;

import com.prinera.plugin.http.AjaxParams;
import com.prinera.plugin.http.HttpKit;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncJson {
    private Executor mPool;

    public AsyncJson() {
        mPool = Executors.newFixedThreadPool(2);
        // Applied through static HttpKit setters each time an instance is built.
        HttpKit.setTimeout(3000);
        HttpKit.setRetryCount(1);
    }

    public void asyncGetJson(final String url, final RequestListener<ResponseBean> listener, Object bean) {
        Log.e("asyncGetJson url:", url);
        mPool.execute(new Runnable() {
            public void run() {
                listener.onStart();
                String result = "";
                try {
                    result = (String) HttpKit.getSync(url);
                } catch (Exception e) {
                }
                listener.onComplete(new ResponseBean(result));
            }
        });

    }

    public void asyncPostJson(final String url, final RequestListener<ResponseBean> listener, final AjaxParams params) {
        mPool.execute(new Runnable() {
            public void run() {
                listener.onStart();
                String result = "";
                try {
                    result = (String) HttpKit.postSync(url, params);
                } catch (Exception e) {
                }
                listener.onComplete(new ResponseBean(result));
            }
        });

    }


}
