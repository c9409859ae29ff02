// Stand-in for the statistics SDK: writes each page and event to the log.
package com.baidu.mobstat;

import android.content.Context;

import org.apache.log4j.Logger;

public class StatService {
    private static final Logger log = Logger.getLogger(StatService.class);

    /**
     * Only logs; the real statistics SDK stores and uploads each page visit.
     */
    public static void onResume(Context context) {
        log.info("page start: " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log.info("page end: " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, 1);
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
        log.info("event: " + eventId + " label=" + label + " count=" + count
                + " in " + context.getClass().getSimpleName());
    }
}
