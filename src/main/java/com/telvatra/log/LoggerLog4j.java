package com.telvatra.log;

import com.telvatra.utils.StringUtils;

import java.util.Collection;

import org.apache.log4j.Level;
import org.apache.log4j.MDC;

/**
 * Implementation of the AbstractLogger class with Log4j logging
 *
 * @see com.telvatra.log.AbstractLogger
 */
public class LoggerLog4j extends AbstractLogger {

	public static final String DYNA_LOGGING_PROP_PREFIX = "LOGGING_";
	public static final String LOGGING_DEBUG_TIME_KEY = "DEBUG_TIME";

    private org.apache.log4j.Logger logger;


    LoggerLog4j(Class<?> clazz) {
        // Loggers come through LoggerRepository, so a class may get a logger from its own
        // application's hierarchy instead of the default log4j one.
        logger = LoggerRepository.getLogger(clazz);
    }

    LoggerLog4j(Class<?> clazz, String loggerName) {
        // Here loggerName replaces the class name when an application hierarchy is found. It is
        // ignored when LoggerRepository falls back to the default logger. LoggerCommons instead
        // appends it to the class name.
        logger = LoggerRepository.getLogger(clazz, loggerName);
    }

	//----------------- just write the log file according to the log levels

	public void trace(final String message, final Object... params) {
		trace(message, null, params);
	}

	@Override
	public void trace(final String message, final Throwable throwable, final Object... params) {
		// isEnabledFor checks the logger's effective level, including any threshold set on its
		// hierarchy, before the message is formatted.
		if (logger.isEnabledFor(Level.TRACE)) {
			logger.trace(arrayFormat(message, params), throwable);
		}
	}

	public void debug(final String message, final Object... params) {
		debug(message, null, params);
	}

	@Override
	public void debug(final String message, final Throwable throwable, final Object... params) {
		if (logger.isEnabledFor(Level.DEBUG)) {
			logger.debug(arrayFormat(message, params), throwable);
		}
	}

	public void debug(final Throwable throwable) {
		// The trailing null becomes a null params array, and the pattern is null too.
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
		if (logger.isEnabledFor(Level.INFO)) {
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
		if (logger.isEnabledFor(Level.WARN)) {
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
		if (logger.isEnabledFor(Level.ERROR)) {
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
		if (logger.isEnabledFor(Level.FATAL)) {
			logger.fatal(arrayFormat(message, params), throwable);
		}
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
		if (logger.isEnabledFor(Level.DEBUG)) {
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
		if (logger.isEnabledFor(Level.DEBUG)) {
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
		if (logger.isEnabledFor(Level.DEBUG)) {
			StringBuilder message = new StringBuilder(methodName);
			message.append("... Ok");
			// log4j's debug takes an Object, so the builder is passed as is.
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
		if (logger.isEnabledFor(Level.DEBUG)) {
			StringBuilder message = new StringBuilder(methodName);
			message.append("(result = ");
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
		if (logger.isEnabledFor(Level.DEBUG)) {
			// A null collection is reported as 0 items, like an empty one.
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

	//----------------- write the log about methods execution time

	/**
	 * Report about the method which starts to work. Save the time when method starts to work.
	 *
	 * @param methodName method name which will be written
	 */
	@Override
	public void debugBeginMethodTime(final String methodName) {
		if (logger.isEnabledFor(Level.DEBUG)) {
			logger.debug(methodName + " starts");
			// Unlike LoggerCommons, this is log4j's MDC, which holds values per thread. The start
			// time is shared by all LoggerLog4j instances on the same thread, and a nested begin
			// on that thread replaces the outer start. The value is boxed to Long.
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
		if (logger.isEnabledFor(Level.DEBUG)) {
			// MDC.get returns Object; the cast holds only while nothing else stores a non-Long
			// under this key on the same thread.
			Long startTime = (Long) MDC.get(LOGGING_DEBUG_TIME_KEY);
			// Nothing is logged unless a begin ran on this thread with debug enabled.
			if (startTime != null) {
				long executionTime = System.currentTimeMillis() - startTime;
				logger.debug(methodName + " finished. Execution time : " + executionTime);
				// Removing the key stops the start time staying attached to the thread after the
				// measured call.
				MDC.remove(LOGGING_DEBUG_TIME_KEY);
			}
		}
	}

}
