// Stand-in for Gson's JsonParseException under its shrunk name.
package com.b.a;

public class t extends RuntimeException {
    public t(Throwable cause) {
        super(cause);
    }
}
