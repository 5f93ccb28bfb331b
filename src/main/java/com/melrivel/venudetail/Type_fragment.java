/*
 * Shows a venue's posts as a list sorted by file type, and lets the user open each post or pay for
 * it. onCreateView copies the hosting Venue_detail's filter_list, sorts the copy and hands it to
 * the inner REcycle_Adapter, whose rows report taps back through the clickevent callback. A tap on
 * a purchased post opens ViewContent directly; any other post opens a payment dialog built on the
 * shared StaticData.dialog. Buying compares the wallet balance from Homepage.profile_mainview_list
 * with the post price, then either runs Buy_now_aynctask or offers the activity's Google Wallet
 * flow. The dialog's payment icon and label depend on the static Select_payment.Select_payment
 * flag, which onCreate sets to true.
 */
package com.melrivel.venudetail;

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
import android.view.View.OnClickListener;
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

public class Type_fragment extends Fragment {

	/**
	 * Public and reassigned: onCreateView replaces whatever the constructor stored with a sorted
	 * copy, and both the click handler and the adapter index into this field, so positions refer
	 * to the sorted order.
	 */
	public List<Venue_detail_data_pojo> filter_list;

	View typefragementview;
	private RecyclerView.LayoutManager mLayoutManager;
	private RecyclerView recycleview;
	private REcycle_Adapter recycle_adpter;
	private Intent intent;
	/**
	 * Set in onCreate by casting getActivity(), so the fragment must be hosted by Venue_detail;
	 * any other host makes that cast throw ClassCastException.
	 */
	private Venue_detail activity;

	private TextView txt_no_requestpost;
	/**
	 * Holds the most recent purchase task made by the Buy now button; each press with enough
	 * balance replaces it with a new one.
	 */
	Buy_now_aynctask buynow_acynctask;

	// payment dialog
	private TextView txt_dialog_title, txt_dilog_venuname, txt_dialog_name;
	private TextView txt_dialog_applepay, txt_dialog_chagne, txt_dialog_amout,
			txt_paymentdialog_wallet;
	private Button btn_dialog_buynow;
	private ImageButton imgbtn_paymentdialog_cancle;
	private ImageView imgview_paymentdialog_filetype,
			imgview_paymentdialog_paymenticon;

	/**
	 * Keeps the caller's list itself; onCreateView sorts a copy of the list the pager shares.
	 */
	public Type_fragment(List<Venue_detail_data_pojo> passdata) {
		this.filter_list = passdata;
	}

	/**
	 * filter_list stays null here until onCreateView copies the pager's list into it.
	 */
	public Type_fragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Venue_detail) getActivity();
		// Sets the static payment choice to the wallet option each time the fragment is created;
		// showdialog reads it to pick the payment icon and label.
		Select_payment.Select_payment = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		typefragementview = inflater.inflate(R.layout.type_fragment, container,
				false);

		InitView();
		Initobject();
		InitViewTextSize();
		InitViewTextType();
		InitListner();

		// Copies the activity's list so that sorting here leaves the activity's order untouched;
		// the items themselves are shared references, not copies.
		filter_list = new ArrayList<Venue_detail_data_pojo>(activity.filter_list);
		// Sorts ascending by file type with case-sensitive String.compareTo, so "image" rows come
		// before "video" rows; a null file type would throw NullPointerException. Collections.sort
		// is stable, so posts of the same type keep the activity's order.
		Collections.sort(filter_list, new Comparator<Venue_detail_data_pojo>() { // Ascending
					@Override
					public int compare(Venue_detail_data_pojo lhs, Venue_detail_data_pojo rhs) {
						return lhs.getFile_type().compareTo(rhs.getFile_type());
					}
				});

		recycleview.setHasFixedSize(false);
		mLayoutManager = new LinearLayoutManager(activity);
		recycleview.setLayoutManager(mLayoutManager);
		// With an empty list no adapter is attached and neither the list nor the no-post text
		// changes visibility, so the layout stays as inflated.
		if (filter_list.size() > 0) {
			recycle_adpter = new REcycle_Adapter(filter_list, activity,
					new clickevent() {

						@Override
						public void Onclick(int position) {
							// position comes from the row's tag set in onBindViewHolder, so it
							// indexes the same sorted list the row was drawn from.
							String post_id = filter_list.get(position)
									.getPost_id();
							int rating = filter_list.get(position)
									.getRating_points();
							String placename = filter_list.get(position)
									.getTitle();
							String username = filter_list.get(position)
									.getUsername();
							String post_amount = filter_list.get(position)
									.getPost_amount();
							String file_type = filter_list.get(position)
									.getFile_type();

							// Purchase state is the string "1"; anything else, including "0",
							// leads to the payment dialog, and a null value would throw here.
							if (filter_list.get(position).getPurchesed()
									.equals("1")) {
								intent = new Intent(activity,
										ViewContent.class);
								intent.putExtra("post_id",
										post_id.toString());
								startActivity(intent);
							} else {
								// The int rating is turned into text by concatenation, so 4
								// becomes "4"; it reaches ViewContent only after a successful
								// balance purchase.
								showdialog(post_id, "" + rating, placename,
										username, post_amount, file_type);
							}
						}

						@Override
						public void OnItemLongclick(int position) {

						}

					});

			// The first post's status decides for the whole list: when it is not "true" (in any
			// case), the list is hidden and the no-post message is shown, even if later items
			// would pass.
			if (filter_list.get(0).getStatus()
					.equalsIgnoreCase("true")) {
				recycleview.setAdapter(recycle_adpter);
				recycleview.setItemAnimator(new DefaultItemAnimator());
			} else {
				recycleview.setVisibility(View.GONE);
				txt_no_requestpost.setVisibility(View.VISIBLE);
			}

		}
		return typefragementview;
	}

	private void InitView() {
		recycleview = (RecyclerView) typefragementview
				.findViewById(R.id.recycler_view);
		txt_no_requestpost = (TextView) typefragementview
				.findViewById(R.id.txt_typefragment_nopost);

	}

	private void Initobject() {

	}

	private void InitViewTextSize() {

	}

	private void InitViewTextType() {

	}

	private void InitListner() {

	}

	public void showdialog(final String post_id, final String rating,
			String placename, String username, final String postamount,
			final String file_type) {

		// The lookups below all read the static StaticData.dialog, so they rely on this call
		// having prepared it with the payment_dialog layout; every later dismiss closes that same
		// shared dialog.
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



		// The match is case-insensitive here; a type other than image or video leaves the layout's
		// default icon.
		if (!TextUtils.isEmpty(file_type)) {
			if (file_type.equalsIgnoreCase("image")) {

				imgview_paymentdialog_filetype.setImageDrawable(activity
						.getResources().getDrawable(R.drawable.button_camera));

			} else if (file_type.equalsIgnoreCase("video")) {

				imgview_paymentdialog_filetype.setImageDrawable(activity
						.getResources().getDrawable(R.drawable.button_play));

			}
		}

		// When the flag is true, the balance line is hidden and the label names Google Wallet;
		// otherwise the app-balance icon is used.
		if (Select_payment.Select_payment) {
			imgview_paymentdialog_paymenticon
					.setImageResource(R.drawable.google_wallet_icon);
			txt_paymentdialog_wallet.setVisibility(View.GONE);
			txt_dialog_applepay.setText(getResources().getString(R.string.google_wallet));
		} else {
			imgview_paymentdialog_paymenticon
					.setImageResource(R.drawable.per_smallicon);
			txt_paymentdialog_wallet.setText("$"
					+ Homepage.profile_mainview_list.get(0).getWallet());
		}

		txt_dilog_venuname.setText(placename.toString());
		txt_dialog_name.setText(username.toString());
		txt_dialog_amout.setText("$" + postamount.toString());
		// Sets the balance text in both branches, so in the wallet branch the line is filled but
		// stays hidden.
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
		txt_paymentdialog_wallet.setTypeface(ApplicationClass.proxima_nova_bold);

		// Sizes are given in pixels and scaled by ApplicationClass.dip; if dip were 2, then 15 *
		// dip gives 30 px.
		txt_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		txt_dilog_venuname.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		txt_dialog_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				8 * ApplicationClass.dip);
		txt_dialog_applepay.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				12 * ApplicationClass.dip);
		txt_dialog_chagne.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				9.5f * ApplicationClass.dip);
		btn_dialog_buynow.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				13 * ApplicationClass.dip);
		txt_dialog_amout.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				14 * ApplicationClass.dip);
		txt_paymentdialog_wallet.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				14 * ApplicationClass.dip);

		imgbtn_paymentdialog_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StaticData.dialog.dismiss();
			}
		});

		txt_dialog_chagne.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the Select_payment screen over the payment dialog, which is still open;
				// the intent goes into the shared intent field.
				intent = new Intent(activity, Select_payment.class);
				startActivity(intent);
			}
		});

		btn_dialog_buynow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both values are parsed as floats, so a non-numeric wallet or price throws
				// NumberFormatException. Example: wallet "10.00" and price "2.99" give 10.0 >=
				// 2.99, so the balance path runs. Wallet "1.50" goes to the Google Wallet prompt
				// instead. An equal balance is enough.
				float getwallet = Float.parseFloat(Homepage.profile_mainview_list.get(0).getWallet());
				float get_postamount = Float.parseFloat(postamount);

				if (getwallet >= get_postamount) {

					// Pays from the app balance ("app-balance"), passing the price twice along
					// with two empty strings; the callback below handles the progress display and
					// the outcome.
					buynow_acynctask = new Buy_now_aynctask(activity,Config.Transection_url, "", postamount, post_id, "", postamount, "app-balance", new Buy_now_aynctask.Tranctioninterface() {
								
						@Override
						public void onposttransction() {
								// Hides the progress shown in onpreexcute before any message or
								// navigation, so it is cleared on success and on failure alike.
								StaticData.isProgressCancle();
								// With no connection, only the network message is shown and the
								// transaction list is not read.
								if (ApplicationClass.connectivity
										.getConnectivityStatusString(activity)) {
									Log.v("",
											String.valueOf(Venue_detail.Transection_list
															.get(0).getStatus()));
									// The first entry of Venue_detail.Transection_list is read as
									// the outcome. A status of "true" in any case opens the
									// content with the post id and rating, then closes the payment
									// dialog. Otherwise its response message is shown and the
									// dialog stays open.
									if (Venue_detail.Transection_list.get(0)
											.getStatus()
											.equalsIgnoreCase("true")) {

										intent = new Intent(
												activity,
												ViewContent.class);
										intent.putExtra(
												"post_id",
												post_id.toString());
										intent.putExtra(
												"rating",
												rating.toString());
										startActivity(intent);
										StaticData.dialog.dismiss();
									} else {
										ApplicationClass.toast
												.ShowMsg(Venue_detail.Transection_list
														.get(0)
														.getResponse_msg());
									}
								} else {
									ApplicationClass.toast
											.ShowMsg(getResources()
													.getString(
															R.string.network_problem));
								}
							}

							@Override
							public void onpreexcute() {
								StaticData.isProgressShow(activity);
							}
						});

				} else {
					// purchrase
					show_wallet_aletdialog(file_type, post_id, postamount);
				}

			}
		});

		/** dialog onkey listener **/
		StaticData.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes every key, so the dialog's own back handling never runs;
				// back closes the payment dialog here.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					StaticData.dialog.dismiss();
				}
				return true;
			}
		});

	}

	/**
	 * Shown when the balance is below the price. The positive button hands off to the activity's
	 * purchase flow and closes the payment dialog, while Cancel closes only this alert.
	 */
	public void show_wallet_aletdialog(final String filetype,
			final String post_id, final String postamount) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

		// Setting Dialog Message
		alertDialog.setMessage(activity.getResources().getString(
				R.string.balance_check));
		alertDialog.setPositiveButton("Google Wallet",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// buy_postbutton runs first; get_postid and get_post_amount are assigned
						// only after it returns.
						activity.buy_postbutton(filetype);
						activity.get_postid = post_id;
						activity.get_post_amount = postamount;
						StaticData.dialog.dismiss();

					}
				});

		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});
		alertDialog.show();
	}

	/**
	 * Callback from the adapter rows to the fragment; Onclick receives the bound position in the
	 * sorted filter_list.
	 */
	public interface clickevent {
		public void Onclick(int position);

		public void OnItemLongclick(int position);

	}

	/**
	 * Binds rows from the outer filter_list, not from post_list. Both are the same list when built
	 * in onCreateView.
	 */
	public class REcycle_Adapter extends
			RecyclerView.Adapter<REcycle_Adapter.ViewHolder> {
		/**
		 * Overwritten by each ViewHolder constructor with that row's root layout. Each click
		 * listener is attached to the layout found just before it, so later values of this shared
		 * field do not affect earlier rows.
		 */
		LinearLayout cardView;
		Context ctx;
		List<Venue_detail_data_pojo> post_list;
		clickevent click_eve;

		@Override
		public int getItemCount() {

			return filter_list.size();
		}

		public REcycle_Adapter(List<Venue_detail_data_pojo> list,
				Context context, clickevent event) {
			this.post_list = list;
			this.ctx = context;
			this.click_eve = event;

		}

		@Override
		public int getItemViewType(int position) {

			// Returning the position makes each row its own view type, so RecyclerView reuses a
			// holder only for the same position; onCreateViewHolder ignores viewType and inflates
			// the same layout for every row.
			return position;
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder,
				final int position) {
			Log.e("===Recycleview==", "====filter_list.size()====" + filter_list.size());

			// The styling after this block runs even when the list is empty, so every bound holder
			// gets its fonts and sizes.
			if (filter_list.size() > 0) {
				holder.txt_posttitle.setText(filter_list.get(position).getTitle());
				holder.txt_amount.setText("$ "+ filter_list.get(position).getPost_amount());

				// The price area is hidden for purchased posts ("1") and shown for all others,
				// matching how a tap is handled in onCreateView.
				if (filter_list.get(position).getPurchesed().equals("1")) {
					holder.rel_venuedetailrow_amount.setVisibility(View.GONE);
				} else {
					holder.rel_venuedetailrow_amount.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(filter_list.get(position).getThumb_name())) {
					ApplicationClass.imageLoader.displayImage(filter_list.get(
									position).getThumb_name(),
							holder.roundedimgview_venuedetailpostrow,
							ApplicationClass.default_option_thumb);
				}

				// Video rows show a teal border chosen by length, and a blank length leaves the
				// border as it was. Image rows hide the border; other types leave it unchanged.
				if (filter_list.get(position).getFile_type()
						.equalsIgnoreCase("video")) {
					if (!TextUtils.isEmpty(filter_list.get(position)
							.getVideo_length().toString())) {
						// The length must be an integer string, or parseInt throws. Example: 40
						// fails >= 45 but meets >= 30, giving teal_border_third; 10 falls through
						// to the plain teal_border.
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

				// A rating above zero shows the bar and hides the no-rating text; zero or less
				// does the opposite.
				Float float_rat = Float.valueOf(filter_list.get(position).getRating_points());
				if (float_rat > 0) {
					holder.rating_venudetailpostrow.setRating(float_rat);
					holder.rating_venudetailpostrow.setVisibility(View.VISIBLE);
					holder.txt_venuedetailpostrow_noratting
							.setVisibility(View.GONE);

					// Sets the bar's layout height to the filled star drawable's minimum height;
					// the cast requires the bar to sit inside a LinearLayout.
					Drawable starDrawable = getResources().getDrawable(
							R.drawable.small_star_fill);
					int height = starDrawable.getMinimumHeight();
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rating_venudetailpostrow
							.getLayoutParams();
					params.height = height;
					holder.rating_venudetailpostrow.setLayoutParams(params);
				} else {
					holder.rating_venudetailpostrow.setVisibility(View.GONE);
					holder.txt_venuedetailpostrow_noratting
							.setVisibility(View.VISIBLE);

				}


				String time = filter_list.get(position).getDate();
				if (!TextUtils.isEmpty(time)) {
					// An empty date leaves whatever time text the row already had.
					holder.txt_timeago.setText(StaticData.gettime(time));
				}

				holder.txt_username.setText(filter_list.get(position)
						.getUsername());

				String file_type = filter_list.get(position).getFile_type();

				if (!TextUtils.isEmpty(file_type)) {
					// Unlike in the dialog, this comparison is case-sensitive, and any non-empty
					// type other than "image" gets the play icon.
					if (file_type.equals("image")) {
						holder.imgview_venudetail_filetype
								.setImageResource(R.drawable.button_camera);
					} else {
						holder.imgview_venudetail_filetype
								.setImageResource(R.drawable.button_play);
					}
				}
			}
			holder.txt_posttitle.setTypeface(ApplicationClass.proximanova_semibold);
			holder.txt_venuedetailpostrow_noratting.setTypeface(ApplicationClass.proximanova_semibold);
			holder.txt_username.setTypeface(ApplicationClass.proxima_nova_reg);
			holder.txt_timeago.setTypeface(ApplicationClass.proxima_nova_reg);
			holder.txt_amount.setTypeface(ApplicationClass.proximanova_semibold);

			holder.txt_venuedetailpostrow_noratting.setTextSize(
					TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
			holder.txt_posttitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					15 * ApplicationClass.dip);
			holder.txt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					9 * ApplicationClass.dip);
			holder.txt_timeago.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11
					* ApplicationClass.dip);
			holder.txt_amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11
					* ApplicationClass.dip);
			// The card's click listener reads this position back, so a tap reports the position
			// from the last bind.
			holder.itemView.setTag(position);

		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.venue_detail_postedrow, parent, false);

			return new ViewHolder(v);
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			private TextView txt_posttitle, txt_amount, txt_timeago,txt_username,txt_venuedetailpostrow_noratting;
			private ImageView imgview_venudetail_filetype,imgview_venudetailpostrow_tealborder;
			private MLRoundedImageView roundedimgview_venuedetailpostrow;
			private RatingBar rating_venudetailpostrow;
			private RelativeLayout rel_venuedetailrow_amount;

			public ViewHolder(View v) {
				super(v);
				// vi is the row's itemView, whose tag holds the position set in onBindViewHolder.
				final View vi = v;

				txt_posttitle = (TextView) v .findViewById(R.id.txt_venuedetailpostrow_title);
				txt_username = (TextView) v .findViewById(R.id.txt_venudetailpostrow_name);
				txt_timeago = (TextView) v .findViewById(R.id.txt_venudetailpostrow_time);
				rating_venudetailpostrow = (RatingBar) v .findViewById(R.id.rating_venudetailpostrow);
				txt_amount = (TextView) v .findViewById(R.id.txt_venudetialrow_postamonut);
				imgview_venudetail_filetype = (ImageView) v .findViewById(R.id.imgview_venudetail_filetype);
				txt_venuedetailpostrow_noratting = (TextView) v .findViewById(R.id.txt_venuedetailpostrow_noratting);
				rel_venuedetailrow_amount = (RelativeLayout) v.findViewById(R.id.rel_venuedetailrow_amount);
				cardView = (LinearLayout) v .findViewById(R.id.ll_venuedetail_mainlayoutrow);

				imgview_venudetailpostrow_tealborder = (ImageView) v.findViewById(R.id.imgview_venudetailpostrow_tealborder);
				roundedimgview_venuedetailpostrow = (MLRoundedImageView) v.findViewById(R.id.roundedimgview_venuedetailpostrow);

				cardView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Unboxes the Integer tag into the int position that the fragment's
						// Onclick uses to index filter_list.
						click_eve.Onclick((Integer) vi.getTag());
					}
				});

			}
		}
	}

}
