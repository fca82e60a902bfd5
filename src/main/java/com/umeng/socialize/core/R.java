package com.umeng.socialize.core;

 public final class R {
	//禁止实例化
	private R(){};

	/**
	 * 界面布局ID显示
	 */
	public static final class layout {
		public static final int socialize_share_menu_item = 2131493472;
		public static final int umeng_socialize_oauth_dialog = 2131493773;
		public static final int umeng_socialize_share = 2131493774;

		private layout() {}
	}
	
	/**
	 * 图片资源ID显示
	 */
	public static final class drawable {
		public static final int umeng_socialize_back_icon = 2131166643;
		public static final int umeng_socialize_btn_bg = 2131166644;
		public static final int umeng_socialize_copy = 2131166645;
		public static final int umeng_socialize_copyurl = 2131166646;
		public static final int umeng_socialize_delete = 2131166647;
		public static final int umeng_socialize_edit_bg = 2131166648;
		public static final int umeng_socialize_menu_default = 2131166650;
		public static final int umeng_socialize_more = 2131166651;
		public static final int umeng_socialize_share_music = 2131166654;
		public static final int umeng_socialize_share_video = 2131166655;
		public static final int umeng_socialize_share_web = 2131166656;

		private drawable() {}
	}
	
	/**
	 * 具体View控件的ID显示，如EditText和ImageView等
	 */
	public static final class id {
		public static final int root = 2131298518;
		public static final int socialize_image_view = 2131298734;
		public static final int socialize_text_view = 2131298735;
		public static final int umeng_back = 2131299555;
		public static final int umeng_del = 2131299556;
		public static final int umeng_image_edge = 2131299557;
		public static final int umeng_share_btn = 2131299558;
		public static final int umeng_share_icon = 2131299559;
		public static final int umeng_socialize_follow = 2131299560;
		public static final int umeng_socialize_follow_check = 2131299561;
		public static final int umeng_socialize_share_bottom_area = 2131299562;
		public static final int umeng_socialize_share_edittext = 2131299563;
		public static final int umeng_socialize_share_titlebar = 2131299564;
		public static final int umeng_socialize_share_word_num = 2131299565;
		public static final int umeng_socialize_titlebar = 2131299566;
		public static final int umeng_title = 2131299567;
		public static final int umeng_web_title = 2131299568;
		public static final int progress_bar_parent = 2131298451;
		public static final int webView = 2131299637;

		private id() {}
	}

	/**
	 * Strings.xml中的数值
	 */
	public static final class string {
		public static final int umeng_socialize_sharetodouban = 2131755641;
		public static final int umeng_socialize_sharetolinkin = 2131755642;
		public static final int umeng_socialize_sharetorenren = 2131755643;
		public static final int umeng_socialize_sharetosina = 2131755644;
		public static final int umeng_socialize_sharetotencent = 2131755645;
		public static final int umeng_socialize_sharetotwitter = 2131755646;

		private string() {}
	}


	public static final class style {
		public static final int Theme_UMDefault = 2131821066;
		public static final int umeng_socialize_popup_dialog = 2131821395;

		private style() {}
	}
}
