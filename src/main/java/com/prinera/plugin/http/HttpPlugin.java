/*
 * Plugin wrapper that prepares HttpKit's static state once. A repeated start returns early, and
 * stop only clears the flag.
 */
package com.prinera.plugin.http;

import com.prinera.plugin.IPlugin;

/**
 * httpClient插件
 * */
public class HttpPlugin implements IPlugin {

	private HttpConfig config = null;
	private boolean isStarted = false;

	/* (non-Javadoc)
	 * @see com.prinera.plugin.IPlugin#start()
	 */
	@Override
	public boolean start() {
		if (isStarted)
			return true;

		if (config == null) {
			config = new HttpConfig();
		}
		HttpKit.init();
		// Overrides the fresh config that HttpKit.init installs with this plugin's own.
		HttpKit.setConfig(config);
		isStarted = true;
		return true;
	}

	/* (non-Javadoc)
	 * @see com.prinera.plugin.IPlugin#stop()
	 */
	@Override
	public boolean stop() {
		isStarted = false;
		return true;
	}

}
