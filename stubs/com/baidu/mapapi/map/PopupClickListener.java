/*
 * Plain stand-in for the Baidu map SDK's PopupClickListener, written for this app: a tap on
 * the popup's bitmap number index.
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
