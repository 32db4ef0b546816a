/*
 * Plain data holder that pairs a text label and a bitmap with a click listener.
 */
package com.galberio.movie.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	public String label;
	public Bitmap logo;
	public View.OnClickListener listener;
}
