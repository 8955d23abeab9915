package com.cyterex.boomAntiLoot;

public final class R {
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int submit_point=0x7f070001;
        public static final int point_txt=0x7f070002;
        public static final int point_start=0x7f070003;
        public static final int point_reject=0x7f070004;
        public static final int start_off=0x7f070005;
        public static final int start_on=0x7f070006;
        public static final int back=0x7f070007;
        public static final int back2=0x7f070008;
        public static final int help_titr=0x7f070009;
        public static final int payment_titr=0x7f07000a;
        public static final int start_payment=0x7f07000b;
        public static final int other_apps=0x7f07000c;
        public static final int payment_notice=0x7f07000d;
        public static final int help_content=0x7f07000e;
        public static final int help_content2=0x7f07000f;
        public static final int demo=0x7f070010;
        
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int background_spl=0x7f020001;
    	public static final int below=0x7f020002;
        public static final int btn_lock=0x7f020003;
        public static final int button_pay=0x7f020004;
        public static final int contact=0x7f020005;
        public static final int email=0x7f020006;
        public static final int exit=0x7f020007;
        public static final int gold_version=0x7f020008;
        public static final int help=0x7f020009;
        public static final int ic_lunch=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int light_off=0x7f02000c;
        public static final int light_on=0x7f02000d;
        public static final int logo=0x7f02000e;
        public static final int main_bg=0x7f02000f;
        public static final int minion=0x7f020010;
        public static final int minion_contact=0x7f020011;
        public static final int minion_help=0x7f020012;
        public static final int minion_payment=0x7f020013;
        public static final int rectangle_green=0x7f020014;
        public static final int rectangle_red=0x7f020015;
        public static final int run=0x7f020016;
        public static final int run_btn=0x7f020017;
        public static final int sms=0x7f020018;
        public static final int stop=0x7f020019;
        public static final int stop_btn=0x7f02001a;
        public static final int top1=0x7f02001b;
        public static final int top2=0x7f02001c;
        
    }
    public static final class anim {
    	public static final int below_spl=0x7f040000;
        public static final int top_spl=0x7f040004;
    	public static final int shake=0x7f040003;
        public static final int cycle_7=0x7f040001;
        public static final int gold_version=0x7f040002;
    }
    public static final class layout {
        public static final int help=0x7f030001;
        public static final int main=0x7f030002;
        public static final int point=0x7f030004;
        public static final int contactus=0x7f030000;
        public static final int payments=0x7f030003;
    	public static final int splashscreen=0x7f030005;
    }
    public static final class id {
        public static final int btnBasicStart=0x7f060000;
        public static final int btnBasicStop=0x7f060001;
        public static final int btnBasicLightOn=0x7f060002;
        public static final int btnBasicLightOff=0x7f060003;
        public static final int btnBasicLock=0x7f060004;
        public static final int Sms=0x7f060005;
        public static final int Mail=0x7f060006;
        public static final int btnBack=0x7f060007;
        public static final int header=0x7f060008;
        public static final int btnPannel=0x7f060009;
        public static final int content=0x7f06000a;
        public static final int txtHelp=0x7f06000b;
        public static final int txtHelp2=0x7f06000c;
        public static final int txtHelp3=0x7f06000d;
        public static final int txtHelp4=0x7f06000e;
        public static final int gold_logo=0x7f06000f;
        public static final int txtDemo=0x7f060010;
        public static final int Exit=0x7f060011;
        public static final int Contact=0x7f060012;
        public static final int Help=0x7f060013;
        public static final int Start=0x7f060014;
        public static final int txtStart=0x7f060015;
        public static final int imgStart=0x7f060016;
        public static final int btnPay=0x7f060017;
        public static final int btnExit=0x7f060018;
        public static final int btnScore=0x7f060019;
        public static final int btnOurApps=0x7f06001a;
        public static final int img_spl1=0x7f06001b;
        public static final int img_spl2=0x7f06001c;
        public static final int img_spl3=0x7f06001d;
    }
    public static final class attr {
    }
    public static final class color{
        public static final int black=0x7f050000;
        public static final int red=0x7f050001;
        public static final int red_light=0x7f050002;
        public static final int white=0x7f050003;
        public static final int blue=0x7f050004;
        public static final int orange=0x7f050005;
    }
    public static final class style{
        public static final int Item_Background=0x7f080000;
    }

}
