// Stand-in for the HTTP-API client's callback under its shrunk name.
package e;

public interface d_2<T> {
    void a(b_2<T> call, l<T> response);

    void a(b_2<T> call, Throwable t);
}
