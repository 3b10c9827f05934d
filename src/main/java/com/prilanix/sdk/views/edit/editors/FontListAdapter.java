/*
 * Adapts a list of font name strings for a spinner. It inflates its own row layout for both the
 * closed spinner and its dropdown, and it reuses rows through a ViewHolder stored in each row's
 * tag. The two paths differ only in a top padding view, which appears on the first dropdown row
 * alone.
 */
package com.prilanix.sdk.views.edit.editors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilanix.sdk.R;

import java.util.List;

public class FontListAdapter extends ArrayAdapter<String>
{
    private LayoutInflater mInflater;

    public FontListAdapter(Context context, int resId, List<String> objects)
    {
        super(context, resId, objects);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return getItemView(position, convertView, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getItemView(position, convertView, parent, true);
    }

    public View getItemView(int position, View convertView, ViewGroup parent, boolean itemIsSelected)
    {
        ViewHolder holder;
        // A fresh row has its child views looked up once and cached in the tag, and a recycled row
        // reuses that holder.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.prilanix_font_spinner, parent, false);
            holder.topPadView = convertView.findViewById(R.id.prilanix_fontname_paddingtop);
            holder.textView = (TextView)convertView.findViewById(R.id.prilanix_fontname);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.textView.setText(getItem(position));
        // getView passes true and getDropDownView passes false, so position 0 in the dropdown is
        // the only row with the top pad; a recycled row has the pad set back to GONE.
        holder.topPadView.setVisibility(position == 0 && !itemIsSelected ? View.VISIBLE : View.GONE);

        return convertView;
    }

    public static class ViewHolder
    {
        public TextView textView;
        public View topPadView;
    }
}
