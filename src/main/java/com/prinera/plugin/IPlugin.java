package com.prinera.plugin;

/**
 * A plugin started and stopped by App; false reports a failure.
 */
public interface IPlugin {
	boolean start();
	boolean stop();
}
