/*
 * Builds, all in its constructor, a block of text labels inside the inflated item_dayun_shensha
 * view: one group per entry of shensha, headed by the matching dayun string plus a colon, with
 * that entry's strings laid out left to right and wrapped to a new line when they would pass the
 * available width. Positions and sizes are computed in unscaled units and multiplied by scale when
 * layout params are applied. Tapping a label passes its text to the ShenShaItemClickListener,
 * which is read at click time and so may be set after construction.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatix.zhulubazipaipan.R;

import java.util.List;

public class DaYunShenShaAdapter extends FrameLayout {

	private Context context;
	private String[] dayun;
	private List<List<String>> shensha;
	/**
	 * Factor from layout units to pixels; 0 makes the helpers use values unchanged.
	 */
	private float _scale;
	private int _width;
	private ShenShaItemClickListener onitemclick;

	public void setOnitemclick(ShenShaItemClickListener onitemclick) {
		this.onitemclick = onitemclick;
	}

	private RelativeLayout sslayout;

	private View initviewFrameLayout(View v, int w, int h, int left, int top,
			float s) {
		// A scale of 0 means the values are used as given; otherwise width, height and margins are
		// multiplied by s and truncated, e.g. w 54 at s 1.5 becomes 81.
		if (s == 0) {
			LayoutParams params_view = new LayoutParams(w, h);
			params_view.leftMargin = left;
			params_view.topMargin = top;
			v.setLayoutParams(params_view);
		} else {
			LayoutParams params_view = new LayoutParams((int) (w * s),
					(int) (h * s));
			params_view.leftMargin = (int) (left * s);
			params_view.topMargin = (int) (top * s);
			v.setLayoutParams(params_view);
		}
		return v;

	}

	private View initviewRelativeLayout(View v, int w, int h, int left,
			int top, float s) {

		if (s == 0) {
			RelativeLayout.LayoutParams params_view = new RelativeLayout.LayoutParams(
					w, h);
			params_view.leftMargin = left;
			params_view.topMargin = top;
			v.setLayoutParams(params_view);
		} else {
			RelativeLayout.LayoutParams params_view = new RelativeLayout.LayoutParams(
					(int) (w * s), (int) (h * s));
			params_view.leftMargin = (int) (left * s);
			params_view.topMargin = (int) (top * s);
			v.setLayoutParams(params_view);
		}
		return v;
	}

	public DaYunShenShaAdapter(LayoutInflater inflater, Context context,
			String[] dayun, List<List<String>> shensha, float scale, int width) {
		super(context);
		this.context = context;
		this.dayun = dayun;
		this.shensha = shensha;
		this._scale = scale;
		this._width = width;
		// 未缩放的可用宽度
		float sw = _width / scale;
		View convertView = inflater.inflate(R.layout.item_dayun_shensha,
				null);
		sslayout = (RelativeLayout) convertView.findViewById(R.id.sslayout);
		this.addView(convertView);

		// dayun must have at least as many entries as shensha, since dayun[i] titles group i.
		int count = shensha.size();
		int ctop = 0;
		int cleft = 0;
		for (int i = 0; i < count; i++) {

			int titlew = 54;// 前面标题的宽
			TextView titleview = new TextView(context);
			titleview.setText(dayun[i] + "：");
			titleview.setTextColor(context.getResources().getColor(
					R.color.new_paipan_text_black));
			titleview.setTextSize(16);
			TextView titleview1 = (TextView) initviewRelativeLayout(titleview,
					titlew, 22, 0, ctop, scale);
			sslayout.addView(titleview1);
			List<String> ssls = shensha.get(i);
			// 宽度
			int layw = (int) (sw - 54.0F);
			// 每行从标题右侧开始排
			cleft = titlew - 5;
			for (int j = 0; j < ssls.size(); j++) {
				TextView txtview = new TextView(this.context);
				int itemlen = ssls.get(j).length() * 16;
				if (cleft + itemlen > layw) {
					cleft = titlew - 5;
					ctop = ctop + 22;
				}

				TextView txtview1 = (TextView) initviewRelativeLayout(txtview,
						itemlen, 22, cleft, ctop, scale);
				txtview1.setTextSize(14);
				txtview1.setText(ssls.get(j));
				txtview1.setGravity(Gravity.BOTTOM);
				txtview1.setTextColor(context.getResources().getColor(
						R.color.gold_text_color));
				// The tapped label is identified by its text, not by its index.
				txtview1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						TextView txtv = (TextView) view;
						itemclick(txtv.getText().toString());
					}
				});
				cleft = cleft + itemlen;
				sslayout.addView(txtview1);
			}
			// 按行
			ctop = ctop + 26;
		}
	}

	/**
	 * Does nothing until a listener has been set.
	 */
	private void itemclick(String str) {
		if (onitemclick != null) {
			onitemclick.onClick(str);
		}
	}

	public interface ShenShaItemClickListener {
		void onClick(String tag);
	}

}
