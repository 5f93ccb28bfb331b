/*
 * Lists a venue's posts in a RecyclerView ordered by rating, highest first, and runs the purchase
 * flow when an unbought post is tapped. onCreateView copies the list it was given (or the
 * activity's filter_list), sorts the copy with Ratting_sort and copies it into filter_list, which
 * the adapter reads both for its row count and for binding. A tapped row either opens ViewContent
 * at once or calls showdialog, which fills the shared StaticData.dialog. Buy Now compares the
 * wallet balance with the post amount: if the balance covers it, a Buy_now_aynctask is created
 * whose callback reads Venue_detail.Transection_list; otherwise show_wallet_aletdialog passes the
 * post to the activity's Google Wallet path.
 */
package com.melrivel.venudetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.Homepage;
import com.melrivel.R;
import com.melrivel.pojo.Venue_detail_data_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.MLRoundedImageView;
import com.melrivel.utilis.StaticData;
import com.melrivel.viewcontent.ViewContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The lint check is suppressed because of the list-taking constructor. When the framework
 * recreates this fragment it uses the no-argument one, which leaves get_list null until
 * onCreateView takes the pager's list from the activity.
 */
@SuppressLint("ValidFragment")
public class Rating_fragment extends Fragment {
	/**
	 * Root view inflated in onCreateView; InitView finds the list and the no-post text inside it.
	 */
	View rating_fragment;
	/**
	 * Holds the constructor's list or the activity's list; after onCreateView it is a sorted
	 * private copy.
	 */
	public List<Venue_detail_data_pojo> get_list;
	int count = 0;
	private RecyclerView.LayoutManager mLayoutManager;
Buy_now_aynctask buynow_acynctask;

	private RecyclerView recyclerview;
	/**
	 * Created empty by Initobject and filled with the sorted posts; the adapter count, every row
	 * bind and every click position index into this list.
	 */
	public List<Venue_detail_data_pojo> filter_list;

	Recycle_Adapter recycle_adpter;
	/**
	 * Cast in onCreate, so the fragment must be hosted by a Venue_detail or the cast throws
	 * ClassCastException.
	 */
	private Venue_detail activity;
	private Intent intent;
	/**
	 * Onclick sets post_id, placename, username, post_amount and file_type from the tapped row;
	 * the rating passed to showdialog comes from a local in Onclick instead.
	 */
	private String rating, post_id, post_amount, placename, username,
			file_type;
	private TextView txt_dialog_title, txt_dilog_venuname, txt_dialog_name,
			txt_dialog_applepay, txt_dialog_chagne,txt_dialog_amout,
			txt_paymentdialog_wallet,txt_no_requestpost;
	private Button btn_dialog_buynow;
	private ImageButton imgbtn_paymentdialog_cancle;

	private ImageView imgview_paymentdialog_filetype,
			imgview_paymentdialog_paymenticon;

	public Rating_fragment() {
	}

	@SuppressLint("ValidFragment")
	public Rating_fragment(List<Venue_detail_data_pojo> venue_detail_data_pojo) {
		// Only the reference is stored; onCreateView copies the list before sorting it.
		get_list = venue_detail_data_pojo;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before onCreateView, which falls back to activity.filter_list.
		activity = (Venue_detail) getActivity();
		// showdialog reads this static flag: true makes the dialog show the Google Wallet icon and
		// text instead of the app balance.
		Select_payment.Select_payment = true;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rating_fragment = inflater.inflate(R.layout.rating_fragment, container,
				false);
		// InitView and Initobject must run before the copy loop below, which needs recyclerview,
		// txt_no_requestpost and a non-null filter_list.
		InitView();
		Initobject();
		InitViewTextSize();
		InitViewTextType();
		InitListner();
		if (get_list == null) get_list = activity.filter_list; // recreated through the no-argument constructor
		Log.e("===TAG=====", "===get_list=111===" + get_list);
		// get_list must be non-null by this point, because size() is called on it.
		Log.e("===TAG=====", "====get_list=2222==" + get_list.size());
		// This sorts a copy of the list the pager shares, which keeps its order.
		get_list = new ArrayList<Venue_detail_data_pojo>(get_list);
		// Sorts by rating points in descending order, so ratings [2, 5, 0] become [5, 2, 0];
		// Collections.sort is stable, so posts with equal ratings keep their pager order.
		Collections.sort(get_list, new Ratting_sort()); // sorted data

		// filter_list was replaced by a new empty list in Initobject during this same call, so
		// recreating the view does not duplicate rows.
		for (Venue_detail_data_pojo post : get_list) {
			filter_list.add(post);

		}

		recyclerview.setHasFixedSize(false);
		mLayoutManager = new LinearLayoutManager(activity);
		recyclerview.setLayoutManager(mLayoutManager);
		// With no posts, no adapter is set and neither visibility branch below runs.
		if (filter_list.size() > 0) {

			recycle_adpter = new Recycle_Adapter(filter_list, activity,
					new Type_fragment.clickevent() {


						@Override
						public void Onclick(int position) {
							 // position comes from the row's view tag, set in onBindViewHolder,
							 // and indexes filter_list.
							 post_id = filter_list.get(position).getPost_id();
							 int rating = filter_list.get(position).getRating_points();
							 placename = filter_list.get(position).getTitle();
							 username = filter_list.get(position).getUsername();
							 post_amount = filter_list.get(position).getPost_amount();
							file_type = filter_list.get(position).getFile_type();
							// Purchased flag "1" goes straight to ViewContent with only post_id;
							// any other value opens the payment dialog, with the int rating turned
							// into text, e.g. 4 becomes "4".
							if (filter_list.get(position).getPurchesed()
									.equals("1")) {

								intent = new Intent(activity,
										ViewContent.class);
								intent.putExtra("post_id", post_id.toString());

								startActivity(intent);
							} else {
								showdialog(post_id, rating + "", placename,
										username, post_amount, file_type);

							}

						}

						@Override
						public void OnItemLongclick(int position) {

						}

					});

			// The first post's status alone decides for the whole list: "true" in any case shows
			// the list; anything else hides it and shows the no-post text.
			if (filter_list.get(0).getStatus().equalsIgnoreCase("true")) {
				recyclerview.setAdapter(recycle_adpter);

				recycle_adpter.notifyDataSetChanged();
				recyclerview.setItemAnimator(new DefaultItemAnimator());

			}

			else {

				recyclerview.setVisibility(View.GONE);
				txt_no_requestpost.setVisibility(View.VISIBLE);

			}

		}

		return rating_fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void InitView() {
		recyclerview = (RecyclerView) rating_fragment
				.findViewById(R.id.recycler_view);
		txt_no_requestpost=(TextView) rating_fragment.findViewById(R.id.txt_rattingfragment_nopost);

	}

	private void Initobject() {

		filter_list = new ArrayList<Venue_detail_data_pojo>();
	}

	private void InitViewTextSize() {

	}

	private void InitViewTextType() {

	}

	private void InitListner() {

	}

	/**
	 * Builds rows from the outer fragment's filter_list and reports each row tap to click_eve by
	 * position.
	 */
	public class Recycle_Adapter extends
			RecyclerView.Adapter<Recycle_Adapter.ViewHolder> {
		List<Venue_detail_data_pojo> post_list;
		Context ctx;
		Type_fragment.clickevent click_eve;
		LinearLayout cardView;

		public Recycle_Adapter(List<Venue_detail_data_pojo> list,
				Context context, Type_fragment.clickevent click_even) {

			this.post_list = list;
			this.ctx = context;
			this.click_eve = click_even;

		}

		@Override
		public int getItemCount() {

			// Rows are counted and bound from the outer filter_list; the post_list handed to the
			// constructor is not read.
			return filter_list.size();

		}

		/**
		 * Returning the position makes every row its own view type, so a holder is only reused for
		 * the same position.
		 */
		@Override
		public int getItemViewType(int position) {

			return position;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			{
				Log.e("===Recycleview==","====filter_list.size()====" + filter_list.size());
				// Filling the row is guarded by a non-empty list; the typeface and size settings
				// after this block run either way.
				if (filter_list.size() > 0) {
					holder.txt_posttitle.setText(filter_list.get(position)
							.getTitle());

					holder.txt_amount.setText("$ "
							+ filter_list.get(position).getPost_amount());

					// Purchased posts hide the price block; all others show it.
					if (filter_list.get(position).getPurchesed().equals("1")) {
						holder.rel_venuedetailrow_amount
								.setVisibility(View.GONE);

					} else {
						holder.rel_venuedetailrow_amount
								.setVisibility(View.VISIBLE);
					}

					// A thumbnail is loaded through the shared image loader only when the post has
					// a non-empty thumb name.
					if (!TextUtils.isEmpty(filter_list.get(position)
					 .getThumb_name()))
					 {
					 ApplicationClass.imageLoader.displayImage(filter_list
					 .get(position).getThumb_name(),
					 holder.roundedimgview_venuedetailpostrow,
					 ApplicationClass.default_option_thumb);
					
					 }
					// For videos the border image is picked by length, e.g. 50 gives
					// teal_border_full, 35 teal_border_third, 20 teal_border_second and 10
					// teal_border; the length text must parse as an int, or parseInt throws
					// NumberFormatException.
					if (filter_list.get(position).getFile_type()
							.equalsIgnoreCase("video")) {

						if (!TextUtils
								.isEmpty(filter_list.get(position)
										.getVideo_length().toString())) {

							int video_lenth = Integer.parseInt(filter_list
									.get(position).getVideo_length().toString());
							holder.imgview_venudetailpostrow_tealborder
									.setVisibility(View.VISIBLE);
							if (video_lenth >= 45) {
								holder.imgview_venudetailpostrow_tealborder
										.setImageResource(R.drawable.teal_border_full);

							} else if (video_lenth >= 30 && video_lenth < 45) {
								holder.imgview_venudetailpostrow_tealborder
										.setImageResource(R.drawable.teal_border_third);

							} else if (video_lenth >= 15 && video_lenth < 30) {
								holder.imgview_venudetailpostrow_tealborder
										.setImageResource(R.drawable.teal_border_second);
							} else {
								holder.imgview_venudetailpostrow_tealborder
										.setImageResource(R.drawable.teal_border);
							}

						}

					} else if (filter_list.get(position).getFile_type()
							.equalsIgnoreCase("image")) {
						holder.imgview_venudetailpostrow_tealborder
								.setVisibility(View.GONE);
					}
					// A rating above 0 shows the bar set to that value; 0 or less hides the bar
					// and shows the no-rating text.
					Float float_rat = (float) filter_list.get(position)
							.getRating_points();

					if (float_rat > 0) {
						
						holder.rating_venudetailpostrow.setRating(float_rat);
						holder.rating_venudetailpostrow
								.setVisibility(View.VISIBLE);
						holder.txt_venuedetailpostrow_noratting
								.setVisibility(View.GONE);
						// Size the rating bar to the height of the custom star drawable
						Drawable customstar = getResources().getDrawable(
								R.drawable.small_star_fill);
						// The bar height becomes the star drawable's minimum height; the cast
						// requires the bar's parent in the row layout to be a LinearLayout.
						int height = customstar.getMinimumHeight();
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rating_venudetailpostrow
								.getLayoutParams();
						params.height = height;
						holder.rating_venudetailpostrow.setLayoutParams(params);

					} else {
						holder.rating_venudetailpostrow
								.setVisibility(View.GONE);
						holder.txt_venuedetailpostrow_noratting
								.setVisibility(View.VISIBLE);

					}
					// The date text is turned into display text by StaticData.gettime; an empty
					// date leaves txt_timeago unchanged.
					String time = filter_list.get(position).getDate();
					if (!TextUtils.isEmpty(time)) {
						holder.txt_timeago.setText(StaticData.gettime(time));
					}

					holder.txt_username.setText(filter_list.get(position)
							.getUsername());

					// This is an exact, case-sensitive match: any non-empty type other than
					// "image" gets the play icon.
					String file_type = filter_list.get(position).getFile_type();
					if (!TextUtils.isEmpty(file_type)) {

						if (file_type.equals("image")) {
							holder.imgview_venudetail_filetype
									.setImageResource(R.drawable.button_camera);
						} else {

							holder.imgview_venudetail_filetype
									.setImageResource(R.drawable.button_play);
						}
					}
				}
				// Text sizes below are in pixels scaled by ApplicationClass.dip, e.g. with dip 2.0
				// the title is 15 × 2 = 30 px.
				holder.txt_posttitle
						.setTypeface(ApplicationClass.proximanova_semibold);
				holder.txt_venuedetailpostrow_noratting
						.setTypeface(ApplicationClass.proximanova_semibold);
				holder.txt_username
						.setTypeface(ApplicationClass.proxima_nova_reg);
				holder.txt_timeago
						.setTypeface(ApplicationClass.proxima_nova_reg);
				holder.txt_amount
						.setTypeface(ApplicationClass.proximanova_semibold);

				holder.txt_venuedetailpostrow_noratting
						.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								9.5f * ApplicationClass.dip);
				holder.txt_posttitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						15.0f * ApplicationClass.dip);
				holder.txt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						9f * ApplicationClass.dip);
				holder.txt_timeago.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						11f * ApplicationClass.dip);
				holder.txt_amount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						11f * ApplicationClass.dip);

				// The tag stores the bound position; the row's click listener reads it back when
				// tapped.
				holder.itemView.setTag(position);
			}

		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.venue_detail_postedrow, parent, false);

			return new ViewHolder(v);
		}

		/**
		 * Finds each row's views once at creation so binding only sets their values.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {

			private TextView txt_posttitle, txt_username, txt_timeago, txt_amount,
					txt_venuedetailpostrow_noratting;
			private ImageView imgview_venudetail_filetype,
					imgview_venudetailpostrow_tealborder;
			private RelativeLayout rel_venuedetailrow_amount;
			private RatingBar rating_venudetailpostrow;

			private MLRoundedImageView roundedimgview_venuedetailpostrow;

			public ViewHolder(View v) {

				super(v);

				View vi = v;

				txt_posttitle = (TextView) v
						.findViewById(R.id.txt_venuedetailpostrow_title);
				txt_username = (TextView) v
						.findViewById(R.id.txt_venudetailpostrow_name);

				txt_timeago = (TextView) v
						.findViewById(R.id.txt_venudetailpostrow_time);
				rating_venudetailpostrow = (RatingBar) v
						.findViewById(R.id.rating_venudetailpostrow);
				txt_amount = (TextView) v
						.findViewById(R.id.txt_venudetialrow_postamonut);
				imgview_venudetail_filetype = (ImageView) v
						.findViewById(R.id.imgview_venudetail_filetype);

				txt_venuedetailpostrow_noratting = (TextView) v
						.findViewById(R.id.txt_venuedetailpostrow_noratting);
				rel_venuedetailrow_amount = (RelativeLayout) v
						.findViewById(R.id.rel_venuedetailrow_amount);

				// cardView is an adapter field that each new holder overwrites; the click listener
				// is attached to the view found here, so each row keeps its own listener.
				cardView = (LinearLayout) v
						.findViewById(R.id.ll_venuedetail_mainlayoutrow);
				imgview_venudetailpostrow_tealborder = (ImageView) v
						.findViewById(R.id.imgview_venudetailpostrow_tealborder);

				roundedimgview_venuedetailpostrow = (MLRoundedImageView) v
						.findViewById(R.id.roundedimgview_venuedetailpostrow);

				// The listener sits on the row's inner layout, but the position is read from the
				// holder's item view held in vi.
				cardView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						// The item view's tag holds its bound position
						click_eve.Onclick((int) vi.getTag());

					}
				});

			}

		}

	}

	/**
	 * Fills the shared StaticData.dialog with the post's details and wires its buttons; rating is
	 * passed on to ViewContent after a successful purchase.
	 */
	public void showdialog(String post_id, String rating, String placename,
			String username, String postamount, final String file_type) {

		// Must come first: StaticData.Dialog sets up StaticData.dialog, which every findViewById
		// below reads.
		StaticData.Dialog(activity, R.layout.payment_dialog);

		imgbtn_paymentdialog_cancle = (ImageButton) StaticData.dialog
				.findViewById(R.id.imgbtn_paymentdialog_cancle);

		txt_dialog_title = (TextView) StaticData.dialog
				.findViewById(R.id.txt_paymentdialog_confirmation);

		txt_dilog_venuname = (TextView) StaticData.dialog
				.findViewById(R.id.txt_paymentdialog_venuename);

		txt_dialog_name = (TextView) StaticData.dialog
				.findViewById(R.id.txt_payementdialog_name);

		txt_dialog_applepay = (TextView) StaticData.dialog
				.findViewById(R.id.txt_paymentdialog_applepay);

		txt_dialog_chagne = (TextView) StaticData.dialog
				.findViewById(R.id.txt_paymentdialog_change);

		btn_dialog_buynow = (Button) StaticData.dialog
				.findViewById(R.id.btn_paymentdialog_buynow);

		txt_dialog_amout = (TextView) StaticData.dialog
				.findViewById(R.id.txt_paymentdilog_amount);

		txt_paymentdialog_wallet = (TextView) StaticData.dialog
				.findViewById(R.id.txt_paymentdialog_wallet);

		imgview_paymentdialog_filetype = (ImageView) StaticData.dialog
				.findViewById(R.id.imgview_paymentdialog_filetype);

		imgview_paymentdialog_paymenticon = (ImageView) StaticData.dialog
				.findViewById(R.id.imgview_paymentdialog_paymenticon);

		// Icon follows the file type in any case; an empty or unknown type leaves the layout's
		// default image.
		if (!TextUtils.isEmpty(file_type)) {

			if (file_type.equalsIgnoreCase("image")) {

				imgview_paymentdialog_filetype.setImageDrawable(activity
						.getResources()
						.getDrawable(R.drawable.button_camera));
			} else if (file_type.equalsIgnoreCase("video")) {

				imgview_paymentdialog_filetype.setImageDrawable(activity
						.getResources().getDrawable(R.drawable.button_play));

			}

		}

		// true shows the Google Wallet icon and label and hides the wallet text; false shows the
		// app icon and the wallet balance.
		if (Select_payment.Select_payment) {
			imgview_paymentdialog_paymenticon
					.setImageResource(R.drawable.google_wallet_icon);
			txt_paymentdialog_wallet.setVisibility(View.GONE);
			txt_dialog_applepay.setText(getResources().getString(
					R.string.google_wallet));

		} else {
			imgview_paymentdialog_paymenticon
					.setImageResource(R.drawable.per_smallicon);

			// The balance comes from the first entry of Homepage.profile_mainview_list, which must
			// be non-empty.
			txt_paymentdialog_wallet.setText("$"
					+ Homepage.profile_mainview_list.get(0).getWallet());

		}
		txt_dilog_venuname.setText(placename.toString());
		txt_dialog_name.setText(username.toString());
		txt_dilog_venuname.setText(placename.toString());
		txt_dialog_name.setText(username.toString());
		txt_dialog_amout.setText("$" + postamount.toString());
		// The wallet text is set again after the branch, whichever way it went; in the Google
		// Wallet case the view stays GONE.
		txt_paymentdialog_wallet.setText("$"
				+ Homepage.profile_mainview_list.get(0).getWallet());
        btn_dialog_buynow.setText("BUY NOW - $" + postamount.toString());
		txt_dialog_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_dilog_venuname.setTypeface(ApplicationClass.proxima_nova_bold);
		txt_dialog_name.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_dialog_applepay.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_dialog_chagne.setTypeface(ApplicationClass.proxima_nova_bold);
		btn_dialog_buynow.setTypeface(ApplicationClass.proxima_nova_bold);
		txt_dialog_amout.setTypeface(ApplicationClass.proxima_nova_bold);

		txt_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15f * ApplicationClass.dip);
		txt_dilog_venuname.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15f * ApplicationClass.dip);
		txt_dialog_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				8f * ApplicationClass.dip);
		txt_dialog_applepay.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				12f * ApplicationClass.dip);
		txt_dialog_chagne.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				9.5f * ApplicationClass.dip);
		btn_dialog_buynow.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				13f * ApplicationClass.dip);
		txt_dialog_amout.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				14f * ApplicationClass.dip);

		txt_paymentdialog_wallet.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				14f * ApplicationClass.dip);

		imgbtn_paymentdialog_cancle
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StaticData.dialog.dismiss();
					}
				});

		// Opens Select_payment while leaving this dialog open.
		txt_dialog_chagne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(activity, Select_payment.class);
				startActivity(intent);

			}
		});

		// Both strings are parsed as floats, e.g. wallet "10.50" and price "4.99" give 10.5 ≥
		// 4.99, so the app-balance purchase runs; wallet "3" goes to the wallet alert instead;
		// non-numeric text throws NumberFormatException.
		btn_dialog_buynow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				float getwallet = Float.parseFloat(Homepage.profile_mainview_list
						.get(0).getWallet());
				float get_postamount = Float.parseFloat(postamount);

				if (getwallet >= get_postamount) {

					// Created with Config.Transection_url, the post id and amount, and the literal
					// "app-balance"; the callbacks below handle progress and the result.
					buynow_acynctask = new Buy_now_aynctask(activity,
							Config.Transection_url, "", postamount, post_id,
							"", postamount, "app-balance",
							new Buy_now_aynctask.Tranctioninterface() {

						@Override
						public void onposttransction() {
							// The progress view is hidden first; the result is then read from the
							// first entry of the static Venue_detail.Transection_list, and only
							// when the device reports a connection.
							StaticData.isProgressCancle();

							if (ApplicationClass.connectivity
									.getConnectivityStatusString(activity)) {

								Log.v("",
										Venue_detail.Transection_list.get(0)
												.getStatus() + "");

								// Status "true" in any case opens the bought content and closes
								// the payment dialog; any other status shows the server's response
								// message and leaves the dialog open.
								if (Venue_detail.Transection_list.get(0)
										.getStatus().equalsIgnoreCase("true")) {

									intent = new Intent(activity,
											ViewContent.class);
									intent.putExtra("post_id",
											post_id.toString());
									intent.putExtra("rating",
											rating.toString());
									startActivity(intent);

									StaticData.dialog.dismiss();

								} else {
									ApplicationClass.toast.ShowMsg(Venue_detail.Transection_list
											.get(0).getResponse_msg());

								}
							} else {
								ApplicationClass.toast
										.ShowMsg(getResources()
												.getString(R.string.network_problem));
							}
						}

						@Override
						public void onpreexcute() {

							// Shows the shared progress view before the transaction runs.
							StaticData.isProgressShow(activity);

						}
					});

				} else {

					show_wallet_aletdialog(file_type, post_id, postamount);
				}

			}
		});
		// Back dismisses the dialog; returning true marks every key event handled, not only Back.
		StaticData.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {

					StaticData.dialog.dismiss();
				}

				return true;
			}
		});

	}

	
	// Dialog is Show when wallet amout is less then post amount
	public void show_wallet_aletdialog(final String filetype, final String post_id, final String postamount) {
		// Offers Google Wallet as the other way to pay when the balance is too low.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

		// Setting Dialog Message
		alertDialog.setMessage(activity.getResources().getString(R.string.balance_check));

		// On pressing Google Wallet button
		alertDialog.setPositiveButton("Google Wallet", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Passes the file type to the activity's purchase path, stores the post id and
				// amount on the activity and closes the payment dialog.
				activity.buy_postbutton(filetype);
				activity.get_postid = post_id;
				activity.get_post_amount = postamount;
				StaticData.dialog.dismiss();

			}
		});

		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Closes only this alert; the payment dialog stays open.
						dialog.dismiss();
					}
				});

		// Showing Alert Message
		alertDialog.show();

	}

	// Highest rating first
	class Ratting_sort implements Comparator<Venue_detail_data_pojo> {
		
		
		/**
		 * Orders posts by rating points, highest first.
		 */
		@Override
		public int compare(Venue_detail_data_pojo lhs, Venue_detail_data_pojo rhs) {

			// Arguments are swapped for descending order, e.g. lhs 3 and rhs 5 gives compare(5, 3)
			// = 1, so lhs sorts after rhs; Integer.compare cannot overflow the way a subtraction
			// could.
			return Integer.compare(rhs.getRating_points(), lhs.getRating_points());

		}
	}

}
