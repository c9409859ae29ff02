// Stand-in for ButterKnife's view lookup helpers under their shrunk name.
package butterknife.a;

import android.view.View;

public final class b_2 {
    private b_2() {
    }

    public static View a(View source, int id, String what) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + what + " was not found.");
        }
        return view;
    }

    public static <T> T a(View source, int id, String what, Class<T> cls) {
        View view = a(source, id, what);
        if (!cls.isInstance(view)) {
            throw new IllegalStateException("View " + what + " with ID " + id + " is a "
                    + view.getClass().getName() + ", not a " + cls.getName() + ".");
        }
        return cls.cast(view);
    }
}
