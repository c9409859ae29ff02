// Stand-in for the speed test error under its shrunk name: mirrors jspeedtest's SpeedTestError.
package b.a.b.b;

public enum a_2 {
    INVALID_HTTP_RESPONSE,
    SOCKET_ERROR,
    SOCKET_TIMEOUT,
    CONNECTION_ERROR,
    MALFORMED_URI,
    UNSUPPORTED_PROTOCOL
}
