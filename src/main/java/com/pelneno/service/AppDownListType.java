/*
 * Supplies the generic type List<AppDown> that ServerApi.fetchAppList passes to JSON list parsing.
 */
package com.pelneno.service;

import com.google.gson.reflect.TypeToken;
import com.pelneno.bean.AppDown;

import java.util.List;

class AppDownListType extends TypeToken<List<AppDown>> {

	public AppDownListType() {
		super();
	}

}
