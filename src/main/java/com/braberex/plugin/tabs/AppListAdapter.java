/*
 * Supplies the rows of an app list. Each getView call builds a new row and ignores convertView.
 * The row is a RelativeLayout holding the icon, a right-hand arrow, a Free tag and a column of
 * title over subtitle. It is then filled from the item's NativeAdData and, when the item has a
 * native ad, attached to that ad. Sizes are dp values multiplied by AdSizeHelper.getDensity().
 */
package com.braberex.plugin.tabs;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberex.plugin.ads.AdSizeHelper;
import com.braberex.plugin.model.NativeAdData;
import com.braberex.plugin.ui.AsyncImageView;
import com.braberex.plugin.util.ResourceUtil;
import com.inmobi.monetization.IMNative;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
	private Activity activity;
	private List items;

	public AppListAdapter(Activity activity, List array) {
		this.activity = activity;
		this.items = array;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so it shows no rows.
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if (items == null) {
			return null;
		}
		return ((NativeAdData) items.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layout = new RelativeLayout(this.activity);

		// At density 2.0 this is (int) 21.6 = 21 px on every side.
		int padding = (int) (10.8 * AdSizeHelper.getDensity());
		layout.setPadding(padding, padding, padding, padding);

		AsyncImageView moreIcon = new AsyncImageView(
				this.activity);
		// Ids 1 and 2 need only be unique inside this row; the arrow's and text column's rules
		// find the icon and the Free tag by them.
		moreIcon.setId(1);
		moreIcon.setImageResource(ResourceUtil.getDrawableId(this.activity, "braberex_more_icon"));

		// A 49 dp square, e.g. 98 px at density 2.0.
		RelativeLayout.LayoutParams moreIconParams = new RelativeLayout.LayoutParams(
				(int) (49.0F * AdSizeHelper.getDensity()), (int) (49.0F * AdSizeHelper.getDensity()));

		layout.addView(moreIcon, moreIconParams);

		// The arrow gets no id because no rule refers to it.
		ImageView moreArrow = new ImageView(this.activity);
		moreArrow.setImageResource(ResourceUtil.getDrawableId(this.activity, "braberex_more_arrows"));
		RelativeLayout.LayoutParams moreArrowParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The arrow sits at the right edge, level with the icon's bottom.
		moreArrowParams.addRule(RelativeLayout.ALIGN_BOTTOM, moreIcon.getId());
		moreArrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		moreArrowParams.setMargins(0, 0,
				(int) (3.0F * AdSizeHelper.getDensity()), 0);
		layout.addView(moreArrow, moreArrowParams);

		TextView freeTag = new TextView(this.activity);
		freeTag.setText("Free");
		freeTag.setId(2);
		freeTag.setTextColor(-1184275);
		// Text sizes here are in sp, the unit setTextSize(float) uses.
		freeTag.setTextSize(9.0F);
		freeTag.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		freeTag.setGravity(Gravity.CENTER);
		freeTag.setBackgroundResource(ResourceUtil.getDrawableId(this.activity, "braberex_more_free"));
		RelativeLayout.LayoutParams freeTagParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// With only this rule the tag sits in the top right corner, above the arrow.
		freeTagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(freeTag, freeTagParams);

		LinearLayout textcont = new LinearLayout(this.activity);
		// Stacks the title above the subtitle.
		textcont.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this.activity);
		// Title and subtitle each stay on one line, cut with an ellipsis at the end when too long.
		title.setEllipsize(TextUtils.TruncateAt.END);
		title.setSingleLine(true);
		title.setTextColor(-14665902);
		title.setTextSize(16.0F);
		title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Leaves a 3 dp gap between title and subtitle.
		titleParams.setMargins(0, 0,
				0, (int) (3.0F * AdSizeHelper.getDensity()));
		textcont.addView(title, titleParams);
		TextView desc = new TextView(this.activity);
		desc.setEllipsize(TextUtils.TruncateAt.END);
		desc.setSingleLine(true);
		desc.setTextColor(-7368558);
		desc.setTextSize(12.0F);
		desc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		FrameLayout.LayoutParams descParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textcont.addView(desc, descParams);

		RelativeLayout.LayoutParams layerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The text column fills the space
		// between the icon and the Free tag and lines up with the icon's bottom.
		layerParams.addRule(RelativeLayout.ALIGN_BOTTOM, moreIcon.getId());
		layerParams.addRule(RelativeLayout.RIGHT_OF, moreIcon.getId());
		layerParams.addRule(RelativeLayout.LEFT_OF, freeTag.getId());


		// Leaves an 8 dp gap after the icon.
		layerParams.setMargins((int) (8.0F * AdSizeHelper.getDensity()), 0, 0, 0);
		layout.addView(textcont, layerParams);

		NativeAdData theData = (NativeAdData) items.get(position);
		if (theData != null) {
			moreIcon.setImageUrl(this.activity, theData.iconUrl);

			title.setText(theData.title);
			desc.setText(theData.subtitle);
		}

		// The native ad receives the whole row through attachToView, after its icon and texts are
		// set.
		IMNative ad = ((NativeAdData) items.get(position)).getNativeAd();
		if (ad != null) {
			System.out.println("----------------------attach");
			ad.attachToView(layout);
		}
		return layout;
	}
}
