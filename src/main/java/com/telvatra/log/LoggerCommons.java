package com.telvatra.log;

import com.telvatra.utils.StringUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of the AbstractLogger class with Commons logging
 *
 * @see com.telvatra.log.AbstractLogger
 */
public final class LoggerCommons extends AbstractLogger {

	public static final String DYNA_LOGGING_PROP_PREFIX = "LOGGING_";
	/**
	 * Key under which debugBeginMethodTime keeps its start time. There is one slot per logger
	 * instance, so a second begin before the matching end replaces the first start time.
	 */
	public static final String LOGGING_DEBUG_TIME_KEY = "DEBUG_TIME";

	/**
	 * Static map to save the dynamic logging properties
	 */
	private static Map<String, Object> MDC_INSTANCE = Collections.synchronizedMap(new HashMap<String, Object>());
	/**
	 * Map to save the method start times
	 */
	private Map<String, Object> MDC = Collections.synchronizedMap(new HashMap<String, Object>());

	private Log logger;

	LoggerCommons(final Class<?> clazz) {
		logger = LogFactory.getLog(clazz);
	}

	LoggerCommons(final Class<?> clazz, final String loggerName) {
		// The loggerName is appended to the class name rather than replacing it: class com.x.Foo
		// with "audit" gives the logger "com.x.Foo: audit", and a null loggerName gives
		// "com.x.Foo".
		logger = LogFactory.getLog(clazz.getCanonicalName() + (loggerName != null ? ": " + loggerName : ""));
	}

	//----------------- just write the log file according to the log levels

	public void trace(final String message, final Object... params) {
		// The explicit null selects the three-argument overload with no throwable; params is
		// handed on as the same array.
		trace(message, null, params);
	}

	@Override
	public void trace(final String message, final Throwable throwable, final Object... params) {
		// Checking the level first avoids formatting a message that would be discarded.
		if (logger.isTraceEnabled()) {
			logger.trace(arrayFormat(message, params), throwable);
		}
	}

	public void debug(final String message, final Object... params) {
		debug(message, null, params);
	}

	@Override
	public void debug(final String message, final Throwable throwable, final Object... params) {
		if (logger.isDebugEnabled()) {
			logger.debug(arrayFormat(message, params), throwable);
		}
	}

	public void debug(final Throwable throwable) {
		// The trailing null is passed as a null params array, not a one-element array, and the
		// pattern is null as well. What appears as the message depends on how arrayFormat treats a
		// null pattern.
		debug(null, throwable, null);
	}

	public void info(final String message, final Object... params) {
		info(message, null, params);
	}

	public void info(final String message) {
		info(message, null, null);
	}

	@Override
	public void info(final String message, final Throwable throwable, final Object... params) {
		if (logger.isInfoEnabled()) {
			logger.info(arrayFormat(message, params), throwable);
		}
	}

	public void info(final Throwable throwable) {
		info(null, throwable, null);
	}

	public void warn(final String message, final Object... params) {
		warn(message, null, params);
	}

	@Override
	public void warn(final String message, final Throwable throwable, final Object... params) {
		if (logger.isWarnEnabled()) {
			logger.warn(arrayFormat(message, params), throwable);
		}
	}

	public void warn(final Throwable throwable) {
		warn(null, throwable, null);
	}

	public void error(final String message, final Object... params) {
		error(message, null, params);
	}

	@Override
	public void error(final String message, final Throwable throwable, final Object... params) {
		if (logger.isErrorEnabled()) {
			logger.error(arrayFormat(message, params), throwable);
		}
	}

	public void error(final Throwable throwable) {
		error(null, throwable, null);
	}

	public void fatal(final String message, final Object... params) {
		fatal(message, null, params);
	}

	@Override
	public void fatal(final String message, final Throwable throwable, final Object... params) {
		if (logger.isFatalEnabled()) {
			logger.fatal(arrayFormat(message, params), throwable);
		}
	}

	//--------------------- convenience for specifically checking log levels for complex logging
	// can be used, if other methods can not help

	public boolean isInfoEnabled() {
		// Arguments are evaluated before any log call even when the level is off, so costly
		// argument building should be guarded with these checks.
		return logger.isInfoEnabled();
	}

	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	public boolean isTraceEnabled() {
		return logger.isTraceEnabled();
	}

	//----------------- write the log about methods according to the log levels

	/**
	 * Write the debug log about the method which starts to work
	 *
	 * @param methodName method name which will be written
	 */
	public void debugMethodStarts(final String methodName) {
		// Resolves to the varargs form with a null paramsMessage and an empty paramsValue array.
		debugMethodStarts(methodName, null);
	}

	/**
	 * Write the debug log about the method which starts to work
	 *
	 * @param methodName method name which will be written
	 * @param paramsMessage message format to report
	 * @param paramsValue array of params which formats data in the messagePattern
	 */
	@Override
	public void debugMethodStarts(final String methodName, final String paramsMessage, final Object... paramsValue) {
		if (logger.isDebugEnabled()) {
			// Concatenation turns a null methodName into "null"; for "load" with no paramsMessage
			// the line is "load... starts".
			String result = methodName + "... starts";
			if (!StringUtils.isEmptyString(paramsMessage)) {
				result += " (" + arrayFormat(paramsMessage, paramsValue) + ")";
			}
			logger.debug(result);
		}
	}

	/**
	 * Write the debug log about specific workflow in the method
	 *
	 * @param methodName method name which will be written
	 * @param message message format to report
	 * @param params array of params which formats data in the messagePattern
	 */
	@Override
	public void debugDuringMethodFlow(final String methodName, final String message, final Object... params) {
		if (logger.isDebugEnabled()) {
			// The method name becomes part of the pattern handed to arrayFormat, so its text is
			// formatted too. new StringBuilder(String) throws NullPointerException on a null
			// methodName, unlike the concatenation in debugMethodStarts.
			StringBuilder resultMessage = new StringBuilder(methodName);
			resultMessage.append("... ");
			resultMessage.append(message);
			logger.debug(arrayFormat(resultMessage.toString(), params));
		}
	}

	/**
	 * Write the debug log about the method which ends to work
	 *
	 * @param methodName method name which will be written
	 */
	@Override
	public void debugMethodEnds(final String methodName) {
		if (logger.isDebugEnabled()) {
			StringBuilder message = new StringBuilder(methodName);
			message.append("... Ok");
			// Log.debug takes an Object, so the builder itself is passed and the backend takes its
			// text.
			logger.debug(message);
		}
	}

	/**
	 * Write the debug log about the method which ends to work and returns some result
	 *
	 * @param methodName method name which will be written
	 * @param result result which is returned by the method
	 */
	@Override
	public void debugMethodEnds(final String methodName, final Object result) {
		if (logger.isDebugEnabled()) {
			StringBuilder message = new StringBuilder(methodName);
			message.append("(result = ");
      // append(Object) writes "null" for a null result; for "find" returning 42 the line is
      // "find(result = 42)... Ok".
      message.append(result);
			message.append(")... Ok");

			logger.debug(message);
		}
	}

	/**
	 * Write the debug log about the method which ends to work and returns list of results
	 *
	 * @param methodName method name which will be written
	 * @param result result which is returned by the method
	 */
	@Override
	public void debugMethodEnds(final String methodName, Collection<?> result) {
		if (logger.isDebugEnabled()) {
			// A null collection is reported as 0 items, the same as an empty one: "list(found 0
			// items)... Ok".
			int resultCount = 0;
			if (result != null) {
				resultCount = result.size();
			}

			StringBuilder message = new StringBuilder(methodName);
			message.append("(found ");
			message.append(resultCount);
			message.append(" items)");
			message.append("... Ok");

			logger.debug(message);
		}
	}

	/**
	 * Put the name-value dynamic logging property into the static map
	 *
	 * @param key name of the parameter
	 * @param value value of parameter
	 */
	public static void putToMDC(final String key, final String value) {
		// The map is static and shared by every instance and thread; the synchronized wrapper
		// makes each single put or remove atomic.
		MDC_INSTANCE.put(key, value);
	}

	/**
	 * Remove the dynamic logging property from the static map by the name
	 *
	 * @param key key of dynamic logging property
	 */
	public static void removeFromMDC(final String key) {
		MDC_INSTANCE.remove(key);
	}

	//----------------- write the log about methods execution time

	/**
	 * Report about the method which starts to work. Save the time when method starts to work.
	 *
	 * @param methodName method name which will be written
	 */
	@Override
	public void debugBeginMethodTime(final String methodName) {
		if (logger.isDebugEnabled()) {
			logger.debug(methodName + " starts");
			// MDC here is a plain per-instance map, not a thread-bound context, so threads using
			// the same instance share one start time. The long is boxed to Long, which the cast in
			// debugEndMethodTime relies on.
			MDC.put(LOGGING_DEBUG_TIME_KEY, System.currentTimeMillis());
		}
	}

	/**
	 * Report about the method which ends to work. Count the method execution time.
	 *
	 * @param methodName method name which will be written
	 */
	@Override
	public void debugEndMethodTime(final String methodName) {
		if (logger.isDebugEnabled()) {
			Long startTime = (Long) MDC.get(LOGGING_DEBUG_TIME_KEY);
			// An end without a begin, or after a begin made while debug was off, logs nothing.
			if (startTime != null) {
				// Milliseconds: started at 1000, ended at 1250, logs 250.
				long executionTime = System.currentTimeMillis() - startTime;
				logger.debug(methodName + " finished. Execution time : " + executionTime);
				// Clearing the slot keeps a repeated end call silent until the next begin.
				MDC.remove(LOGGING_DEBUG_TIME_KEY);
			}
		}
	}


}
