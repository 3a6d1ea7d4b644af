/*
 * Tests the per-user logging setup by building standalone Logback contexts from the /logback.xml
 * resource, with the log folder pointed at a JUnit temporary directory. It checks that configuring
 * creates and publishes the folder. It checks that events go to one file per app, date and user,
 * and that each file holds only that user's levels. It also checks the discriminator's fallbacks
 * and the level filter on their own.
 */
package com.sn.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.classic.util.LogbackMDCAdapter;
import ch.qos.logback.core.spi.FilterReply;

import com.sn.log.bean.LogUserBean;
import com.sn.log.holder.LogPathHolder;
import com.sn.log.holder.LogUserHolder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CustomLogTest {

    /**
     * The slashes make year, month and day separate folder levels under the app folder.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));

    @TempDir
    Path dir;

    /**
     * Clears the held user after each test so one test's user does not carry into the next.
     */
    @AfterEach
    void clearUser() {
        LogUserHolder.setUser(null);
    }

    LoggerContext configure(Path path) throws Exception {
        // The path must be set before doConfigure, since configuring is what creates the folder
        // and publishes log.path.
        LogPathHolder.setPath(path.toString());
        // A fresh context rather than the global one, so each test configures from scratch; it
        // gets its own MDC adapter.
        LoggerContext context = new LoggerContext();
        context.setMDCAdapter(new LogbackMDCAdapter());
        JoranConfigurator configurator = new JoranConfigurator();
        configurator.setContext(context);
        configurator.doConfigure(getClass().getResource("/logback.xml"));
        return context;
    }

    @Test
    void listenerMakesTheFolderAndPublishesLogPath() throws Exception {
        Path path = dir.resolve("logs");
        LoggerContext context = configure(path);
        assertTrue(Files.isDirectory(path));
        assertEquals(path.toString(), context.getProperty("log.path"));
        assertEquals(path.toString(), System.getProperty("log.path"));
    }

    @Test
    void eachUserGetsAFileWithItsOwnLevels() throws Exception {
        LoggerContext context = configure(dir);
        ch.qos.logback.classic.Logger logger = context.getLogger("test");
        LogUserHolder.setUser(LogUserBean.builder()
                .appName("shop").user("alice").levels(List.of(Level.INFO, Level.ERROR)).build());
        logger.debug("d");
        logger.info("i");
        logger.warn("w");
        logger.error("e");
        LogUserHolder.setUser(null);
        logger.info("nobody");
        // Stopping the context closes the appenders so the files are complete before they are
        // read.
        context.stop();

        // Of the four events only INFO and ERROR match alice's levels, so her file has two lines.
        List<String> alice = Files.readAllLines(dir.resolve("shop/" + TODAY + "/alice.log"));
        assertEquals(2, alice.size());
        assertTrue(alice.get(0).endsWith("INFO  test - i"));
        assertTrue(alice.get(1).endsWith("ERROR test - e"));
        // With no user set, the event falls back to the default app folder and the anonymous file
        // name.
        List<String> anonymous = Files.readAllLines(dir.resolve("default/" + TODAY + "/anonymous.log"));
        assertEquals(1, anonymous.size());
        assertTrue(anonymous.get(0).endsWith("INFO  test - nobody"));
    }

    @Test
    void discriminatorDefaultsAndLevelLessFilter() {
        LoggingEvent event = new LoggingEvent();
        event.setLevel(Level.INFO);
        // App name "null" and an empty user both fall back to the same defaults as having no user.
        LogUserHolder.setUser(LogUserBean.builder().appName("null").user("").levels(List.of(Level.INFO)).build());
        assertEquals("default/" + TODAY + "/anonymous", new CustomDiscriminator().getDiscriminatingValue(event));

        CustomLevelFilter filter = new CustomLevelFilter();
        filter.setOnMatch(FilterReply.ACCEPT);
        filter.setOnMismatch(FilterReply.DENY);
        filter.start();
        // The held user's levels are INFO only, so INFO matches and gets the onMatch reply.
        assertEquals(FilterReply.ACCEPT, filter.decide(event));
        LoggingEvent warn = new LoggingEvent();
        warn.setLevel(Level.WARN);
        // WARN is not in the list, so the onMismatch reply DENY comes back.
        assertEquals(FilterReply.DENY, filter.decide(warn));
    }
}
