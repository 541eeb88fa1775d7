/*
 * Draws each history row from the given layout, with its name and a check box whose ticks are
 * written back into the row's States object rather than kept in the view. Because rows are
 * recycled, every bind resets the box's visibility, tick and listener from the current state.
 */
package com.jalrivo.free_designofsteelstructure.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.activity.ProgressActivity;
import com.jalrivo.free_designofsteelstructure.model.States;

import java.util.ArrayList;

/**
 * ProgressActivity's history rows. The check box shows while ProgressActivity.isLongPressed and
 * marks its row's States as selected for Delete Selected.
 */
public class HistoryListadapter extends ArrayAdapter<States> {

    public ArrayList<States> stateList;
    private final int layout;

    public HistoryListadapter(Activity context, int layout, ArrayList<States> stateList) {
        super(context, layout, stateList);
        this.layout = layout;
        this.stateList = stateList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            vi = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        final States state = stateList.get(position);
        ((TextView) vi.findViewById(R.id.history_name)).setText(state.getName());

        CheckBox checkBox = (CheckBox) vi.findViewById(R.id.history_check);
        // Read at bind time, so a change to the flag shows only on rows drawn afterwards.
        checkBox.setVisibility(ProgressActivity.isLongPressed ? View.VISIBLE : View.GONE);
        checkBox.setChecked(state.isSelected());
        // Replaced on each bind, so a recycled box writes to the States of the row it now shows,
        // not the one it showed before.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state.setSelected(((CheckBox) v).isChecked());
            }
        });
        return vi;
    }
}
