/*
 * Shows a title and a description in a simple fragment. onCreate reads both strings back from the
 * arguments, and onCreateView inflates the layout, finds the two text views, sets their size and
 * typeface, then sets their text. The view setup must run before setdata, because setdata writes
 * into the text views that InitView finds.
 */
package com.melrivel.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;

/**
 * Shows a title and description passed to the constructor. They are kept in the arguments too,
 * so a fragment the system makes again shows them.
 */
public class Wellcomescreen_fragment extends Fragment
{
	View welcomeview;

	private String title,description;
	private TextView txt_title,txt_description;
	
	/**
	 * The no-argument form is the one the system uses to recreate the fragment; onCreate still
	 * expects arguments to have been set.
	 */
	public Wellcomescreen_fragment()
	{
	}
	
	/**
	 * The fields set here are overwritten in onCreate from the arguments, so the arguments decide
	 * what is shown.
	 */
	public Wellcomescreen_fragment(String title,String description)
	{
		this.title=title;
		this.description=description;
		Bundle arguments=new Bundle();
		arguments.putString("title",title);
		arguments.putString("description",description);
		setArguments(arguments);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		title=getArguments().getString("title");
		description=getArguments().getString("description");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) 
	{
		welcomeview=inflater.inflate(R.layout.wellcome_fragment, container,false);
		// InitView has to come first: the size, typeface and text steps all use the text views it
		// assigns.
		InitView();
		Initobject();
		InitViewTextSize();
		InitViewTextType();
		setdata();
		
		return welcomeview;
	}

	private void setdata()
	{
		txt_title.setText(title);
		txt_description.setText(description);
		
	}

	private void InitView()
	{
	  txt_title=(TextView) welcomeview.findViewById(R.id.txt_wellcomefragment_title);
	  txt_description=(TextView) welcomeview.findViewById(R.id.txt_wellcomefragment_description);
	}

	private void Initobject()
	{
		
	}

	private void InitViewTextSize()
	{
		// The size is given in pixels as 13 times ApplicationClass.dip, so the system applies no
		// further scaling.
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*ApplicationClass.dip);
		txt_description.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*ApplicationClass.dip);
	}

	private void InitViewTextType()
	{
		txt_title.setTypeface(ApplicationClass.proxima_nova_bold);
		txt_description.setTypeface(ApplicationClass.proximanova_semibold);
	}


}
