/*
 * Shows the paid-in part of an account statement as a list grouped under date headers. The
 * statements come from the constructor or, when that left them null, from the hosting
 * Account_statement's paid_in_array. add_sectionitemlist turns them into a flat list of
 * SectionItem headers and EntryItem rows. The inner adapter draws headers from list_item_section
 * and entries from account_statement_row, and fills title, subtitle and the "+$" amount by each
 * statement's activity type. onCreate stores the host activity before onCreateView uses it for the
 * fallback list and before the adapter uses it for colours.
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

public class Paid_in_fragment extends Fragment{
	View paid_in_fragmentview;
	private Account_statement activity;
	private ListView paid_in;
	/**
	 * Flat row list shared with the adapter: headers and entries in display order, rebuilt on
	 * every add_sectionitemlist call.
	 */
	private ArrayList<Item> item = new ArrayList<Item>();
	private paid_in_Adapter adepter;
	/**
	 * Date of the last entry placed, compared with the next one to decide whether a new header is
	 * needed; empty means no entry has been placed yet.
	 */
	private String previousdate = "";
	private List<All_statement_pojo> paid_in_statementlist;

	/**
	 * For the system to make the fragment again: onCreateView then takes the host's paid-in list
	 * once the host has it.
	 */
	public Paid_in_fragment() {
	}

	/**
	 * Keeps the given list reference; onCreateView falls back to the host's list only when this is
	 * null.
	 */
	public Paid_in_fragment(List<All_statement_pojo> paidin) {
		paid_in_statementlist = paidin;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be an Account_statement or this cast throws; onCreateView and the adapter
		// both rely on this reference.
		activity = (Account_statement) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		paid_in_fragmentview = inflater.inflate(R.layout.all_fragment, container, false);
		InitView();
		Initobject();
		InitViewTextSize();
		InitViewTextType();
		InitListner();
		// A list from the constructor wins over the host list; if both are null nothing is added
		// and the list view gets no adapter.
		if(paid_in_statementlist==null)
			paid_in_statementlist = activity.paid_in_array;
		if(paid_in_statementlist!=null)
		add_sectionitemlist();
		return paid_in_fragmentview;
	}

	private void InitView() {
		paid_in = (ListView) paid_in_fragmentview.findViewById(R.id.list_allfragment);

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
		// Resetting both fields first lets a repeat call rebuild the rows instead of appending
		// headers onto the old ones.
		previousdate = "";
		item.clear();
		for (int i = 0; i < paid_in_statementlist.size(); i++) {
			
			String date = paid_in_statementlist.get(i).getDate();
			// The first statement always opens a header, since previousdate is empty only then;
			// previousdate is then set, so the check below compares this date with itself.
			if (TextUtils.isEmpty(previousdate)) {

				previousdate = date;
				item.add(new SectionItem(date));
			}

			Log.d("previousdate", "" + previousdate);
			Log.d("date ", "" + date);
			Log.d("isDateAfter ", "" + StaticData.isDateAfter(previousdate, date));
			// A further header is inserted whenever StaticData.isDateAfter returns true for the
			// last date and this one; e.g. dates A, A, B give header A, entry, entry, then header
			// B before its entry if the call is true for A and B.
			if (StaticData.isDateAfter(previousdate, date)) {
				item.add(new SectionItem(date));

			}

			previousdate = date;
			item.add(new EntryItem(paid_in_statementlist.get(i)));
			adepter = new paid_in_Adapter(item);
			paid_in.setAdapter(adepter);
		}
	}
	/**
	 * Adapter over the shared Item list; each position is either a date header or a statement
	 * entry, told apart by isSection.
	 */
	public class paid_in_Adapter extends BaseAdapter implements View.OnClickListener{
		private LayoutInflater mInflater;
		private ArrayList<Item> mydata;

		private paid_in_Adapter(ArrayList<Item> alldata) {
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
			// Every position is its own view type, so the ListView only hands back a convertView
			// that was built earlier for this same position.
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Gives one type per row when there are two or more rows, otherwise BaseAdapter's
			// count of one, so every value from getItemViewType stays below the count.
			return mydata.size() > 1 ? mydata.size() : super.getViewTypeCount();
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			Item i = mydata.get(position);
			if (i != null) {
				if (i.isSection()) {
					SectionItem si = (SectionItem) i;
					// Header text is written only when the view is first inflated; a reused header
					// already holds the date of its own position.
					if (convertView == null) {
						convertView = mInflater.inflate(R.layout.list_item_section, parent, false);
						ViewHolderSection holderSection = new ViewHolderSection();
						// Headers take neither clicks nor long clicks.
						convertView.setOnClickListener(null);
						convertView.setOnLongClickListener(null);
						convertView.setLongClickable(false);
						holderSection.text_date = (TextView) convertView.findViewById(R.id.txt_listsection_title);

						holderSection.text_date.setTypeface(ApplicationClass.proximanova_semibold);
						// Sizes are raw pixels scaled by ApplicationClass.dip, e.g. 9 × dip for
						// the header date.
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
					// Typefaces, sizes and the amount colour are applied again on every bind, for
					// new and reused rows alike.
					holder.txt_title.setTypeface(ApplicationClass.proximanova_semibold);
					holder.txt_subtitle.setTypeface(ApplicationClass.proxima_nova_reg);
					holder.txt_listitem_money.setTypeface(ApplicationClass.proximanova_semibold);
					holder.txt_listitem_view.setTypeface(ApplicationClass.proxima_nova_reg);
				
					holder.txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
					holder.txt_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.5f * ApplicationClass.dip);
					holder.txt_listitem_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * ApplicationClass.dip);
					holder.txt_listitem_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.5f * ApplicationClass.dip);
					
					 holder.txt_listitem_money.setTextColor(activity.getResources().getColor(R.color.referal_color));
					 
					 // A post payment shows its title and place, and, only when paid_in is set,
					 // the formatted amount and a view count such as "12 Views".
					 if(maindata.getalldata().getActivity_type().equals("post_payment")){
						 
						 holder.txt_title.setText(maindata.getalldata().getTitle());
						 holder.txt_subtitle.setText(maindata.getalldata().getPlace_name());
						 
						 if (!TextUtils.isEmpty(maindata.getalldata().getPaid_in())) {
								holder.txt_listitem_money.setText("+$ "+StaticData.Changenumber_formate(maindata.getalldata().getPaid_in()));
								holder.txt_listitem_view.setText(maindata.getalldata().getTotal_view() + " Views");
							}
					 }else if (maindata.getalldata().getActivity_type().equals("referal_payment")){
						 // Referral rows get a fixed title and, if present, the amount; subtitle
						 // and view count are not set in this branch.
						 holder.txt_title.setText("Referral payment");
						 if (!TextUtils.isEmpty(maindata.getalldata().getPaid_in())) {
								holder.txt_listitem_money.setText("+$" + StaticData.Changenumber_formate(maindata.getalldata().getPaid_in()));
							}
					 }else if (maindata.getalldata().getActivity_type().equals("ans_payment")){
						 
						 holder.txt_title.setText(maindata.getalldata().getRequest_description());
						 holder.txt_subtitle.setText(maindata.getalldata().getPlace_name());
						 // This amount is the raw paid_in string, not passed through
						 // Changenumber_formate, and is written even when empty.
						 holder.txt_listitem_money.setText("+$" + maindata.getalldata().getPaid_in());
					}
					 else if (maindata.getalldata().getActivity_type().equalsIgnoreCase("promo_payment")) {
							
							// The promo type is matched ignoring case, unlike the other types; the
							// subtitle shows the promo code.
							holder.txt_title.setText(getResources().getString(R.string.promotional_payment));
							holder.txt_subtitle.setText(maindata.getalldata().getPromo_code());
							if (!TextUtils.isEmpty(maindata.getalldata().getPaid_in())) {

								holder.txt_listitem_money.setText("+$" + StaticData.Changenumber_formate(maindata.getalldata().getPaid_in()));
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
		}
	}
}
