/*
 * Runs the main screen: a grid of entries that open OtherActivity, a button for local files, and a
 * dialog that browses external storage so an .mp3 can be sent with a description. The dialog's
 * list listener and Updatelist share mypaclist, root, PacurlName and the dialog views, so taps
 * resolve against whatever Updatelist last listed.
 */
package com.zs.pacbell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zs.adapter.DialogListAdapter;
import com.zs.bean.Ring;
import com.zs.bean.UploadPac;
import com.zs.download.DownloadTask;
import com.zs.task.UpfileTask;
import com.zs.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityMain extends Activity {
	GridView gridView;
	ImageButton upload_mp3;
	ImageButton local_mp3;
	ListView listview  ;
	/**
	 * Entries currently shown in the dialog list. The list listener indexes it by tapped position,
	 * so it must change together with the adapter, as Updatelist does.
	 */
	List<UploadPac> mypaclist;
	EditText edit;
	TextView showName_describute;
	Button upload;
	/**
	 * Relative path of the last tapped dialog entry. On upload it becomes the first value passed
	 * to UpfileTask.
	 */
	public  String  root="";
	List<Ring> ringlist = new ArrayList<Ring>();
	public void work(List<Ring> result) {
		ringlist = result;
	}

	/**
	 * Relative folder shown in the dialog, used as prefix for tapped names. It starts empty at
	 * each dialog opening.
	 */
	public String PacurlName="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		gridView = (GridView) findViewById(R.id.gridlist);
		new DownloadTask(this,gridView).execute();
		gridView.setOnItemClickListener(new mainClickListener());
       local_mp3 = (ImageButton) findViewById(R.id.local_mp3);
       local_mp3.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The local button sends "0" in the same "tabsId" extra that grid taps fill with a
			// ring id.
			startWithExtra(ActivityMain.this, OtherActivity.class, "tabsId", "0");			
		}
	});
       upload_mp3= (ImageButton)findViewById(R.id.uploadbutton);
       upload_mp3.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowMessageDialog();	
		}
	});
	}
	
	/**
	 * Each call inflates fresh views and overwrites the fields, so the listeners always act on the
	 * newest dialog.
	 */
	protected void ShowMessageDialog() {
		// 显示选择文件夹
	
		View  textEntryView =LayoutInflater.from(this).inflate(R.layout.showlistdialog, null);
	      listview  = (ListView) textEntryView.findViewById(R.id.dialog_list);
	       edit = (EditText)textEntryView.findViewById(R.id.Edit_Name);
	       upload =(Button)textEntryView.findViewById(R.id.upload_File);
	       showName_describute=(TextView)textEntryView.findViewById(R.id.showName_describute);
		   if(PacurlName!=""){
			   PacurlName="";
		   }
		   // Browsing starts from "/", and the first tapped folder "music" gives root "/music".
		   Updatelist(listview,"/"); 
		   listview.setOnItemClickListener(new pacNameListViewListener());
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// With cancel off, the back key does not close the dialog; only the negative button does.
		builder.setCancelable(false);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("文件列表");
		builder.setView(textEntryView);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				setTitle("");
			}
		});
		builder.show();

	}
	  /***
	  * 更新列表;
	  *@return 当前路径下的文件列表
	  */
	 
	 public List<UploadPac> Updatelist(ListView list,String root) {
		
		// A new adapter is built on every call, and mypaclist is reassigned to the same list that
		// is returned.
		FileUtils  util = new FileUtils();
		 mypaclist = util.getSdFiles(root);
			DialogListAdapter adapter  = new DialogListAdapter(this);
	      adapter.setList(mypaclist);
		list.setAdapter(adapter);
		return mypaclist ;
	 }

	 // 退出应用
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only Back closes the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// super.onKeyDown still runs after finish(), and its result is returned.
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}
	 class mainClickListener implements AdapterView.OnItemClickListener {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The lookup assumes ringlist is in the same order
				// as the grid. ringlist stays empty until work() is called, so a tap before that
				// throws.
				int ringid = ringlist.get(position).getRingId();
				// The id is turned into a String by concatenation because the extra is read as
				// text.
				startWithExtra(ActivityMain.this, OtherActivity.class, "tabsId", ringid+"");
			}
		}
	 
	 class pacNameListViewListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id){
			root = mypaclist.get(position).getFile_name();
			System.out.println("-----------------"+root);
			// The suffix check is case-sensitive. In folder "/music", tapping "a.mp3" gives root
			// "/music/a.mp3".
			if(root.endsWith(".mp3")){
		    root= PacurlName+"/"+root;	
			 // The form appears only when listing the file path yields a non-null empty list.
			 mypaclist = Updatelist(listview,root);
			 if(mypaclist!=null&&mypaclist.size()==0){//选中的是MP3文件，显示上传界面
				   Toast.makeText(ActivityMain.this,"您可以上传MP3文件了", Toast.LENGTH_SHORT).show();
					listview.setVisibility(View.GONE);
					upload.setVisibility(View.VISIBLE);
					showName_describute.setVisibility(View.VISIBLE);
					edit.setVisibility(View.VISIBLE);	
					upload.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v){
							String pacName = edit.getText().toString();
							if(pacName.isEmpty()){
							   Toast.makeText(ActivityMain.this, "描述不能为空，可能会丢失数据", Toast.LENGTH_SHORT).show();
							}
							else{
							 // Order matters: path first, description second.
							 String values[]={root,pacName};
							 new UpfileTask(ActivityMain.this).execute(values);
						}}
			       });
				}
			}
			else{
				root= PacurlName+"/"+root;	
				System.out.println("root=========="+root);
			    //文件夹的位置
 			    String SDPATH =Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator ;
 				File isfile = new File(SDPATH+root);
 				if(isfile.isDirectory()){//可以显示
 					File[] files = isfile.listFiles();
 					// listFiles() gives null for a folder that can't be read. Such a folder and an
 					// empty one are reported and not entered, and PacurlName keeps the old folder.
 					if(files==null||files.length==0){Toast.makeText(ActivityMain.this, "文件夹已为空", Toast.LENGTH_SHORT).show();}
                     else{
             		mypaclist =Updatelist(listview,root);
			            // The folder becomes current only once it has been listed.
			            PacurlName = root;     //更新名字
 			}}
 				else if(isfile.isFile()){
 					// A file without the ".mp3" ending is only reported, never uploaded.
 					Toast.makeText(ActivityMain.this,"已经找到文件了，但不支持上传文件格式",  Toast.LENGTH_SHORT).show();
 				}
			}	
		 }
	 }
	 
		/**
		 * The activity argument is used only to build the intent; startActivity runs on this
		 * activity.
		 */
		private void startWithExtra(Activity activity, Class<?> cls, String key,String value) {
			Intent intent = new Intent();
			intent.setClass(activity, cls);
			intent.putExtra(key, value);
			startActivity(intent);
		}
}
