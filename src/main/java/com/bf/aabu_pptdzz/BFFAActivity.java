/*
 * Main game activity: it builds the drawing view, sets up the engine's static settings on the
 * first onStart, creates four screens and opens the menu. Switching screens sets
 * LoadingCanvas.status and shows the loading screen. A new thread then frees the data of the logo,
 * menu and game screens and loads only the one that status names, clearing isLoading when it
 * finishes. Pausing stops the game and audio and unregisters the accelerometer listener; resuming
 * restarts music and registers the listener again. Destroying frees resources and ends the
 * process.
 */
package com.bf.aabu_pptdzz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.i.IDisplay;
import com.jalnotia.bftool.pic.Pic;
import com.jalnotia.bftool.plugin.CanvasView;
import com.jalnotia.bftool.spx.SpxCtrl;
import com.bf.canvas.GameCanvas;
import com.bf.canvas.GameLogoCanvas;
import com.bf.canvas.GameMenuCanvas;
import com.bf.canvas.LoadingCanvas;
import com.bf.sound.MuAuPlayer;
import com.bf.status.PS;
import com.bf.tool.ShareCtrl;

/**
 * <p>文 件 名: BFFAActivity.java</p>
 * <p>描 述: 游戏主Activity</p>
 */
public class BFFAActivity extends Activity {
	public final String LOGKEY="BFFAActivity";
	/**
	 * Set in the constructor so other code can reach the running activity statically; it refers to
	 * the instance built last.
	 */
	public static BFFAActivity bffa;
	/**
	 * Set true on the calling thread by each showGame...Canvas method and cleared on the loader
	 * thread after refData returns.
	 */
	public boolean isLoading=false;//是否正在加载
	/**	主视图是否已显示*/
	private boolean isStarted;
	public static VideoView videoView;
	public GameLogoCanvas gameLogoCanvas;
	public GameMenuCanvas gameMenuCanvas;
	public GameCanvas gameCanvas;
	public LoadingCanvas loadingCanvas;
	/**
	 * rb1, rb2 and rb3 do the same work. Which screen loads depends on LoadingCanvas.status when
	 * refData runs, not on which runnable runs.
	 */
	public Runnable rb1=new Runnable() {
        @Override
        public void run() {
        	refData();
        	isLoading=false;
        }
    };
    public Runnable rb2=new Runnable() {
        @Override
        public void run() {
        	refData();
			isLoading=false;
        }
    };
    public Runnable rb3=new Runnable() {
        @Override
        public void run() {
        	refData();
        	isLoading=false;
        }
    };
	/**
	 * Only loads the font; unlike rb1 to rb3, it leaves isLoading unchanged.
	 */
	public Runnable rb4=new Runnable() {
        @Override
        public void run() {
    		// 加载字库
    		T.FG.loaderFont();
        }
    };

	public BFFAActivity() {
		bffa=this;
		T.logTag(LOGKEY, "构造函数");
	}
	
	/***
	 * 
	 * <p>简    述:type:1初始化虚拟机</p>
	 * <p>详    述:</p>
	 */
	private void initTData() {
		// 初始化参数
		T.setResources(this.getResources());
		// Fixed logical resolution of 800x480. The RGB_565 bitmap made below uses these values, so
		// at 2 bytes per pixel it takes 800*480*2 = 768000 bytes.
		ICanvas.screenType = 1;
		ICanvas.w_fixed = 800;
		ICanvas.h_fixed = 480;
		
		T.isDebug = false;
		Pic.imageSrcsNoDis=PS.imageSrcsNoDis;
		switch (T.ENC_NONE) {		
		// 加密图版本
		case T.ENC_1ENC:
		case T.ENC_2ENC:
			// 加密格式
			String[] enData = PS.picEnData;
			T.TP.setEncryption(0, enData);
			break;
		}		
		T.fontSize = 20;
		T.FG.linew = 1;
		T.FG.offsetW = 1;
		T.FG.offsetH = 2;
		
		SpxCtrl.sc.isLoadSpxdb = false;
		T.isLoadDefFont=false;
		T.isAdaTouchPoint=true;
		// Must come after w_fixed and h_fixed are set, because the bitmap takes its size from
		// them.
		Pic.systemA=Bitmap.createBitmap(ICanvas.w_fixed, ICanvas.h_fixed, Bitmap.Config.RGB_565);
		
		ShareCtrl.sc.init();
	}
	/**
	 * Creates only the screens that are still null, so calling it again keeps the existing
	 * instances.
	 */
	private void initData(){
		if(loadingCanvas == null){
			loadingCanvas = new LoadingCanvas(); 
		}
		if(gameLogoCanvas == null){
			gameLogoCanvas = new GameLogoCanvas(); 
		}
		if(gameMenuCanvas == null){
			gameMenuCanvas = new GameMenuCanvas(); 
		}
		if(gameCanvas == null){
			gameCanvas = new GameCanvas(); 
		}
	}
	/**
	 * Reads status first, then frees the fonts and the data of all three screens before loading
	 * one. Example: with status 2, all three are freed and only the menu loads; a status outside 1
	 * to 3 leaves every screen freed.
	 */
	private void refData(){
		int refStatus=LoadingCanvas.status;
		T.FG.clearVSFont();
		gameLogoCanvas.disingData();
		gameMenuCanvas.disingData();
		gameCanvas.disingData();
		switch(refStatus){
		case 1:
			gameLogoCanvas.loadingData();
			break;
		case 2:
			gameMenuCanvas.loadingData();
			break;
		case 3:
			gameCanvas.loadingData();
			break;
		}
	}
	/**
	 * Status is set before the thread starts, so refData on that thread sees 1 and loads the logo
	 * screen.
	 */
	public void showGameLogoCanvas(){
		isLoading=true;
		LoadingCanvas.status=1;
		showLoadingCanvas();
		new Thread(rb1).start();
	}
	/**
	 * Only shows the screen; it neither sets status nor loads data.
	 */
	public void showImpl1() {
		gameLogoCanvas.show();
	}
	public void showGameMenuCanvas(){
		isLoading=true;
		LoadingCanvas.status=2;
		showLoadingCanvas();
		new Thread(rb2).start();
	}
	public void showImpl2() {
		gameMenuCanvas.show();
	}
	public void showGameCanvas(){
		isLoading=true;
		LoadingCanvas.status=3;
		showLoadingCanvas();
		new Thread(rb3).start();
	}
	public void showImpl3() {
		gameCanvas.show();
	}
	public void showLoadingCanvas(){
		loadingCanvas.show();
	}
	/**
	 * 
	 * <p>简 述: 重写Activity方法</p>
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置活动状态
		T.isAlive = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to come before setContentView, which runs later in showMainView
        // during onStart.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        // Created here but attached only in showMainView.
        T.cv = new CanvasView(this);
        T.cv.setFocusable(true);
        T.cv.setFocusableInTouchMode(true);
        
        if(myAccelerometerListener==null){
        	myAccelerometerListener = new SensorEventListener(){
                //重写onAccuracyChanged
                 public void onAccuracyChanged(Sensor sensor, int accuracy) {}
                 //重写onSensorChanged
                 public void onSensorChanged(SensorEvent event) {
                     // Copies the raw x, y and z readings into the static fields in T and ignores
                     // other sensor types.
                     int sensorType = event.sensor.getType();
                     if(sensorType == Sensor.TYPE_ACCELEROMETER){  
                         T.SENSOR_X=event.values[0];
                         T.SENSOR_Y=event.values[1];
                         T.SENSOR_Z=event.values[2];
                     }
                 }
             };
        	 sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
             int sensorType= Sensor.TYPE_ACCELEROMETER;   
             sensorManager.registerListener(myAccelerometerListener, sensorManager
                     .getDefaultSensor(sensorType), SensorManager.SENSOR_DELAY_NORMAL); 
        }
        T.logTag(LOGKEY, "创建");
	}

	private void showViewCtrl() {
		showMainView();
	}

	/**
	 * <p>
	 * 简 述: Activity启动执行方法
	 * </p>
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 显示视图
		if (!isStarted) 
		{showViewCtrl();}
		T.logTag(LOGKEY, "开始");
	}
	private void showMainView() {
		// isStarted stops later onStart calls from attaching the view and rebuilding state again.
		// initTData runs before the display and screens are initialised, and startup ends on the
		// menu, not the logo.
		setContentView(T.cv);
		isStarted = true;
		//初始化虚拟机
		initTData();		
		IDisplay.INSTANCE.init();
		IDisplay.INSTANCE.setFPS(60);
   		//初始游戏数据参数
		initData();
  		PS.initDebug();
		//显示开始页面
		showGameMenuCanvas();
	}
	/**
    * 
    * <p>简    述:Activity继续执行方法</p>
    */
	@Override
	protected void onResume(){
		super.onResume();
		// Music is reloaded and started only when both sound flags are true.
		if (PS.IS_SoundMU && PS.IS_SoundAU) {
			MuAuPlayer.muaup.loadMAData();
			MuAuPlayer.muaup.mupStart();
		}
		// Registers again the listener that onPause unregisters.
		sensorManager.registerListener(myAccelerometerListener, sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);// 重新注册暂停时注销的重力感应
		T.logTag(LOGKEY, "继续");
	}
	/**
	 * 
	 * <p>简    述:Activity暂停执行方法</p>
	 */
	@Override
	protected void onPause(){
		super.onPause();
		gameCanvas.pauseGame();
		MuAuPlayer.muaup.mupStop();
		MuAuPlayer.muaup.aupStopAll();
		// Audio data is freed on every pause and reloaded in onResume.
		MuAuPlayer.muaup.disMAData();
		sensorManager.unregisterListener(myAccelerometerListener);
		T.logTag(LOGKEY, "暂停");
	}
	@Override
	protected void onStop(){
		super.onStop();
		T.logTag(LOGKEY, "停止");
	}
	/**
	 * 处理结束
	 * <p>简    述: </p>
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		disApp();
	}
	private void disData()
	{
		MuAuPlayer.muaup.disMAData();
		// Frees the shared bitmap and cached images and drops the static view reference.
		Pic.systemA=null;
		Pic.clearSrcs();
		T.cv.destroyDrawingCache();
		T.cv=null;
		T.logTag(LOGKEY, "释放");
	}
	private void disApp(){
		T.isAlive = false;
		disData();
		// Ends the process after cleanup, so static state such as bffa and the fields in T does
		// not carry over to the next launch.
		System.exit(0);
	}
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {  
    }
    @Override  
    public boolean onTouchEvent(MotionEvent event) 
    {  	
    	// Touches fall through to the default Activity handling, which returns its result here.
    	return super.onTouchEvent(event);
    }
	/**
	 * Created once in onCreate and reused for every register and unregister call.
	 */
	private SensorEventListener myAccelerometerListener = null;
	private SensorManager sensorManager=null;
}
