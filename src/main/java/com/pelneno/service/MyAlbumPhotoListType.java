package com.pelneno.service;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyAlbumPhotoListType extends TypeToken<List<String>> {

	public MyAlbumPhotoListType() {
		super();
	}

}
