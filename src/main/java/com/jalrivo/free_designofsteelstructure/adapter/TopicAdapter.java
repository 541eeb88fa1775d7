/*
 * Shows a list of TopicModel entries in a RecyclerView, one row per entry with its title and view
 * count. Touching a title opens TopicDetail for that topic. Every row uses the same layout and the
 * same GenericViewHolder, so binding only fills text and attaches the touch handler.
 */
package com.jalrivo.free_designofsteelstructure.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.activity.TopicDetail;
import com.jalrivo.free_designofsteelstructure.model.TopicModel;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps the caller's list itself rather than a copy, so later changes to that list
     * show up only after the owner calls one of RecyclerView's notify methods.
     */
    private List<TopicModel> mTopic;
    private Context mContext;
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_ITEM = 1;
    private LayoutInflater inflater=null;
    Tracker mTracker;
    private ArrayList<HashMap<String, String>> topicData;
    HashMap<String, String> topicListMap;




    public TopicAdapter(List<TopicModel> TopicObj, Context context) {
        this.mTopic = TopicObj;
        mContext = context;

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates search_list_row_item whatever viewType is. Passing false for
        // attachToRoot lets RecyclerView add the view itself.
        View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_row_item, parent, false);

        return new GenericViewHolder(v);
    }

    private TopicModel getItem(int position) {
        return mTopic.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns GenericViewHolder.
        final GenericViewHolder genericViewHolder = (GenericViewHolder) holder;
        final TopicModel topicModelObj = mTopic.get(position);
        genericViewHolder.headingText.setText(topicModelObj.getTitle());
        genericViewHolder.views.setText(topicModelObj.getViews());
        // The topic opens once, on ACTION_UP, carrying its id as "job_id" and its title as
        // "job_name". Returning true for every event consumes the whole gesture on the title, so
        // the TextView's own click or long-press handling never runs.
        genericViewHolder.headingText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(mContext, TopicDetail.class);
                    intent.putExtra("job_id", topicModelObj.getId());
                    intent.putExtra("job_name",topicModelObj.getTitle());
                    mContext.startActivity(intent);
                }
                return true;
            }
        });
        
    }



    @Override
    public int getItemCount() {
        return mTopic.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so rebinding a recycled row avoids
     * repeated findViewById calls.
     */
    class GenericViewHolder extends RecyclerView.ViewHolder{
        private TextView headingText;
        private TextView reminder;
        private LinearLayout ad_layout;
        private TextView views;

        public GenericViewHolder(View itemView) {
            super(itemView);
            headingText = itemView.findViewById(R.id.topic_list_item);
            views = itemView.findViewById(R.id.topic_views);
            reminder = itemView.findViewById(R.id.reminder_btn);

        }
    }





}
