// Replacement for the badabing library's more-apps list adapter: rows built in code with the
// default icon, the title and the description.
package badabing.lib.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import badabing.lib.model.MoreAppsModel;

import java.util.ArrayList;

public class MoreAppsAdapter extends BaseAdapter {
    private final Context context;
    private final int defaultIcon;
    private ArrayList<MoreAppsModel> apps;
    private int colorTitle = 0xFF000000;
    private int colorDescription = 0xFF444444;

    public MoreAppsAdapter(Context context, ArrayList<MoreAppsModel> apps, int defaultIcon) {
        this.context = context;
        this.apps = apps;
        this.defaultIcon = defaultIcon;
    }

    public void setColorTitle(int color) {
        colorTitle = color;
    }

    public void setColorDescription(int color) {
        colorDescription = color;
    }

    public void updateList(ArrayList<MoreAppsModel> list) {
        apps = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(16, 16, 16, 16);
            ImageView icon = new ImageView(context);
            icon.setImageResource(defaultIcon);
            row.addView(icon);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(16, 0, 0, 0);
            TextView title = new TextView(context);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            texts.addView(title);
            texts.addView(new TextView(context));
            row.addView(texts);
        }
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        TextView title = (TextView) texts.getChildAt(0);
        TextView description = (TextView) texts.getChildAt(1);
        MoreAppsModel app = apps.get(position);
        title.setText(app.title);
        title.setTextColor(colorTitle);
        description.setText(app.description);
        description.setTextColor(colorDescription);
        return row;
    }
}
