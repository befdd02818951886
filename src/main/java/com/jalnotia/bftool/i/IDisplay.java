/*
 * A singleton that runs the current ICanvas on two looping threads and holds the key state. init
 * starts a high-priority thread that repeats keyActionInit, keyAction, keyClear, run and repaint,
 * and a normal-priority thread that calls runThread; both are paced to DELAY ms and loop while
 * T.isAlive. Input callers OR bits into keyPressed, the query methods read it, and keyClear zeroes
 * it every frame. show(ICanvas) swaps the canvas both loops call and drops pending keys.
 */
package com.jalnotia.bftool.i;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.KeyEvent;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.pic.Pic;
import com.jalnotia.bftool.plugin.CanvasView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IDisplay implements IConstance
{
    public final String LOGKEY = "IDisplay";
    /** the single_Instance */
    public static final IDisplay INSTANCE = new IDisplay();
    private IDisplay() { }
    
    private Thread EDT;
    private Thread EDT2;
    
    /**
     * The default of 50 ms gives 20 frames per second.
     */
    public int DELAY = 50;
    /**
     * setFPS(30) gives DELAY = 1000/30 = 33; fps <= 0 is ignored, and fps above 1000 gives 0,
     * which the loops' minimum sleep of 1 ms still paces.
     */
    public void setFPS(int fps){
    	if(fps>0)
            DELAY=1000/fps;
    }
    public void init(){
    	// Both fields are nulled first, so the checks below always pass and each init call starts
    	// two new threads.
    	INSTANCE.EDT = null;
    	INSTANCE.EDT2 = null;
        if(INSTANCE.EDT == null){
            Runnable r = new Runnable(){
                @Override
                public void run() {
                    while(T.isAlive){
                        IDisplay.INSTANCE.mainEDTLoop();
                    }
                }
            };
            INSTANCE.EDT = new Thread(r);
            INSTANCE.EDT.setPriority(Thread.MAX_PRIORITY);
            INSTANCE.EDT.start();
        }
        
        if(INSTANCE.EDT2 == null){
            Runnable r = new Runnable(){
                @Override
                public void run() {
                    while(T.isAlive){
                        IDisplay.INSTANCE.mainEDT2Loop();
                    }
                }
            };
            INSTANCE.EDT2 = new Thread(r);
            INSTANCE.EDT2.setPriority(Thread.NORM_PRIORITY);
            INSTANCE.EDT2.start();
        }
    }
    
    private String trace = "";

    /**
     @param msg add to debug info
     */
    public void debug(String msg){
        if(!T.isDebug) return;
        // Each message is prepended with a star, so the newest comes first in the overlay.
        trace = "*" + msg + trace;
        T.log(msg);
    }

    /**
     @param g
     @param c
     */
    public void showDebug( android.graphics.Canvas g, Paint c ){
        if(!T.isDebug) return;
        // The stats refresh at most once a second. fpsTime is the last full loop period including
        // sleep, so 50 ms gives 1000/51 = 19; memory is shown in KB.
        if( T.getTimec() - updateDelay > 1000 ){
            fps = (int)(1000L/( fpsTime+1));
            total = (Runtime.getRuntime().totalMemory() /1024) ; 
            use   = total - (Runtime.getRuntime().freeMemory() /1024 ); 
            updateDelay = T.getTimec();
        }
        final String string = "W:"+ICanvas.w_fixed+"  H:"+ICanvas.h_fixed+"  FPS:"+fps;

        T.FG.drawString(g, c, string,
			ICanvas.w_fixed -6, 5, 6, new int[]{255,255,255}, new int[3]);

        final String memory = use+"k / "+total+"k";
        T.FG.drawString(g, c, memory,
			ICanvas.w_fixed -6, T.FG.getHeight(c)+10, 6, new int[]{255,255,255}, new int[3]);

        // The trace overlay spans the whole fixed canvas and is skipped when it is blank.
        if(!trace.trim().equals(""))
            T.TS.paintStringX(g, c, trace, 0, 0,
				ICanvas.w_fixed, ICanvas.h_fixed, new int[]{255,255,255}, new int[3], 0, 0);
    }

    private int fps;
    private long fpsTime;
    private long total;
    private long use;
    private long updateDelay;

    public Bitmap getBuffImage(){
        return Pic.systemA;
    }

    boolean shouldEDTSleep() {
    	return icanvas==null;
    }
    
    /***************************************************************************
    * main loop
    ***************************************************************************/
    
    long loopTime;
    private void mainEDTLoop() {
        try{
            // The work time is subtracted from DELAY, with a sleep of at least 1 ms; with DELAY 50
            // and 12 ms of work it sleeps 38. fpsTime is measured after the sleep, so it is the
            // whole frame period.
            loopTime = T.getTimec();
            if (icanvas!=null) {
               edtLoopImpl();
            }
            
            time = T.getTimec() - loopTime;
            Thread.sleep(Math.max(1, DELAY - time));
            fpsTime = T.getTimec() - loopTime;
        }catch ( Exception e ){
            e.printStackTrace();
            this.debug( e.toString() );
        }//end try
    } 
    
    private long time;
	private long time2;

    private void mainEDT2Loop(){
        try{
            timec2 = T.getTimec();
            if (icanvas!=null) {
                edt2LoopImpl();
            }
            
            // Paced like the main loop, but no timing is recorded for the overlay.
            time2 = T.getTimec() - timec2;
            Thread.sleep(Math.max(1, DELAY - time2));
            
        }catch ( Exception e ){
            e.printStackTrace();
            this.debug( e.toString() );
        }//end try
    }
    
    private long timec2;
    private void edtLoopImpl() throws Exception {
       
    	// Touches are copied before keyAction, so it sees this frame's points. keyClear runs
    	// before run and repaint, so key queries return false there: keys are readable only inside
    	// keyAction.
    	keyActionInit();
        /** load Key State */
        icanvas.keyAction();
        /** release the KEY*/
        keyClear();
        icanvas.run();
        
        icanvas.repaint();
    }//loopImpl
    
    private void keyActionInit(){
        ICanvas.mPoint.clear();
        // mPoint becomes a fresh snapshot of CanvasView.mPointIng each frame.
        ICanvas.mPoint.putAll(CanvasView.mPointIng);
        
        if(T.isAdaTouchPoint){ // adapters touch points
        	Set<Map.Entry<Integer, Point>> set = ICanvas.mPoint.entrySet();
        	for(Map.Entry<Integer, Point> e:set) {
        		Point p = e.getValue();
        		Point newP = new Point();
        		// Scaled from system size to fixed canvas size with integer division; with
        		// system_w 1080, w_fixed 540 and x 800 the result is 400. A system size of 0
        		// throws, and the loop's catch absorbs it.
        		newP.x = (p.x*ICanvas.w_fixed)/ICanvas.system_w;
        		newP.y = (p.y*ICanvas.h_fixed)/ICanvas.system_h;
        		e.setValue(newP);
        	}
        }
    }
    
    private void edt2LoopImpl() throws Exception {
        icanvas.runThread();
    }
    
    /** ==== icanvas ==================================================*/
    
    private ICanvas icanvas;

    /**
     @description 当前帧按下的按键掩码
     */
    private int keyPressed = 0;
    
    public void keyPressIng( int key ){
        // It takes a mask that is already built, with no keycode mapping, and is ignored while no
        // canvas is set.
        if(icanvas != null) keyPressed|=key;
    }
    
    public void keyPressed( int key ) {
       if( icanvas == null )
          return;
       key = getKeyMask(key);
       // The -1 from getKeyMask must be dropped here: OR'ing it would set every bit.
       if( key == -1 )
          return;
       keyPressed|=key;
    }
    
    private int getKeyMask(int key) {
    	switch(key) {
    	 case KeyEvent.KEYCODE_VOLUME_UP: return KEY_VOL_UP;
    	 case KeyEvent.KEYCODE_VOLUME_DOWN: return KEY_VOL_DOWN;
    	 case KeyEvent.KEYCODE_POUND:return KEY_POUND;
    	 case KeyEvent.KEYCODE_STAR:return KEY_STAR;
    	 case KeyEvent.KEYCODE_SOFT_LEFT:return KEY_SOFT_LEFT;
    	 case KeyEvent.KEYCODE_SOFT_RIGHT:return KEY_SOFT_RIGHT;
    	 case KeyEvent.KEYCODE_SPACE:return KEY_SPACE;
    	 case KeyEvent.KEYCODE_A:return KEY_A;
    	 case KeyEvent.KEYCODE_B:return KEY_B;
    	 case KeyEvent.KEYCODE_C:return KEY_C;
    	 case KeyEvent.KEYCODE_D:return KEY_D;
    	 case KeyEvent.KEYCODE_E:return KEY_E;
    	 case KeyEvent.KEYCODE_F:return KEY_F;
    	 case KeyEvent.KEYCODE_0:return KEY_NUM0;
    	 case KeyEvent.KEYCODE_1:return KEY_NUM1;
    	 case KeyEvent.KEYCODE_2:return KEY_NUM2;
    	 case KeyEvent.KEYCODE_3:return KEY_NUM3;
    	 case KeyEvent.KEYCODE_4:return KEY_NUM4;
    	 case KeyEvent.KEYCODE_5:return KEY_NUM5;
    	 case KeyEvent.KEYCODE_6:return KEY_NUM6;
    	 case KeyEvent.KEYCODE_7:return KEY_NUM7;
    	 case KeyEvent.KEYCODE_8:return KEY_NUM8;
    	 case KeyEvent.KEYCODE_9:return KEY_NUM9;
    	 case KeyEvent.KEYCODE_DPAD_DOWN: return KEY_DOWN;
    	 case KeyEvent.KEYCODE_DPAD_UP: return KEY_UP;
    	 case KeyEvent.KEYCODE_DPAD_LEFT: return KEY_LEFT;
    	 case KeyEvent.KEYCODE_DPAD_RIGHT: return KEY_RIGHT;
    	 case KeyEvent.KEYCODE_DPAD_CENTER: return KEY_SELECT;
    	 case KeyEvent.KEYCODE_BACK: return KEY_BACK;
    	 case KeyEvent.KEYCODE_MENU: return KEY_MENU;
    	}
    	return -1;
    }
    
    public boolean isKeyAction() {
    	return keyPressed!=0;
    }
       
       private final int ispressedDelay = 500;
       private HashMap<Integer,Long> ispressedTimeo = new HashMap<Integer,Long>();
       /**
        * While the bit stays set, this returns true at most once per 500 ms for each mask value;
        * polled every 50 ms from t=0, it is true at 0 and 500. Combined masks get their own
        * timestamps.
        */
       public boolean isKeyPressed( int key ){
          final boolean r = ((keyPressed&key)!=0);
          if(r){
             final Long t = ispressedTimeo.get(key);
             if(t != null) {
                if(T.getTimec() - t < ispressedDelay){//成功了但是延迟没到
                   return false;
                }
             }
            ispressedTimeo.put(key,T.getTimec());
          }
          return r;
       }
       
       private HashMap<Integer,Integer> ispressedDoubleData = new HashMap<Integer,Integer>();
       private HashMap<Integer,Long> ispressedDoubleTimeo = new HashMap<Integer,Long>();
       /**
        * A per-key state machine: a press enters state 1 and records the time; a poll with the key
        * up moves 1 to 2; a press in state 2 within 500 ms of that recorded press returns true and
        * resets to 0, otherwise it restarts at 1. The release is only seen on a poll while the key
        * is up, so this must be called every frame.
        */
       public boolean isKeyPressedDouble( int key ){
          final boolean r = ((keyPressed&key)!=0);
          final Integer i = ispressedDoubleData.get(key);
          final Long l = ispressedDoubleTimeo.get(key);
          if(r && i != null && l != null){
             if(i == 0){
                ispressedDoubleData.put(key,1);
                ispressedDoubleTimeo.put(key,T.getTimec());
                return false;
             }
             if(i==2){
                if(T.getTimec()-l < ispressedDelay){
                   ispressedDoubleData.put(key,0);
                   return true;
                }
                ispressedDoubleData.put(key,1);
                ispressedDoubleTimeo.put(key,T.getTimec());
                return false;
             }
          }else if(r){
             ispressedDoubleData.put(key,1);
             ispressedDoubleTimeo.put(key,T.getTimec());
             return false;
          }else if(!r && i != null){
             if(i == 1){
                ispressedDoubleData.put(key,2);
             }
          }
          return false;
       }

       public boolean isKeyHelded( int key ){
          // A raw bit test, with no delay or state.
          return ((keyPressed&key)!=0);
       }

       public void keyClear() {
          keyPressed=0;
       }

       public void show(){
          if(INSTANCE.icanvas!=null) keyPressed=0;
       }

       /**
        * The keys are reset only when the canvas actually changes; passing null stops both loops
        * from calling into a canvas.
        */
       public void show( ICanvas canvas ) {
          if( INSTANCE.icanvas!=canvas){
             INSTANCE.icanvas = canvas;
             keyPressed=0;
          }
       }
    
}
