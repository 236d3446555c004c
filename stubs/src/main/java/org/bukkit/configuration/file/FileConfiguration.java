/* Stand-in for the Bukkit API: a plug-in's config.yml, read with SnakeYAML; a dotted path walks its sections. */
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<?, ?> root;

	public FileConfiguration(URL source) {
		try (InputStream in = source.openStream()) {
			root = new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public int getInt(String path) {
		Object value = get(path);
		// A missing or non-numeric value gives 0 here with no defaults consulted, whereas Bukkit
		// first falls back to any default set for the path.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}
}
