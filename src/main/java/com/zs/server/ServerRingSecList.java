/*
 * Fetches rings from the server, either all rings of one category through findByTypePid or a
 * single ring through FindListId, and parses both through toRingSecList. A JSONException makes
 * either method return null, while an empty array gives an empty list.
 */
package com.zs.server;

import com.zs.bean.RingSecList;
import com.zs.constant.Constant;
import com.zs.download.HttpDownloader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**        
 * 类名：ServerRingSecList
 */
public class ServerRingSecList {
	/**
	 * 获取一个分类下的全部铃声；请求失败返回null
	 */
	public static List<RingSecList> findByTypePid(int typepid) {
		try {
			JSONArray array = new JSONArray(new HttpDownloader().download(Constant.server + "findByTypePid?typepid=" + typepid));
			List<RingSecList> list = new ArrayList<RingSecList>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toRingSecList(array.getJSONObject(i)));
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 根据id获取一首铃声；请求失败或没有这首铃声返回null
	 */
	public static RingSecList FindListId(int id) {
		try {
			return toRingSecList(new JSONObject(new HttpDownloader().download(Constant.server + "FindListId?id=" + id)));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Arguments follow the constructor's order (id, name, next, mp3 url, pre, key id), not the
	 * JSON's order; any missing field throws.
	 */
	private static RingSecList toRingSecList(JSONObject item) throws JSONException {
		return new RingSecList(item.getInt("ringsecId"), item.getString("ringsecName"), item.getInt("ringsecNext"),
				item.getString("ringsecmp3Url"), item.getInt("ringsecPre"), item.getInt("ringkeyId"));
	}
}
