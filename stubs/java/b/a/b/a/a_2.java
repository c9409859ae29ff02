// Stand-in for the speed test listener under its shrunk name.
package b.a.b.a;

import b.a.b.c_2;

public interface a_2 {
    void a(c_2 report);

    void b(c_2 report);

    void a(float percent, c_2 report);

    void b(float percent, c_2 report);

    void a(b.a.b.b.a_2 error, String message);

    void b(b.a.b.b.a_2 error, String message);

    void a();
}
