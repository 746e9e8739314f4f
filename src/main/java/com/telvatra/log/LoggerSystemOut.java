package com.telvatra.log;

import com.telvatra.utils.StringUtils;

import java.util.Collection;

/**
 * Implementation of the AbstractLogger class with direct stream logging
 *
 * @see com.telvatra.log.AbstractLogger
 */
public class LoggerSystemOut extends AbstractLogger {

	/**
	 * The class and name are not used; all instances print to the same stream.
	 */
	LoggerSystemOut(final Class<?> clazz) {
	}

	LoggerSystemOut(final Class<?> clazz, final String loggerName) {
	}

	//----------------- just write the log file according to the log levels

	@Override
	public void trace(final String message, final Throwable throwable, final Object... params) {
		// No level filtering: every level is printed, and only the formatted message is written,
		// not the throwable.
		printOut(arrayFormat(message, params));
	}

	@Override
	public void debug(final String message, final Throwable throwable, final Object... params) {
		printOut(arrayFormat(message, params));
	}

	@Override
	public void info(final String message, final Throwable throwable, final Object... params) {
		printOut(arrayFormat(message, params));
	}

	@Override
	public void warn(final String message, final Throwable throwable, final Object... params) {
		printOut(arrayFormat(message, params));
	}

	@Override
	public void error(final String message, final Throwable throwable, final Object... params) {
		printOut(arrayFormat(message, params));
	}

	@Override
	public void fatal(final String message, final Throwable throwable, final Object... params) {
		printOut(arrayFormat(message, params));
	}
	
	//----------------- write the log about methods according to the log levels

	/**
	 * Write to the out stream the info about the method which starts to work
	 *
	 * @param methodName method name which will be written
	 * @param paramsMessage message format to report
	 * @param paramsValue array of params which formats data in the messagePattern
	 */
	@Override
	public void debugMethodStarts(final String methodName, final String paramsMessage, final Object... paramsValue) {
		// Printed unconditionally, in the same "name... starts (...)" layout as the other
		// implementations.
		String result = methodName + "... starts";
		if (!StringUtils.isEmptyString(paramsMessage)) {
			result += " (" + arrayFormat(paramsMessage, paramsValue) + ")";
		}

		printOut(result);
	}

	/**
	 * Write to the out stream the info about specific workflow in the method
	 *
	 * @param methodName method name which will be written
	 * @param message message format to report
	 * @param params array of params which formats data in the messagePattern
	 */
	@Override
	public void debugDuringMethodFlow(final String methodName, final String message, final Object... params) {
		// A null methodName throws NullPointerException in new StringBuilder(String).
		StringBuilder resultMessage = new StringBuilder(methodName);
		resultMessage.append("... ");
		resultMessage.append(message);

		printOut(arrayFormat(resultMessage.toString(), params));
	}

	/**
	 * Write to the out stream the info about the method which ends to work
	 *
	 * @param methodName method name which will be written
	 */
	@Override
	public void debugMethodEnds(final String methodName) {
		StringBuilder message = new StringBuilder(methodName);
		message.append("... Ok");
		printOut(message.toString());
	}

	/**
	 * Write to the out stream the info about the method which ends to work and returns some result
	 *
	 * @param methodName method name which will be written
	 * @param result result which is returned by the method
	 */
	@Override
	public void debugMethodEnds(final String methodName, final Object result) {
		StringBuilder message = new StringBuilder(methodName);
		message.append("(result = ");
    message.append(result);
		message.append(")... Ok");

		printOut(message.toString());
	}

	/**
	 * Write to the out stream the info about the method which ends to work and returns list of results
	 *
	 * @param methodName method name which will be written
	 * @param result result which is returned by the method
	 */
	@Override
	public void debugMethodEnds(final String methodName, Collection<?> result) {
		int resultCount = 0;
		// A null collection is reported as 0 items, like an empty one.
		if (result != null) {
			resultCount = result.size();
		}

		StringBuilder message = new StringBuilder(methodName);
		message.append("(found ");
		message.append(resultCount);
		message.append(" items)");
		message.append("... Ok");

		printOut(message.toString());
	}
	
	
	//----------------- write the log about methods execution time

	/**
	 * Report to the out stream about the method which starts to work.
	 *
	 * @param methodName method name which will be written
	 */
	@Override
	public void debugBeginMethodTime(final String methodName) {
		// No start time is kept, so debugEndMethodTime has nothing to measure against.
		printOut(methodName + " starts");
	}

	/**
	 * Report to the out stream about the method which ends to work. The execution time is not counted.
	 *
	 * @param methodName method name which will be written
	 */
	@Override
	public void debugEndMethodTime(final String methodName) {
		printOut(methodName + " finished. Execution time");
	}

	private void printOut(final String msg) {
		// PrintStream synchronizes println, so lines from concurrent threads are not mixed within
		// one line.
		System.out.println(msg);
	}

}
