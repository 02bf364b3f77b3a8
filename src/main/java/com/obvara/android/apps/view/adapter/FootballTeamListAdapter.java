/*
 * Lists teams, each with a large logo and a name, and hands the tapped team's model to the
 * listener. NetworkProvider derives the logo URL from the team id, and ImageCache loads it into
 * the row.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.MyNewsTeamModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.util.ImageCache;

import java.util.List;

public class FootballTeamListAdapter extends RecyclerView.Adapter<FootballTeamListAdapter.MyTeamViewHolder> {

    private Context mContext;
    private OnTeamClickListener onTeamClickListener;
    private List<MyNewsTeamModelView> list;

    /**
     * The listener is invoked directly on each tap, so it is required here.
     */
    public FootballTeamListAdapter(Context context, List<MyNewsTeamModelView> list, OnTeamClickListener onTeamClickListener) {
        mContext = context;
        this.onTeamClickListener = onTeamClickListener;
        this.list = list;
    }

    @Override
    public MyTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.team_list_element, parent, false);
        MyTeamViewHolder holder = new MyTeamViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyTeamViewHolder holder, int position) {
        // The model is looked up here and passed in, so the holder keeps no reference to it.
        holder.onBind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyTeamViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private ImageView teamLogo;
        private TextView teamLabel;

        public MyTeamViewHolder(View view) {
            super(view);
            teamLogo = (ImageView) view.findViewById(R.id.team_list_logo);
            teamLabel = (TextView) view.findViewById(R.id.team_list_name);

            view.setOnClickListener(this);
        }

        public void onBind(MyNewsTeamModelView model) {
            // The logo is requested on every bind, so a recycled row shows its new team's image.
            ImageCache.loadImage(teamLogo, NetworkProvider.getUrlLogoTeamBig(model.getTeamId()));
            teamLabel.setText(model.getTeamName());
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current place, which can differ from its bind
            // position; NO_POSITION, for example while the row is being removed, drops the tap.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            onTeamClickListener.onTeamClicked(list.get(position));
        }
    }

    public interface OnTeamClickListener {
        void onTeamClicked(MyNewsTeamModelView myNewsTeamModelView);
    }
}
