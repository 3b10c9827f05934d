package com.prinera.config;

/**
 * The app's constants, handed to AppConfig.configConstant before the plugins are configured.
 */
public class Constants {
	
}
