/*
 * Holds a parsed response carrying a status, a response message, a screen code and a list of
 * recently purchased items, each exposed through a getter and a setter.
 */
package com.melrivel.notification;

import java.util.ArrayList;

public class Get_Recently_purchased_pojo
{

	/**
	 * The three strings start empty, so their getters return non-null values until a setter passes
	 * null.
	 */
	public String status="",response_msg="",screen_code="";
	public String getScreen_code()
	{
		return screen_code;
	}

	public void setScreen_code(String screen_code)
	{
		this.screen_code = screen_code;
	}

	/**
	 * Unlike the strings, this list stays null until setRecently_purchesed is called.
	 */
	private ArrayList<Noti_Recenlypurchase_pojo> recently_purchesed;

	public ArrayList<Noti_Recenlypurchase_pojo> getRecently_purchesed()
	{
		return recently_purchesed;
	}

	public void setRecently_purchesed(ArrayList<Noti_Recenlypurchase_pojo> recently_purchesed)
	{
		this.recently_purchesed = recently_purchesed;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getResponse_msg()
	{
		return response_msg;
	}

	public void setResponse_msg(String response_msg)
	{
		this.response_msg = response_msg;
	}
}
