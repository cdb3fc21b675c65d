/*
 * Supplies the generic type List<RegGuide> for JSON parsing of registration guide lists.
 */
package com.pelneno.service;

import com.google.gson.reflect.TypeToken;
import com.pelneno.bean.RegGuide;

import java.util.List;

class RegGuideListType extends TypeToken<List<RegGuide>> {

	public RegGuideListType() {
		super();
	}

}
