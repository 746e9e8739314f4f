/*
 * Verifies the com.telvatra.log.Logger wrapper by attaching a capturing appender to the log4j
 * logger of the same class and comparing the captured level-and-message lines. Before each test
 * that logger is set to TRACE and made non-additive. After each test the appender is removed and
 * console copying is switched off, so neither leaks into later tests. The tests cover {}
 * placeholder filling, named loggers, method trace lines, paired timing calls and the shared MDC
 * map.
 */
package com.telvatra.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvatra.utils.ReflectionUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LoggerTest {
    /** Lines that reach the log4j logger behind the wrapper, as level and rendered message. */
    private final List<String> lines = new ArrayList<String>();
    /**
     * Needs no layout: append records only the level and the rendered message, so the expected
     * strings depend on the wrapper's formatting alone.
     */
    private final AppenderSkeleton appender = new AppenderSkeleton() {
        protected void append(LoggingEvent event) {
            lines.add(event.getLevel() + " " + event.getRenderedMessage());
        }

        public void close() {
        }

        public boolean requiresLayout() {
            return false;
        }
    };
    /**
     * The log4j logger the wrapper is expected to write to, looked up by the same class.
     */
    private org.apache.log4j.Logger backend;

    @Before
    public void attach() {
        backend = org.apache.log4j.Logger.getLogger(LoggerTest.class);
        backend.setLevel(Level.TRACE);
        // TRACE lets every level through, and turning additivity off keeps events away from the
        // root logger's appenders so only this appender records them.
        backend.setAdditivity(false);
        backend.addAppender(appender);
    }

    @After
    public void detach() {
        backend.removeAppender(appender);
        // The console-copy flag is static, so without this reset it would stay on for later tests.
        Logger.setPrintSystem(false);
    }

    @Test
    public void formatsEveryLevelAndCopiesToConsoleWhenAsked() {
        Logger log = Logger.getLogger(LoggerTest.class);
        log.trace("t {}", 1);
        log.debug("d {} {}", 1, 2);
        log.info("i {}", "x");
        // A placeholder with no matching argument stays as literal text.
        log.info("plain {}");
        log.warn("w");
        // The exception is not used for a placeholder: the single {} takes 5, giving "ERROR e 5".
        log.error("e {}", new IllegalStateException("boom"), 5);
        log.fatal("f");
        assertEquals(Arrays.asList("TRACE t 1", "DEBUG d 1 2", "INFO i x", "INFO plain {}", "WARN w",
                "ERROR e 5", "FATAL f"), lines);

        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream outCopy = new ByteArrayOutputStream();
        ByteArrayOutputStream errCopy = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(outCopy, true));
            System.setErr(new PrintStream(errCopy, true));
            Logger.setPrintSystem(true);
            // With the backend OFF the appender sees nothing, yet the messages still reach the
            // swapped streams, info on out and error on err, so the copy does not depend on the
            // log4j level.
            backend.setLevel(Level.OFF);
            log.info("shown {}", "anyway");
            log.error("bad {}", 1);
        } finally {
            // Restoring the streams in finally keeps later output on the real console even if a
            // call throws.
            System.setOut(out);
            System.setErr(err);
        }
        assertEquals("shown anyway", outCopy.toString().trim());
        assertEquals("bad 1", errCopy.toString().trim());
    }

    @Test
    public void namedLoggerJoinsClassAndName() {
        // The named logger's log4j name is the canonical class name, a colon, a space and the
        // name; it is not a child of backend in log4j's dot-separated hierarchy, so the appender
        // is attached to it directly.
        org.apache.log4j.Logger named = org.apache.log4j.Logger.getLogger(LoggerTest.class.getCanonicalName() + ": audit");
        named.addAppender(appender);
        try {
            Logger.getLogger(LoggerTest.class, "audit").warn("to {}", "audit");
        } finally {
            named.removeAppender(appender);
        }
        assertEquals(Arrays.asList("WARN to audit"), lines);
    }

    @Test
    public void writesMethodTraceLines() {
        Logger log = Logger.getLogger(LoggerTest.class);
        log.debugMethodStarts("load");
        log.debugMethodStarts("load", "id={}", 5);
        log.debugDuringMethodFlow("save", "step {}", 2);
        log.debugMethodEnds("save");
        // The cast picks the Object overload, which renders as "result = 42".
        log.debugMethodEnds("load", (Object) 42);
        // The List overload reports only the size, and a null list counts as 0 items.
        log.debugMethodEnds("find", Arrays.asList("a", "b", "c"));
        log.debugMethodEnds("find", (List<String>) null);
        assertEquals(Arrays.asList("DEBUG load... starts", "DEBUG load... starts (id=5)", "DEBUG save... step 2",
                "DEBUG save... Ok", "DEBUG load(result = 42)... Ok", "DEBUG find(found 3 items)... Ok",
                "DEBUG find(found 0 items)... Ok"), lines);
    }

    @Test
    public void pairsEachTimingBeginWithOneEndOnTheSameInstance() {
        Logger log = Logger.getLogger(LoggerTest.class);
        // An end with no earlier begin logs nothing; after the single begin, exactly one of the
        // later end calls writes the finished line and the others add nothing.
        Logger.getLogger(LoggerTest.class).debugEndMethodTime("calc");
        log.debugBeginMethodTime("calc");
        Logger.getLogger(LoggerTest.class).debugEndMethodTime("calc");
        log.debugEndMethodTime("calc");
        log.debugEndMethodTime("calc");

        assertEquals(2, lines.size());
        assertEquals("DEBUG calc starts", lines.get(0));
        // Only the shape of the elapsed time is checked, since its value varies from run to run.
        assertTrue(lines.get(1), lines.get(1).matches("DEBUG calc finished\\. Execution time : \\d+"));

        lines.clear();
        backend.setLevel(Level.INFO);
        log.debugBeginMethodTime("quiet");
        backend.setLevel(Level.DEBUG);
        // The begin was dropped at INFO, and this end at DEBUG writes nothing either, so an end
        // only reports a begin that was logged.
        log.debugEndMethodTime("quiet");
        assertTrue(lines.isEmpty());
    }

    @Test
    public void sharesMdcValuesAcrossLoggers() throws Exception {
        Logger.putToMDC("requestId", "r-1");
        // Reads the private static MDC_INSTANCE by reflection, with a null instance because the
        // field is static, to show that putToMDC and removeFromMDC act on one shared map.
        Map<?, ?> shared = (Map<?, ?>) ReflectionUtils.getField(Logger.class, null, "MDC_INSTANCE");
        assertEquals("r-1", shared.get("requestId"));
        Logger.removeFromMDC("requestId");
        assertFalse(shared.containsKey("requestId"));
    }
}
