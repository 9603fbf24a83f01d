package com.zalritix.istouch.client.screenmoving.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plain ini file: "[SECTION]" lines followed by "key=value" lines. What the file already holds
 * is read first and written back by save().
 */
public class IniFile {

	private final File mFile;
	private final Map<String, Map<String, String>> mSections = new LinkedHashMap<String, Map<String, String>>();

	public IniFile(File file) throws IOException {
		mFile = file;
		if (!file.exists()) {
			return;
		}
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			Map<String, String> section = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				int equals = line.indexOf('=');
				if (line.startsWith("[") && line.endsWith("]")) {
					section = section(line.substring(1, line.length() - 1));
				} else if (section != null && equals > 0) {
					section.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
	}

	private Map<String, String> section(String name) {
		Map<String, String> section = mSections.get(name);
		if (section == null) {
			section = new LinkedHashMap<String, String>();
			mSections.put(name, section);
		}
		return section;
	}

	public void set(String section, String key, String value) {
		section(section).put(key, value);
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
