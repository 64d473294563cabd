package com.dalbelia.bankCard_sdk;

/**
 * 功能：系统资源id类
 */
public final class R {
	public static final class menu {
		public final static int main=0x7f0f0000;
	}
	public static final class string{
		public final static int take_pic=0x7f0800cc;
		public final static int please_connect_network=0x7f080074;
		public static final int no_flash = 0x7f0800c6;
		public static final int title_activity_show_result = 0x7f0800cf;
		public static final int online_activation = 0x7f08006f;
		public static final int title_activity_information = 0x7f0800cd;
		public static final int activation_success = 0x7f08004c;
		public static final int preview_hint_msg= 0x7f0800c7;
		public static final int unknow_card_type=0x7f0800d1;
		public static final int return_activity_toast=0x7f0800c8;
		public static final int network_unused= 0x7f08006c;
		public static final int toast_code=0x7f0800d0;
		public static final int auth_error_00=0x7f08009e;
		public static final int auth_overdue_front=0x7f0800a0;
		public static final int auth_overdue_after=0x7f08009f;
		public static final int ActivationProgram = 0x7f08002b;
		public static final int back_confirm=0x7f08004f;
		public static final int confirm=0x7f080058;
		public static final int app_name = 0x7f08009d;
		public static final int cancel=0x7f080050;
		public static final int dialog_title = 0x7f08005b;
		public static final int company_name = 0x7f0800bf;
		public static final int title_activity_scan_camera = 0x7f0800ce;
		public static final int bank_name = 0x7f0800a2;
		public static final int card_num_hint=0x7f0800a5;
		public static final int card_name = 0x7f0800a4;
		public static final int card_type = 0x7f0800a6;
		public static final int bank_code = 0x7f0800a1;
		public static final int card_date = 0x7f0800a3;
	}
	
	public static final class drawable{
		public static final int icon_512=0x7f0200ec;
		public static final int locker_btn=0x7f0200f2;
		public static final int locker_btn_def = 0x7f0200f3;
		public static final int locker_btn_down=0x7f0200f5;
		public static final int tack_pic_btn=0x7f020120;
		public static final int back_camera_btn = 0x7f0200c7;
		public static final int edit_bg = 0x7f0200df;
		public static final int logo_info=0x7f0200f7;
		public static final int flash_camera_btn=0x7f0200e2;
		public static final int please_ok = 0x7f020119;
		public static final int ic_launcher=0x7f0200e9;
		public static final int camera_word = 0x7f0200cb;
		public static final int please_word = 0x7f02011a;
	
	}
	
	public static final  class id {
		public static final int OK_show = 0x7f0d0094;
		public static final int showbitmap = 0x7f0d0088;
		public static final int re_c = 0x7f0d007f;
		public static final int serialdialogEdittext = 0x7f0d00d1;
		public static final int tackPic_btn_main = 0x7f0d007e;
		public static final int word_show = 0x7f0d0087;
		public static final int main_bg_rel = 0x7f0d007c;
		public static final int bank_name_view = 0x7f0d008f;
		public static final int card_name_view = 0x7f0d0091;
		public static final int card_type_view = 0x7f0d0092;
		public static final int card_date_view = 0x7f0d0093;
		public static final int ActivationProgram = 0x7f0d007d;
	 	public static final int back_camera = 0x7f0d0081;
	 	public static final int help_word = 0x7f0d0083;
	 	public static final int  viewfinder_view= 0x7f0d0086;
	 	public static final int surfaceViwe = 0x7f0d0080;
	 	public static final int flash_camera = 0x7f0d0082;
	 	public static final int surplusTimes = 0x7f0d0095;
	 	public static final int bank_code_view = 0x7f0d0090;
	 	public static final int num5_show = 0x7f0d008e;
	 	public static final int num4_show = 0x7f0d008d;
	 	public static final int num3_show = 0x7f0d008c;
	 	public static final int num2_show = 0x7f0d008b;
	 	public static final int num1_show = 0x7f0d008a;
	 	public static final int lin_edit= 0x7f0d0089;
	 	public static final int serialdialogTextview = 0x7f0d00d0;
	 	public static final int imbtn_takepic= 0x7f0d0085;
	 	public static final int imbtn_eject = 0x7f0d0084;
	}
	
	public static final class layout {
		public static final int activity_main = 0x7f04001a;
		public static final int serialdialog = 0x7f04003b;
		public static final int activity_scan_camera = 0x7f04001b;
		public static final int activity_show_result = 0x7f04001c;
	}
	
	public static final class color {
		public static final int result_view=0x7f0c003b;
		public static final int viewfinder_frame = 0x7f0c0054;
		public static final int transparent = 0x7f0c0046;
		public static final int viewfinder_laser = 0x7f0c0055;
		public static final int viewfinder_mask = 0x7f0c0056;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f090015;
		public static final int activity_vertical_margin = 0x7f090016;
	}
}
