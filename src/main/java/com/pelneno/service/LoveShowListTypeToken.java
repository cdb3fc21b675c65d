/*
 * Subclass that captures List<LoveShow> as a runtime Type for parsing JSON arrays.
 */
package com.pelneno.service;

import com.google.gson.reflect.TypeToken;
import com.pelneno.bean.LoveShow;

import java.util.List;

class LoveShowListTypeToken extends TypeToken<List<LoveShow>>{

}
