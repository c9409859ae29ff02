// Stand-in for ButterKnife's view lookup helpers.
package butterknife.internal;

import android.view.View;

public final class Utils {
    private Utils() {
    }

    public static View findRequiredView(View source, int id, String what) {
        View view = source.findViewById(id);
        // The message shows only the numeric id; ButterKnife's own also names the view's resource
        // entry.
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + what + " was not found.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String what, Class<T> cls) {
        View view = findRequiredView(source, id, what);
        if (!cls.isInstance(view)) {
            throw new IllegalStateException("View " + what + " with ID " + id + " is a "
                    + view.getClass().getName() + ", not a " + cls.getName() + ".");
        }
        return cls.cast(view);
    }
}
