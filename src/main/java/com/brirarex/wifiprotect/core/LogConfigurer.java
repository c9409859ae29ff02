/*
 * Points log4j's root logger at wifiprotect.log under getFilesDir, at INFO level, through an
 * appender named "file". A repeat call for the same path does nothing, and a new path replaces the
 * old named appender and closes it. If the file cannot be opened, the old setup stays and the
 * error goes to Android's log.
 */
package com.brirarex.wifiprotect.core;

import android.content.Context;
import android.util.Log;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import java.io.File;
import java.io.IOException;

/**
 * Sends the app's log (log4j's root logger) to wifiprotect.log in the app's files folder.
 */
public class LogConfigurer {
    private static final String APPENDER_NAME = "file";
    private static String logFile;

    public static synchronized void configureFileLogging(Context context) {
        String file = new File(context.getFilesDir(), "wifiprotect.log").getPath();
        // logFile is set only after a successful swap, so a failed open is tried again on the next
        // call.
        if (file.equals(logFile)) {
            return;
        }
        Logger root = Logger.getRootLogger();
        try {
            FileAppender appender = new FileAppender(
                    new PatternLayout("%d{yyyy-MM-dd HH:mm:ss} %-5p %c{1} - %m%n"), file);
            appender.setName(APPENDER_NAME);
            Appender old = root.getAppender(APPENDER_NAME);
            if (old != null) {
                root.removeAppender(old);
                old.close();
            }
            root.addAppender(appender);
            root.setLevel(Level.INFO);
            logFile = file;
        } catch (IOException e) {
            Log.e(LogConfigurer.class.getName(), "Unable to open log file " + file, e);
        }
    }
}
