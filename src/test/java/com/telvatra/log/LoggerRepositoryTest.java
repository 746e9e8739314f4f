package com.telvatra.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class LoggerRepositoryTest {
    /** Outside an ".ear" the application name is empty, so the prefix is "logging..". */
    private static final String OVERLAY = "logging..log4j.logger.overlay";

    @After
    public void clear() {
        System.clearProperty(OVERLAY);
    }

    @Test
    public void overlaysSystemPropertiesOnTheShippedLog4jProperties() {
        // With no "logging.<app>." property nothing is registered: the default logger comes back.
        assertSame(org.apache.log4j.Logger.getLogger(LoggerRepositoryTest.class),
                LoggerRepository.getLogger(LoggerRepositoryTest.class));

        System.setProperty(OVERLAY, "DEBUG");
        org.apache.log4j.Logger overlay = LoggerRepository.getLogger(LoggerRepositoryTest.class, "overlay");
        assertEquals("overlay", overlay.getName());
        assertTrue(overlay.isDebugEnabled());
        assertNotSame(org.apache.log4j.Logger.getRootLogger().getLoggerRepository(), overlay.getLoggerRepository());

        // The rest of the application's hierarchy keeps the file's root level, INFO.
        org.apache.log4j.Logger byClass = LoggerRepository.getLogger(LoggerRepositoryTest.class);
        assertEquals(LoggerRepositoryTest.class.getName(), byClass.getName());
        assertSame(overlay.getLoggerRepository(), byClass.getLoggerRepository());
        assertTrue(byClass.isInfoEnabled());
        assertFalse(byClass.isDebugEnabled());
    }
}
