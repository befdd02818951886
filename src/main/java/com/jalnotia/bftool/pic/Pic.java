/*
 * Static cache of bitmaps keyed by integer id, loaded from the pic assets as id.png or id.jpg.
 * Loading skips ids already cached; releasing removes the given ids except those listed in
 * imageSrcsNoDis. Both operations run either on the caller's thread or on a new thread. PNG and
 * JPG ids share one key space.
 */
package com.jalnotia.bftool.pic;

import android.graphics.Bitmap;

import com.jalnotia.bftool.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Pic {
	
	public static Bitmap systemA;
	public final String LOGKEY="Pic";
	/**
	 * Ids listed here survive disImage and disImageThread, but clearSrcs still removes them.
	 */
	public static int[] imageSrcsNoDis={};//定义一个无需释放的图片ids[]
	private static final ArrayList<Integer> aimageSrcsNoDis=new ArrayList<Integer>();//定义一个无需释放的图片ids[]
	private static final Map<Integer,Bitmap> imageSrcs=Collections.synchronizedMap(new HashMap<Integer,Bitmap>());// 载入线程与绘制线程共用
	
	public static Bitmap imageSrcs(int tId){
		// Returns null for ids never loaded or already released.
		return imageSrcs.get(tId);
	}
	
	public static void clearSrcs(){
		imageSrcs.clear();
	}
	
	/**
	 * 加载图片
	 * @param imageAsPNG 需要加载的png图片
	 * @param imageAsJPG 需要加载的jpg图片
	 */
	public static void loadImage(ArrayList<Integer> imageAsPNG,ArrayList<Integer> imageAsJPG){
		if(imageAsPNG!=null){
			for(Integer intTemp : imageAsPNG){
				if(imageSrcs.get(intTemp)==null){
					imageSrcs.put(intTemp,T.TP.createImage("pic", intTemp.intValue()+".png"));
				}
			}
			
		}
		if(imageAsJPG!=null){
			for(Integer intTemp : imageAsJPG){
				if(imageSrcs.get(intTemp)==null){
					// An id in both lists keeps its PNG, because the PNG pass has already filled
					// the key.
					imageSrcs.put(intTemp,T.TP.createImage("pic", intTemp.intValue()+".jpg"));
				}
			}
			
		}
	}
		
	/**
	 * 释放图片
	 * @param imageAsPNG 需要释放的png图片
	 * @param imageAsJPG 需要释放的jpg图片
	 */
	public static void disImage(ArrayList<Integer> imageAsPNG,ArrayList<Integer> imageAsJPG){
		// The list is rebuilt from the array on every call, so edits to imageSrcsNoDis apply to
		// the next release.
		aimageSrcsNoDis.clear();
		for( int intTemp : Pic.imageSrcsNoDis){
			aimageSrcsNoDis.add(new Integer(intTemp));
		}
		if(imageAsPNG!=null){
			for(Integer intTemp : imageAsPNG){//清除图片
				if(aimageSrcsNoDis.indexOf(intTemp)==-1){//图片不在无需释放列表中
					imageSrcs.remove(intTemp);//释放图片
				}
			}
		}
		if(imageAsJPG!=null){
			for(Integer intTemp : imageAsJPG){//清除图片
				if(aimageSrcsNoDis.indexOf(intTemp)==-1){//图片不在无需释放列表中
					 imageSrcs.remove(intTemp);//释放图片
				}
			}
		}
		// Removal only drops the map's references; the garbage collection request lets the
		// released bitmaps be reclaimed.
		System.gc();
	}
	
	/**
	 * 加载图片
	 * @param imageAsPNG 需要加载的png图片
	 * @param imageAsJPG 需要加载的jpg图片
	 */
	public static void loadImageThread(final ArrayList<Integer> imageAsPNG,final ArrayList<Integer> imageAsJPG){
		Runnable run00=new Runnable()
		{  
            @Override  
            public void run(){
        		if(imageAsPNG!=null){
        			
        			for(Integer intTemp : imageAsPNG){
        				if(imageSrcs.get(intTemp)==null){
        					imageSrcs.put(intTemp,T.TP.createImage("pic", intTemp.intValue()+".png"));
        				}
        			}
        			
        		}
        		
        		
        		if(imageAsJPG!=null){
        			
        			for(Integer intTemp : imageAsJPG){
        				if(imageSrcs.get(intTemp)==null){
        					imageSrcs.put(intTemp,T.TP.createImage("pic", intTemp.intValue()+".jpg"));
        				}
        			}
        		}
            }
		};
		// Returns at once; imageSrcs(id) can return null until the thread has loaded that id.
		new Thread(run00).start();
	}
		
	/**
	 * 释放图片
	 * @param imageAsPNG 需要释放的png图片
	 * @param imageAsJPG 需要释放的jpg图片
	 */
	public static void disImageThread(final ArrayList<Integer> imageAsPNG,final ArrayList<Integer> imageAsJPG){
		Runnable run00=new Runnable()
		{  
            @Override  
            public void run(){
        		aimageSrcsNoDis.clear();
        		for( int intTemp : Pic.imageSrcsNoDis){
        			aimageSrcsNoDis.add(new Integer(intTemp));
        		}
        		if(imageAsPNG!=null){
        			for(Integer intTemp : imageAsPNG){//清除图片
        				if(aimageSrcsNoDis.indexOf(intTemp)==-1){//图片不在无需释放列表中
        					imageSrcs.remove(intTemp);//释放图片
        				}
        			}
        		}
        		if(imageAsJPG!=null){
        			for(Integer intTemp : imageAsJPG){//清除图片
        				if(aimageSrcsNoDis.indexOf(intTemp)==-1){//图片不在无需释放列表中
        					 imageSrcs.remove(intTemp);//释放图片
        				}
        			}
        		}
        		System.gc();
            }
		};
		// Returns at once, so ids may still be cached for a short time after this call.
		new Thread(run00).start();
	}
}
