// Stand-in for the logger under its shrunk name: hands on to log4j 1.2.
package org.apache.a;

import org.apache.log4j.Logger;

public class l {
    private final Logger logger;

    private l(Logger logger) {
        this.logger = logger;
    }

    public static l a(Class<?> clazz) {
        return new l(Logger.getLogger(clazz));
    }

    public void a(Object message) {
        logger.error(message);
    }

    public void a(Object message, Throwable t) {
        logger.error(message, t);
    }

    public void b(Object message) {
        logger.info(message);
    }

    public void c(Object message) {
        logger.warn(message);
    }
}
