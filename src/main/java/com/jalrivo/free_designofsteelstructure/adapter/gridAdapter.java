/*
 * Supplies cells to a grid widget, each showing a text label and an image resource loaded through
 * Glide. Recycled cells keep a UserHolder in their tag, so only new cells are inflated and
 * searched for their child views.
 */
package com.jalrivo.free_designofsteelstructure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrivo.free_designofsteelstructure.R;

/**
 * Pairs each entry of labels with the image resource at the same index in imageIds. The count
 * comes from labels, so imageIds must be at least as long.
 */
public class gridAdapter extends BaseAdapter {

    private Context mContext;
    private final int[] imageIds;
    private final String[] labels;

    public gridAdapter(Context c, String[] labels, int[] imageIds) {
        mContext = c;
        this.imageIds = imageIds;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    /**
     * getItem and getItemId return null and 0 for every position, so a click listener must map the
     * position back to labels and imageIds itself.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        UserHolder holder;
        View vi;
        // A new cell is inflated and its holder stored as the view's tag. A recycled convertView
        // already carries that holder, so the else branch skips both inflation and the view
        // lookups.
        if (null == convertView) {

            holder = new UserHolder();
            assert inflater != null;
            // With a null root, the layout params declared on grid_item's top view are not applied
            // when it is inflated.
            vi = inflater.inflate(R.layout.grid_item , null);
            holder.gridText = (TextView) vi.findViewById(R.id.grid_text);
            holder.gridImage = (ImageView) vi.findViewById(R.id.grid_image);
            vi.setTag(holder);

        } else {
            holder = (UserHolder) convertView.getTag();
            vi = convertView;
        }
        // Binding runs on both branches, so a recycled cell's previous label and image are
        // replaced with this position's data.
        holder.gridText.setText(labels[position]);
        Glide.with(mContext).load(imageIds[position]).into(holder.gridImage);

        return vi;
    }

    class UserHolder {
        TextView gridText;
        ImageView gridImage;
    }

}
