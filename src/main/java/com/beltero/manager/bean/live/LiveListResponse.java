/*
 * Response body for a list of live program entries plus a cache date string; the entries are held
 * in programs and exposed to the ListResponse base type through getList.
 */
package com.beltero.manager.bean.live;

import com.beltero.manager.core.http.ListResponse;

import java.util.List;

public class LiveListResponse extends ListResponse<LiveDetailResponse> {
	private String cacheDate;
	private List<LiveDetailResponse> programs;

	/**
	 * Returns the same list as getPrograms, so the base type sees null until setPrograms is
	 * called.
	 */
	@Override
	public List<LiveDetailResponse> getList() {
		return programs;
	}
	public String getCacheDate() {
		return cacheDate;
	}

	public void setCacheDate(String cacheDate) {
		this.cacheDate = cacheDate;
	}

	public List<LiveDetailResponse> getPrograms() {
		return programs;
	}

	public void setPrograms(List<LiveDetailResponse> programs) {
		this.programs = programs;
	}

}
