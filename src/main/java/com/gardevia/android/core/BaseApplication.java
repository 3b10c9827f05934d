/*
 * Bootstraps the app process: onCreate stores the instance in a static field, prepares the HTTP
 * helper, starts a table-binding plugin, configures the image library, enables the PrilaNix SDK,
 * and finally asks the server for the newest version. The instance also hands out a lazily built
 * ImageLoader and a shared AsyncJson. It relays cart-total updates to whichever listener was
 * registered last.
 */
package com.gardevia.android.core;

import android.app.Application;
import android.graphics.Bitmap;

import com.prinera.plugin.activerecord.AutoTableBindPlugin;
import com.prinera.plugin.http.HttpKit;
import com.gardevia.android.ui.cart.ShoppingCartActivity;
import com.gardevia.android.ui.weiget.image.ImageLoader;
import com.gardevia.android.util.AsyncJson;
import com.gardevia.android.util.RequestListener;
import com.gardevia.android.util.ResponseBean;
import com.gardevia.android.util.version.Downloads;
import com.gardevia.mall.android.R;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.prilanix.sdk.PrilaNix;

public class BaseApplication extends Application {
	/**
	 * Null until onCreate runs, so getApplication returns null before then.
	 */
	private	static	BaseApplication				me							=	null;
	private			ImageLoader					mImageLoader;
	/**
	 * Static and created on first use by getAsyncJson, so every caller shares one instance.
	 */
	private static 	AsyncJson					mAsyncJson					=	null;
	/**
	 * Holds at most one listener, because each call to setShoppingCartUpdateListener replaces the
	 * previous one.
	 */
	private	static 	ShoppingCartActivity.ShoppingCartUpdateListener 	listener;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the other setup steps so that code they trigger can already reach
		// getApplication.
		me = this;
		HttpKit.init();
		AutoTableBindPlugin ab = new AutoTableBindPlugin(this);
        ab.start();
        initImageLoader();		//初始化图片加载配置
        PrilaNix.enable(this);
		// Runs last, after the other setup steps. The request goes through getAsyncJson, which
		// creates the shared AsyncJson here if nothing has yet.
		checkVersion();
	}

	/**
	 * Asks for the newest version once at start; a newer one is downloaded (Installations opens it).
	 */
	private void checkVersion() {
		getAsyncJson().asyncGetJson(BaseSettings.GET_LAST_VERSION_URL, new RequestListener<ResponseBean>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(ResponseBean bean) {
				try {
					// Compares the installed versionCode with the server's. For example, a server
					// value of "12" against an installed 11 starts a download, while "11" does
					// nothing. A missing or non-numeric VersionCode, or a null bean, throws inside
					// the try and is only printed.
					int own = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
					if (bean.status && bean.data != null && Integer.parseInt((String) bean.data.get("VersionCode")) > own) {
						new Downloads().submit(BaseApplication.this, (String) bean.data.get("Url"), (String) bean.data.get("VersionName"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, null);
	}
	
	/**
	 * This is the app's own ImageLoader class, separate from the library singleton configured in
	 * initImageLoader. It is built on the first call and reused afterwards.
	 */
	public ImageLoader getImageLoader() {
		if(mImageLoader == null)
			mImageLoader = new ImageLoader(this);
		return mImageLoader;
	}

	private void initImageLoader() {
		// Caches decoded images in memory at up to 480x800 in a 5 MB LRU cache, with 3 loader
		// threads below normal priority. LIFO ordering starts the most recently requested image
		// first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(5 * 1024 * 1024))
				.memoryCacheSize(5 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)
				.writeDebugLogs() // Remove for release app
				.build();
		// Initialises the library's global singleton, which has to happen before any image is
		// displayed through it.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

	/**
	 * Builds new options on every call. An empty URI or a failed load shows the no-data drawable.
	 * RGB_565 stores 2 bytes per pixel instead of 4, and each load waits 100 ms before starting.
	 */
	public static DisplayImageOptions getDisplayImageOptions() {
		return new DisplayImageOptions.Builder()
		.showImageForEmptyUri( R.drawable.ic_goods_nodata )
		.showImageOnFail( R.drawable.ic_goods_nodata )
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.delayBeforeLoading(100)
		.build();
	}

	public static BaseApplication getApplication() {
		return me;
	}

	public AsyncJson getAsyncJson() {
		if (mAsyncJson == null) {
			mAsyncJson = new AsyncJson();
		}

		return mAsyncJson;
	}
	
	/**
	 * Stored in a static field, so it stays set until it is replaced, whichever instance set it.
	 */
	public void setShoppingCartUpdateListener(ShoppingCartActivity.ShoppingCartUpdateListener listener ) {
		BaseApplication.listener = listener ;
	}
	
	/**
	 * Does nothing when no listener has been registered.
	 */
	public void updateShoppingCart(){
		if(listener!=null)
			listener.updateCartTotal();
	}
}
