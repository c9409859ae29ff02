// Stand-in for the HTTP-API client's response under its shrunk name: the parsed body (null on a non-2xx answer).
package e;

public class l<T> {
    private final T body;

    l(T body) {
        this.body = body;
    }

    public T a() {
        return body;
    }
}
