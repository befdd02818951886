/*
 * Loads the data for one map from assets: loadingA reads a binary stream of nested int tables
 * (mapA to mapE) and a list of used image indices, then loadingB reads an image pack, decodes only
 * those listed images and reads an image index table. loadingB depends on usedImage from loadingA,
 * so loadingData runs them in that order. The shared instance mc is how other classes, such as
 * NpcUtil, reach this data. disingData drops everything so a later loadingData can refill it.
 */
package com.jalnotia.bftool.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnotia.bftool.T;

import java.io.DataInputStream;
import java.io.InputStream;

public class MapCtrl {

	/**
	 * Other classes read map data through this field; the constructor also reassigns it, so it
	 * always points to the most recently constructed MapCtrl.
	 */
	public static MapCtrl mc=new MapCtrl();
	
	public int[] mapA;
	public int[][][] mapB;
	public int[][][][] mapC;
	public int[][] mapD;
	public int[][][][] mapE;
	public int mapIndex;
	public Bitmap [] images;
	public int[][] imageIndex;
	private int count;
	private int secondCount;
	private int thirdCount;
	private int fourthCount;
	private int usedImage[];
	
	
	/**
	 * Order matters: loadingA fills usedImage, which loadingB reads to decide which bitmaps to
	 * decode.
	 */
	public void loadingData(int mapIndex)
	{
		this.mapIndex=mapIndex;
		loadingA();
		loadingB();
	}
	
	/**
	 * After this call, anything reading images or the tables through mc must wait until
	 * loadingData runs again.
	 */
	public void disingData()
	{
		images=null;
		imageIndex=null;
		mapA=null;
		mapB=null;
		mapC=null;
		mapD=null;
		mapE=null;
		usedImage=null;
		
	}
	

    private void loadingB()
    {
    	try
    	{
    		InputStream in;
			try {
				// Tries the suffixed folder first and falls back to the plain map folder when
				// opening it throws.
				in=T.resources.getAssets().open("map"+T.resPathSuffix+"/imap.jpg");
				
				} catch (Exception e) {
					in=T.resources.getAssets().open("map/imap.jpg");	
				}
			DataInputStream dis=new DataInputStream(in);
			int usedPos = 0;

			count=dis.readInt();
			images=null;
			images=new Bitmap[count];
			for(int i=0;i<count;i++)
			{
				// Each image record is a byte length followed by that many bytes; the bytes are
				// read even for unused images so the stream stays aligned on the next record.
				byte[] temp = new byte[dis.readInt()];
				dis.readFully(temp, 0, temp.length);
				// only decode images listed in usedImage (sorted indices)
				if (usedPos < usedImage.length && usedImage[usedPos] == i) {
					if (images[i] == null) {
						// Images not listed in usedImage stay null in the array.
						images[i] = BitmapFactory.decodeByteArray(temp, 0, temp.length);
					}
					usedPos++;
				}
			}
			count=dis.readInt();
			// Each entry is a pair: NpcUtil uses element 0 as an index into images and passes
			// element 1 as the last argument of its draw call.
			imageIndex=new int[count][];
			for(int i=0;i<count;i++)
			{
				imageIndex[i]=new int[2];
				for(int j=0;j<imageIndex[i].length;j++)
				{
					imageIndex[i][j]=dis.readInt();
				}
			}
			dis.close();
			in.close();
    	}catch(Exception e)
    	{
    		T.log("loadingdata Map Error : "+e.getMessage());
    	}
    }
    
    private void loadingA()
    {
    	try
    	{
    		InputStream in;
			try {
				in=T.resources.getAssets().open("map"+T.resPathSuffix+"/imap"+mapIndex+".jpg");
				
				} catch (Exception e) {
					in=T.resources.getAssets().open("map/imap"+mapIndex+".jpg");	
				}
			DataInputStream dis=new DataInputStream(in);
			// Every table is stored as a count followed by its elements, nesting one count per
			// dimension; for mapB that is an outer count, then a row count per entry, then a
			// length and that many ints per row.
			count=dis.readInt();
			mapA=new int[count];
			for(int i=0;i<count;i++)
			{
				mapA[i]=dis.readInt();
			}
			count=dis.readInt();
			mapB=new int[count][][];
			for(int i=0;i<count;i++)
			{
				secondCount=dis.readInt();
				mapB[i]=new int[secondCount][];
				for(int j=0;j<secondCount;j++)
				{
					thirdCount=dis.readInt();
					mapB[i][j]=new int[thirdCount];
					for(int k=0;k<thirdCount;k++)
					{
						mapB[i][j][k]=dis.readInt();
					}
				}
			}
			count=dis.readInt();
			mapC=new int[count][][][];
			for(int i=0;i<count;i++)
			{
				secondCount=dis.readInt();
				mapC[i]=new int[secondCount][][];
				for(int j=0;j<secondCount;j++)
				{
					thirdCount=dis.readInt();
					mapC[i][j]=new int[thirdCount][];
					for(int k=0;k<thirdCount;k++)
					{
						fourthCount=dis.readInt();
						mapC[i][j][k]=new int[fourthCount];
						for(int l=0;l<fourthCount;l++)
						{
							mapC[i][j][k][l]=dis.readInt();
						}
					}
				}
			}
			count=dis.readInt();
			mapD=new int[count][];
			for(int i=0;i<count;i++)
			{
				secondCount=dis.readInt();
				mapD[i]=new int[secondCount];
				for(int j=0;j<secondCount;j++)
				{
					mapD[i][j]=dis.readInt();
				}
			}
			count=dis.readInt();
			mapE=new int[count][][][];
			for(int i=0;i<count;i++)
			{
				secondCount=dis.readInt();
				mapE[i]=new int[secondCount][][];
				for(int j=0;j<secondCount;j++)
				{
					thirdCount=dis.readInt();
					mapE[i][j]=new int[thirdCount][];
					for(int k=0;k<thirdCount;k++)
					{
						fourthCount=dis.readInt();
						mapE[i][j][k]=new int[fourthCount];
						for(int l=0;l<fourthCount;l++)
						{
							mapE[i][j][k][l]=dis.readInt();
						}
					}
				}
			}
			// Used image indices, compared in order against the image records in loadingB.
			count=dis.readInt();
			usedImage=new int[count];
			for(int i=0;i<count;i++)
			{
				usedImage[i]=dis.readInt();
			}
			dis.close();
			in.close();
			
    	}catch(Exception e)
    	{
    		// A failure partway through leaves the tables read so far refreshed and the later ones
    		// holding whatever they held before the call.
    		T.log("loadingdata Map Error : "+e.getMessage());
    	}
    }
    
    ///////////功能函数//////////////////
    
    public int getMapAID(int intTemp)
    {
    	// Each ID is one byte of a packed int, stored plus one so a zero byte gives -1; for
    	// 0x00030201 the A, B and C IDs are 0, 1 and 2.
    	return (intTemp&0xff)-1;
    }
    
    public int getMapBID(int intTemp)
    {
    	return ((intTemp>>8)&0xff)-1;
    }
    
    public int getMapCID(int intTemp)
    {
    	return ((intTemp>>16)&0xff)-1;
    }
    
    public MapCtrl()
    {
    	mc=this;
    }
    
}
