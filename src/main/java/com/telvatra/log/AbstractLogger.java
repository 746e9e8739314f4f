package com.telvatra.log;

import java.util.Collection;

import org.slf4j.helpers.MessageFormatter;

/**
 * This class defines a set of method which could be used to implement the logger:
 * methods for a specific level, dynaBean-logs and methods which are usual used
 *
 */
public abstract class AbstractLogger {

	/**
	 * Prepare the single log report from the logging message with parameters
	 *
	 * @param messagePattern message format to report
	 * @param argArray array of params which formats data in the messagePattern
	 * @return single log report in String format
	 */
	final protected String arrayFormat(final String messagePattern, final Object[] argArray) {
		// Every implementation formats through this one method, so placeholder handling is the
		// same whichever backend is chosen; being final, subclasses cannot change it.
		return MessageFormatter.arrayFormat(messagePattern, argArray);
	}

	//----------------- just write the log file according to the log levels

	public abstract void trace(final String message, final Throwable throwable, final Object... params);

	/**
	 * Unlike the other level methods these parameters are not final. Final on an abstract method's
	 * parameters binds no implementation, so the signatures still match.
	 */
	public abstract void debug(final String message, Throwable throwable, Object... params);

	/**
	 * The convenience overloads of the implementations pass a null throwable, and some pass a null
	 * message or a null params array. Implementations of these six methods must accept nulls in
	 * all three.
	 */
	public abstract void info(final String message, final Throwable throwable, final Object... params);

	public abstract void warn(final String message, final Throwable throwable, final Object... params);

	public abstract void error(final String message, final Throwable throwable, final Object... params);

	public abstract void fatal(final String message, final Throwable throwable, final Object... params);

	//----------------- write the log about methods according to the log levels

	/**
	 * Write the debug log about the method which starts to work
	 *
	 * @param methodName method name which will be written
	 * @param paramsMessage message format to report
	 * @param paramsValue array of params which formats data in the messagePattern
	 */
	public abstract void debugMethodStarts(final String methodName, final String paramsMessage, final Object... paramsValue);

	/**
	 * Write the debug log about specific workflow in the method
	 *
	 * @param methodName method name which will be written
	 * @param message message format to report
	 * @param params array of params which formats data in the messagePattern
	 */
	public abstract void debugDuringMethodFlow(final String methodName, final String message, final Object... params);

	/**
	 * Write the debug log about the method which ends to work
	 *
	 * @param methodName method name which will be written
	 */
	public abstract void debugMethodEnds(final String methodName);

	/**
	 * Write the debug log about the method which ends to work and returns some result
	 *
	 * @param methodName method name which will be written
	 * @param result result which is returned by the method
	 */
	public abstract void debugMethodEnds(final String methodName, final Object result);

	/**
	 * Write the debug log about the method which ends to work and returns list of results
	 *
	 * @param methodName method name which will be written
	 * @param result result which is returned by the method
	 */
	public abstract void debugMethodEnds(final String methodName, Collection<?> result);

	//----------------- write the log about methods execution time

	/**
	 * Report about the method which starts to work. Save the time when method starts to work.
	 *
	 * @param methodName method name which will be written
	 */
	public abstract void debugBeginMethodTime(final String methodName);

	/**
	 * Report about the method which ends to work. Count the method execution time.
	 *
	 * @param methodName method name which will be written
	 */
	public abstract void debugEndMethodTime(final String methodName);

}
