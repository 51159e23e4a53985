/*
 * Builds the request parameters for paged list fetches as a key-value map, with optional filter
 * entries nested under a "filter" key. The no-argument constructor seeds direction 1, time_cursor
 * 0 and page_size 10, and the setters return this so calls chain. Filters sit in their own lazily
 * created map and are copied into params as a JSONObject only when getParams or getParam is
 * called.
 */
package com.dalnoren.norvodor.entity.other;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 列表分页获取参数类
 */
public class Criteria {
	private HashMap<String, Object> params = new HashMap<String, Object>();
	private HashMap<String, Object> filter;

	/**
	 * Leaves params empty, unlike the no-argument constructor.
	 */
	public Criteria(boolean action) {
	}

	public Criteria() {
		params.put("direction", 1);
		params.put("time_cursor", 0);
		params.put("page_size", 10);
	}

	/**
	 * Drops the three paging defaults so that only added params and any filter remain.
	 */
	public Criteria removeUnusedKey(){
		params.remove("direction");
		params.remove("time_cursor");
		params.remove("page_size");
		return this;
	}
	public Criteria setDirection(Integer direction) {
		params.put("direction", direction);
		return this;
	}

	public Criteria setPageSize(Integer page_size) {
		params.put("page_size", page_size);
		return this;
	}

	public Criteria setTimeCursor(long time_cursor) {
		params.put("time_cursor", time_cursor);
		return this;
	}

	public Criteria addFilter(String key, Object value) {
		initFilter();
		filter.put(key, value);
		return this;
	}

	public Criteria addParam(String key, Object value) {
		params.put(key, value);
		return this;
	}

	public HashMap getParams() {
		addFilters();
		return params;
	}
	
	/**
	 * Example: new Criteria().setPageSize(20).addFilter("type", 1).getParam() gives JSON with
	 * direction 1, time_cursor 0, page_size 20 and filter {"type":1}.
	 */
	public String getParam() {
		addFilters();
		JSONObject jsonObject = new JSONObject(params);
		return jsonObject.toString();
	}

	private void addFilters() {
		if (filter != null) {
			JSONObject jsonObj = new JSONObject(filter);
			params.put("filter", jsonObj);
		}
	}

	private void initFilter() {
		if (filter == null) {
			filter = new HashMap<String, Object>();
		}
	}
}
