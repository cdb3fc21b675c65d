/*
 * Supplies the generic type List<User> that getRecommendUsers passes to JSON list parsing.
 */
package com.pelneno.service;

import com.google.gson.reflect.TypeToken;
import com.pelneno.bean.User;

import java.util.List;

class UserListType extends TypeToken<List<User>> {

	public UserListType() {
		super();
	}

}
