/*
 * Fills a grid of disease-kind subscription buttons, one per Subscription, styled as subscribed or
 * not. getView reuses a view's SubscriptionViewHolder and sets the background, text color and
 * disease kind name from the item at that position.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateSubResBean.ResJson.SubscriptionData.Subscription;

import java.util.List;

public class SubscriptionAdapter extends BaseAdapter {

	private Context													context			= null;
	/**
	 * Held by reference; the caller must call notifyDataSetChanged after changing it.
	 */
	private List<Subscription>										subscriptions	= null;


	public SubscriptionAdapter(Context context, List<Subscription> subscriptions) {
		super();
		this.context = context;
		this.subscriptions = subscriptions;
	}

	@Override
	public int getCount() {
		return subscriptions.size();
	}

	@Override
	public Object getItem(int position) {
		return subscriptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SubscriptionViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SubscriptionViewHolder();
			// Inflated with a null parent, so the parent applies no layout params from the item's
			// root.
			convertView = LayoutInflater.from(context).inflate(R.layout.workbench_survey_templatesub_gvitem, null);
			viewHolder.subButton = (TextView) convertView.findViewById(R.id.subBtn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SubscriptionViewHolder) convertView.getTag();
		}

		// Only hasSub 1 uses the subscribed drawable and role_color; any other value gets the
		// unsubscribed look. Both branches set background and color, so a recycled button never
		// keeps the other style.
		if (subscriptions.get(position).getHasSub() == 1) {
			viewHolder.subButton.setBackground(context.getResources().getDrawable(R.drawable.btn_dingyue_s));
			viewHolder.subButton.setTextColor(context.getResources().getColor(R.color.role_color));
		} else {
			viewHolder.subButton.setBackground(context.getResources().getDrawable(R.drawable.btn_weidingyue));
			viewHolder.subButton.setTextColor(context.getResources().getColor(R.color.actionbar_right_btn_color));
		}

		// The button's text is the disease kind name, set on every bind.
		viewHolder.subButton.setText(subscriptions.get(position).getSicknessKindName());

		return convertView;
	}

	private class SubscriptionViewHolder {
		private TextView	subButton;

	}

}
