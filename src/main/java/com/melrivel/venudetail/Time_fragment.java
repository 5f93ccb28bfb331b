/*
 * Shows a venue's posts newest first, and carries a new post from upload through to registration
 * on the server; it also handles buying a post and answering the venue's open requests. A post
 * starts in call_Amazonedata. The S3Amazone_uploadfile callbacks show a posting header and lock
 * the screen, then Upload_thumb_asynctask sends the thumbnail to S3. Progress_File starts
 * Post_chute_async when that transfer completes, and on success it refreshes the list from
 * StaticData.filter_list and may fetch up to three open requests into a dialog. The "from_screen"
 * intent extra records the stage, so a view that is rebuilt mid-upload shows the header again
 * instead of starting over. Much state is shared through static fields of StaticData,
 * Select_payment, Post_venue and Request_list, and through public fields of the host Venue_detail.
 */
package com.melrivel.venudetail;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.Upload;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.Homepage;
import com.melrivel.R;
import com.melrivel.home.Trading_fragment;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.pojo.Request_Listing_pojo;
import com.melrivel.pojo.Venue_detail_data_pojo;
import com.melrivel.postachute.MediaActivity;
import com.melrivel.profile.Profile_Balance;
import com.melrivel.request.Request_list;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.LocationFinder;
import com.melrivel.utilis.MLRoundedImageView;
import com.melrivel.utilis.S3Amazone_uploadfile;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;
import com.melrivel.viewcontent.ViewContent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class Time_fragment extends Fragment {

    public ObjectMetadata metadata;
    /**
     * Set by Upload_thumb_asynctask when the transfer is queued; Progress_File reads it to detach
     * itself once the transfer completes.
     */
    public Upload upload;

    /**
     * ListView adapter, used only while the posting header is shown during an upload; after a post
     * or purchase the RecyclerView takes over.
     */
    private Adapter timefragmentadepter;
    /**
     * Starts empty in Initobject and is replaced by the parsed "response" array of the insert-post
     * call. Element 0 carries the status, the message shown to the user and the place id.
     */
    private List<General_pojo> inserpost_list;
    /**
     * A single request-parameter list shared by Post_chute_async and Current_request_asynctask. On
     * the post-success path these two run one after the other, never at the same time.
     */
    private List<NameValuePair> namevaluepair;
    View time_fragmentview;
    private int height;
    private String forpost;
    private String Insert_post_url = Config.Inser_post;
    private String Request_list_url = Config.Request_Listing;
    private double lattitude;
    public List<Venue_detail_data_pojo> filter_list;
    private LocationFinder loc_finder;
    private double longitude;
    /**
     * Static, so it outlives a fragment rebuilt through the no-argument constructor and is shared
     * by every instance. Post_chute_async fills it from the server reply when it is empty, and the
     * request calls and dialogs read it.
     */
    public static String placeid = "";
    private View header;
    private ImageButton imgbtn_cancle_posting;
    private ListView list_timefragment;
    private TextView txt_no_requestpost;
    private Post_chute_async postchute_async;
    public Uri uri;
    private Intent intent;
    private float THRESHOLD = 300.0F;
    /**
     * The "position" intent extra, kept as text. After a successful post it is parsed as an index
     * into StaticData.nearbayplacelist.
     */
    private String pos;
    int eventcode;
    private List<Request_Listing_pojo> request_list;
    TransferManager transfer_utility;
    public S3Amazone_uploadfile uploaddata_inAmazone;
    private LayoutInflater Layout_inflator;
    /**
     * At most the first three entries of request_list, in the same order, for the current-request
     * dialog.
     */
    private List<Request_Listing_pojo> dialog_requests;
    /**
     * dialog_postid through dialog_post_amount hold the arguments of the last row click. onResume
     * reuses them to reopen the payment dialog.
     */
    private String dialog_postid;
    private String dialog_filetype;
    private String dialog_placename;
    private String dialog_username;
    private String dialog_post_amount;
    /**
     * The host activity. Many of its public fields and methods are read and written directly here.
     */
    private Venue_detail activity;
    private RecyclerView recycleview;
    private RecyclerView.LayoutManager mLayoutManager;
    private Recycle_Adapter recycle_adpter;
    public ContentResolver resolver;
    public AmazonS3Client s3Client;
    private TextView txt_dialog_title;
    private TextView txt_dilog_venuname;
    private TextView txt_dialog_applepay;
    private TextView txt_dialog_chagne;
    private TextView txt_dialog_name;
    private Button btn_dialog_buynow;
    private TextView txt_dialog_amout;
    private ImageButton imgbtn_paymentdialog_cancle;
    Buy_now_aynctask buynow_acynctask;
    private TextView txt_paymentdialog_wallet;
    private ImageView imgview_paymentdialog_paymenticon;
    private ImageView imgview_paymentdialog_filetype;

    public Time_fragment() {
        super();
    }

    /**
     * Keeps the pager's list itself. The no-argument constructor, which the framework uses when it
     * recreates the fragment, leaves filter_list null until onCreateView takes it from the activity.
     */
    public Time_fragment(List<Venue_detail_data_pojo> pass_list, String place_id) {
        super();
        this.filter_list = pass_list;
        placeid = place_id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a Venue_detail, or this cast throws ClassCastException. height is taken
        // here because InitView, which runs later in onCreateView, needs it.
        activity = (Venue_detail) getActivity();
        height = activity.getResources().getDisplayMetrics().heightPixels;
        // Set on every creation, so showdialog and the buy button take their Select_payment branch
        // until something else clears this static flag.
        Select_payment.Select_payment=true;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        time_fragmentview = inflater.inflate(R.layout.time_fragment, container, false);
        // The order matters. InitView needs height from onCreate, and Initobject must create
        // loc_finder before the location lookup below.
        InitView();
        Initobject();
        InitViewTextSize();
        InitViewTextType();
        InitListner();

        // When no location is available, lattitude and longitude keep their default 0.0. Those
        // values are later sent as user_lat and user_lng.
        if (loc_finder.canGetLocation()) {
            lattitude = loc_finder.getLatitude();
            longitude = loc_finder.getLongitude();
        } else {
            loc_finder.showSettingsAlert();
        }

        recycleview.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(activity);
        recycleview.setLayoutManager(mLayoutManager);
        // "from_screen" picks the branch below. "post_venue" starts an upload. "from_backround"
        // means an upload began in an earlier view of this screen. Any other value, such as
        // "post_success" or "post_failed", shows the plain list.
        forpost = activity.getIntent().getStringExtra("from_screen");
        pos = activity.getIntent().getStringExtra("position");
        Log.v("pos->", pos + "");

        if (filter_list == null) filter_list = activity.filter_list; // recreated through the no-argument constructor
        if (!filter_list.isEmpty()) {
            // p2 is compared to p1, which reverses the natural order. The date strings are
            // compared as text, so newest-first holds only while the server's format sorts the
            // same way as text does.
            Collections.sort(filter_list, new Comparator<Venue_detail_data_pojo>() {
                @Override
                public int compare(Venue_detail_data_pojo p1, Venue_detail_data_pojo p2) {
                    return p2.getDate().compareTo(p1.getDate());
                }
            });
            Log.v("screen-->", forpost + "");
            if (!TextUtils.isEmpty(forpost)) {
                if (forpost.equals("post_venue")) {
                    // Begins the upload. Its onpre_upload callback adds the posting header and
                    // rewrites "from_screen", so a later rebuild lands in the next branch.
                    call_Amazonedata();

                } else if (forpost.equals("from_backround")) {
                    Log.v("Async", "in_backroud");
                    // The upload still runs from the earlier view. Re-adding the header here keeps
                    // the "posting" row visible until post_failed or the success callback removes
                    // it.
                    header = (ViewGroup) inflater.inflate(R.layout.posting_row, list_timefragment, false);
                    list_timefragment.addHeaderView(header, null, false);
                    final TextView txt_postingheader = (TextView) header.findViewById(R.id.txt_postingrow_posting);
                    final TextView take_a_minute = (TextView) header.findViewById(R.id.txt_takemute);
                    txt_postingheader.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
                    take_a_minute.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * ApplicationClass.dip);
                    list_timefragment.setAdapter(timefragmentadepter);
                } else {

                    Log.v("list_size", filter_list.size() + "");

                    // This check repeats the outer one, so on this path the posts always go to the
                    // RecyclerView and the ListView is hidden.
                    if (!filter_list.isEmpty()) {
                        // Copies the row's fields into dialog_* before choosing, so a return from
                        // the payment selection screen can reopen the same dialog.
                        recycle_adpter = new Recycle_Adapter(filter_list, activity, new clickevent() {
                            @Override
                            public void Onclick(int position) {
                                dialog_postid = filter_list.get(position).getPost_id();
                                int rating = filter_list.get(position).getRating_points();
                                dialog_placename = filter_list.get(position).getTitle();
                                dialog_username = filter_list.get(position).getUsername();
                                dialog_post_amount = filter_list.get(position).getPost_amount();
                                dialog_filetype = filter_list.get(position).getFile_type();
                                // getPurchesed of "1" marks a post this user already owns: it
                                // opens directly in ViewContent. Any other value leads to the
                                // payment dialog.
                                if (filter_list.get(position).getPurchesed().equals("1")) {
                                    intent = new Intent(activity, ViewContent.class);
                                    intent.putExtra("post_id", dialog_postid.toString());
                                    startActivity(intent);
                                } else {
                                    showdialog(dialog_postid, "" + rating, dialog_placename, dialog_username, dialog_post_amount, dialog_filetype);
                                }
                            }

                            @Override
                            public void OnItemLongclick(int position) {

                            }
                        });
                        recycleview.setAdapter(recycle_adpter);
                        recycleview.setItemAnimator(new DefaultItemAnimator());
                        recycleview.setVisibility(View.VISIBLE);
                        list_timefragment.setVisibility(View.GONE);
                    } else
                    {
                        list_timefragment.setVisibility(View.GONE);
                        txt_no_requestpost.setVisibility(View.VISIBLE);
                    }
                }

            }
        } else {
            // With no posts, only the two upload stages are handled. For any other "from_screen"
            // value, no adapter is set on either list.
            if (!TextUtils.isEmpty(forpost)) {
                if (forpost.equals("post_venue")) {

                    call_Amazonedata();

                } else if (forpost.equals("from_backround")) {
                    Log.v("Async", "in_backroud");
                    header = (ViewGroup) inflater.inflate(R.layout.posting_row, list_timefragment, false);
                    list_timefragment.addHeaderView(header, null, false);


                    list_timefragment.setAdapter(timefragmentadepter);

                }

            }
        }

        // The static flag is cleared at once, so the label change happens once per answered
        // request. After 2000 ms the activity's answer label is reset to the answer_chute string.
        if (Post_venue.request_ans_privatly) {
            Post_venue.request_ans_privatly=false;
            Request_list.request_screen=false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.txt_answer_chute.setText(getResources().getString(R.string.answer_chute));
                }
            }, 2000);


        }

        // Serves the ListView, which is shown only during an upload. The header offset below maps
        // a tapped row back to a filter_list index; for example, row 1 with the header present
        // becomes post 0.
        list_timefragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int row, long arg3) {
                int position = row - list_timefragment.getHeaderViewsCount(); // the posting header, while shown, is row 0
                dialog_postid = filter_list.get(position).getPost_id();
                int rating = filter_list.get(position).getRating_points();
                dialog_placename = filter_list.get(position).getTitle();
                dialog_username = filter_list.get(position).getUsername();
                dialog_post_amount = filter_list.get(position).getPost_amount();
                dialog_filetype = filter_list.get(position).getFile_type();
                if (filter_list.get(position).getPurchesed().equals("1")) {
                    intent = new Intent(activity, ViewContent.class);
                    intent.putExtra("post_id", dialog_postid.toString());
                    startActivity(intent);
                } else {
                    showdialog(dialog_postid, "" + rating, dialog_placename, dialog_username, dialog_post_amount, dialog_filetype);
                }

            }
        });

        return time_fragmentview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopen the payment dialog after returning from the payment selection screen
        if (Select_payment.select_payment_screen) {
            // Rating is passed as the literal "1" rather than the post's rating, because
            // showdialog displays no rating. The flag is cleared after reopening so the dialog
            // comes back only once per return.
            showdialog(dialog_postid, "1", dialog_placename, dialog_username, dialog_post_amount, dialog_filetype);
            Select_payment.select_payment_screen = false;
        }
    }


    /**
     * Finds the views of the screen and sizes the list to the screen height.
     */
    private void InitView() {
        recycleview = (RecyclerView) time_fragmentview.findViewById(R.id.recycler_view);
        list_timefragment = (ListView) time_fragmentview.findViewById(R.id.list_timefragment);
        // height cancels out in integer arithmetic, so this equals the converted 186. For example,
        // with a 1920-pixel screen and a converted value of 558, (1920 × 558) / 1920 = 558, and
        // the list is 1920 − 558 = 1362 pixels tall.
        int setdyanamic_height = (height * StaticData.convertTodevicePixel(activity, 186)) / height;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (height - setdyanamic_height));
        list_timefragment.setLayoutParams(params);

        txt_no_requestpost = (TextView) time_fragmentview.findViewById(R.id.txt_timefragment_nopost);

    }

    private void Initobject() {
        // postchute_async is made once per created view. An AsyncTask may execute only once, so
        // each view can register a single post through it.
        timefragmentadepter = new Adapter();
        inserpost_list = new ArrayList<General_pojo>();
        loc_finder = new LocationFinder(activity);
        postchute_async = new Post_chute_async();
        Layout_inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        namevaluepair = new ArrayList<NameValuePair>();
        request_list = new ArrayList<Request_Listing_pojo>();
        // s3Client may still be unset at this point. Upload_thumb_asynctask builds its own client
        // and replaces transfer_utility before any transfer.
        transfer_utility = new TransferManager(s3Client);

    }

    private void InitViewTextSize() {

    }

    private void InitViewTextType() {
    }

    private void InitListner() {
    }

    /**
     * ListView adapter over filter_list, used while the posting header is shown. Each row's price
     * block carries the post's fields as view tags, so a tap on the price opens the payment dialog
     * without a position lookup.
     */
    public class Adapter extends BaseAdapter implements View.OnClickListener {
        @Override
        public int getCount() {
            return filter_list.size();
        }

        @Override
        public Object getItem(int position) {
            return filter_list.get(position);
        }

        @Override

        public long getItemId(int position) {
            return position;
        }

        /**
         * Gives every position its own view type, so the ListView hands back a recycled view only
         * for the same position. That keeps the tags written at creation in getView correct for
         * that row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // One type per row. For 0 or 1 posts, the base value applies, which covers position 0.
            return filter_list.size() > 1 ? filter_list.size() : super.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Tags and the click listener are attached only when the row view is created. Because
            // the view type is per position, a reused view always belongs to the same post.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.venue_detail_postedrow, parent, false);
                holder = new ViewHolder();
                holder.txt_posttitle = (TextView) convertView.findViewById(R.id.txt_venuedetailpostrow_title);
                holder.txt_username = (TextView) convertView.findViewById(R.id.txt_venudetailpostrow_name);
                holder.txt_timeago = (TextView) convertView.findViewById(R.id.txt_venudetailpostrow_time);
                holder.txt_amount = (TextView) convertView.findViewById(R.id.txt_venudetialrow_postamonut);
                holder.rating_venudetailpostrow = (RatingBar) convertView.findViewById(R.id.rating_venudetailpostrow);
                holder.imgview_venudetail_filetype = (ImageView) convertView.findViewById(R.id.imgview_venudetail_filetype);
                holder.txt_venuedetailpostrow_noratting = (TextView) convertView.findViewById(R.id.txt_venuedetailpostrow_noratting);
                holder.rel_venuedetailrow_amount = (RelativeLayout) convertView.findViewById(R.id.rel_venuedetailrow_amount);
                holder.imgview_venudetailpostrow_tealborder=(ImageView) convertView.findViewById(R.id.imgview_venudetailpostrow_tealborder);
                holder.rel_venuedetailrow_amount.setOnClickListener(this);
                holder.rel_venuedetailrow_amount.setTag(R.string.post_id, filter_list.get(position).getPost_id());
                holder.rel_venuedetailrow_amount.setTag(R.string.pass_rate, "" + filter_list.get(position).getRating_points());
                holder.rel_venuedetailrow_amount.setTag(R.string.venue_name, filter_list.get(position).getTitle());
                holder.rel_venuedetailrow_amount.setTag(R.string.post_user, filter_list.get(position).getUsername());
                holder.rel_venuedetailrow_amount.setTag(R.string.post_amount, filter_list.get(position).getPost_amount());
                holder.rel_venuedetailrow_amount.setTag(R.string.file_type, filter_list.get(position).getFile_type());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The binding below runs only when there are posts. Fonts and sizes are applied either
            // way.
            if (filter_list.size() > 0) {
                holder.txt_posttitle.setText(filter_list.get(position).getTitle());
                holder.txt_amount.setText("$ " + filter_list.get(position).getPost_amount());

                // An owned post hides its price block, so that block can no longer be tapped.
                if (filter_list.get(position).getPurchesed().equals("1")) {
                    holder.rel_venuedetailrow_amount.setVisibility(View.GONE);
                } else {
                      holder.rel_venuedetailrow_amount.setVisibility(View.VISIBLE);
                }
                // The teal border grows with the video length in whole units: 45 or more gives the
                // full border, 30–44 the third, 15–29 the second, and below 15 the base. For
                // example, "37" selects teal_border_third. Images hide the border.
                if(filter_list.get(position).getFile_type().equalsIgnoreCase("video"))
                {

                    if(!TextUtils.isEmpty(filter_list.get(position).getVideo_length().toString()))
                    {
                        // Integer.parseInt throws NumberFormatException unless the stored length
                        // is a plain whole number such as "20".
                        int video_lenth=Integer.parseInt(filter_list.get(position).getVideo_length().toString());
                        holder.imgview_venudetailpostrow_tealborder.setVisibility(View.VISIBLE);
                        if(video_lenth>=45)
                        {
                            holder.imgview_venudetailpostrow_tealborder.setImageResource(R.drawable.teal_border_full);
                        }
                        else if(video_lenth>=30 && video_lenth<45)
                        {
                            holder.imgview_venudetailpostrow_tealborder.setImageResource(R.drawable.teal_border_third);
                        }
                        else if(video_lenth>=15 && video_lenth<30)
                        {
                            holder.imgview_venudetailpostrow_tealborder.setImageResource(R.drawable.teal_border_second);
                        }
                        else
                        {
                            holder.imgview_venudetailpostrow_tealborder.setImageResource(R.drawable.teal_border);
                        }
                    }
                }
                else if(filter_list.get(position).getFile_type().equalsIgnoreCase("image"))
                 {
                     holder.imgview_venudetailpostrow_tealborder.setVisibility(View.GONE);
                }

                // A rating above 0 shows the bar, sized to the fill star's minimum height. A
                // rating of 0 or less shows the "no rating" text instead.
                Float float_rat = (float) filter_list.get(position).getRating_points();
                if (float_rat > 0) {
                    holder.rating_venudetailpostrow.setRating(float_rat);
                    holder.rating_venudetailpostrow.setVisibility(View.VISIBLE);
                    holder.txt_venuedetailpostrow_noratting.setVisibility(View.GONE);
                    Drawable starDrawable = getResources().getDrawable(R.drawable.small_star_fill);
                    int height = starDrawable.getMinimumHeight();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rating_venudetailpostrow.getLayoutParams();
                    params.height = height;
                    holder.rating_venudetailpostrow.setLayoutParams(params);

                } else {
                    holder.rating_venudetailpostrow.setVisibility(View.GONE);
                    holder.txt_venuedetailpostrow_noratting.setVisibility(View.VISIBLE);
                }
                String time = filter_list.get(position).getDate();
                if (!TextUtils.isEmpty(time))
                    holder.txt_timeago.

                            setText(StaticData.gettime(time));
                holder.txt_username.

                        setText(filter_list.get(position).

                                getUsername());


                // "image" (case-sensitive here) shows the camera icon. Any other non-empty type
                // shows the play icon. An empty type leaves the icon as it was.
                String file_type = filter_list.get(position).getFile_type();
                if (!TextUtils.isEmpty(file_type)) {
                    if (file_type.equals("image")) {
                        holder.imgview_venudetail_filetype.setImageResource(R.drawable.button_camera);
                    } else {
                        holder.imgview_venudetail_filetype.setImageResource(R.drawable.button_play);
                    }
                }


            }


            holder.txt_posttitle.setTypeface(ApplicationClass.proximanova_semibold);
            holder.txt_venuedetailpostrow_noratting.setTypeface(ApplicationClass.proximanova_semibold);
            holder.txt_username.setTypeface(ApplicationClass.proxima_nova_reg);
            holder.txt_timeago.setTypeface(ApplicationClass.proxima_nova_reg);
            holder.txt_amount.setTypeface(ApplicationClass.proximanova_semibold);
            holder.txt_venuedetailpostrow_noratting.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
            holder.txt_posttitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
            holder.txt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * ApplicationClass.dip);
            holder.txt_timeago.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * ApplicationClass.dip);
            holder.txt_amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * ApplicationClass.dip);

            return convertView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.rel_venuedetailrow_amount:
                    String post_id = (String) v.getTag(R.string.post_id);
                    String rating = (String) v.getTag(R.string.pass_rate);
                    String placename = (String) v.getTag(R.string.venue_name);
                    String username = (String) v.getTag(R.string.post_user);
                    String post_amount = (String) v.getTag(R.string.post_amount);
                    String filetype = (String) v.getTag(R.string.file_type);
                    showdialog(post_id, rating, placename, username, post_amount, filetype);
                    break;

            }

        }
    }

    class ViewHolder {
        TextView txt_posttitle;
        TextView txt_username;
        TextView txt_timeago;
        TextView txt_amount;
        ImageView imgview_venudetailpostrow_tealborder;
        RatingBar rating_venudetailpostrow;
        ImageView imgview_venudetail_filetype;

        TextView txt_venuedetailpostrow_noratting;
        RelativeLayout rel_venuedetailrow_amount;

    }

    /**
     * Registers an uploaded post with the server. Progress_File starts it once the thumbnail
     * transfer completes. It builds the form from StaticData, parses the reply into
     * inserpost_list, and onPostExecute either refreshes the screen or calls post_failed.
     */
    public class Post_chute_async extends AsyncTask<Void, Void, Void> {

        JSONArray entryArray;
        ObjectMapper mapper;
        ProgressDialog pdialog;
        private boolean exception = false;
        private String TAG = "post chute";
        After_post_async backrounddata;
        public String uploaddata;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("post chute--->", "postchute");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Offline, nothing is sent and exception stays false. onPostExecute checks
            // connectivity again and reports the network problem itself.
            if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) {
                mapper = new ObjectMapper();
                // Fields in the reply that General_pojo lacks are ignored rather than failing the
                // parse.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                Log.v("Filepath", StaticData.File_path + "");
                Log.v("url", Insert_post_url + "");
                Log.v("lat", lattitude + "");
                Log.v("lng", longitude + "");
                Log.v("Title", StaticData.title + "");
                Log.v("Description", StaticData.description + "");
                try {

                    // The list is cleared first because the same list object also carries the
                    // current-request parameters.
                    namevaluepair.clear();

                    namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));

                    File file = new File(StaticData.File_path);
                    // Only the base name is sent. For example, a path ending in "/media/clip.mp4"
                    // sends "clip.mp4".
                    namevaluepair.add(new BasicNameValuePair("file", file.getName()));
                    namevaluepair.add(new BasicNameValuePair("custom_place", StaticData.custom_place.toString()));

                    // A custom place needs all nine entries of StaticData.create_customplace, in
                    // this order: name, address, lat, lng, city, state, country, zip and the
                    // user_place marker. Fewer entries throw IndexOutOfBoundsException here.
                    if (StaticData.custom_place.equals("yes")) {
                        Log.v("placename->", StaticData.create_customplace.get(0).toString() + "");
                        Log.v("address->", StaticData.create_customplace.get(1).toString() + "");
                        Log.v("lat->", StaticData.create_customplace.get(2).toString() + "");
                        Log.v("lng->", StaticData.create_customplace.get(3).toString() + "");
                        Log.v("city->", StaticData.create_customplace.get(4).toString() + "");
                        Log.v("state->", StaticData.create_customplace.get(5).toString() + "");
                        Log.v("country->", StaticData.create_customplace.get(6).toString() + "");
                        Log.v("zip->", StaticData.create_customplace.get(7).toString() + "");
                        Log.v("Custom_palce->", StaticData.create_customplace.get(8).toString() + "");
                        namevaluepair.add(new BasicNameValuePair("place_name", StaticData.create_customplace.get(0).toString()));
                        namevaluepair.add(new BasicNameValuePair("address", StaticData.create_customplace.get(1).toString()));
                        namevaluepair.add(new BasicNameValuePair("lat", StaticData.create_customplace.get(2).toString()));
                        namevaluepair.add(new BasicNameValuePair("lng", StaticData.create_customplace.get(3).toString()));
                        namevaluepair.add(new BasicNameValuePair("city", StaticData.create_customplace.get(4).toString()));
                        namevaluepair.add(new BasicNameValuePair("state", StaticData.create_customplace.get(5).toString()));
                        namevaluepair.add(new BasicNameValuePair("country", StaticData.create_customplace.get(6).toString()));
                        namevaluepair.add(new BasicNameValuePair("zip", StaticData.create_customplace.get(7).toString()));
                        namevaluepair.add(new BasicNameValuePair("user_place", StaticData.create_customplace.get(8).toString()));

                    } else {
                        // A known place is sent by id alone, using the static placeid.
                        namevaluepair.add(new BasicNameValuePair("place_id", placeid));
                    }
                    namevaluepair.add(new BasicNameValuePair("user_lat", lattitude + ""));
                    namevaluepair.add(new BasicNameValuePair("user_lng", longitude + ""));
                    namevaluepair.add(new BasicNameValuePair("title", StaticData.title));

                    namevaluepair.add(new BasicNameValuePair("file_type", StaticData.file_type));
                    namevaluepair.add(new BasicNameValuePair("description", StaticData.description));

                    File get_thumbname = new File(StaticData.Thumb);
                    // The thumbnail is named the same way as the file: only its base name goes to
                    // the server, and Upload_thumb_asynctask uses that same base name in the S3
                    // key.
                    namevaluepair.add(new BasicNameValuePair("thumb_name", get_thumbname.getName()));
                    // video_length is always sent, as an empty value when none is set, for example
                    // for images.
                    if(!TextUtils.isEmpty(StaticData.video_length))
                    {
                    namevaluepair.add(new BasicNameValuePair("video_length",StaticData.video_length));
                    }
                    else
                    {
                        namevaluepair.add(new BasicNameValuePair("video_length",""));
                    }

                    // The reply's "response" array is mapped into General_pojo objects. A JSON or
                    // IO failure sets exception, and onPostExecute reports it as a connection
                    // problem.
                    entryArray = new Parser().post_data_using_heder(Insert_post_url, namevaluepair).getJSONArray("response");
                    inserpost_list = mapper.readValue(entryArray.toString(), new TypeReference<List<General_pojo>>() {
                    });

                    Log.e("tag...", inserpost_list.size() + "===entryArray======" + entryArray + "===namevaluepair====" + namevaluepair);
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException==" + e);
                    exception = true;
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    Log.e(TAG, "JsonParseException==" + e);
                    exception = true;
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    Log.e(TAG, "JsonMappingException==" + e);
                    exception = true;
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.e(TAG, "IOException==" + e);
                    exception = true;
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread. There are three outcomes: offline shows network_problem, a
            // caught exception shows connection_problem, and otherwise element 0's status decides
            // between success and the server's own message.
            if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) {
                if (!exception) {
                    // The status is compared as the string "true". A server-assigned place id
                    // replaces placeid only when none was given, e.g. for a newly created custom
                    // place; it is stored as the user's own place only when the post made that.
                    if (inserpost_list.get(0).getStatus().equals("true")) {
                        if (TextUtils.isEmpty(placeid)) {
                            placeid = inserpost_list.get(0).getPlace_id();
                        }
                        if (StaticData.custom_place.equals("yes") && StaticData.create_customplace.get(8).equals("1")) {
                            ApplicationClass.preference.Store_placeid(placeid);
                        }

                    // The refresh happens in After_post_async's callback. From there the screen
                    // rebuilds from StaticData.filter_list and either flashes the request-answer
                    // frame or looks up current requests.
                    backrounddata = new After_post_async(activity, placeid, activity.place_detail_array,new Post_chute_interface() {
                            @Override
                            public void postchute_post_excute() {

                                // Connectivity is checked again, because the network may have
                                // dropped while After_post_async ran.
                                if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) {

                                    Enable_widget();
                                    ApplicationClass.toast.ShowMsg(inserpost_list.get(0).getResponse_msg());
                                    // Takes the posting header away, since the upload and post are
                                    // done.
                                    list_timefragment.removeHeaderView(header);
                                    // Clears and refills the same list object rather than
                                    // replacing it. The adapters and the click handlers all read
                                    // filter_list through this field.
                                    filter_list .clear();
                                    filter_list.addAll(StaticData.filter_list);
                                    recycle_adpter = new Recycle_Adapter(filter_list, activity, new clickevent() {
                                        @Override
                                        public void Onclick(int position) {
                                            dialog_postid = filter_list.get(position).getPost_id();
                                            int rating = filter_list.get(position).getRating_points();
                                            dialog_placename = filter_list.get(position).getTitle();
                                            dialog_username = filter_list.get(position).getUsername();
                                            dialog_post_amount = filter_list.get(position).getPost_amount();
                                            dialog_filetype = filter_list.get(position).getFile_type();
                                            if (filter_list.get(position).getPurchesed().equals("1")) {
                                                intent = new Intent(activity, ViewContent.class);
                                                intent.putExtra("post_id", dialog_postid.toString());
                                                startActivity(intent);
                                            } else {
                                                showdialog(dialog_postid, "" + rating, dialog_placename, dialog_username, dialog_post_amount, dialog_filetype);

                                            }
                                        }

                                        @Override
                                        public void OnItemLongclick(int position) {

                                        }
                                    });
                                    recycleview.setAdapter(recycle_adpter);
                                    recycleview.setItemAnimator(new DefaultItemAnimator());
                                    recycleview.setVisibility(View.VISIBLE);
                                    list_timefragment.setVisibility(View.GONE);
                                    // The marker goes to the coordinates of place_detail_array's
                                    // first entry, parsed as doubles. This needs that array to be
                                    // non-empty and both values to be numeric text.
                                    activity.setpost_count();
                                    if (StaticData.isGooglePlayServicesAvailable(activity)) {
                                        activity.addmarkertomap(Double.parseDouble(activity.place_detail_array.get(0).getLat()), Double.parseDouble(activity.place_detail_array.get(0).getLng()));
                                    }
                                    // Reads the first refreshed post, so StaticData.filter_list
                                    // must hold at least one entry by now.
                                    activity.place_id=filter_list.get(0).getPlace_id();
                                    ApplicationClass.toast.ShowMsg(inserpost_list.get(0).getResponse_msg());

                                    // A later rebuild of the view then shows the plain list
                                    // instead of the upload header.
                                    activity.getIntent().putExtra("from_screen", "post_success");

                                    // Keeps the nearby-places count in step. For example, pos "3"
                                    // with 12 refreshed posts sets element 3's total_post_count to
                                    // "12". This is skipped when coming from trending or when no
                                    // position was passed.
                                    if ( !Trading_fragment.check_tranding && !TextUtils.isEmpty(pos)) {
                                        int imgpos = Integer.parseInt(pos);
                                        StaticData.nearbayplacelist.get(imgpos).setTotal_post_count("" + StaticData.filter_list.size());
                                    }
                                    // A post made as an answer (Post_venue.checkpostorans) flashes
                                    // the request-answer frame for 2000 ms and clears both flags.
                                    // Any other post fetches the venue's open requests.
                                    if(Post_venue.checkpostorans)
                                    {
                                        Post_venue.checkpostorans=false;
                                        Request_list.request_screen=false;
                                        activity.frame_venudetail_requestAns.setVisibility(View.VISIBLE);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.frame_venudetail_requestAns.setVisibility(View.GONE);
                                            }
                                        }, 2000);
                                    }
                                    else {
                                        new Current_request_asynctask().execute();
                                    }

                                } else {
                                    ApplicationClass.toast.ShowMsg(activity.getResources().getString(R.string.network_problem));
                                }
                            }
                        });

                    } else {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); // will make the touch work again.
                        // The server answered but the status was not "true", so its own message is
                        // shown.
                        post_failed(inserpost_list.get(0).getResponse_msg());
                    }
                } else {
                    post_failed(activity.getResources().getString(R.string.connection_problem));
                }

            } else {
                post_failed(activity.getResources().getString(R.string.network_problem));
            }


        }
    }


    /**
     * Fills and shows the payment dialog for one post. StaticData.Dialog leaves the dialog in the
     * static StaticData.dialog. Every listener here reads that field at click time, so opening
     * another StaticData dialog first changes what these listeners dismiss.
     */
    private void showdialog(final String post_id, final String rating, String placename, String username, final String postamount,final String filetype) {
        StaticData.Dialog(activity, R.layout.payment_dialog);
        imgbtn_paymentdialog_cancle = (ImageButton) StaticData.dialog.findViewById(R.id.imgbtn_paymentdialog_cancle);
        txt_dialog_title = (TextView) StaticData.dialog.findViewById(R.id.txt_paymentdialog_confirmation);
        txt_dilog_venuname = (TextView) StaticData.dialog.findViewById(R.id.txt_paymentdialog_venuename);
        txt_dialog_name = (TextView) StaticData.dialog.findViewById(R.id.txt_payementdialog_name);
        txt_dialog_applepay = (TextView) StaticData.dialog.findViewById(R.id.txt_paymentdialog_applepay);
        txt_dialog_chagne = (TextView) StaticData.dialog.findViewById(R.id.txt_paymentdialog_change);
        btn_dialog_buynow = (Button) StaticData.dialog.findViewById(R.id.btn_paymentdialog_buynow);
        txt_dialog_amout = (TextView) StaticData.dialog.findViewById(R.id.txt_paymentdilog_amount);
        txt_paymentdialog_wallet=(TextView) StaticData.dialog.findViewById(R.id.txt_paymentdialog_wallet);
        imgview_paymentdialog_paymenticon=(ImageView) StaticData.dialog.findViewById(R.id.imgview_paymentdialog_paymenticon);
        imgview_paymentdialog_filetype=(ImageView) StaticData.dialog.findViewById(R.id.imgview_paymentdialog_filetype);
        // The type is matched case-insensitively. A type other than image or video leaves the
        // layout's default icon.
        if(!TextUtils.isEmpty(filetype))
        {
            if(filetype.equalsIgnoreCase("image"))
            {
                imgview_paymentdialog_filetype.setImageDrawable(activity.getResources().getDrawable(R.drawable.button_camera));

            }
            else if(filetype.equalsIgnoreCase("video"))
            {
                imgview_paymentdialog_filetype.setImageDrawable(activity.getResources().getDrawable(R.drawable.button_play));

            }
        }
        // When the Select_payment flag is set, the google_wallet label and icon are shown and the
        // balance text is hidden. Otherwise the app balance from the first profile entry is shown
        // after "$".
        if(Select_payment.Select_payment)
        {
            imgview_paymentdialog_paymenticon.setImageResource(R.drawable.google_wallet_icon);
            txt_paymentdialog_wallet.setVisibility(View.GONE);
            txt_dialog_applepay.setText(getResources().getString(R.string.google_wallet));
        }
        else
        {
            imgview_paymentdialog_paymenticon.setImageResource(R.drawable.per_smallicon);
            txt_paymentdialog_wallet.setText("$" + Homepage.profile_mainview_list.get(0).getWallet());
        }
        // placename, username and postamount are dereferenced here, so none may be null.
        txt_dilog_venuname.setText(placename.toString());
        txt_dialog_name.setText(username.toString());
        txt_dialog_amout.setText("$" + postamount.toString());
        btn_dialog_buynow.setText("BUY NOW - $" + postamount.toString());
        txt_dialog_title.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_dilog_venuname.setTypeface(ApplicationClass.proxima_nova_bold);
        txt_dialog_name.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_dialog_applepay.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_dialog_chagne.setTypeface(ApplicationClass.proxima_nova_bold);
        btn_dialog_buynow.setTypeface(ApplicationClass.proxima_nova_bold);
        txt_dialog_amout.setTypeface(ApplicationClass.proxima_nova_bold);
        txt_paymentdialog_wallet.setTypeface(ApplicationClass.proxima_nova_bold);
        txt_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
        txt_dilog_venuname.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
        txt_dialog_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8 * ApplicationClass.dip);
        txt_dialog_applepay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * ApplicationClass.dip);
        txt_dialog_chagne.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
        btn_dialog_buynow.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * ApplicationClass.dip);
        txt_dialog_amout.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
        txt_paymentdialog_wallet.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);

        imgbtn_paymentdialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticData.dialog.dismiss();
            }
        });

        // Opens the payment selection screen and closes this dialog. onResume reopens it from the
        // dialog_* fields if select_payment_screen is set on return.
        txt_dialog_chagne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(activity, Select_payment.class);
                startActivity(intent);
                StaticData.dialog.dismiss();
            }
        });
        // Paying from the balance requires the wallet to cover the price. Otherwise the choice
        // goes to show_wallet_aletdialog. With the Select_payment flag set, the activity's
        // buy_postbutton takes over.
        btn_dialog_buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Select_payment.Select_payment)
                {
                    // Both values are parsed as floats. For example, wallet "5.00" and amount
                    // "2.50" give 5.0 ≥ 2.5, so the balance purchase goes ahead; an amount of "7"
                    // instead opens the wallet alert.
                    float getwallet=Float.parseFloat(Homepage.profile_mainview_list.get(0).getWallet());
                    float get_postamount=Float.parseFloat(postamount);
                    if(getwallet>=get_postamount) {

                    // Builds a Buy_now_aynctask with the "app-balance" string. Its callbacks show
                    // the progress indicator and then check Venue_detail.Transection_list.
                    buynow_acynctask=new Buy_now_aynctask(activity,Config.Transection_url,"",postamount,post_id,"",postamount,"app-balance",new Buy_now_aynctask.Tranctioninterface() {
                        @Override
                        public void onpreexcute() {
                            StaticData.isProgressShow(activity);
                        }

                        @Override
                        public void onposttransction() {

                            if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) {
                                // The first element of Venue_detail.Transection_list carries the
                                // status, compared ignoring case. On success, After_post_async and
                                // then Profile_Balance run before the list is rebuilt and the post
                                // is opened.
                                if (Venue_detail.Transection_list.get(0).getStatus().equalsIgnoreCase("true")) {

                                    new After_post_async(activity,placeid,activity.place_detail_array,new Post_chute_interface() {
                                        @Override
                                        public void postchute_post_excute() {

                                            new Profile_Balance(activity,new Profile_Balance.Setonprofilebalance() {
                                                @Override
                                                public void oncomplition() {

                                                    // The progress indicator stays up until
                                                    // Profile_Balance completes, and is cancelled only
                                                    // on this path.
                                                    StaticData.isProgressCancle();
                                                    filter_list .clear();
                                                    filter_list.addAll(StaticData.filter_list);
                                                    recycle_adpter = new Recycle_Adapter(filter_list, activity, new clickevent() {
                                                        @Override
                                                        public void Onclick(int position) {
                                                            dialog_postid = filter_list.get(position).getPost_id();
                                                            int rating = filter_list.get(position).getRating_points();
                                                            dialog_placename = filter_list.get(position).getTitle();
                                                            dialog_username = filter_list.get(position).getUsername();
                                                            dialog_post_amount = filter_list.get(position).getPost_amount();
                                                            dialog_filetype = filter_list.get(position).getFile_type();
                                                            if (filter_list.get(position).getPurchesed().equals("1")) {
                                                                intent = new Intent(activity, ViewContent.class);
                                                                intent.putExtra("post_id", dialog_postid.toString());

                                                                startActivity(intent);
                                                            } else {
                                                                showdialog(dialog_postid, "" + rating, dialog_placename, dialog_username, dialog_post_amount, dialog_filetype);

                                                            }
                                                        }

                                                        @Override
                                                        public void OnItemLongclick(int position) {

                                                        }
                                                    });
                                                    recycleview.setAdapter(recycle_adpter);
                                                    recycleview.setItemAnimator(new DefaultItemAnimator());
                                                    recycleview.setVisibility(View.VISIBLE);
                                                    list_timefragment.setVisibility(View.GONE);
                                                    // Opens the just-bought post with its id and the
                                                    // rating text passed to showdialog, then closes the
                                                    // payment dialog.
                                                    intent = new Intent(activity, ViewContent.class);
                                                    intent.putExtra("post_id", post_id.toString());
                                                    intent.putExtra("rating", rating.toString());
                                                    startActivity(intent);
                                                    StaticData.dialog.dismiss();

                                                }
                                            });
                                        }
                                    });

                                } else
                                {
                                    ApplicationClass.toast.ShowMsg(Venue_detail.Transection_list.get(0).getResponse_msg());
                                }
                            } else {
                                ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
                            }

                        }
                    });
                }
                    else
                    {

                       show_wallet_aletdialog(filetype,post_id,postamount);

                    }
                }

                else {

                    // Hands the purchase to the activity, which gets the post id and amount
                    // through its public fields. The payment dialog is then closed.
                    activity.buy_postbutton(filetype);
                    activity.get_postid=post_id;
                    activity.get_post_amount=postamount;
                    StaticData.dialog.dismiss();
                }
            }
        });
        // Returns true for every key, so no key reaches the dialog's default handling. On back,
        // the payment dialog is dismissed.
        StaticData.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    StaticData.dialog.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * Shown when the balance is too low. The positive choice uses the same activity hand-off as
     * the alternate payment branch and dismisses the payment dialog behind the alert. Cancel
     * closes only the alert.
     */
    public void show_wallet_aletdialog(final String filetype,final String post_id,final String postamount)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(activity.getResources().getString(R.string.balance_check));
        alertDialog.setPositiveButton("Google Wallet",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.buy_postbutton(filetype);
                activity.get_postid=post_id;
                activity.get_post_amount=postamount;
                StaticData.dialog.dismiss();
                 }
        });
        alertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Starts uploading the main file in StaticData.File_path. onpre_upload shows the posting
     * header and locks the screen; onpost_upload then uploads StaticData.Thumb, which leads to
     * Post_chute_async. Any exception here is only printed.
     */
    public void call_Amazonedata() {
        try {


            uploaddata_inAmazone = new S3Amazone_uploadfile(activity, StaticData.File_path, StaticData.file_type, new Setonpost_upload() {
                @Override
                public void onpost_upload() {
                    // The thumbnail goes up after the main upload reports done, so the post is
                    // registered only once both are stored.
                    new Upload_thumb_asynctask(StaticData.Thumb).execute();


                }

                @Override
                public void onpre_upload() {
                    // The header is inflated against the ListView, and the ListView adapter is set
                    // again, so the header appears above the posts during the upload.
                    header = (ViewGroup) Layout_inflator.inflate(R.layout.posting_row, list_timefragment, false);
                    list_timefragment.addHeaderView(header, null, false);

                    final TextView txt_postingheader = (TextView) header.findViewById(R.id.txt_postingrow_posting);
                    final TextView take_a_minute = (TextView) header.findViewById(R.id.txt_takemute);
                    imgbtn_cancle_posting = (ImageButton) header.findViewById(R.id.imgbtn_postingrow_close);
                    txt_postingheader.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * ApplicationClass.dip);
                    take_a_minute.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * ApplicationClass.dip);
                    list_timefragment.setAdapter(timefragmentadepter);
                    // If the view is rebuilt mid-upload, onCreateView then takes the
                    // "from_backround" branch instead of starting a second upload.
                    activity.getIntent().putExtra("from_screen", "from_backround");
                    disable_widget();

                }

            });
            // imgbtn_cancle_posting is assigned in onpre_upload. It is non-null here only if
            // S3Amazone_uploadfile calls onpre_upload before its constructor returns; otherwise
            // the exception is caught below and the close button gets no listener.
            imgbtn_cancle_posting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.v("check_status", uploaddata_inAmazone.async_task.getStatus() + "");
                    // Cancels the upload task only while it is unfinished, then leaves through the
                    // activity's cleardata_finish.
                    if (uploaddata_inAmazone.async_task.getStatus() != (AsyncTask.Status.FINISHED)) {
                        uploaddata_inAmazone.async_task.cancel(true);
                        Log.v("asynctaskcancle===>", "asynctask cancle");
                    }
                    activity.cleardata_finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks navigation and posting while an upload runs. The post-success callback in
     * Post_chute_async calls Enable_widget, and post_failed does when the post does not go through.
     */
    public void disable_widget() {
        activity.viewPager.setEnabled(false);
        activity.imgbtn_back.setEnabled(false);
        activity.ll_titlebar_rightrequest.setEnabled(false);
        activity.btn_posthere.setEnabled(false);
        activity.btn_request.setEnabled(false);
    }


    /**
     * Undoes disable_widget, control by control.
     */
    public void Enable_widget() {
        activity.viewPager.setEnabled(true);
        activity.imgbtn_back.setEnabled(true);
        activity.ll_titlebar_rightrequest.setEnabled(true);
        activity.btn_posthere.setEnabled(true);
        activity.btn_request.setEnabled(true);

    }

    /**
     * When the upload or the post fails: unlocks the screen, takes the posting header away (also
     * from a view made again later) and says why.
     */
    public void post_failed(String message) {
        Enable_widget();
        list_timefragment.removeHeaderView(header);
        activity.getIntent().putExtra("from_screen", "post_failed");
        ApplicationClass.toast.ShowMsg(message);
    }

    /**
     * Fetches the open requests for placeid and keeps up to three in dialog_requests for
     * Request_dialog.
     */
    public class Current_request_asynctask extends AsyncTask<Void, Void, Void> {
        private String TAG = "current_request";
        private boolean exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) {
                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {

                    // The email and place id are added to the shared parameter list, and the call
                    // is made to the request-listing URL.
                    namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
                    namevaluepair.add(new BasicNameValuePair("place_id", placeid.toString()));
                    JSONArray entryArray = new Parser().post_data_using_heder(Request_list_url, namevaluepair).getJSONArray("response");
                    request_list = mapper.readValue(entryArray.toString(), new TypeReference<List<Request_Listing_pojo>>() {
                    });
                    dialog_requests = new ArrayList<Request_Listing_pojo>();
                    // Trims the list for the dialog: 5 requests keep the first three, 2 keep both,
                    // and 0 leave an empty list.
                    if (request_list.size() <= 2) {
                        dialog_requests.addAll(request_list);
                    } else {
                        dialog_requests.add(0, request_list.get(0));
                        dialog_requests.add(1, request_list.get(1));
                        dialog_requests.add(2, request_list.get(2));
                    }

                    Log.e("tag...", request_list.size() + "");
                    Log.e("templist...", dialog_requests.size() + "");
                } catch (JSONException e) {
                    exception = true;
                    Log.e(TAG, "JSONException==" + e);
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    exception = true;
                    Log.e(TAG, "JsonParseException==" + e);
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    exception = true;
                    Log.e(TAG, "JsonMappingException==" + e);
                    e.printStackTrace();
                } catch (IOException e) {
                    exception = true;
                    Log.e(TAG, "IOException==" + e);
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) {
                if (!exception) {
                    // The dialog opens only when the first entry's status is "true". An empty or
                    // non-"true" reply shows the norequest toast. A caught exception shows
                    // nothing.
                    if (!request_list.isEmpty() && request_list.get(0).getStatus().equals("true")) {
                        if (request_list.size() > 0) {
                            Request_dialog();
                        }
                    } else {
                        ApplicationClass.toast.ShowMsg(getResources().getString(R.string.norequest));
                    }
                }
            }

        }

    }

    /**
     * Lists the trimmed requests in a StaticData dialog. Tapping a request opens the answer
     * dialog, and "view all" opens Request_list for the same place.
     */
    public void Request_dialog() {

        StaticData.Dialog(activity, R.layout.current_request_dialog);

        final ImageButton imgbnt_close = (ImageButton) StaticData.dialog.findViewById(R.id.btn_currentrequestdialog_close);
        final TextView txt_title = (TextView) StaticData.dialog.findViewById(R.id.txt_currentrequestdialog_title);
        final ListView current_request_list = (ListView) StaticData.dialog.findViewById(R.id.list_currentrequestdialog);
        final Button btn_viewall_request = (Button) StaticData.dialog.findViewById(R.id.btn_currentrequestdialog_viewall);

        current_request_list.setAdapter(new Request_list_adepter(dialog_requests));
        txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
        btn_viewall_request.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
        btn_viewall_request.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
        imgbnt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticData.dialog.dismiss();
            }
        });
        btn_viewall_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The target screen gets the title and place id as extras. The title, coordinates
                // and custom_place "no" go through StaticData, presumably for a post made from
                // there.
                intent = new Intent(activity, Request_list.class);
                intent.putExtra("request_title", activity.txt_title.getText().toString());
                intent.putExtra("place_id", placeid.toString());
                StaticData.title = activity.title_name.toString();
                StaticData.lat = activity.lat;
                StaticData.lng = activity.lng;
                StaticData.custom_place = "no";
                startActivity(intent);
            }
        });

        // Indexes request_list, not dialog_requests. This works because dialog_requests holds the
        // first elements of request_list in the same order, so dialog positions 0–2 match.
        current_request_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                String title = request_list.get(position).getDescription();
                String filetype = request_list.get(position).getFile_type();
                String Request_id = request_list.get(position).getRequest_id();
                Ansrequest_dialog(title, filetype, Request_id);
            }
        });


    }

    /**
     * Shows one request with its accepted media type. Answering sets the static hand-off for
     * MediaActivity, so the resulting post is linked to this request and place.
     */
    public void Ansrequest_dialog(final String title, final String filetype, final String request_id) {
        StaticData.Dialog(activity, R.layout.request_dialog);
        final TextView txt_dialog_request = (TextView) StaticData.dialog.findViewById(R.id.txt_requestdialog_requesttitle);
        txt_dialog_request.setText(title.toString());
        TextView txt_requestdialog_title = (TextView) StaticData.dialog.findViewById(R.id.txt_requestdialog_title);
        Button btn_dialog_ansrequest = (Button) StaticData.dialog.findViewById(R.id.btn_requestdialog_ans);
        Button btn_requestdialog_cancle = (Button) StaticData.dialog.findViewById(R.id.btn_requestdialog_cancle);
        Button btn_requestdialog_reportthis = (Button) StaticData.dialog.findViewById(R.id.btn_requestdialog_reportthis);
        TextView txt_requestdialog_filetype = (TextView) StaticData.dialog.findViewById(R.id.txt_requestdialog_filetype);
        btn_requestdialog_cancle.setTypeface(ApplicationClass.proximanova_semibold);
        txt_requestdialog_title.setTypeface(ApplicationClass.proxima_nova_reg);
        btn_dialog_ansrequest.setTypeface(ApplicationClass.proxima_nova_reg);
        btn_requestdialog_reportthis.setTypeface(ApplicationClass.proxima_nova_reg);
        btn_dialog_ansrequest.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_requestdialog_filetype.setTypeface(ApplicationClass.proxima_nova_reg);
        btn_requestdialog_cancle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
        txt_requestdialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
        btn_requestdialog_reportthis.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
        btn_dialog_ansrequest.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
        txt_requestdialog_filetype.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
        // Either order of "image,video" shows the videoorphoto string. "image" shows PHOTO, and
        // every other value, including "video", shows VIDEO.
        if (filetype.equalsIgnoreCase("image,video") || filetype.equalsIgnoreCase("video,image")) {
            txt_requestdialog_filetype.setText(getResources().getString(R.string.videoorphoto));
        } else {
            if (filetype.equalsIgnoreCase("image")) {
                txt_requestdialog_filetype.setText("PHOTO");

            } else {
                txt_requestdialog_filetype.setText("VIDEO");

            }
        }

        btn_requestdialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticData.dialog.dismiss();
            }
        });

        btn_dialog_ansrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The dialog is closed and the Request_list and StaticData statics are set before
                 // the activity starts, so MediaActivity finds them in place.
                 intent = new Intent(activity, MediaActivity.class);
                intent.putExtra("file_type", filetype.toString());
                intent.putExtra("question", title.toString());
                StaticData.dialog.dismiss();
                Request_list.request_screen = true;
                StaticData.post_fromscreen="venue_detail";
                Request_list.Request_placename = activity.txt_title.getText().toString();
                Request_list.Request_id = request_id.toString();
                StaticData.place_id1 = placeid;
                startActivity(intent);
            }
        });

    }

    /**
     * Adapter for the current-request dialog over the trimmed dialog_requests.
     */
    public class Request_list_adepter extends BaseAdapter {
        List<Request_Listing_pojo> requests;

        public Request_list_adepter(List<Request_Listing_pojo> requests) {
            this.requests = requests;
        }

        @Override
        public int getCount() {
            return requests.size();
        }

        @Override
        public Object getItem(int position) {
            return requests.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Requestviewholder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.request_list_row, parent, false);
                holder = new Requestviewholder();
                holder.txt_request = (TextView) convertView.findViewById(R.id.txt_requestlistrow_request);
                holder.txt_expirein = (TextView) convertView.findViewById(R.id.txt_requestlistrow_expiresin);
                holder.txt_time = (TextView) convertView.findViewById(R.id.txt_requestlistrow_time);
                holder.txt_request_listrow_type = (TextView) convertView.findViewById(R.id.txt_request_listrow_type);
                holder.imgview_image = (ImageView) convertView.findViewById(R.id.imgview_requestlistrow_image);
                holder.imgview_video = (ImageView) convertView.findViewById(R.id.imgview_requestlistrow_video);
                holder.ll_requestlist_expire = (LinearLayout) convertView.findViewById(R.id.ll_requestlist_expire);
                convertView.setTag(holder);
            } else {
                holder = (Requestviewholder) convertView.getTag();
            }

            holder.txt_request.setText(requests.get(position).getDescription());
           // Both icons show for "image,video". Otherwise the type picks the image or the video
           // icon. Icons are only ever set visible here.
           if (requests.get(position).getFile_type().equalsIgnoreCase("image,video")) {
                holder.imgview_image.setVisibility(View.VISIBLE);
                holder.imgview_video.setVisibility(View.VISIBLE);
            } else {
                if (request_list.get(position).getFile_type().equalsIgnoreCase("image")) {
                    holder.imgview_image.setVisibility(View.VISIBLE);
                } else {
                    holder.imgview_video.setVisibility(View.VISIBLE);
                }
            }

            // The expiry row is always hidden in this dialog.
            holder.ll_requestlist_expire.setVisibility(View.GONE);
            holder.txt_request.setTypeface(ApplicationClass.proxima_nova_bold);
            holder.txt_expirein.setTypeface(ApplicationClass.proxima_nova_bold);
            holder.txt_time.setTypeface(ApplicationClass.proxima_nova_bold);
            holder.txt_request_listrow_type.setTypeface(ApplicationClass.proxima_nova_bold);
            holder.txt_request.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
            holder.txt_expirein.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
            holder.txt_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
            holder.txt_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
            return convertView;
        }
    }

    /**
     * Watches the thumbnail transfer and records its stage in eventcode. Only completion moves the
     * flow on; the other codes are recorded or logged.
     */
    private class Progress_File implements ProgressListener {
        @Override
        public void progressChanged(ProgressEvent progressEvent) {
            switch (progressEvent.getEventCode()) {
                // Cancelled, failed and part-failed transfers all leave eventcode at
                // FAILED_EVENT_CODE. None of them starts Post_chute_async; Upload_thumb_asynctask,
                // waiting for the transfer, then calls post_failed.
                case ProgressEvent.CANCELED_EVENT_CODE: {
                    eventcode = ProgressEvent.FAILED_EVENT_CODE;
                    Log.d("Chat", "=ProgressEvent==CANCELED_EVENT_CODE=========16");

                    break;
                }

                case ProgressEvent.FAILED_EVENT_CODE: {
                    eventcode = ProgressEvent.FAILED_EVENT_CODE;
                    Log.d("Chat", "=ProgressEvent==FAILED_EVENT_CODE=========8");
                    break;
                }

                case ProgressEvent.PART_FAILED_EVENT_CODE: {
                    eventcode = ProgressEvent.FAILED_EVENT_CODE;
                    Log.d("Chat", "=ProgressEvent==PART_FAILED_EVENT_CODE=========4096");
                    break;
                }

                case ProgressEvent.COMPLETED_EVENT_CODE: {


                    // Completion is the only event that starts Post_chute_async. It runs through
                    // Thread_poolexec rather than execute() on the default executor.
                    eventcode = ProgressEvent.COMPLETED_EVENT_CODE;

                    Log.d("Chat", "=ProgressEvent==COMPLETED_EVENT_CODE=========4");
                    // Thumbnail upload finished, now register the post on the server
                    Thread_poolexec.executeAsyncTask(postchute_async);
                    // Detaching after completion keeps any later event for this transfer from
                    // reaching the listener.
                    upload.removeProgressListener(this);
                    break;
                }
                case ProgressEvent.STARTED_EVENT_CODE: {


                    eventcode = ProgressEvent.STARTED_EVENT_CODE;
                    Log.d("Chat", "==ProgressEvent=STARTED_EVENT_CODE=========2");
                    break;
                }
                case ProgressEvent.PART_COMPLETED_EVENT_CODE: {
                    Log.d("Chat", "=ProgressEvent==PART_COMPLETED_EVENT_CODE=========2048");
                    break;
                }
                // A reset is recorded as a failure. Part-level starts and completions are only
                // logged.
                case ProgressEvent.RESET_EVENT_CODE: {
                    eventcode = ProgressEvent.FAILED_EVENT_CODE;
                    Log.d("Chat", "=ProgressEvent==COMPLETED_EVENT_CODE=========32");
                    break;
                }
                case ProgressEvent.PART_STARTED_EVENT_CODE: {
                    Log.d("Chat", "=ProgressEvent==COMPLETED_EVENT_CODE=========32");
                    break;
                }

            }
        }
    }

    /**
     * Uploads the thumbnail to S3. The constructor runs on the calling thread and sets up the
     * client, the transfer manager and the metadata, and doInBackground runs the transfer.
     */
    public class Upload_thumb_asynctask extends AsyncTask<Void, Void, Void> {
        String file_path = "";
        private boolean exception;

        public Upload_thumb_asynctask(String path) {
            file_path = path;
            // The key pair is read from string resources. The US_WEST_1 region is set first, and
            // then the endpoint from Config.s3_endpoint is set.
            s3Client = new AmazonS3Client(new BasicAWSCredentials(activity.getResources().getString(R.string.amazonS3Client_BasicAWSCredentials_key), activity.getResources().getString(R.string.amazonS3Client_BasicAWSCredentials_value)));
            s3Client.setRegion(Region.getRegion(Regions.US_WEST_1));
            s3Client.setEndpoint(Config.s3_endpoint);
            transfer_utility = new TransferManager(s3Client);
            Log.d("Chat", "===uri=====" + uri);
            resolver = activity.getContentResolver();
            metadata = new ObjectMetadata();
            // The content type is the raw StaticData.file_type string, the same value used as the
            // key prefix below.
            metadata.setContentType(StaticData.file_type);


        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Creates the "melrivel" bucket when it is missing, before any upload is
                // attempted.
                if (!s3Client.doesBucketExist("melrivel")) {
                    s3Client.createBucket("melrivel");
                }
                File file = new File(file_path);
                Log.e("TAG==", "===file.getName()==" + file.getName());
                metadata.setContentLength(file.length());
                uri = Uri.fromFile(new File(file_path));
                // The key is the type and the base name. For example, type "image" and a path
                // ending in "thumb.jpg" give "image/thumb.jpg". The stream is opened through the
                // content resolver from a file Uri.
                final PutObjectRequest por = new PutObjectRequest("melrivel", StaticData.file_type + "/" + file.getName(), resolver.openInputStream(uri), metadata);

                // Returns once the transfer is queued. Completion is reported through
                // Progress_File; a failed transfer throws from waitForCompletion.
                upload = transfer_utility.upload(por);
                upload.addProgressListener(new Progress_File());
                upload.waitForCompletion();

            } catch (Exception e) {
                exception = true;
                Log.e("TAG==", "=== Exist==" + e);
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Any exception in doInBackground, including a failed wait, ends the posting flow with
            // the connection_problem message on the UI thread.
            if (exception) {
                post_failed(activity.getResources().getString(R.string.connection_problem));
            }
        }


    }


    class Requestviewholder {
        TextView txt_request;

        TextView txt_expirein;

        TextView txt_time;
        TextView txt_request_listrow_type;
        ImageView imgview_image;
        ImageView imgview_video;
        LinearLayout ll_requestlist_expire;

    }

  /**
   * RecyclerView adapter for the venue's posts. post_list is stored, but the count and binding read
   * filter_list. Every construction here passes filter_list, so the two are the same list.
   */
  public class Recycle_Adapter extends RecyclerView.Adapter<Recycle_Adapter.ViewHolder> {

        /**
         * One field on the adapter, overwritten by each new ViewHolder. Each click listener keeps
         * its own row view through the captured v.
         */
        LinearLayout cardView;
        Context ctx;
       /**
        * Stored but not read: the count and binding use filter_list directly.
        */
       List<Venue_detail_data_pojo> post_list;
      clickevent click_eve;

        public Recycle_Adapter(List<Venue_detail_data_pojo> list, Context context, final clickevent event) {
            this.post_list = list;
            this.ctx = context;
            this.click_eve=event;
            }



        @Override
        public int getItemCount() {
            return filter_list.size();
        }

          /**
           * One view type per position, as in the ListView adapter, so holders are not reused
           * across positions.
           */
          @Override
          public int getItemViewType(int position) {
              return position;
          }

          public class ViewHolder extends RecyclerView.ViewHolder  {

              private TextView txt_posttitle;
                private TextView txt_username;
                private TextView txt_timeago;
                private TextView txt_amount;
              private RatingBar rating_venudetailpostrow;
                private ImageView imgview_venudetail_filetype;
                private ImageView imgview_venudetailpostrow_tealborder;
                private TextView txt_venuedetailpostrow_noratting;
                private RelativeLayout rel_venuedetailrow_amount;
              private MLRoundedImageView roundedimgview_venuedetailpostrow;


                public ViewHolder(final View v) {


                    super(v);
                    txt_posttitle = (TextView) v.findViewById(R.id.txt_venuedetailpostrow_title);
                    txt_username = (TextView) v.findViewById(R.id.txt_venudetailpostrow_name);
                    txt_timeago = (TextView) v.findViewById(R.id.txt_venudetailpostrow_time);
                    rating_venudetailpostrow = (RatingBar) v.findViewById(R.id.rating_venudetailpostrow);
                    txt_amount = (TextView) v.findViewById(R.id.txt_venudetialrow_postamonut);
                    imgview_venudetail_filetype = (ImageView) v.findViewById(R.id.imgview_venudetail_filetype);
                    txt_venuedetailpostrow_noratting = (TextView) v.findViewById(R.id.txt_venuedetailpostrow_noratting);
                    rel_venuedetailrow_amount = (RelativeLayout) v.findViewById(R.id.rel_venuedetailrow_amount);
                    cardView =(LinearLayout) v.findViewById(R.id.ll_venuedetail_mainlayoutrow);
                    imgview_venudetailpostrow_tealborder=(ImageView) v.findViewById(R.id.imgview_venudetailpostrow_tealborder);
                    roundedimgview_venuedetailpostrow=(MLRoundedImageView) v.findViewById(R.id.roundedimgview_venuedetailpostrow);
                    // The whole row layout takes the tap and passes the position stored as the
                    // item view's tag to click_eve.
                    cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row position is stored as the item view's tag in onBindViewHolder
                            click_eve.Onclick((Integer) v.getTag());
                        }
                    });
                }
            }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            Log.e("===Recycleview==", "====filter_list.size()====" + filter_list.size());

            if (filter_list.size() > 0) {
                holder.txt_posttitle.setText(filter_list.get(position).getTitle());
                holder.txt_amount.setText("$ " + filter_list.get(position).getPost_amount());

                if (filter_list.get(position).getPurchesed().equals("1")) {
                    holder.rel_venuedetailrow_amount.setVisibility(View.GONE);
                } else {
                    holder.rel_venuedetailrow_amount.setVisibility(View.VISIBLE);
                }
               // The thumbnail loads through the shared image loader only when a name is present.
               // An empty name leaves the image as it was.
               if(!TextUtils.isEmpty(filter_list.get(position).getThumb_name()))
               {
                   ApplicationClass.imageLoader.displayImage(filter_list.get(position).getThumb_name(),holder.roundedimgview_venuedetailpostrow, ApplicationClass.default_option_thumb);
               }
                 // Same border tiers as the ListView adapter. For example, a length of "14"
                 // selects the base teal_border. Integer.parseInt needs a plain whole number.
                 if(filter_list.get(position).getFile_type().equalsIgnoreCase("video"))
                {

                    if(!TextUtils.isEmpty(filter_list.get(position).getVideo_length().toString()))
                    {
                        int video_lenth=Integer.parseInt(filter_list.get(position).getVideo_length().toString());
                        holder.imgview_venudetailpostrow_tealborder.setVisibility(View.VISIBLE);
                        if(video_lenth>=45)
                        {
                            holder.imgview_venudetailpostrow_tealborder.setImageResource(R.drawable.teal_border_full);
                        }
                        else if(video_lenth<45 && video_lenth>=30)
                        {
                            holder.imgview_venudetailpostrow_tealborder.setImageResource(R.drawable.teal_border_third);
                        }
                        else if(video_lenth<30 && video_lenth>=15)
                        {
                            holder.imgview_venudetailpostrow_tealborder.setImageResource(R.drawable.teal_border_second);
                        }
                        else
                        {
                            holder.imgview_venudetailpostrow_tealborder.setImageResource(R.drawable.teal_border);
                        }
                    }
                }
                else if(filter_list.get(position).getFile_type().equalsIgnoreCase("image"))
                {
                    holder.imgview_venudetailpostrow_tealborder.setVisibility(View.GONE);
                }
                Float float_rat = (float) filter_list.get(position).getRating_points();
                if (float_rat > 0) {
                    holder.rating_venudetailpostrow.setRating(float_rat);
                    holder.rating_venudetailpostrow.setVisibility(View.VISIBLE);
                    holder.txt_venuedetailpostrow_noratting.setVisibility(View.GONE);
                    Drawable starDrawable = getResources().getDrawable(R.drawable.small_star_fill);
                    int height = starDrawable.getMinimumHeight();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rating_venudetailpostrow.getLayoutParams();
                    params.height = height;
                    holder.rating_venudetailpostrow.setLayoutParams(params);

                } else {
                    holder.rating_venudetailpostrow.setVisibility(View.GONE);
                    holder.txt_venuedetailpostrow_noratting.setVisibility(View.VISIBLE);
                }
                String time = filter_list.get(position).getDate();
                if (!TextUtils.isEmpty(time))
                    holder.txt_timeago.

                            setText(StaticData.gettime(time));
                holder.txt_username.

                        setText(filter_list.get(position).

                                getUsername());


                String file_type = filter_list.get(position).getFile_type();
                if (!TextUtils.isEmpty(file_type)) {
                    if (file_type.equals("image")) {
                        holder.imgview_venudetail_filetype.setImageResource(R.drawable.button_camera);
                    } else {
                        holder.imgview_venudetail_filetype.setImageResource(R.drawable.button_play);
                    }
                }
            }

            holder.txt_posttitle.setTypeface(ApplicationClass.proximanova_semibold);
            holder.txt_venuedetailpostrow_noratting.setTypeface(ApplicationClass.proximanova_semibold);
            holder.txt_username.setTypeface(ApplicationClass.proxima_nova_reg);
            holder.txt_timeago.setTypeface(ApplicationClass.proxima_nova_reg);
            holder.txt_amount.setTypeface(ApplicationClass.proximanova_semibold);
            holder.txt_venuedetailpostrow_noratting.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
            holder.txt_posttitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
            holder.txt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * ApplicationClass.dip);
            holder.txt_timeago.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * ApplicationClass.dip);
            holder.txt_amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * ApplicationClass.dip);
            // Stored last. The row's click listener reads this tag, so it always reports the
            // position of the latest bind.
            holder.itemView.setTag(position);
        }

        /**
         * viewType is ignored: every row inflates the same layout.
         */
        @Override
        public Recycle_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.venue_detail_postedrow, parent, false);

            return new ViewHolder(v);
        }
    }
  /**
   * Row callbacks from Recycle_Adapter. Only Onclick is invoked by the adapter; every
   * implementation here leaves OnItemLongclick empty.
   */
  public interface clickevent {
      public void Onclick(int position);
      public void OnItemLongclick(int position);
   }
}
