package com.prinera.plugin.activerecord;

import java.util.Map;
import java.util.Set;

/**
 * Makes the maps and sets that models and records keep their values in.
 */
public interface IContainerFactory {
	Map<String, Object> getAttrsMap();
	Map<String, Object> getColumnsMap();
	Set<String> getModifyFlagSet();
}
