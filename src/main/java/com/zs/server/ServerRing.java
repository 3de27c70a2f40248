/*
 * Fetches every ring category from the server's findRingAll endpoint and builds one Ring per
 * element of the returned JSON array, in array order.
 */
package com.zs.server;

import com.zs.bean.Ring;
import com.zs.constant.Constant;
import com.zs.download.HttpDownloader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**        
 * 类名：ServerRing
 */
public class ServerRing {
	/**
	 * 获取全部铃声分类；请求失败返回null
	 */
	public static List<Ring> findRingAll() {
		try {
			JSONArray array = new JSONArray(new HttpDownloader().download(Constant.server + "findRingAll"));
			List<Ring> list = new ArrayList<Ring>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				list.add(new Ring(item.getInt("ringId"), item.getString("ringName")));
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
