/*
 * Posts to the test service through NetUtil and NetWorkUtil and checks that form fields, a raw
 * body and a file part arrive, by reading the JSON each reply carries. doPostJson's map holds the
 * raw reply under "content". doPostFile and NetWorkUtil.doPost return the reply as a string.
 */
package com.galberio.movie.tool;

import static org.junit.Assert.assertEquals;

import com.galberio.movie.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

public class NetUtilTest {
	@Test
	public void handsTheReplyOnAsContent() throws Exception {
		TestSupport.service();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ui_account", "13900000417"));
		params.add(new BasicNameValuePair("ui_password", ""));
		// The form reached the service: an account, and an empty password (error "2").
		assertEquals("{\"status\":\"1\",\"error\":\"2\"}",
				NetUtil.doPostJson(UrlUtil.user_login, null, new HashMap<String, String>(), params).get("content"));
		// The two-argument form posts only a body string, and its reply is read from "content" the
		// same way.
		assertEquals("{\"status\":\"OK\"}", NetUtil.doPostJson(UrlUtil.feed_back, "\"net%20util\"").get("content"));
		// The file part arrived (not empty, error "1"); the uuid header names no user (error "2").
		File file = File.createTempFile("pic", ".jpg");
		// Three bytes make the file part non-empty.
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("ui_uuid", "nobody");
		assertEquals("{\"status\":\"1\",\"error\":\"2\"}", NetUtil.doPostFile(UrlUtil.user_pic, headers, null, file));
	}

	@Test
	public void netWorkUtilPostsBothFormParams() {
		// NetWorkUtil.doPost pairs the two arrays by index, so ui_account goes with "13900000418"
		// and ui_password with "pw".
		TestSupport.service();
		// both reached the service: an unknown account with a password (error "0"), not a missing password
		assertEquals("{\"status\":\"1\",\"error\":\"0\"}", NetWorkUtil.doPost(UrlUtil.user_login,
				new String[] { "ui_account", "ui_password" }, new String[] { "13900000418", "pw" }));
	}
}
