/*
 * Plain stand-in for the Baidu map SDK's MKGeneralListener, written for this app: how
 * BMapManager reports the network and the key check.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
