/*
 * Single callback that receives a ShareSDK Platform and the ShareParams to fill in for it.
 */
package com.galberio.movie.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
