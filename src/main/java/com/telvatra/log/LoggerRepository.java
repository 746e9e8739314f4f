/*
 * Builds log4j loggers that each deployed unit can configure separately. getLogger finds the
 * class's log4j.properties through getResource and getJarName, derives an application name and a
 * config location from that resource's path, and uses them as the key into the shared static repos
 * map. When the key is missing it calls initUserSettings, which stores a new hierarchy only when
 * system properties carry overrides for that application. Without a stored hierarchy the caller
 * gets a logger from log4j's default hierarchy.
 */
package com.telvatra.log;

import com.telvatra.utils.CollectionsUtils;
import com.telvatra.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.Level;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.RootLogger;

public class LoggerRepository {
	private static final String DEFAULT_LOG4J_CONFIG_FILE = "log4j.properties";
	private static final String PREFIX_CONFIG_NAME = "logging.";
	private static final String APP_NAME_POSTFIX = ".ear" + "/";
	private static final String PATH_DELIMITER = "/";
	private static final String RESOURCE_PATH_POSTFIX = "-1.0-SNAPSHOT.jar!/" + DEFAULT_LOG4J_CONFIG_FILE;
	private static final String CONFIG_KEY_DELIMITER = ".";

	private final static org.apache.log4j.Logger DEFLOG = org.apache.log4j.Logger.getLogger(LoggerRepository.class);

	/**
	 * Keyed by appName + "." + configLocation; entries are added by initUserSettings and never
	 * removed here.
	 */
	private static Map<String, org.apache.log4j.spi.LoggerRepository> repos = Collections.synchronizedMap(new HashMap<String, org.apache.log4j.spi.LoggerRepository>());

	private LoggerRepository() {
	}

	/**
	 * Get current jar name
	 *
	 * @param clazz current class
	 * @return current jar name
	 */
	private static String getJarName(final Class<?> clazz) {
		String jarPath = null;
		try {
			CodeSource codeSource = clazz.getProtectionDomain().getCodeSource();

			if (codeSource != null) {
				URL location = codeSource.getLocation();

				if (location != null) {
					jarPath = location.toString();
				}
			}
		} catch (SecurityException se) {
			DEFLOG.error("Cant get protection domain");
		}

		if (!StringUtils.isEmptyString(jarPath) && jarPath.indexOf("file:/") == 0) {
			// Cuts at index 5 so the leading slash stays: "file:/opt/app.jar" becomes
			// "/opt/app.jar".
			return jarPath.substring("file:/".length() - 1);
		}

		return jarPath;
	}

	/**
	 * Get resource URL's from classloader
	 *
	 * @param name resource name
	 * @param clazz initial class
	 * @return resource URL in current classloader
	 */
	private static URL getResource(final String name, final Class<?> clazz) {
		ClassLoader classLoader = null;
		try {
			classLoader = clazz.getClassLoader();
		} catch (SecurityException se) {
			DEFLOG.error("Cant get classloader");
		}

		if (classLoader != null) {
			Enumeration<URL> resources = null;
			try {
				resources = classLoader.getResources(name);
				String jarName = getJarName(clazz);

				URL first = null;
				// Prefers the copy whose URL contains the class's own jar path; when none matches,
				// the first copy found is returned, and null if the loader has none at all,
				// without reaching the clazz.getResource fallback below.
				while (resources.hasMoreElements()) {
					URL element = resources.nextElement();

					if (first == null) {
						first = element;
					}
					if (element.toString().indexOf(jarName) > -1) {
						return element;
					}
				}

				return first;
			} catch (IOException ioe) {
				DEFLOG.error("Error while trying to get resources by classloader path");
			}
		}

		return clazz.getResource(name);
	}


	/**
	 * Get logger by class name
	 *
	 * @param clazz given class
	 * @return log4j logger
	 */
	public static org.apache.log4j.Logger getLogger(final Class<?> clazz) {
		return getLogger(clazz, null);
	}

	/**
	 * Get logger by class name and logger name
	 *
	 * @param clazz given class
	 * @param loggerName logger name
	 * @return log4j logger
	 */
	public static org.apache.log4j.Logger getLogger(final Class<?> clazz, final String loggerName) {
		URL resource = getResource(DEFAULT_LOG4J_CONFIG_FILE, clazz);

		if (resource != null) {
			String configLocation = resource.getFile();
			// Example: ".../apps/shop.ear/lib/shop-core-1.0-SNAPSHOT.jar!/log4j.properties" gives
			// appName "shop" and configLocation "lib/shop-core". Without ".ear/" appName stays
			// empty and the whole file path is the location.
			final int indexAppName = configLocation.indexOf(APP_NAME_POSTFIX);
			String appName = "";
			if (indexAppName != -1) {
				appName = configLocation.substring(0, indexAppName);

				appName = appName.substring(appName.lastIndexOf(PATH_DELIMITER) + 1);
				int indexResourcePath = configLocation.indexOf(RESOURCE_PATH_POSTFIX);

				if (indexResourcePath != -1) {
					configLocation = configLocation.substring(indexAppName + APP_NAME_POSTFIX.length(), indexResourcePath);
				}
			}

			// The key can still be absent after initUserSettings runs, because it stores nothing
			// when there are no overrides; the lookup below then yields null and the
			// default-hierarchy logger is returned.
			if (!repos.containsKey(appName + CONFIG_KEY_DELIMITER + configLocation)) {
				URL url = clazz.getResource(PATH_DELIMITER + DEFAULT_LOG4J_CONFIG_FILE);
				if (url != null) {
					initUserSettings(url, configLocation, appName);
				} else {
					throw new IllegalArgumentException("Log file name was not found. logFile=" + DEFAULT_LOG4J_CONFIG_FILE);
				}
			}

			org.apache.log4j.spi.LoggerRepository loggerRepository = repos.get(appName + CONFIG_KEY_DELIMITER + configLocation);

			if (loggerRepository != null) {
				// A null loggerName falls back to the class's fully qualified name.
				return loggerRepository.getLogger(loggerName == null ? clazz.getName() : loggerName);
			}
		}

		return org.apache.log4j.Logger.getLogger(clazz);
	}

	/**
	 * Load default property by URL and update it by user settings
	 *
	 * @param resource resource URL
	 * @param configLocation location of property
	 * @param appName current application name
	 */
	public static synchronized void initUserSettings(final URL resource, final String configLocation, final String appName) {
		Map<String, String> userSettingsMap = new HashMap<String, String>();
		// Example: with appName "shop", the system property "logging.shop.log4j.rootLogger" is
		// stored under "log4j.rootLogger"; with an empty appName the prefix becomes "logging..".
		for (Object configKey : System.getProperties().keySet()) {
			String prefix = PREFIX_CONFIG_NAME + appName + CONFIG_KEY_DELIMITER;

			if (String.valueOf(configKey).startsWith(prefix)) {
				configKey = String.valueOf(configKey).substring(prefix.length());
				userSettingsMap.put((String)configKey, System.getProperty(prefix + configKey));
			}
		}

		if (!CollectionsUtils.isEmpty(userSettingsMap)) {
			Properties props = new Properties();
			// If the file can't be read, props stays empty and only the overrides are applied.
			try (InputStream in = resource.openStream()) {
				props.load(in);
				DEFLOG.debug("Successfully loaded " + DEFAULT_LOG4J_CONFIG_FILE + " configuration into Properties");
			} catch (IOException e) {
				DEFLOG.warn("Haven't found any properties");
			}

			// Overrides replace file entries that have the same key.
			props.putAll(userSettingsMap);

			// This also reconfigures log4j's default hierarchy, which DEFLOG and the fallback
			// loggers use, with the merged properties.
			PropertyConfigurator.configure(props);

			// Each repository starts with a WARN root level until its own configuration is applied
			// below.
			final org.apache.log4j.spi.LoggerRepository loggerRepository =
														new Hierarchy(new RootLogger(Level.WARN));
			repos.put(appName + CONFIG_KEY_DELIMITER + configLocation, loggerRepository);
			new PropertyConfigurator().doConfigure(props, loggerRepository);
		}
	}


}
