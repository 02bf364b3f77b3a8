/*
 * Lists sports, each with a switch that turns notifications on or off, in a RecyclerView. Each row
 * binds straight to the list entry at its position. A switch tap is passed to the listener along
 * with the requested state.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.NotificationsSportModelView;

import java.util.ArrayList;

public class NotificationsSportAdapter extends RecyclerView.Adapter<NotificationsSportAdapter.SportViewHolder> {

    private Context mContext;
    private ArrayList<NotificationsSportModelView> mSportList;
    private OnItemSportClickListener mListener;

    /**
     * The list must not be null because getItemCount reads its size directly; it is kept by
     * reference, so later changes need a notify call.
     */
    public NotificationsSportAdapter(Context context, @NonNull ArrayList<NotificationsSportModelView> mSportList, OnItemSportClickListener listener) {
        this.mContext = context;
        this.mSportList = mSportList;
        this.mListener = listener;
    }

    @Override
    public SportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SportViewHolder(LayoutInflater.from(mContext).inflate(R.layout.notifications_sport_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SportViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return mSportList.size();
    }

    public class SportViewHolder extends RecyclerView.ViewHolder {

        private TextView mSportName;
        private SwitchCompat mSwitch;

        public SportViewHolder(View itemView) {
            super(itemView);
            this.mSportName = (TextView) itemView.findViewById(R.id.notifications_sport_item_title);
            this.mSwitch = (SwitchCompat) itemView.findViewById(R.id.notifications_sport_item_switch);
        }

        public void onBind(int position) {
            final NotificationsSportModelView item = mSportList.get(position);
            this.mSportName.setText(item.getSportName());
            this.mSwitch.setChecked(item.isNotificationActive());
            // A SwitchCompat flips its checked state before its click listener runs, so isChecked
            // gives the newly requested state; toggle() then turns the switch back, and it stays
            // as it was until the model changes and the row is rebound.
            this.mSwitch.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mListener.onClick(item, mSwitch.isChecked());
                                                    mSwitch.toggle();
                                                }
                                            }
           );
        }
    }

    public interface OnItemSportClickListener {
        void onClick(NotificationsSportModelView item, boolean active);
    }
}
