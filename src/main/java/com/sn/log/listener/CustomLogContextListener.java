/*
 * Context listener whose start creates the log directory and publishes its path under "log.path"
 * for the logging configuration; every other callback does nothing.
 */
package com.sn.log.listener;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.LoggerContextListener;
import ch.qos.logback.core.Context;
import ch.qos.logback.core.spi.ContextAwareBase;
import ch.qos.logback.core.spi.LifeCycle;

import com.sn.log.holder.LogPathHolder;

import java.io.File;

public class CustomLogContextListener extends ContextAwareBase implements LoggerContextListener, LifeCycle {

    /**
     * Set both as a system property and as a context property, so the configuration can substitute
     * either.
     */
    public static final String LOG_PAHT_KEY = "log.path";

    @Override
    public boolean isResetResistant() {
        return false;
    }

    @Override
    public void onStart(LoggerContext loggerContext) {

    }

    @Override
    public void onReset(LoggerContext loggerContext) {

    }

    @Override
    public void onStop(LoggerContext loggerContext) {

    }

    @Override
    public void onLevelChange(Logger logger, Level level) {

    }

    @Override
    public void start() {
        // The path is read on the thread that runs start, so setPath must be called on that thread
        // before the context starts, or "./logs/" is used.
        File file = new File(LogPathHolder.getPath());
        if (!file.exists()) {
            // The result of mkdirs is not checked; start goes on to publish the path either way.
            file.mkdirs();
        }
        System.setProperty(LOG_PAHT_KEY, LogPathHolder.getPath());
        Context context = this.getContext();
        context.putProperty(LOG_PAHT_KEY, LogPathHolder.getPath());
    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isStarted() {
        return false;
    }
}
