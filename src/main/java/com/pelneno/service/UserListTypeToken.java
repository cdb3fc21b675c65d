/*
 * Captures List<User> as a runtime Type for parsing, and keeps a reference to the PkService that
 * built it.
 */
package com.pelneno.service;

import com.google.gson.reflect.TypeToken;
import com.pelneno.bean.User;

import java.util.List;

class UserListTypeToken extends TypeToken<List<User>>{

	final PkService outer;
	
	UserListTypeToken(PkService service) {
		super();
		this.outer=service;
	}
	
}
