/*
 * Binds one match commentary row: event text with optional custom colours, the minute label, and
 * an icon chosen by event type. The constructor inflates the row, caches its child views, and
 * records the text view's original text colours and background. onBind uses those saved values to
 * restore the layout defaults when a recycled row receives an event without colours. The row
 * therefore never keeps the colours of the event it showed before.
 */
package com.obvara.android.apps.view.adapter.match;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryEventModelView;

public class CommentaryViewHolder extends RecyclerView.ViewHolder {

    private TextView mCommentaryText;
    private TextView mCommentaryMinute;
    private ImageView mCommentaryIco;

    /**
     * Captured once at construction, before any bind changes the text view, so later binds can
     * revert to the layout's look.
     */
    private ColorStateList mDefaultTextColors;
    private Drawable.ConstantState mDefaultBackground;

    private Context mContext;

    public CommentaryViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.match_detail_commentary_event_element, parent, false));
        this.mContext = context;

        mCommentaryIco = (ImageView) itemView.findViewById(R.id.commentary_element_ico);
        mCommentaryMinute = (TextView) itemView.findViewById(R.id.commentary_element_timing);
        mCommentaryText  = (TextView) itemView.findViewById(R.id.commentary_element_text);
        mDefaultTextColors = mCommentaryText.getTextColors();
        Drawable background = mCommentaryText.getBackground();
        // The ConstantState is kept instead of the drawable, so each restore builds a fresh
        // drawable with newDrawable and does not reuse the instance that an earlier bind
        // recoloured. It is null when the layout gives the text view no background, and restoring
        // is then skipped.
        mDefaultBackground = background != null ? background.getConstantState() : null;
    }

    public void onBind(MatchCommentaryEventModelView model) {
        // Colours are resource ids resolved through the context. When they are absent, the layout's
        // default background and text colour are restored.
        if (model.getColors() != null) {
            // mutate() lets this view's background change colour without touching other drawables
            // that share the same state. The cast requires the background to be a
            // GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) mCommentaryText.getBackground().mutate();
            drawable.setColor(ContextCompat.getColor(mContext, model.getColors().getBackgroundColor()));
            mCommentaryText.setTextColor(ContextCompat.getColor(mContext, model.getColors().getTextColor()));
        } else {
            mCommentaryText.setTextColor(mDefaultTextColors);
            if (mDefaultBackground != null) {
                ViewCompat.setBackground(mCommentaryText, mDefaultBackground.newDrawable());
            }
        }

        mCommentaryText.setText(model.getEventText());
        // A timing of -1 means there is no minute. INVISIBLE hides the label but keeps its layout
        // space.
        if (model.getEventTiming() == -1) {
            mCommentaryMinute.setVisibility(View.INVISIBLE);
        } else {
            mCommentaryMinute.setVisibility(View.VISIBLE);
            // For example, a timing of 45 is shown as "45'".
            mCommentaryMinute.setText(model.getEventTiming() + "'");
        }

        // Imposto l'icona
        mCommentaryIco.setVisibility(View.VISIBLE);
        if (model.getMatchEventType().equals(MatchCommentaryEventModelView.MatchEventType.GOAL)) {
            mCommentaryIco.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gol));
        } else if (model.getMatchEventType().equals(MatchCommentaryEventModelView.MatchEventType.BREAK)) {
            mCommentaryIco.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fischietto));
        } else if (model.getMatchEventType().equals(MatchCommentaryEventModelView.MatchEventType.PENALTY)) {
            mCommentaryIco.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ammonizione));
        } else if (model.getMatchEventType().equals(MatchCommentaryEventModelView.MatchEventType.DOUBLEPENALITY)) {
            mCommentaryIco.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.doppia_ammonizione));
        } else if (model.getMatchEventType().equals(MatchCommentaryEventModelView.MatchEventType.EXPULSION)) {
            mCommentaryIco.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.espulsione));
        } else if (model.getMatchEventType().equals(MatchCommentaryEventModelView.MatchEventType.SUBSTITUTION)) {
            mCommentaryIco.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.cambio));
        } else {
            // Event types without an icon hide the image but keep its space.
            mCommentaryIco.setVisibility(View.INVISIBLE);
        }
    }
}
