/*
 * Hosts the capture screen. onCreate puts a Camera_Fragment into frame_camera_contain, and the
 * camera and video buttons replace it with a new Camera_Fragment or Video_Fragment. The gallery
 * button opens a picker, and the picked image, or a video under two minutes, is passed by file
 * path to ReviewContent. Which modes and info views show depends on the "file_type" and "question"
 * extras and on static state in Request_list and StaticData. Static flags shared with other
 * screens are reset by both the close button and the back key before the activity finishes.
 */
package com.melrivel.postachute;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.profile.Profile_main_view;
import com.melrivel.request.Request_list;
import com.melrivel.utilis.ContentResolverUtils;
import com.melrivel.utilis.StaticData;

import java.util.ArrayList;
import java.util.List;

public class MediaActivity extends Activity implements View.OnClickListener{
	
	
	private Button btn_camera,btn_gellary,btn_video;
	private ImageButton btn_cncl,imgbtn_camerapriview_uparrow,imgbtn_camerapriview_info ;
	private Intent intent;
	private FragmentTransaction fragmentTransaction;
	private FragmentManager fragmnetmangaer;
	private Camera_Fragment cameraframent;
	private FrameLayout frame_contain;
	private String  filetype, question;
	/**
	 * These are static, so other screens can read them. The close button and the back key both
	 * reset them to false.
	 */
	public static boolean upload_custom_image,priviewfront =false;
	/**
	 * Sent as the "cam" extra with gallery images. Nothing in this class changes it from 0.
	 */
	public int cameraid=0;
	private TextView txt_cameraview_type,txt_requestans_placename,txt_request_question;
	public RelativeLayout preview,rel_cameraprivew_showinfo;
	private Video_Fragment vdo_frm;
	public ImageView imgview_cameraview_video,imgview_cameraview_camera,imgview_selectionline_camera,imgview_selectionline_video;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_main_view);
		
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		// screenBrightness ranges from 0 to 1, so 1F asks for full brightness while this window is
		// shown.
		layout.screenBrightness = 1F;//to increase brightness of screen
		getWindow().setAttributes(layout);
         
		// filetype decides which capture modes appear. "image,video" or "video,image" shows both,
		// "image" shows only the camera, and any other non-empty value shows only video. A null or
		// empty value keeps the layout's defaults.
		filetype=getIntent().getStringExtra("file_type");
		question=getIntent().getStringExtra("question");
		cameraframent=new Camera_Fragment();
		fragmnetmangaer = getFragmentManager();
		fragmentTransaction = fragmnetmangaer.beginTransaction();
		fragmentTransaction.replace(R.id.frame_camera_contain,cameraframent);
		fragmentTransaction.commit();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		//keep screen on 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Views are looked up here rather than in onCreate. Every method that touches them,
		// including onClick and hideonvideoresume, therefore relies on onResume having run at
		// least once.
		btn_camera=(Button)findViewById(R.id.btn_camera);
		btn_gellary=(Button)findViewById(R.id.btn_gallery);
		btn_video=(Button)findViewById(R.id.btn_video);
	
		// onActivityResult sets post_fromscreen to "venue_detail" after a gallery pick. When this
		// screen resumes after that pick, the gallery button is hidden.
		if(StaticData.post_fromscreen.equals("venue_detail")){
					btn_gellary.setVisibility(View.GONE);
				}
		
		imgview_selectionline_camera = (ImageView)findViewById(R.id.imgview_selectionline_camera);
		imgview_selectionline_video = (ImageView)findViewById(R.id.imgview_selectionline_video);
		
		imgview_selectionline_camera.setVisibility(View.VISIBLE);
		
		frame_contain=(FrameLayout)findViewById(R.id.frame_camera_contain);
		btn_camera.setOnClickListener(this);
		btn_gellary.setOnClickListener(this);
		btn_video.setOnClickListener(this);
		
		//Camera Preview top information show icon and textview
		btn_cncl=(ImageButton)findViewById(R.id.imgbtn_camerapriview_close);
		rel_cameraprivew_showinfo=(RelativeLayout)findViewById(R.id.rel_cameraprivew_showinfo);
		imgbtn_camerapriview_info=(ImageButton)findViewById(R.id.imgbtn_camerapriview_info);
		imgbtn_camerapriview_uparrow=(ImageButton)findViewById(R.id.imgbtn_camerapriview_uparrow);
		
		txt_requestans_placename=(TextView)findViewById(R.id.txt_requestans_placename);
		txt_request_question=(TextView)findViewById(R.id.txt_request_question);
		txt_cameraview_type=(TextView)findViewById(R.id.txt_cameraview_type);
		
		imgview_cameraview_video = (ImageView)findViewById(R.id.imgview_cameraview_video);
		imgview_cameraview_camera = (ImageView)findViewById(R.id.imgview_cameraview_camera);
		
		setfontsizeandtyperequestview();
		btn_cncl.setOnClickListener(this);
		imgbtn_camerapriview_uparrow.setOnClickListener(this);
		imgbtn_camerapriview_info.setOnClickListener(this);
		
		// The info button is offered only when the screen was opened from a request. The panel
		// itself is then toggled by the info and up-arrow buttons in onClick.
		if(Request_list.request_screen==true){
					if (TextUtils.isEmpty(filetype)) {
					} else {
						if (filetype.equalsIgnoreCase("image,video")) {	
						} else if (filetype.equalsIgnoreCase("image")) {							
						}
					}
					imgbtn_camerapriview_info.setVisibility(View.VISIBLE);
				}else{
					imgbtn_camerapriview_info.setVisibility(View.GONE);
				}
		
		
		
	}
	
	private void setfontsizeandtyperequestview() {
		//font type
		txt_requestans_placename.setTypeface(ApplicationClass.proximanova_semibold);
		txt_request_question.setTypeface(ApplicationClass.proximanova_semibold);
		txt_cameraview_type.setTypeface(ApplicationClass.proxima_nova_reg);

		//font size
		txt_requestans_placename.setTextSize(TypedValue.COMPLEX_UNIT_PX, (12 * ApplicationClass.dip));
		txt_request_question.setTextSize(TypedValue.COMPLEX_UNIT_PX, (13 * ApplicationClass.dip));
		txt_cameraview_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, (9.5f * ApplicationClass.dip));
		
		if(!TextUtils.isEmpty(filetype)){
			if(filetype.equalsIgnoreCase("image,video") || filetype.equalsIgnoreCase("video,image")){				
				imgview_cameraview_video.setVisibility(View.VISIBLE);	
				imgview_cameraview_camera.setVisibility(View.VISIBLE);
			}else if(filetype.equalsIgnoreCase("image")){
				imgview_cameraview_camera.setVisibility(View.VISIBLE);
				btn_video.setVisibility(View.GONE);
				btn_camera.setVisibility(View.VISIBLE);
			}else{
				imgview_cameraview_video.setVisibility(View.VISIBLE);
				btn_video.setVisibility(View.VISIBLE);
				imgview_selectionline_camera.setVisibility(View.GONE);
				btn_camera.setVisibility(View.GONE);
			}
		}
		
		// The place name comes from the static Request_list.Request_placename, while the question
		// comes from this screen's own intent.
		if(!TextUtils.isEmpty(Request_list.Request_placename)){
				txt_requestans_placename.setText(Request_list.Request_placename);
		}
		if(!TextUtils.isEmpty(question)){
				txt_request_question.setText(question.toString());
			}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the same static flags as the close button, then consumes the key by
		// returning true. Screens opened later therefore read these flags as cleared.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			Request_list.request_screen=false;
			upload_custom_image=false;
			StaticData.post_fromscreen="";
			Profile_main_view.profile_custom=false;
			StaticData.video_length="";
			priviewfront=false;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	 private void Select_from_gallry(){
			final CharSequence[] options;
			// Options follow filetype. Null, empty, "image,video" or "video,image" offer Image and
			// Video. "image" or "video" offer just that one. Any other value leaves only Cancel,
			// which is always the last option.
			List<String> file_opt = new ArrayList<String>();
			if (filetype != null && filetype.length()>0) {		
				if (filetype.equalsIgnoreCase("image,video")|| filetype.equalsIgnoreCase("video,image")) {
					file_opt.add("Image");file_opt.add("Video");
				} else if (filetype.equalsIgnoreCase("image")) {
					file_opt.add("Image");
				} else if (filetype.equalsIgnoreCase("video")) {
					file_opt.add("Video");
				}
			} else {
				file_opt.add("Image");file_opt.add("Video");
			}		
			file_opt.add("Cancel");	
			options = new CharSequence[file_opt.size()];
			file_opt.toArray(options);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(options, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					// Request codes 1 and 2 tie each choice to its matching branch in
					// onActivityResult.
					if (options[item].equals("Image")) {
						Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, 1);

					} else if (options[item].equals("Video")) {
						Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, 2);

					} else if (options[item].equals("Cancel")) {
						dialog.dismiss();
					}
				}
			});
			builder.show();
		}
	
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled picker returns another result code, so it is ignored here.
		if(resultCode == RESULT_OK){
				if (requestCode == 1) {
					Uri imgUri = data.getData();
					String imgpath = ContentResolverUtils.getRealPathFromURI(MediaActivity.this, imgUri);
					Log.v("", imgpath + "");
					upload_custom_image=true;
					StaticData.post_fromscreen="venue_detail";
					
					intent=new Intent(MediaActivity.this, ReviewContent.class);
					intent.putExtra("path", imgpath);
					intent.putExtra("cam", ""+cameraid);
					intent.putExtra("file_type", "image");
					startActivity(intent);
				}
				
				if (requestCode== 2) {
					Uri videoUri = data.getData();
					String videopath = ContentResolverUtils.getRealPathFromURI(MediaActivity.this, videoUri);   	
	                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					retriever.setDataSource(videopath);
					// The duration metadata is in milliseconds. For example, 95000 gives second
					// 95, hh 0, mm 1 and ss 35, which passes the mm<=1 test. 125000 gives mm 2 and
					// shows the length toast. A clip of up to 1 min 59 s passes.
					long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
					long second = (duration/1000);
					long hh = second/3600;
					long mm = (second-(3600*hh))/60;
					long ss = second-((3600*hh)+(mm*60));
					
					Log.v("check_videolenth", mm +"min," +ss+"sec");
			         if(mm<=1){
					upload_custom_image=true;
					// Only whole minutes are stored, such as "1" for a 95 s clip. Tapping the
					// video button clears the value again.
					StaticData.video_length= String.valueOf(mm);
					StaticData.post_fromscreen="venue_detail";
					intent=new Intent(MediaActivity.this, ReviewContent.class);
					intent.putExtra("file_type", "video");
					intent.putExtra("path", videopath);
					System.out.println("path---->"+videopath);
					startActivity(intent);
				
					
			         }else{		
					    ApplicationClass.toast.ShowMsg(getResources().getString(R.string.video_lenth));
			         }
				}
		}
	}
		
	
		/*************** switch case to  handel multiple button ******************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Close clears the same static state as the back key, so leaving by either route resets
		// request, profile and preview flags.
		case R.id.imgbtn_camerapriview_close:
						Request_list.request_screen=false;
						upload_custom_image=false;
						Profile_main_view.profile_custom=false;
						StaticData.video_length="";
						StaticData.post_fromscreen="";
						priviewfront=false;
						finish();
						break;

		case R.id.imgbtn_camerapriview_uparrow:
						 // The up arrow and the info button swap visibility. After either click,
						 // exactly one of the info panel and the info button is showing.
						 rel_cameraprivew_showinfo.setVisibility(View.GONE);		
						 imgbtn_camerapriview_info.setVisibility(View.VISIBLE);
						 break;

		case R.id.imgbtn_camerapriview_info:
						 rel_cameraprivew_showinfo.setVisibility(View.VISIBLE);		
						 imgbtn_camerapriview_info.setVisibility(View.GONE);
						 break;			
        case R.id.btn_gallery:
        				 Select_from_gallry();
        				 break;
						
		case R.id.btn_camera:
			//set camera frame
				cameraframent=new Camera_Fragment();
				fragmnetmangaer = getFragmentManager();
				fragmentTransaction = fragmnetmangaer.beginTransaction();
				fragmentTransaction.replace(R.id.frame_camera_contain,cameraframent);
				fragmentTransaction.commit();
				btn_cncl.setVisibility(View.VISIBLE);
				imgview_selectionline_video.setVisibility(View.GONE);
				imgview_selectionline_camera.setVisibility(View.VISIBLE);
				break;
		case R.id.btn_video:
				vdo_frm=new Video_Fragment();
				fragmnetmangaer=getFragmentManager();
				fragmentTransaction=fragmnetmangaer.beginTransaction();
				// video_length is cleared before the video fragment starts, so no length from an
				// earlier gallery video remains.
				StaticData.video_length="";
				fragmentTransaction.replace(R.id.frame_camera_contain, vdo_frm);
				fragmentTransaction.commit();
				btn_cncl.setVisibility(View.GONE);
				
				imgview_selectionline_video.setVisibility(View.VISIBLE);
				imgview_selectionline_camera.setVisibility(View.GONE);
				
				break;
		}
		
	}
	
	/**
	 * Hides the camera selection line. The field is assigned in onResume, so this relies on
	 * onResume having run first.
	 */
	public void hideonvideoresume(){		
				imgview_selectionline_camera.setVisibility(View.GONE);
			}
}
