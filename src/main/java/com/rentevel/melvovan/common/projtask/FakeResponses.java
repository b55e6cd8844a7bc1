/*
 * Builds canned HTTP response bodies from a JSON array in the fake/fakejson.xml asset, picking the
 * first entry whose url field occurs inside the requested URL.
 */
package com.rentevel.melvovan.common.projtask;

import android.text.TextUtils;
import android.util.Log;

import com.rentevel.melvovan.SeekApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试假数据 此类用于测试
 */
public final class FakeResponses {

	private static String readFakeJson() {
		String result = null;
		try {
			// Blocks the calling thread for one second before reading, so every fake lookup takes
			// at least that long.
			Thread.sleep(1000);
			InputStreamReader inputReader = new InputStreamReader(SeekApplication.getInstance()
					.getAssets().open("fake/fakejson.xml"));
			BufferedReader bufferReader = new BufferedReader(inputReader);
			String line = "";
			result = "";
			while ((line = bufferReader.readLine()) != null) {
				// Lines are joined with no separator, so the asset's line breaks are dropped; any
				// failure makes the method return null.
				result += line;
			}
			bufferReader.close();

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public static HttpEntity getFakeEntity(String url) {
		HttpEntity entity = null;
		try {
			JSONArray jsonArray = new JSONArray(readFakeJson());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject entry = jsonArray.optJSONObject(i);
				String fakeurl = entry.optString("url");
				// An entry with an empty or missing url ends the search with a "null result" body,
				// so entries after it are never checked.
				if (TextUtils.isEmpty(fakeurl)) {
					entity = new StringEntity("null result");
					break;
				}
				if (url.contains(fakeurl) && entry != null) {
					String resultString = entry.optString("result");
					entity = new StringEntity(resultString, "UTF-8");
					break;
				}
			}
		} catch (JSONException e) {
			Log.d("fake", "result " + e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			Log.d("fake", "result " + e);
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("fake", "result " + e);
			e.printStackTrace();
		}
		// Parse errors and the case where no entry matches both fall back to the "null result"
		// body.
		if (entity == null) {
			try {
				entity = new StringEntity("null result");
			} catch (UnsupportedEncodingException e) {
				Log.d("fake", "result " + e);
				e.printStackTrace();
			}
		}
		return entity;
	}

}
