package com.telvatra.log;

import com.telvatra.utils.StringUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.slf4j.helpers.MessageFormatter;

/**
 * Wrapper-class для Commons logging. Позволяет оперировать с форматтированными выражениями.
 */
public final class Logger {
    /**
     * Key under which debugBeginMethodTime stores the start time in this instance's MDC.
     */
    public static final String LOGGING_DEBUG_TIME_KEY = "DEBUG_TIME";
    public static final String DYNA_LOGGING_PROP_PREFIX = "LOGGING_";

    /**
     * Shared by every Logger. When true, each message is also printed to the console whatever the
     * configured level. Error and fatal print to System.err and the rest to System.out. Throwables
     * are never printed there.
     */
    private static boolean printSystem = false;

    /**
     * Per-instance map. Because getLogger always builds a new Logger, values put here are visible
     * only through the same instance.
     */
    private Map<String, Object> MDC = Collections.synchronizedMap(new HashMap<String, Object>());
    /**
     * Shared by all instances and threads. Written by putToMDC and removeFromMDC.
     */
    private static Map<String, Object> MDC_INSTANCE = Collections.synchronizedMap(new HashMap<String, Object>());

    private Log logger;

    private Logger(Class<?> clazz) {
        logger = LogFactory.getLog(clazz);
    }

    private Logger(Class<?> clazz, String loggerName) {
        // Example: a class pkg.Foo with name "audit" gives "pkg.Foo: audit". getCanonicalName is
        // null for anonymous and local classes, which gives "null: audit".
        logger = LogFactory.getLog(clazz.getCanonicalName() + ": " + loggerName);
    }

    /**
     * Возвращаем экземпляр логгера
     *
     * @param clazz - класс, в рамках которого создается экземпляр логгера
     * @return экземпляр логгера
     */
    public static synchronized Logger getLogger(Class<?> clazz) {
        // Nothing is cached, so each call returns a fresh instance with its own MDC.
        return new Logger(clazz);
    }

    /**
     * Возвращаем экземпляр логгера
     *
     * @param clazz  - класс, в рамках которого создается экземпляр логгера
     * @param logger - имя экземпляра логгера
     * @return экземпляр логгера
     */
    public static synchronized Logger getLogger(Class<?> clazz, String logger) {
        return new Logger(clazz, logger);
    }

    /**
     * Логируем сообщение с трассировкой
     *
     * @param message - сообщение
     */
    public void trace(String message, Object... params) {
        trace(message, null, params);
    }

    /**
     * Логируем сообщение с трассировкой
     *
     * @param message   - сообщение
     * @param throwable - exception
     */
    public void trace(String message, Throwable throwable, Object... params) {
        if (logger.isTraceEnabled()) {
            // The level check skips formatting when disabled, but the console copy below ignores
            // the level.
            logger.trace(arrayFormat(message, params), throwable);
        }
        if (printSystem) {
            System.out.println(arrayFormat(message, params));
        }
    }

    /**
     * Логируем сообщение с трассировкой
     *
     * @param message - сообщение
     */
    public void debug(String message, Object... params) {
        debug(message, null, params);
    }

    /**
     * Логируем сообщение с трассировкой
     *
     * @param message   - сообщение
     * @param throwable - exception
     */
    public void debug(String message, Throwable throwable, Object... params) {
        if (logger.isDebugEnabled()) {
            logger.debug(arrayFormat(message, params), throwable);
        }
        if (printSystem) {
            System.out.println(arrayFormat(message, params));
        }
    }

    /**
     * Логируем исключение с трассировкой
     *
     * @param throwable - exception
     */
    public void debug(Throwable throwable) {
        // No message pattern is passed, so only the throwable carries detail, and the console copy
        // shows no stack trace.
        debug(null, throwable, null);
    }

    /**
     * Логируем сообщение с трассировкой
     *
     * @param message - сообщение
     */
    public void info(String message, Object... params) {
        info(message, null, params);
    }

    /**
     * Логируем сообщение с трассировкой
     *
     * @param message - сообщение
     */
    public void info(String message) {
        // Passes a null argument array, so the message is logged as given and any "{}" stays in
        // place.
        info(message, null, null);
    }

    /**
     * Логируем сообщение с трассировкой
     *
     * @param message   - сообщение
     * @param throwable - exception
     */
    public void info(String message, Throwable throwable, Object... params) {
        if (logger.isInfoEnabled()) {
            logger.info(arrayFormat(message, params), throwable);
        }
        if (printSystem) {
            System.out.println(arrayFormat(message, params));
        }
    }

    /**
     * Логируем исключение с трассировкой
     *
     * @param throwable - exception
     */
    public void info(Throwable throwable) {
        info(null, throwable, null);
    }

    /**
     * Логируем сообщение с трассировкой
     *
     * @param message - сообщение
     */
    public void warn(String message, Object... params) {
        warn(message, null, params);
    }

    /**
     * Логируем сообщение с трассировкой
     *
     * @param message   - сообщение
     * @param throwable - exception
     */
    public void warn(String message, Throwable throwable, Object... params) {
        if (logger.isWarnEnabled()) {
            logger.warn(arrayFormat(message, params), throwable);
        }
        if (printSystem) {
            System.out.println(arrayFormat(message, params));
        }
    }

    /**
     * Логируем исключение с трассировкой
     *
     * @param throwable - exception
     */
    public void warn(Throwable throwable) {
        warn(null, throwable, null);
    }

    /**
     * Логируем сообщение с трассировкой
     *
     * @param message - сообщение
     */
    public void error(String message, Object... params) {
        error(message, null, params);
    }

    /**
     * Логируем сообщение с трассировкой
     *
     * @param message   - сообщение
     * @param throwable - exception
     */
    public void error(String message, Throwable throwable, Object... params) {
        if (logger.isErrorEnabled()) {
            logger.error(arrayFormat(message, params), throwable);
        }
        if (printSystem) {
            System.err.println(arrayFormat(message, params));
        }
    }

    /**
     * Логируем исключение с трассировкой
     *
     * @param throwable - exception
     */
    public void error(Throwable throwable) {
        error(null, throwable, null);
    }

    /**
     * Логируем сообщение с трассировкой
     *
     * @param message - сообщение
     */
    public void fatal(String message, Object... params) {
        fatal(message, null, params);
    }

    /**
     * Логируем сообщение с трассировкой
     *
     * @param message   - сообщение
     * @param throwable - exception
     */
    public void fatal(String message, Throwable throwable, Object... params) {
        if (logger.isFatalEnabled()) {
            logger.fatal(arrayFormat(message, params), throwable);
        }
        if (printSystem) {
            System.err.println(arrayFormat(message, params));
        }
    }

    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    public boolean isTraceEnabled() {
        return logger.isTraceEnabled();
    }

    public void debugMethodStarts(String methodName) {
        debugMethodStarts(methodName, null);
    }

    public void debugMethodStarts(String methodName,
                                  String paramsMessage,
                                  Object... paramsValue) {
        if (logger.isDebugEnabled()) {
            String result = methodName + "... starts";
            if (!StringUtils.isEmptyString(paramsMessage)) {
                // Example: ("load", "id={}", 5) gives "load... starts (id=5)". A null or empty
                // paramsMessage leaves just "load... starts".
                result = result + " (" + arrayFormat(paramsMessage, paramsValue) + ")";
            }
            logger.debug(result);
        }

        if (printSystem) {
            String result = methodName + "... starts";
            if (!StringUtils.isEmptyString(paramsMessage)) {
                result = result + " (" + arrayFormat(paramsMessage, paramsValue) + ")";
            }
            System.out.println(result);
        }
    }

    public void debugDuringMethodFlow(String methodName,
                                      String message,
                                      Object... params) {
        if (logger.isDebugEnabled()) {
            // methodName is joined before formatting, so a "{}" inside it would also consume a
            // parameter. Example: ("save", "step {}", 2) gives "save... step 2".
            StringBuilder resultMessage = new StringBuilder(methodName);
            resultMessage.append("... ");
            resultMessage.append(message);
            logger.debug(arrayFormat(resultMessage.toString(), params));
        }
        if (printSystem) {
            StringBuilder resultMessage = new StringBuilder(methodName);
            resultMessage.append("... ");
            resultMessage.append(message);
            System.out.println(arrayFormat(resultMessage.toString(), params));
        }
    }

    /**
     * Логирование окончание метода
     *
     * @param methodName - имя метода
     */
    public void debugMethodEnds(String methodName) {
        if (logger.isDebugEnabled()) {
            StringBuilder message = new StringBuilder(methodName);
            message.append("... Ok");
            logger.debug(message);
        }
        if (printSystem) {
            StringBuilder message = new StringBuilder(methodName);
            message.append("... Ok");
            System.out.println(message);
        }
    }

    /**
     * A Collection argument goes to the counting overload instead. This one is used only when the
     * static type is not a Collection.
     */
    public void debugMethodEnds(String methodName, Object result) {
        if (logger.isDebugEnabled()) {
            StringBuilder message = new StringBuilder(methodName);
            message.append("(result = ");
            // Example: ("load", 42) gives "load(result = 42)... Ok", and a null result prints as
            // "null".
            message.append(result);
            message.append(")... Ok");
            logger.debug(message);
        }
        if (printSystem) {
            StringBuilder message = new StringBuilder(methodName);
            message.append("(result = ");
            message.append(result);
            message.append(")... Ok");
            System.out.println(message);
        }
    }

    /**
     * Прокидываем в промежуточных методах
     * @param key
     * @param value
     */
    public static void putToMDC(String key, String value){
        // A later put with the same key replaces the earlier value for every thread.
        MDC_INSTANCE.put(key, value);
    }

    /**
     * Удаляем при выходе
     * @param key
     */
    public static void removeFromMDC(String key){
        MDC_INSTANCE.remove(key);
    }

    /**
     * Логирование окончание метода с результатом
     *
     * @param methodName - имя метода
     * @param result     - результат
     */
    public void debugMethodEnds(String methodName, Collection<?> result) {
        // Logs only the element count, never the elements, and null counts as 0. Example: three
        // items give "find(found 3 items)... Ok".
        if (logger.isDebugEnabled()) {
            int resultCount = 0;
            if (result != null)
                resultCount = result.size();
            StringBuilder message = new StringBuilder(methodName);
            message.append("(found ");
            message.append(resultCount);
            message.append(" items)");
            message.append("... Ok");
            logger.debug(message);
        }

        if (printSystem) {
            int resultCount = 0;
            if (result != null)
                resultCount = result.size();
            StringBuilder message = new StringBuilder(methodName);
            message.append("(found ");
            message.append(resultCount);
            message.append(" items)");
            message.append("... Ok");
            System.out.println(message);
        }
    }

    /**
     * Логирование ставим время старта метода
     *
     * @param methodName - имя метода
     */
    public void debugBeginMethodTime(String methodName) {
        // The start time is stored only while debug is enabled, and only in this instance's map,
        // so begin and end must use the same Logger. A second begin before end, from any thread,
        // overwrites the first time.
        if (logger.isDebugEnabled()) {
            logger.debug(methodName + " starts");
            MDC.put(LOGGING_DEBUG_TIME_KEY, System.currentTimeMillis());
        }
    }

    /**
     * Логирование Вывод затраченного времени выполнения метода
     *
     * @param methodName - имя метода
     */
    public void debugEndMethodTime(String methodName) {
        if (logger.isDebugEnabled()) {
            // If no start is stored, because debug was off at begin or end already ran, nothing is
            // logged. Removing the key pairs each begin with at most one end. Time is in
            // milliseconds.
            Long startTime = (Long) MDC.get(LOGGING_DEBUG_TIME_KEY);
            if (startTime != null) {
                long executionTime = System.currentTimeMillis() - startTime;
                logger.debug(methodName + " finished. Execution time : " + executionTime);
                MDC.remove(LOGGING_DEBUG_TIME_KEY);
            }
        }
    }

    /**
     * Takes effect for every Logger in the JVM at once.
     */
    public static void setPrintSystem(boolean printSystemLogs) {
        Logger.printSystem = printSystemLogs;
    }

    private final String arrayFormat(String messagePattern, Object[] argArray) {
        return MessageFormatter.arrayFormat(messagePattern, argArray);
    }
}
