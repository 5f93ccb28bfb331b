/*
 * Builds one page of a six-page welcome carousel, chosen by the position that newInstance stores
 * in the arguments. onCreateView calls init_view first, which reads that position, finds the views
 * and adds the row of page dots. It then fills the image, header and two description lines from
 * parallel arrays indexed by position. Only the first page shows the swipe hint, and only the last
 * page shows the join button and the login row. onClick sends taps on those two to SignupActivity
 * or Login.
 */
package com.melrivel.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragment extends Fragment implements View.OnClickListener
{

	/**
	 * Sets how many dots addIndicator draws; each of the four arrays below also has six entries,
	 * so position must be 0 to 5 or the array lookups throw.
	 */
	private static final int NUM_PAGES = 6;
	private List<ImageView> dotList;
	private int position;
	/**
	 * The four arrays run in parallel: one index picks the image, header and both description
	 * strings of one page.
	 */
	private int[] imgList=new int[]{R.drawable.welcome,R.drawable.search,R.drawable.locationsplash,R.drawable.content,R.drawable.rate,R.drawable.skip};
	private int[] header=new int[]{R.string.welcome,R.string.search,R.string.location,R.string.content,R.string.submit,R.string.join};
	private int[] desc=new int[]{R.string.wc_desc,R.string.ser_desc,R.string.loc_desc,R.string.con_desc,R.string.sub_desc,R.string.join_desc};
	private int[] desc1=new int[]{R.string.wc_desc1,R.string.ser_desc1,R.string.loc_desc1,R.string.con_desc1,R.string.sub_desc1,R.string.join_desc1};
		
	/**
	 * The position is kept in the fragment's arguments rather than a field, so init_view can read
	 * it back each time the view is built.
	 */
	public static Fragment newInstance(int position) 
	{
		WelcomeFragment f = new WelcomeFragment();
		Bundle args = new Bundle();		
		args.putInt("position", position);
		f.setArguments(args);
		return f;
	}
	
	View itemView;
	ImageView iv;
	TextView tvHeader;
	TextView tvDesc;
	TextView tvDesc1;
	ImageView ivSwipe;
	TextView tvSwipe;
	LinearLayout llContainer;
	Button btnSkip1;
	Button btn_join;
	LinearLayout ll_last;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) 
	{
		// Inflated with attach set to false because the caller adds the returned view to the
		// container itself.
		itemView = inflater.inflate(R.layout.fragment_welcome, container, false);
		// Must run before the array lookups below, since it sets position; until then position
		// holds 0.
		init_view();
		Text_size();
		iv.setImageResource(imgList[position]);
		tvHeader.setTypeface(ApplicationClass.proxima_nova_reg);
		tvDesc.setTypeface(ApplicationClass.proxima_nova_reg);
		tvDesc1.setTypeface(ApplicationClass.proxima_nova_reg);
		
		tvHeader.setText(header[position]);
		tvDesc.setText(desc[position]);
		tvDesc1.setText(desc1[position]);
		btn_join.setOnClickListener(this);
		ll_last.setOnClickListener(this);
		// Hides the swipe hint on every page after the first.
		if(position>0)
		 {
			ivSwipe.setVisibility(View.GONE);
			tvSwipe.setVisibility(View.GONE);
		 }
		// Index 5 is the last of the six pages, the only one offering sign-up and login.
		if(position==5)
		{
			btn_join.setVisibility(View.VISIBLE);
			ll_last.setVisibility(View.VISIBLE);
		}
		return itemView;
	}
	void init_view()
	{
		// Reads the value newInstance stored; a fragment whose arguments were never set would give
		// null here.
		position = getArguments().getInt("position");
		btn_join=(Button) itemView.findViewById(R.id.btn_join1); 
		ll_last=(LinearLayout) itemView.findViewById(R.id.linear_acc);
		iv=(ImageView) itemView.findViewById(R.id.wc_image);
		tvHeader=(TextView) itemView.findViewById(R.id.wc_header);
		tvDesc=(TextView) itemView.findViewById(R.id.wc_desc);
		tvDesc1=(TextView) itemView.findViewById(R.id.wc_desc1);
		ivSwipe=(ImageView) itemView.findViewById(R.id.img_swipe);
		tvSwipe=(TextView) itemView.findViewById(R.id.txt_swipe);
		llContainer=(LinearLayout) itemView.findViewById(R.id.linear_desc);
		// Places the dot row below the image block, centred and laid out horizontally, with 20 px
		// of top padding.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.BELOW, R.id.linear_image);
		llContainer.setLayoutParams(p); 
		llContainer.setGravity(Gravity.CENTER);
		llContainer.setOrientation(LinearLayout.HORIZONTAL);
		llContainer.setPadding(0, 20, 0, 0);
		addIndicator(llContainer);
	}
	void Text_size()
	{
		tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tvDesc1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}
	
	private void addIndicator(LinearLayout indContainer) 
	{  
		// Draws one dot per page and makes only the current page's dot dark; for position 2 the
		// third dot is dark and the other five are light.
		dotList= new ArrayList<ImageView>();
		for (int i = 0; i < NUM_PAGES; i++) 
		{
			  ImageView indView = new ImageView(getActivity());
			  indView.setPadding(4, 2, 4,2);
			  if (i == position)
				  indView.setImageResource(R.drawable.ellipse_dark);
			  else
				  indView.setImageResource(R.drawable.ellipse_light);
			  indContainer.addView(indView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
			  dotList.add(indView); 
		}
	 }
	
	@Override
    public void onClick(View v)
    {
		// linear_acc is the last page's login row and btn_join1 its join button; taps on any other
		// view do nothing.
		switch (v.getId()) 
		{
			case R.id.linear_acc:
				Intent intent=new Intent(getActivity(),Login.class);
				startActivity(intent);
			break;
			case R.id.btn_join1:
				Intent intent1=new Intent(getActivity(),SignupActivity.class);
				startActivity(intent1);
			break;
			default:
			break;
		}
    }
}
