/*
 * Lists every statement entry, grouped under date headers. The entries come from the constructor,
 * or, when the system makes the fragment with the empty constructor, from the first statement held
 * by the host Account_statement. add_sectionitemlist turns them into one flat list of header and
 * entry items. Adapter inflates a section row or an entry row for each item. Entry rows show a
 * title, a subtitle and a signed, formatted amount chosen by activity type, with amounts paid out
 * shown in red.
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

public class All_fragement extends Fragment{
	
	View All_fragment;
	private ListView list_allfragment;
	private Account_statement activity;
	/**
	 * Flat list in display order: SectionItem headers with EntryItem rows between them.
	 */
	private ArrayList<Item> item = new ArrayList<Item>();
	private Adapter adepter;
	private List<All_statement_pojo> all_statementlist;
	/**
	 * Date of the last entry placed in item, used to decide when a new header starts.
	 */
	private String previousdate = "";
	
	/**
	 * For the system to make the fragment again: onCreateView then takes the host's list once the
	 * host has it.
	 */
	public All_fragement() {
	}
	
	/**
	 * Keeps the caller's list reference; nothing in this fragment changes it.
	 */
	public All_fragement(List<All_statement_pojo> allstatement) {
		all_statementlist = allstatement;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be Account_statement, or this cast throws ClassCastException.
		activity = (Account_statement)getActivity();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		All_fragment = inflater.inflate(R.layout.all_fragment, container,false);
		
		//ConnectWidget ID
		InitView();
		//Initialize Object
		Initobject();
		//Initlaize Text Size
		InitViewTextSize();
		//Initlize TypeFace
		InitViewTextType();
		//Initlize Listner
		InitListner();
		
		//AdddInList
		if(all_statementlist==null && !activity.account_statement_list.isEmpty())
			all_statementlist = activity.account_statement_list.get(0).getAll();
		// With no list, neither from the constructor nor from the host, no adapter is set and the
		// list view stays blank.
		if(all_statementlist!=null)
		 add_sectionitemlist();
		
		return All_fragment;
	}

	
	//=Connect to widget=======
	
	private void InitView(){
		list_allfragment = (ListView) All_fragment.findViewById(R.id.list_allfragment);
	}
	
	
	
	//====InitObject============
	
	private void Initobject(){
		
	}
	
	//===InitTextSize=========
	
	private void InitViewTextSize(){
		
	}
	//===InitFontType==========
	private void InitViewTextType(){
		
	}
	
	
	//=====Initlisner===========
	private void InitListner(){
		
	}
	
	
	
	/**
	 * Assumes all_statementlist is non-null; onCreateView only calls it in that case.
	 */
	public void add_sectionitemlist(){
		// Reset together with item, so calling this again rebuilds the list and doesn't add to it.
		previousdate = "";
		item.clear();
		for(int i = 0;i<all_statementlist.size();i++){
			
			String date = all_statementlist.get(i).getDate();		
			
			// Compare current item transaction date to previous.
			
			if (TextUtils.isEmpty(previousdate)) {
				// The first entry always gets a header with its own date.
				previousdate = date;
				item.add( new SectionItem(date));
			}
			
			Log.d("previousdate",""+previousdate);
			Log.d("date ",""+date);
			Log.d("isDateAfter ",""+StaticData.isDateAfter(previousdate, date));
			// Adds another header whenever StaticData.isDateAfter(previous, current) is true. With
			// dates A, A, B, and that check true only for A then B, the list becomes header A,
			// entry, entry, header B, entry.
			if (StaticData.isDateAfter(previousdate, date)) {
				item.add(new SectionItem(date));
			}
			//change previous date to current date
			previousdate = date;
			// add child item
			item.add(new EntryItem(all_statementlist.get(i)));
		}
		
		// A new adapter each build, bound to the item list filled above.
		adepter = new Adapter(item);
		list_allfragment.setAdapter(adepter);
	}
	
	
	
	public class Adapter extends BaseAdapter implements View.OnClickListener{

		private LayoutInflater mInflater;
		private ArrayList<Item> mydata;
		
		private Adapter(ArrayList<Item> alldata){
			mInflater = (LayoutInflater)All_fragement.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			// Each position is its own view type, so ListView only recycles a row for the same
			// position. A header row never gets an entry row's view, or the reverse.
			return position;
		}
		
		@Override
		public int getViewTypeCount() {
			// With one item or none, the default type count is used; for example, 5 items give 5
			// types.
			return mydata.size() > 1 ? mydata.size():super.getViewTypeCount();
		}
		
				
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolderSection holderSection = null;
			ViewHolder holder = null;

			// A null item is never bound, and convertView is returned unchanged.
			Item i = mydata.get(position);
			if (i != null) {
				if(i.isSection()){
					
					SectionItem si = (SectionItem) i;
					if (convertView == null) {
						convertView = mInflater.inflate(R.layout.list_item_section,parent, false);

						holderSection=new ViewHolderSection();

						// Header rows are made inert, so taps and long presses on them do nothing.
						convertView.setOnClickListener(null);
						convertView.setOnLongClickListener(null);
						convertView.setLongClickable(false);

						//initview
						holderSection.text_date = (TextView) convertView.findViewById(R.id.txt_listsection_title);

						//Funtyp
						holderSection.text_date.setTypeface(ApplicationClass.proximanova_semibold);

						//text size
						holderSection.text_date.setTextSize(TypedValue.COMPLEX_UNIT_PX,(9.0f * ApplicationClass.dip));

						//settext
						holderSection.text_date.setText(StaticData.is_check_Date(si.getdateTitle()));
						
						convertView.setTag(holderSection);

					}else{
						holderSection = (ViewHolderSection) convertView.getTag();
					}
					
				}else{
					EntryItem maindata = (EntryItem) i ;
					if (convertView == null) {
						convertView = mInflater.inflate(R.layout.account_statement_row, parent, false);

						holder =new ViewHolder();

						holder.txt_title = (TextView) convertView.findViewById(R.id.txt_listitem_placename);
						holder.txt_subtitle = (TextView)convertView .findViewById(R.id.txt_listitem_postname);

						holder.txt_listitem_money = (TextView) convertView.findViewById(R.id.txt_listitem_amount);
						holder.txt_listitem_view = (TextView) convertView.findViewById(R.id.txt_listitem_userview);

						convertView.setTag(holder);
						
					}else{
						holder = (ViewHolder) convertView.getTag();
					}
					
					// Fonts, sizes and the default amount colour are applied on every bind, so a
					// recycled row loses any earlier red colour.
					holder.txt_title.setTypeface(ApplicationClass.proximanova_semibold);
					holder.txt_subtitle.setTypeface(ApplicationClass.proxima_nova_reg);
					holder.txt_listitem_money.setTypeface(ApplicationClass.proximanova_semibold);
					holder.txt_listitem_view.setTypeface(ApplicationClass.proxima_nova_reg);
					
					holder.txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (15.0f * ApplicationClass.dip));	
					holder.txt_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (10.5f * ApplicationClass.dip));
					holder.txt_listitem_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, (13.0f * ApplicationClass.dip));
					holder.txt_listitem_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (10.5f * ApplicationClass.dip));
					holder.txt_listitem_money.setTextColor(activity.getResources().getColor(R.color.referal_color));
					
					
					// For post_payment rows, a paid_out amount is written after paid_in and
					// replaces it in the amount field.
					if(maindata.getalldata().getActivity_type().equals("post_payment")){
						holder.txt_title.setText(maindata.getalldata().getTitle());
						holder.txt_subtitle.setText(maindata.getalldata().getPlace_name());
						
						if(!TextUtils.isEmpty(maindata.getalldata().getPaid_in())){
							holder.txt_listitem_money.setText("+$ "+StaticData.Changenumber_formate(maindata.getalldata().getPaid_in()));
							holder.txt_listitem_view.setText(maindata.getalldata().getTotal_view()+" Views");
						}if(!TextUtils.isEmpty(maindata.getalldata().getPaid_out())){
							holder.txt_listitem_money.setText("-$"+StaticData.Changenumber_formate(maindata.getalldata().getPaid_out()));
							holder.txt_listitem_money.setTextColor(getResources().getColor(R.color.red_color));
						}
						
					}else if(maindata.getalldata().getActivity_type().equals("referal_payment")){
						holder.txt_title.setText(getResources().getString(R.string.referral_payment));
					
						if(!TextUtils.isEmpty(maindata.getalldata().getPaid_in())){
							holder.txt_listitem_money.setText("+$"+StaticData.Changenumber_formate(maindata.getalldata().getPaid_in()));
						}
						
					}else if(maindata.getalldata().getActivity_type().equals("ans_payment")){
						
						// Here paid_in takes priority; paid_out is shown only when paid_in is
						// empty.
						if(!TextUtils.isEmpty(maindata.getalldata().getPaid_in())){
							holder.txt_listitem_money.setText("+$"+StaticData.Changenumber_formate(maindata.getalldata().getPaid_in()));
						}else if(!TextUtils.isEmpty(maindata.getalldata().getPaid_out())){
							holder.txt_listitem_money.setText("-$"+StaticData.Changenumber_formate(maindata.getalldata().getPaid_out()));
							holder.txt_listitem_money.setTextColor(getResources().getColor(R.color.red_color));
						}
						holder.txt_title.setText(maindata.getalldata().getRequest_description());
						holder.txt_subtitle.setText(maindata.getalldata().getPlace_name());
						
					}else if(maindata.getalldata().getActivity_type().equalsIgnoreCase("promo_payment")){
						holder.txt_title.setText(getResources().getString(R.string.promotional_payment));
						holder.txt_subtitle.setText(maindata.getalldata().getPromo_code());
						
						if(!TextUtils.isEmpty(maindata.getalldata().getPaid_in())){
							holder.txt_listitem_money.setText("+$"+StaticData.Changenumber_formate(maindata.getalldata().getPaid_in()));
						}
					}else if(maindata.getalldata().getActivity_type().equalsIgnoreCase("cash_out")){
						holder.txt_title.setText(getResources().getString(R.string.cashout_payment));
						
						if(!TextUtils.isEmpty(maindata.getalldata().getPaid_out())){
							holder.txt_listitem_money.setText("-$"+StaticData.Changenumber_formate(maindata.getalldata().getPaid_out()));
							holder.txt_listitem_money.setTextColor(getResources().getColor(R.color.red_color));
						}
					}
					
				}
				
			}
			return convertView;
			
		}

		//*********>onClick Option<********
		@Override
		public void onClick(View v) {
			
		}
		
		
		//====Holder==============
		public class ViewHolder{
			/**
			 * View references found once when a row is inflated and then reused through the row's
			 * tag.
			 */
			TextView txt_title,txt_subtitle,txt_listitem_money,txt_listitem_view;
		}
		
		
		public class ViewHolderSection{
			TextView  text_date;
		}
		
	}
}
