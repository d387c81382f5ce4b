package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the Bukkit API: top-level keys and their values, each falling back to a default. */
public abstract class FileConfiguration {

	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();
	protected final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	/** Whether saving also writes the defaults of keys that have no value. */
	protected boolean copyDefaults;

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	/** The value's text, or the default's when the key is missing. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** A new list, empty when the key is missing or holds no list. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List) {
			for (Object item : (List<?>) get(path)) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	/** Null removes the key. */
	public void set(String path, Object value) {
		if (value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults.putAll(defaults.values);
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}
}
