/*
 * Collects section, key and value triples in memory with set(), and writes them only when save()
 * is called. Nothing is read from the file, and FileWriter truncates it, so save() leaves only
 * what was set on this instance.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plain ini file: "[SECTION]" lines each followed by its "key=value" lines, written by save().
 */
public class IniFile {

	private final File mFile;
	/**
	 * LinkedHashMaps keep first-insertion order, so sections and keys are written in the order
	 * they were first set. Setting a key again replaces its value in place.
	 */
	private final Map<String, Map<String, String>> mSections = new LinkedHashMap<String, Map<String, String>>();

	public IniFile(File file) {
		mFile = file;
	}

	public void set(String section, String key, String value) {
		Map<String, String> entries = mSections.get(section);
		if (entries == null) {
			entries = new LinkedHashMap<String, String>();
			mSections.put(section, entries);
		}
		entries.put(key, value);
	}

	public void save() throws IOException {
		Writer writer = new FileWriter(mFile);
		try {
			for (Map.Entry<String, Map<String, String>> section : mSections.entrySet()) {
				writer.write("[" + section.getKey() + "]\n");
				for (Map.Entry<String, String> entry : section.getValue().entrySet()) {
					writer.write(entry.getKey() + "=" + entry.getValue() + "\n");
				}
			}
		} finally {
			writer.close();
		}
	}
}
