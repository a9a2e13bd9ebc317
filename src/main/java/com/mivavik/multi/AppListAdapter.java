/*
 * Backs a list view with AppInfo rows, drawing each row's icon, label and count into the app_item
 * layout. The list starts empty and is replaced whole by setApps, which then tells the view to
 * redraw.
 */
package com.mivavik.multi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.space.parallel.multipleacconte.R;

import java.util.ArrayList;
import java.util.List;

public final class AppListAdapter extends BaseAdapter {
    private List<AppInfo> apps;
    private LayoutInflater inflater;
    private Context context;

    public AppListAdapter(Context context) {
        apps = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list reach the screen only
     * after another data-changed notice.
     */
    public final void setApps(ArrayList<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    @Override
    public final Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when the list passes one in and inflates a new row only when it
        // is null.
        if (view == null) {
            view = inflater.inflate(R.layout.app_item, null);
        }
        AppInfo info = apps.get(i);
        ImageView imageView = view.findViewById(R.id.lock_app_icon);
        TextView title = view.findViewById(R.id.lock_app_title);
        TextView numView = view.findViewById(R.id.lock_app_nums);
        imageView.setImageDrawable(info.icon);
        title.setText(info.label);
        numView.setText(info.count);
        return view;
    }
}
