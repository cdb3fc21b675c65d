/*
 * Supplies the generic type List<String> that photo-list JSON parsing in UserApi needs.
 */
package com.pelneno.service;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AlbumPhotoListType extends TypeToken<List<String>> {

	public AlbumPhotoListType() {
		super();
	}

}
