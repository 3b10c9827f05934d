package com.prinera.kit;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexFile;

/**
 * Finds the app's concrete subclasses of a class: on a device in the app's dex, on a JVM (tests
 * under Robolectric) in the class directories of the class path.
 */
public class ClassSearcherKit {
	
	public static List<Class> findClasses(Context context, Class<?> superclass) throws IOException {
		ClassLoader loader = context.getClassLoader();
		List<String> names = new ArrayList<String>();
		if (loader instanceof BaseDexClassLoader) {
			DexFile dex = new DexFile(context.getPackageCodePath());
			try {
				for (String name : Collections.list(dex.entries())) {
					if (!name.startsWith("android."))	// the support library holds no models
						names.add(name);
				}
			} finally {
				dex.close();
			}
		} else {
			// Read each class file's superclass name, and load only the classes whose chain of
			// superclasses reaches the wanted one.
			Map<String, String> superNames = new HashMap<String, String>();
			for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
				File dir = new File(path);
				if (dir.isDirectory())
					readSuperNames(dir, dir.getPath().length() + 1, superNames);
			}
			for (String name : superNames.keySet()) {
				for (String s = superNames.get(name); s != null; s = superNames.get(s)) {
					if (s.equals(superclass.getName())) {
						names.add(name);
						break;
					}
				}
			}
		}
		List<Class> result = new ArrayList<Class>();
		for (String name : names) {
			try {
				Class<?> c = Class.forName(name, false, loader);
				if (c != superclass && superclass.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers()))
					result.add(c);
			} catch (Throwable e) {
				// a class that cannot be loaded here is not one of the app's
			}
		}
		return result;
	}
	
	private static void readSuperNames(File dir, int rootLength, Map<String, String> superNames) throws IOException {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			String path = f.getPath();
			if (f.isDirectory()) {
				readSuperNames(f, rootLength, superNames);
			} else if (path.endsWith(".class")) {
				String name = path.substring(rootLength, path.length() - 6).replace(File.separatorChar, '.');
				superNames.put(name, readSuperName(f));
			}
		}
	}
	
	/**
	 * The superclass name in a class file: after the constant pool come access flags, this class
	 * and the index of the superclass's CONSTANT_Class entry.
	 */
	private static String readSuperName(File f) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));
		try {
			in.skipBytes(8);
			int count = in.readUnsignedShort();
			String[] utf8 = new String[count];
			int[] classNames = new int[count];
			for (int i = 1; i < count; i++) {
				int tag = in.readUnsignedByte();
				if (tag == 1)
					utf8[i] = in.readUTF();
				else if (tag == 7)
					classNames[i] = in.readUnsignedShort();
				else if (tag == 5 || tag == 6) {
					in.skipBytes(8);
					i++;	// a long or double takes two entries
				} else
					in.skipBytes(tag == 15 ? 3 : tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4);
			}
			in.skipBytes(4);
			int superIndex = in.readUnsignedShort();
			return superIndex == 0 ? null : utf8[classNames[superIndex]].replace('/', '.');
		} finally {
			in.close();
		}
	}
}
