package com.jalnotia.bftool.util;

import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalnotia.bftool.T;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The engine's text: FontG's bitmap font and ToolStr's paged text box. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void bitmapFontDrawsEachCharacterTheFirstTimeItIsUsed() throws Exception {
		// font/font.fbf: version 0, 8x8 glyphs of one byte a row, 'A' and 'B' both filled, ascii width 8
		File apk = dir.newFile("font.apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/font/font.fbf"));
		DataOutputStream out = new DataOutputStream(zip);
		out.write(new byte[] { 0, 8, 8, 1, 0, 2 });
		out.writeChars("AB");
		for (int i = 0; i < 16; i++)
			out.write(0xFF);
		out.write(8);
		zip.closeEntry();
		zip.close();
		AssetManager am = AssetManager.class.getConstructor().newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(am, apk.getPath());
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Resources old = T.resources;
		T.resources = new Resources(am, res.getDisplayMetrics(), res.getConfiguration());
		FontG fg = new FontG();
		try {
			fg.loaderFont();
		} finally {
			T.resources = old;
		}

		Bitmap b = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
		Paint p = new Paint();
		p.setColor(Color.RED);
		fg.drawString(new Canvas(b), p, "AB", 0, 0, 5);
		assertEquals(Color.RED, b.getPixel(3, 3));// A
		assertEquals(Color.RED, b.getPixel(12, 3));// B, one glyph and offsetW further
		assertEquals(0, b.getPixel(8, 3));
	}

	@Test
	public void pagedTextBoxOfOneLineHeightShowsOneLineAPage() {
		Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Paint p = new Paint();
		ToolStr ts = new ToolStr();
		ts.paintStringX(new Canvas(b), p, "一*二", 0, 0, 200, T.FG.getHeight(p), 0, 0);
		int[] status = ts.getStrTextStatus(0);// page, pages, lines a page, lines
		assertEquals(2, status[1]);
		assertEquals(1, status[2]);
	}
}
