/*
 * Shows the paid-out part of an account statement as a date-grouped list. Statements come from the
 * constructor or, failing that, from the host Account_statement's paid_out_array.
 * add_sectionitemlist flattens them into SectionItem headers and EntryItem rows and sets one
 * adapter after its loop. The adapter draws date headers and entry rows, hides the view-count
 * field, and writes amounts as "+$" or, for money paid out, "-$" in red. onCreate must run before
 * onCreateView, since the host reference it stores supplies both the fallback list and the
 * colours.
 */
package com.melrivel.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.pojo.All_statement_pojo;
import com.melrivel.utilis.StaticData;

import java.util.ArrayList;
import java.util.List;

public class Paid_out_fragement extends Fragment {
	View paid_out_fragmentview;
	private List<All_statement_pojo> paid_out_statementlist;
	private ListView list_paidout;
	private Account_statement activity;
	private paid_out_Adapter paidout_adepter;
	/**
	 * Header and entry rows in display order; the adapter holds this same list object.
	 */
	private ArrayList<Item> item = new ArrayList<Item>();
	/**
	 * Last placed date; empty only before the first statement of a pass is handled.
	 */
	private String previousdate = "";

	/**
	 * For the system to make the fragment again: onCreateView then takes the host's paid-out list
	 * once the host has it.
	 */
	public Paid_out_fragement() {
	}

	/**
	 * Stores the caller's list reference; passing null makes onCreateView use the host's list
	 * instead.
	 */
	public Paid_out_fragement(List<All_statement_pojo> paid_out) {
		paid_out_statementlist = paid_out;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws ClassCastException if the host is not an Account_statement.
		activity = (Account_statement) getActivity();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		paid_out_fragmentview = inflater.inflate(R.layout.all_fragment, container, false);
		InitView();
		Initobject();
		InitViewTextSize();
		InitViewTextType();
		InitListner();
		// When both lists are null, add_sectionitemlist is skipped and no adapter is set.
		if(paid_out_statementlist==null)
			paid_out_statementlist = activity.paid_out_array;
		if(paid_out_statementlist!=null)
		add_sectionitemlist();
		return paid_out_fragmentview;
	}

	private void InitView() {

		list_paidout = (ListView) paid_out_fragmentview.findViewById(R.id.list_allfragment);
	}

	private void Initobject() {

	}

	private void InitViewTextSize() {

	}

	private void InitViewTextType() {

	}

	private void InitListner() {

	}

	// This method add section and item list

	public void add_sectionitemlist() {
		// Clearing both fields lets this run again without leaving headers or rows from an earlier
		// pass.
		previousdate = "";
		item.clear();
		for (int i = 0; i < paid_out_statementlist.size(); i++) {

			String date = paid_out_statementlist.get(i).getDate();
			// Only the first statement meets an empty previousdate, so it always gets a header
			// with its own date.
			if (TextUtils.isEmpty(previousdate)) {

				previousdate = date;
				item.add(new SectionItem(date));
			}
			Log.d("previousdate", "" + previousdate);
			Log.d("date ", "" + date);
			Log.d("isDateAfter ", "" + StaticData.isDateAfter(previousdate, date));
			// StaticData.isDateAfter decides the extra headers; with dates D1, D1, D2 and a true
			// result for (D1, D2) the rows are header D1, entry, entry, header D2, entry.
			if (StaticData.isDateAfter(previousdate, date)) {
				item.add(new SectionItem(date));

			}

			previousdate = date;
			item.add(new EntryItem(paid_out_statementlist.get(i)));

		}
		// The adapter is built once, after every header and entry is in place.
		paidout_adepter = new paid_out_Adapter(item);
		list_paidout.setAdapter(paidout_adepter);
	}

	public class paid_out_Adapter extends BaseAdapter implements View.OnClickListener {
		private LayoutInflater mInflater;
		private ArrayList<Item> mydata;

		private paid_out_Adapter(ArrayList<Item> alldata) {

			mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mydata = alldata;

		}

		@Override
		public int getCount() {
			return mydata.size();
		}

		@Override
		public Object getItem(int position) {
			return mydata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {

			// One view type per position means a recycled convertView always comes from this same
			// position.
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Keeps the type count above every position; with zero or one row BaseAdapter's count
			// of one is used.
			return mydata.size() > 1 ? mydata.size() : super.getViewTypeCount();

		}

		public View getView(int position, View convertView, ViewGroup parent) {

			Item i = mydata.get(position);
			if (i != null) {
				if (i.isSection()) {
					SectionItem si = (SectionItem) i;
					// The date text is written only at inflation; a reused header view already
					// carries its own position's date.
					if (convertView == null) {
						convertView = mInflater.inflate(R.layout.list_item_section, parent, false);
						ViewHolderSection holderSection = new ViewHolderSection();
						// Header rows react to neither short nor long presses.
						convertView.setOnClickListener(null);
						convertView.setOnLongClickListener(null);
						convertView.setLongClickable(false);
						holderSection.text_date = (TextView) convertView.findViewById(R.id.txt_listsection_title);
						holderSection.text_date.setTypeface(ApplicationClass.proximanova_semibold);
						holderSection.text_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * ApplicationClass.dip);
						holderSection.text_date.setText(StaticData.is_check_Date(si.getdateTitle()));

						convertView.setTag(holderSection);

					} else {
						ViewHolderSection holder = (ViewHolderSection) convertView.getTag();
					}
				} else {

					final EntryItem maindata = (EntryItem) i;
					ViewHolder holder;
					if (convertView == null) {
						convertView = mInflater.inflate(R.layout.account_statement_row, parent, false);
						holder = new ViewHolder();

						holder.txt_title = (TextView) convertView.findViewById(R.id.txt_listitem_placename);
						holder.txt_subtitle = (TextView) convertView.findViewById(R.id.txt_listitem_postname);
						holder.txt_listitem_money = (TextView) convertView.findViewById(R.id.txt_listitem_amount);
						holder.txt_listitem_view = (TextView) convertView.findViewById(R.id.txt_listitem_userview);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					// Styling is redone on every bind, whether the view is new or reused.
					holder.txt_title.setTypeface(ApplicationClass.proximanova_semibold);
					holder.txt_subtitle.setTypeface(ApplicationClass.proxima_nova_reg);
					holder.txt_listitem_money.setTypeface(ApplicationClass.proximanova_semibold);
					holder.txt_listitem_view.setTypeface(ApplicationClass.proxima_nova_reg);

					holder.txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
					holder.txt_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.5f * ApplicationClass.dip);
					holder.txt_listitem_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * ApplicationClass.dip);
					holder.txt_listitem_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.5f * ApplicationClass.dip);

					// Each row starts in the default amount colour; only the paid-out branches
					// below switch it to red_color.
					holder.txt_listitem_money.setTextColor(activity.getResources().getColor(R.color.referal_color));

					// Rows in this list never show the view count.
					holder.txt_listitem_view.setVisibility(View.GONE);
					if (maindata.getalldata().getActivity_type().equals("post_payment")) {

						holder.txt_title.setText(maindata.getalldata().getTitle());
						holder.txt_subtitle.setText(maindata.getalldata().getPlace_name());

						// When both amounts are present, the paid_out text set next overwrites
						// this one; e.g. paid_in "5" and paid_out "3" end as "-$" plus the
						// formatted 3, in red.
						if (!TextUtils.isEmpty(maindata.getalldata().getPaid_in())) {
							holder.txt_listitem_money.setText("+$" + StaticData.Changenumber_formate(maindata.getalldata().getPaid_in()));
						}
						if (!TextUtils.isEmpty(maindata.getalldata().getPaid_out())) {
							
							holder.txt_listitem_money.setText("-$" + StaticData.Changenumber_formate(maindata.getalldata().getPaid_out()));
							holder.txt_listitem_money.setTextColor(getResources().getColor(R.color.red_color));
						}
					} else if (maindata.getalldata().getActivity_type().equals("referal_payment")) {
						holder.txt_title.setText("Referral payment");
						if (!TextUtils.isEmpty(maindata.getalldata().getPaid_in())) {
							
							// Referral amounts here are shown raw, without Changenumber_formate.
							holder.txt_listitem_money.setText("+$" + maindata.getalldata().getPaid_in());
						}
					} else if (maindata.getalldata().getActivity_type().equals("ans_payment")) {

						holder.txt_title.setText(maindata.getalldata().getRequest_description());
						holder.txt_subtitle.setText(maindata.getalldata().getPlace_name());
						// Answer payments are always shown as paid out, in red, with no empty
						// check on paid_out.
						holder.txt_listitem_money.setText("-$" + StaticData.Changenumber_formate(maindata.getalldata().getPaid_out()));
						holder.txt_listitem_money.setTextColor(getResources().getColor(R.color.red_color));
					}else if(maindata.getalldata().getActivity_type().equalsIgnoreCase("cash_out")){
						
						holder.txt_title.setText(getResources().getString(R.string.cashout_payment));
						
						if (!TextUtils.isEmpty(maindata.getalldata().getPaid_out())) {
							
							holder.txt_listitem_money.setText("-$"+StaticData.Changenumber_formate(maindata.getalldata().getPaid_out()));
							holder.txt_listitem_money.setTextColor(getResources().getColor(R.color.red_color));
						}
						
					}
				}
			}
			// For a null item nothing is bound and convertView is returned as received.
			return convertView;
		}

		@Override
		public void onClick(View v) {

		}

		public class ViewHolder {
			TextView txt_title, txt_subtitle, txt_listitem_money, txt_listitem_view;
		}

		public class ViewHolderSection {
			TextView text_date;
		};
	}
}
