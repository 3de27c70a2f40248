/*
 * Plays one ring mp3 in a full-screen activity, either from a local file under
 * Constant.baoyiringmp3 or streamed from Constant.server_mp3_url, and lets the user step to
 * neighbouring rings, download the mp3 or set it as the phone ringtone. onCreate reads the ring's
 * name, server path and prev/next ids from the launching intent and hands them to playAudio, which
 * picks the local file or a PlayTask; both paths end in setPath, which builds a fresh MediaPlayer
 * and prepares it. The prepared listener starts playback and the handler's once-a-second tick loop
 * that keeps the time label and seek bar in step. The fields name, fileurl, pre_Page and next_Page
 * describe the current ring and are replaced together whenever the user moves to another one.
 */
package com.zs.pacbell;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zs.bean.RingSecList;
import com.zs.constant.Constant;
import com.zs.doamin.CheckWork;
import com.zs.download.DownLoadMp3Task;
import com.zs.download.HttpDownloader;
import com.zs.server.ServerRingSecList;
import com.zs.utils.FileUtils;
import com.zs.utils.MusicUtils;
import com.zs.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MusicPlayer extends Activity {
    static final int RESULT_BACK = 1;
    private Uri uri;
    private String url;
    private String name;
    /**
     * Server-relative mp3 path of the current ring; playAudio prepends Constant.server_mp3_url to
     * stream it, and the download tasks receive it unchanged.
     */
    private String fileurl;          
    
     private MediaPlayer myMediaPlayer;
     /**
      * Last non-zero playback position in milliseconds; keeping the previous value stops the label
      * and seek bar from jumping to 0 when getCurrentPosition briefly returns 0.
      */
     private int curPosition;
     ImageButton mPauseButton;
     private Handler myHandler;
     private ImageButton prev_btn;    
     private ImageButton next_btn;
     private Button downbutton;
     private Button set_ringbutton;
     /**
      * Ids of the previous and next ring, as passed to ServerRingSecList.FindListId; -1 marks the
      * first or last ring, and both default to 0 when the intent lacks them.
      */
     private int pre_Page;
     private int next_Page;
     CheckWork checked=new CheckWork();
     private int failplaysize;
     int failsizee=0;
 
     TextView title_back=null;
     private TextView titleTextView,currenttime,totaltime,percentTextView;
     private SeekBar progress;
     private static int perc=0;

    
    /**
     * Static map from ring name to its server file path, filled when a download starts. The
     * download button reads it back when the mp3 already exists locally, so the re-download dialog
     * gets a path. Without an entry, as after the app starts again, the current ring's path stays.
     */
    public  static Map<String,String> local=new HashMap<String,String>();
    Bitmap   bm;
    
    /**
     * Runs once the player is prepared. The seek bar's max is set to the duration in milliseconds,
     * so seek bar progress and seekTo share the same unit. The tick message (what == 1) starts the
     * once-a-second UI refresh loop in init's handler, after removing a loop left from an earlier
     * track, so only one loop runs.
     */
    private MediaPlayer.OnPreparedListener mediaPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
        	
        	progress.setMax(myMediaPlayer.getDuration());
        	myHandler.removeMessages(1);
        	myHandler.sendEmptyMessage(1);
            myMediaPlayer.start();
            setPauseButtonImage();                             
            // getDuration is in milliseconds and makeTimeString gets whole seconds, e.g. 95300 ms
            // becomes 95 after integer division.
            totaltime.setText(MusicUtils.makeTimeString(MusicPlayer.this, myMediaPlayer.getDuration()/1000));                    
            
              
            
        }
    };
    
      


    /**
     * percent is the buffered share of the stream, from 0 to 100. At 100 the label is hidden
     * and a toast is shown. It is also stored in the static perc, so the next PlayTask
     * starts by showing the last known value.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener=new MediaPlayer.OnBufferingUpdateListener(){
		public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
				if(percent==100){
					percentTextView.setText("缓冲:"+percent+"%");
					Toast.makeText(MusicPlayer.this, "已经缓冲成功", Toast.LENGTH_SHORT).show();
					percentTextView.setVisibility(View.GONE);
				}else{
		    	    percentTextView.setVisibility(View.VISIBLE);
		    	    percentTextView.setText("缓冲:"+percent+"%");
		    	    
				}
		    	   
				perc=percent;
			
		   
		}
	  		
	  };
    
    // Progress bar for currently playing music
    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {				
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {							
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The tick loop's setProgress also fires this callback with fromUser false; only
				// real drags seek, or the player would seek to its own position every second.
				if(fromUser) {
					myMediaPlayer.seekTo(progress);
				}
			}
	};   
    /**
     * Toggles playback and then syncs the button icon; with no player, before the first prepare or
     * after release, it does nothing, and exceptions from the player are swallowed so a tap cannot
     * end the activity.
     */
    private void doPauseResume() {
        try {
            if (myMediaPlayer != null) {
                if (myMediaPlayer.isPlaying()) {
                    myMediaPlayer.pause();
                } else {
                    myMediaPlayer.start();
                }
                setPauseButtonImage();
            }
        } catch (Exception e) {
        	
        }
    }

    /**
     * Creates the handler for the tick loop; onPrepared posts message 1 to it, so it must exist
     * before any prepared callback is delivered, and it is only created when the intent carried a
     * server path.
     */
    public void init() {
    
		// Message 1 refreshes the time label and the seek bar, then posts itself again 1000 ms
		// later. Once started, the loop keeps running until onDestroy removes it.
		myHandler = new Handler()  {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:	{
							try {
								countTime();	
							} catch (Exception e) {
								e.printStackTrace();
							}						
							// Runs even when countTime threw, so the seek bar still gets the last
							// known position.
							progress.setProgress(curPosition);
							// Reposting here rather than inside countTime keeps the loop alive
							// when countTime throws.
							myHandler.sendEmptyMessageDelayed(1, 1000);
							break;
						}
					}
				}
				
				private void countTime() {
					if (myMediaPlayer != null) {							
						if (myMediaPlayer.getCurrentPosition() != 0) {
							curPosition = myMediaPlayer.getCurrentPosition();
						}								
						currenttime.setText(MusicUtils.makeTimeString(MusicPlayer.this, curPosition/1000));
						// While paused the label flips visibility on every tick, so it blinks with
						// a two-second period.
						if (myMediaPlayer.isPlaying()) {
							currenttime.setVisibility(View.VISIBLE);
						} else {
							int vis = currenttime.getVisibility();
							currenttime.setVisibility(vis == View.INVISIBLE? View.VISIBLE : View.INVISIBLE);
						}
					} 
				}
			};
               	
            }

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);      
        bindViews();
        bindevents();
        Intent intent=getIntent();
        name=intent.getStringExtra("title_name");
        fileurl=intent.getStringExtra("title_fileurl"); 
        pre_Page=intent.getIntExtra("pre", 0);
        next_Page=intent.getIntExtra("next",0);
        
        // Without a server path nothing is played and init is skipped, so no handler or tick loop
        // is created.
        if(fileurl!=null){
        playAudio(fileurl,name);
        init();
        }else{
        	Toast.makeText(MusicPlayer.this, "服务端获取数据失败！",Toast.LENGTH_SHORT).show();
        }
         
    }

    /*******************************设置视图信息*************************************/
    
    public void bindViews() {
    	setContentView(R.layout.player_activity);
    	progress            =(SeekBar) findViewById(R.id.progress);
    	currenttime         =(TextView)this.findViewById(R.id.currenttime);
    	totaltime           =(TextView)this.findViewById(R.id.totaltime);
        titleTextView       =(TextView)this.findViewById(R.id.titleTextView) ;
        mPauseButton        =(ImageButton) this.findViewById(R.id.pause) ;
        prev_btn            =(ImageButton) this.findViewById(R.id.prev);
        next_btn            =(ImageButton) this.findViewById(R.id.next);
        downbutton=(Button) findViewById(R.id.downbutton);
	    set_ringbutton=(Button) findViewById(R.id.set_ring);
	    percentTextView        =(TextView)this.findViewById(R.id.bufferId) ;
   
}


    /*************************************视图绑定事件*****************************************************/
	private void bindevents() {
		prev_btn.setOnClickListener(new View.OnClickListener(){
           @Override
           public void onClick(View v) {

             	// -1 marks the first ring; any other id is looked up inside this click handler,
             	// and on a null result or an exception the current ring's fields stay unchanged.
             	if(pre_Page==-1){
            	 
            	 Toast.makeText(MusicPlayer.this, "已经到首页",Toast.LENGTH_SHORT).show();
            	 
             }
            
             else{
            	 
            	 try{
            	 RingSecList pre_RingSec=ServerRingSecList.FindListId(pre_Page);
            	 if(pre_RingSec==null){
            	 
            	 Toast.makeText(MusicPlayer.this, "请求服务器失败，请在尝试一次", Toast.LENGTH_SHORT).show();
            	 }else{
            		 // All four fields are taken from the same record before playAudio, so later
            		 // prev/next taps and the download button act on the new ring.
            		 fileurl=pre_RingSec.getRingsecmp3Url();
            		 pre_Page=pre_RingSec.getRingsecPre();
            		 next_Page=pre_RingSec.getRingsecNext();
            		 name=pre_RingSec.getRingsecName();
            		 playAudio(fileurl,name);
            		 
            	 
            	 }
            	 
            	 }catch(Exception e){
                	 e.printStackTrace();
                	 Toast.makeText(MusicPlayer.this, "系统没找到相关内容",Toast.LENGTH_SHORT).show();
                 }
             }        	 
         }
		});
		next_btn.setOnClickListener(new View.OnClickListener(){
			
			
	        @Override
	        public void onClick(View v) {
	        
	          	 // Mirrors the previous button using next_Page, where -1 marks the last ring.
	          	 if(next_Page==-1){
	            	 Toast.makeText(MusicPlayer.this, "已经到最后一页",Toast.LENGTH_SHORT).show();
	             }
	          	 else{
	          		 
	          		 try{
	            	 RingSecList next_RingSec=ServerRingSecList.FindListId(next_Page);
	            	 if(next_RingSec==null){
		            	 
		            	 Toast.makeText(MusicPlayer.this, "请求服务器失败，请在尝试一次", Toast.LENGTH_SHORT).show();
		             }else{
	            		 fileurl=next_RingSec.getRingsecmp3Url();
	            		 pre_Page=next_RingSec.getRingsecPre();
	            		 next_Page=next_RingSec.getRingsecNext();
	            		 name=next_RingSec.getRingsecName();
	            		 playAudio(fileurl,name);
	            	 }
	            	 
	            	 
	            	 }catch(Exception e){
	                	 e.printStackTrace();
	                	 Toast.makeText(MusicPlayer.this, "系统没找到相关内容",Toast.LENGTH_SHORT).show();
	                 }
	            	 
	             
	          	 }        	 
	         
		}
	});
				 mPauseButton.setOnClickListener(new View.OnClickListener(){
							
							@Override
							public void onClick(View v) {
								doPauseResume();
								
								
							}
						});
				 progress.setOnSeekBarChangeListener(seekbarChangeListener);
				 downbutton.setOnClickListener(new View.OnClickListener(){ 
					   public void onClick(View v) {
						   // An existing local mp3 named after the ring means it was downloaded
						   // before, so the user is asked first; otherwise the download starts at
						   // once and the name-to-path pair is recorded in local.
						   String filePath=Constant.baoyiringmp3+name+".mp3";
						   File file=new File(filePath);
						   
						   if(file.exists()){
							   if(local.containsKey(name)) fileurl=local.get(name);
							   buildRedownloadDialog(MusicPlayer.this,fileurl,name).show();
						   }else{
					   // The task gets the server path and ring name, the same two values the
					   // re-download dialog passes.
					   new DownLoadMp3Task(MusicPlayer.this).execute(fileurl,name);
					   local.put(name,fileurl);
					 
					}
					   }
					
				 });
				 
				 set_ringbutton.setOnClickListener(new View.OnClickListener(){ 
					   public void onClick(View v) {
						   FileUtils fileutils = new FileUtils();
						   System.out.println("fileurl====="+name);
						   // Setting a ringtone needs the downloaded mp3 in Constant.PATHMp3; when
						   // it is not found, only the explanatory dialog is shown.
						   if(fileutils.isFileExist(name+".mp3",Constant.PATHMp3)){
						   buildRingtoneDialog(MusicPlayer.this,name+".mp3").show();
						  }else{
							showDialog();  
						  }
					   }
				 });						 
				
				 }	
		 /**
		  * Stores the ring's server path and name before anything else, so every later action uses
		  * them, then plays the local copy if one exists and otherwise streams it.
		  */
		 private void playAudio(String u,String n){
			 fileurl=u;
			 name=n;
					 String filePath=Constant.baoyiringmp3+name+".mp3";
					   File file=new File(filePath);
					   if(file.exists()){
						   
						   url="file://"+filePath;
						   titleTextView.setText(name);
						   try{
						   	setPath(url);
						   }catch(RuntimeException e){
						   	// setPath has already shown "Mp3文件加载失败".
						   	e.printStackTrace();
						   }
						   // No code in this class makes these buttons visible again, so after one
						   // local ring they stay hidden for later tracks too.
						   prev_btn.setVisibility(View.GONE);
						   next_btn.setVisibility(View.GONE);
					   }else{
						   // Streaming goes through PlayTask so the blocking prepare in setPath
						   // runs on a worker thread instead of the UI thread.
						   url=Constant.server_mp3_url+fileurl;
						   titleTextView.setText(name);
							new PlayTask(MusicPlayer.this).execute(url);
					   }
				}
	/**********************************播放线程***********************************/                           
                                                        
		public class PlayTask extends AsyncTask<String, String, Void>{
			Context curcontext;
			private int isdown;
			public PlayTask(Context context){
				curcontext=context;
		   }
		   @Override
		   public void onPreExecute(){
			   // The title shows a buffering notice until onPostExecute puts the ring name back.
			   titleTextView.setText("正在为你缓冲铃声,请稍候！");
			   if(perc==100){
					Toast.makeText(MusicPlayer.this, "已经缓冲成功", Toast.LENGTH_SHORT).show();
					percentTextView.setVisibility(View.GONE);
				}else{
		    	    percentTextView.setVisibility(View.VISIBLE);
		    	    percentTextView.setText("缓冲:"+perc+"%");
		    	    
				}
			   super.onPreExecute();
		   }
		   
		   @Override
		   protected void onCancelled(){
			   super.onCancelled();
		   }
		   
		    @Override
			public Void doInBackground(String... params) {
		    	url=params[0];
					   try{
						
						// Blocks in prepare until the stream can play, or throws after setPath's
						// second failed attempt.
						setPath(url);
						isdown=100;
			
							
						} catch(Exception e){
							isdown=-100;
							e.printStackTrace();
							publishProgress("请检查网络是否连接正常！");
							try {
								// The pause leaves the network message in the title for 1.5 s
								// before onPostExecute replaces it with the ring name.
								Thread.sleep(1500);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
					    }
				   		return null;
				   
				   }
		    @Override
		    protected void onProgressUpdate(String... values){
		    	titleTextView.setText(values[0]);
		    }
		   
		    @Override
		   public void onPostExecute(Void result){
			super.onPostExecute(result);			
			titleTextView.setText(name);	
		   }
		 }
			/**********************************提示框****************************************/
		public  void showDialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setMessage("对不起,下载之后才可以设置铃声");
			builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				
				}
			});
		    builder.show();
		    }
			
		
		/************************设置手机铃声********************************************/
		private Dialog buildRingtoneDialog(Context context,String musicName){
		    AlertDialog.Builder builder=new AlertDialog.Builder(context);
		    builder.setIcon(R.drawable.icon);
		    builder.setTitle("确定将"+musicName+"设置为手机铃声么？");

		    builder.setPositiveButton("设置手机铃声",new DialogInterface.OnClickListener(){

		     public void onClick(DialogInterface dialog, int whichButton){
		     // 创建所需的文件
		    	    String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
		        	String path=SDCard + File.separator+Constant.PATHMp3;
		    		File mediaDir = new File(SDCard + File.separator+"media");
		    		// mkdir makes a single level, so the directories are created parent first;
		    		// every branch goes on to create ringtones when it is missing.
		    		if (!mediaDir.exists()) {
		    			mediaDir .mkdir();
		    		
		    		// 创建铃声文件目录文件所需的文件
		    		File audioDir = new File(SDCard + File.separator+"media/audio");
		    		if (!audioDir.exists()) {
		    			audioDir.mkdir();
		    		}
		    		// 创建放铃声文件的目录
		    		File ringtonesDir = new File(SDCard + File.separator+"media/audio/ringtones");
		    		if (!ringtonesDir.exists()) {
		    			ringtonesDir.mkdir();
		    		}
		    		} else {
		    			File audioDir = new File(SDCard + File.separator+"media/audio");
		    			if (!audioDir.exists()) {
		    				audioDir.mkdir();
		    				// 创建放铃声文件的目录
		    				File ringtonesDir = new File(SDCard + File.separator+"media/audio/ringtones");
		    				if (!ringtonesDir.exists()) {
		    					ringtonesDir.mkdir();
		    				}
		    			}else{
		    				// 创建放铃声文件的目录
		    				File ringtonesDir = new File(SDCard + File.separator+"media/audio/ringtones");
		    				if (!ringtonesDir.exists()) {
		    					ringtonesDir.mkdir();
		    				} 					
		    			}
		    		}
		    	      FileUtils fileU = new FileUtils();
		    	      // Below the threshold nothing is copied or registered and only the toast is
		    	      // shown.
		    	      if(fileU.readSDCard()/1024 < 200){
                  	Toast.makeText(MusicPlayer.this,
                  			"对不起，剩余空间不足！", Toast.LENGTH_LONG).show();
                   
              }else{          
		    	HttpDownloader httpDownloader = new HttpDownloader();
		    	// The copy is named from Utils.getMD5Str of musicName, lower-cased, plus .mp3, so
		    	// the same ring always maps to the same file name in the ringtones directory.
		    	String musicrealname = Utils.getMD5Str(musicName).toLowerCase()+ ".mp3";
		    	httpDownloader.copyFile(path + musicName,
		    			"media/audio/ringtones", musicrealname);
		    	
		    	// 设置为手机默认铃声
		    	FileUtils fileUtils=new FileUtils();
		    	File file=null;
				
					try {
						// Same name and directory as the copy above; the returned File supplies
						// the absolute path written to MediaStore.
						file = fileUtils.creatSDFile(musicrealname, "media/audio/ringtones");
						
						ContentValues values = new ContentValues();
			    	    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
			    	    values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, Boolean.TRUE);
			    	    
			        	// getContentUriForPath picks the audio table from the path, and the Uri
			        	// returned by insert is what becomes the default ringtone.
			        	Uri uri= MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
			            Uri newUri = MusicPlayer.this.getContentResolver().insert(uri, values);
			            RingtoneManager.setActualDefaultRingtoneUri(MusicPlayer.this,  RingtoneManager.TYPE_RINGTONE, newUri);
			            Toast.makeText(MusicPlayer.this,
			    			"已将" + musicName + "设置为手机铃声", Toast.LENGTH_LONG).show();
					} catch (IOException e) {
						// Only IOException leads to the failure toast.
						e.printStackTrace();
						Toast.makeText(MusicPlayer.this, "设置手机铃声失败", Toast.LENGTH_LONG).show();
					}}
		     }
		    });

		    builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){

		     public void onClick(DialogInterface dialog, int whichButton)
		     {
		     }
		    });
		    return builder.create();
		   } 
		
		
		
		//重新下载提示框
		 private Dialog buildRedownloadDialog(Context t,final String fileurl1,final  String musicName){
		        AlertDialog.Builder builder=new AlertDialog.Builder(t);
		        builder.setIcon(R.drawable.download);
		        builder.setTitle("确定重新下载"+musicName+"吗？");
		       
		        builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){
		         public void onClick(DialogInterface dialog, int whichButton){
		        	 new DownLoadMp3Task(MusicPlayer.this).execute(fileurl1,musicName);
		       
		     }
		    });
		    builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
		     public void onClick(DialogInterface dialog, int whichButton)
		     {
		     }
		    });
		    return builder.create();
		   }
		

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)  {
			// Back releases the player before finishing and returns the launching intent's extras
			// with RESULT_OK, so the caller gets back what it sent.
			if (keyCode == KeyEvent.KEYCODE_BACK) { 
			    releasePlayer();  
			    Bundle extras = getIntent().getExtras();
			    Intent intent = new Intent();
			    intent.putExtras(extras);
				setResult(RESULT_OK,intent);
				finish();


			}
			// The key still reaches super after finish has been requested.
			return super.onKeyDown(keyCode, event);
		}	

		@Override
		protected void onDestroy() {
			// However the activity ends, the tick loop stops and the player is freed.
			if (myHandler != null) {
				myHandler.removeMessages(1);
			}
			// releasePlayer checks for null, so after the back key has already freed the player
			// this call does nothing.
			releasePlayer();
			super.onDestroy();
		}

	    /**
	     * reset before release, then the field is nulled so doPauseResume, countTime and
	     * setPauseButtonImage see that no player exists.
	     */
	    private void releasePlayer() {
	        if (myMediaPlayer != null) {
	            myMediaPlayer.reset();
	            myMediaPlayer.release();
	            myMediaPlayer = null;
	        }
	    }



    /**
     * Replaces any current player with a new one and prepares it synchronously on the calling
     * thread. PlayTask calls this from doInBackground, and playAudio calls it directly for local
     * files. A failure retries once through recursion. A second failure in a row shows a toast and
     * throws a RuntimeException, which PlayTask's catch turns into the network-error message and
     * playAudio catches for local files. failplaysize goes back to 0 after a successful prepare
     * and after the second failure, so each new track gets its own two attempts.
     */
    public void setPath(String uriString) {
        try {	        	
        	uri = Uri.parse(uriString);
            // The old player is released first, so this field never holds more than one
            // MediaPlayer.
            releasePlayer();            
            myMediaPlayer = new MediaPlayer();
            // Listeners are attached before prepare so the prepared and buffering callbacks of
            // this player are not missed.
            myMediaPlayer.setOnPreparedListener(mediaPreparedListener);
            myMediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            myMediaPlayer.setDataSource(this, uri);
            myMediaPlayer.prepare();
            failplaysize=0;
            
        } catch (Exception e) {
       	failplaysize++;
        	if(failplaysize>=2){
        		Toast.makeText(this, "Mp3文件加载失败", Toast.LENGTH_LONG).show();
        		failplaysize=0;
        		throw new RuntimeException("缓冲失败");
        		
        	
        	}
        	setPath(uriString);
        }
        
        
    }
    /**
     * Shows the pause icon only while playing, and the play icon otherwise, including when there
     * is no player.
     */
    private void setPauseButtonImage() {
        try {
            if (myMediaPlayer != null && myMediaPlayer.isPlaying()) {
                mPauseButton.setImageResource(android.R.drawable.ic_media_pause);
            } else {
                mPauseButton.setImageResource(android.R.drawable.ic_media_play);
            }
        } catch (Exception e) {
        	
        }
    }
}
