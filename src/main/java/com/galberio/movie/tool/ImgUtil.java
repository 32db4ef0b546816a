package com.galberio.movie.tool;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传头像用的图片工具
 */
public class ImgUtil {

	/**
	 * 图片保存成JPEG后的大小，单位KB
	 */
	public static long getSizeOfBitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.JPEG, 100, baos);
		return baos.toByteArray().length / 1024;
	}

	/**
	 * 逐步降低JPEG质量，直到不超过maxSize(KB)
	 */
	public static ByteArrayOutputStream compressBitmap(Bitmap bitmap, float maxSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(CompressFormat.JPEG, quality, baos);
		while (baos.toByteArray().length / 1024f > maxSize && quality > 10) {
			baos.reset();
			quality -= 10;
			bitmap.compress(CompressFormat.JPEG, quality, baos);
		}
		return baos;
	}

	/**
	 * 把图片保存到SD卡的piao_piao_ba目录，返回文件路径
	 */
	public static String savePictureInBackground(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), "piao_piao_ba");
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}
}
