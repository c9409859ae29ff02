// Stand-in for ButterKnife's click listener base under its shrunk name.
package butterknife.a;

import android.view.View;

public abstract class a_2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        a(v);
    }

    public abstract void a(View v);
}
