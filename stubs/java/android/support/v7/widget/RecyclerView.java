// Stand-in for the support library's RecyclerView: a ListView that binds its visible rows through a_2 adapters.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
    }

    public void setAdapter(a_2<?> adapter) {
        super.setAdapter(adapter.rows);
    }

    public abstract static class a_2<VH extends u> {
        final BaseAdapter rows = new BaseAdapter() {
            @Override
            public int getCount() {
                return a();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @SuppressWarnings("unchecked")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // ListView hands back a row it recycles: its holder rides in the tag.
                VH holder = convertView == null ? a(parent, 0) : (VH) convertView.getTag();
                holder.a.setTag(holder);
                a(holder, position);
                return holder.a;
            }
        };

        public abstract VH a(ViewGroup parent, int viewType);

        public abstract void a(VH holder, int position);

        public abstract int a();

        public final void c() {
            rows.notifyDataSetChanged();
        }
    }

    public abstract static class u {
        public final View a;

        public u(View view) {
            a = view;
        }
    }
}
