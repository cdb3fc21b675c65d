/*
 * A Help1Activity page that shows act_help2 under its own title.
 */
package com.pelneno.activity;

import com.pelneno.danshenyuehui.R;

/***
 * 帮助二：静态帮助页面
 * 
 */
public class Help2Activity extends Help1Activity {

	public Help2Activity() {
		super(R.layout.act_help2, "帮助二");
	}

}
