/*
 * Holds integer identifiers grouped by kind into nested holder classes: animators, attributes,
 * booleans, colors, dimensions, drawables, ids, integers, layouts, mipmaps, plurals and strings,
 * plus arrays of attribute identifiers with their position constants. Within each group every
 * value equals a fixed group base plus the hexadecimal suffix of the field name, so the name and
 * the number always agree. The groups share one high byte and differ in the second byte, which
 * keeps any two groups' values apart. Nothing here is computed at run time; callers read the
 * constants directly, and the arrays in StyleableIds hold values from AttrIds and from a lower
 * range that no field here names.
 */
package app.res;

/**
 * Serves only as a namespace for the nested holder classes; it has no state and no methods. Every
 * int field below is a static final primitive with a literal initializer, which makes it a
 * compile-time constant under Java rules, so other classes get the number copied in when they are
 * compiled. A changed value here reaches those callers only after they are recompiled too.
 */
public final class ResourceIds {
	/**
	 * The private constructor stops anyone from creating an instance, since the class is used only
	 * through its static members.
	 */
	private ResourceIds() {}

	/**
	 * Animator identifiers with base 2130771968, which is 0x7F010000 in hex. Each field adds its
	 * four-digit hex suffix to that base. The suffixes here run without a gap from 0000 to 0017,
	 * so the group holds 24 values, 2130771968 through 2130771991, and the next value up would be
	 * 2130771992.
	 */
	public static final class AnimatorIds {
		/**
		 * The first entry sits exactly on the group base: suffix 0000 adds nothing, so
		 * animator_0000 equals 2130771968.
		 */
		public static final int animator_0000 = 2130771968;
		public static final int animator_0001 = 2130771969;
		public static final int animator_0002 = 2130771970;
		public static final int animator_0003 = 2130771971;
		public static final int animator_0004 = 2130771972;
		public static final int animator_0005 = 2130771973;
		public static final int animator_0006 = 2130771974;
		public static final int animator_0007 = 2130771975;
		public static final int animator_0008 = 2130771976;
		public static final int animator_0009 = 2130771977;
		/**
		 * The suffix is hex, not decimal: 000a is 10, so animator_000a is 2130771968 + 10 =
		 * 2130771978, one more than animator_0009's 2130771977.
		 */
		public static final int animator_000a = 2130771978;
		public static final int animator_000b = 2130771979;
		public static final int animator_000c = 2130771980;
		public static final int animator_000d = 2130771981;
		public static final int animator_000e = 2130771982;
		public static final int animator_000f = 2130771983;
		/**
		 * Suffix 0010 is hex 16, not ten, so the value is 2130771968 + 16 = 2130771984; the
		 * entries 000a through 000f fill the six values in between.
		 */
		public static final int animator_0010 = 2130771984;
		public static final int animator_0011 = 2130771985;
		public static final int animator_0012 = 2130771986;
		public static final int animator_0013 = 2130771987;
		public static final int animator_0014 = 2130771988;
		public static final int animator_0015 = 2130771989;
		public static final int animator_0016 = 2130771990;
		/**
		 * The highest animator suffix, 0017, is hex 23, giving 2130771968 + 23 = 2130771991. An
		 * added animator would take suffix 0018 and value 2130771992 to keep the name and number
		 * in step.
		 */
		public static final int animator_0017 = 2130771991;

		/**
		 * No instances; the class exists only to scope its constants.
		 */
		private AnimatorIds() {}
	}

	/**
	 * Attribute identifiers with base 2130968576 (0x7F040000); each value is that base plus the
	 * name's hex suffix. The suffixes start at 0002 and skip many numbers, so the values are not
	 * consecutive and code cannot step through the group by adding one. Many of these values
	 * reappear inside the StyleableIds arrays, where a separate index constant gives their
	 * position within each array.
	 */
	public static final class AttrIds {
		/**
		 * Suffix 0002 gives 2130968576 + 2 = 2130968578. This value is also element 2 of
		 * StyleableIds.attrs12, right after the two low-range entries that start that array.
		 */
		public static final int attr_0002 = 2130968578;
		public static final int attr_0003 = 2130968579;
		public static final int attr_0004 = 2130968580;
		public static final int attr_0005 = 2130968581;
		public static final int attr_0006 = 2130968582;
		public static final int attr_0007 = 2130968583;
		public static final int attr_0008 = 2130968584;
		public static final int attr_0009 = 2130968585;
		public static final int attr_000a = 2130968586;
		public static final int attr_000b = 2130968587;
		public static final int attr_000c = 2130968588;
		public static final int attr_000d = 2130968589;
		public static final int attr_000e = 2130968590;
		/**
		 * attr_000f is 2130968576 + 15 = 2130968591. StyleableIds.attrs12 leaves this value out,
		 * going from 2130968590 straight to 2130968592, but attrs21 lists it at position 13, after
		 * that array's thirteen low-range entries.
		 */
		public static final int attr_000f = 2130968591;
		public static final int attr_0010 = 2130968592;
		public static final int attr_0011 = 2130968593;
		public static final int attr_0012 = 2130968594;
		public static final int attr_0013 = 2130968595;
		public static final int attr_0014 = 2130968596;
		public static final int attr_0015 = 2130968597;
		public static final int attr_0016 = 2130968598;
		public static final int attr_0017 = 2130968599;
		public static final int attr_0018 = 2130968600;
		public static final int attr_0019 = 2130968601;
		public static final int attr_001a = 2130968602;
		public static final int attr_001b = 2130968603;
		public static final int attr_001c = 2130968604;
		public static final int attr_001d = 2130968605;
		public static final int attr_001e = 2130968606;
		public static final int attr_001f = 2130968607;
		public static final int attr_0020 = 2130968608;
		public static final int attr_0021 = 2130968609;
		public static final int attr_0022 = 2130968610;
		public static final int attr_0023 = 2130968611;
		/**
		 * The run breaks here: after attr_0023 (2130968611) the next field is attr_0025
		 * (2130968613), so value 2130968612 has no name in this class.
		 */
		public static final int attr_0025 = 2130968613;
		public static final int attr_0027 = 2130968615;
		public static final int attr_002a = 2130968618;
		public static final int attr_002b = 2130968619;
		public static final int attr_002c = 2130968620;
		public static final int attr_002d = 2130968621;
		public static final int attr_002e = 2130968622;
		public static final int attr_0030 = 2130968624;
		public static final int attr_003a = 2130968634;
		public static final int attr_003b = 2130968635;
		/**
		 * attr_0040 = 2130968576 + 64 = 2130968640. In StyleableIds.attrs12 it is the 40th
		 * element, so attrs12_39 (value 39) is the index that reads it.
		 */
		public static final int attr_0040 = 2130968640;
		public static final int attr_0042 = 2130968642;
		public static final int attr_0043 = 2130968643;
		public static final int attr_0044 = 2130968644;
		public static final int attr_0045 = 2130968645;
		public static final int attr_0046 = 2130968646;
		/**
		 * attr_0049 = 2130968576 + 73 = 2130968649. This is the first element of both
		 * StyleableIds.attrs0 and attrs4, so attrs0_0 and attrs4_0 both point to this same
		 * attribute.
		 */
		public static final int attr_0049 = 2130968649;
		public static final int attr_0050 = 2130968656;
		public static final int attr_0051 = 2130968657;
		public static final int attr_0052 = 2130968658;
		public static final int attr_0053 = 2130968659;
		public static final int attr_0066 = 2130968678;
		public static final int attr_007d = 2130968701;
		public static final int attr_0095 = 2130968725;
		public static final int attr_0096 = 2130968726;
		public static final int attr_0097 = 2130968727;
		public static final int attr_0098 = 2130968728;
		public static final int attr_0099 = 2130968729;
		public static final int attr_009a = 2130968730;
		public static final int attr_009b = 2130968731;
		public static final int attr_009d = 2130968733;
		public static final int attr_00a0 = 2130968736;
		public static final int attr_00a2 = 2130968738;
		public static final int attr_00a3 = 2130968739;
		public static final int attr_00a4 = 2130968740;
		public static final int attr_00a5 = 2130968741;
		public static final int attr_00bc = 2130968764;
		public static final int attr_00bd = 2130968765;
		public static final int attr_00be = 2130968766;
		public static final int attr_00bf = 2130968767;
		public static final int attr_00ca = 2130968778;
		public static final int attr_00ec = 2130968812;
		/**
		 * attr_00f3 = 2130968576 + 243 = 2130968819. It is element 2 of StyleableIds.attrs4 and
		 * appears in no other array shown, unlike its neighbours attr_00f4 and attr_00f5, which
		 * appear in attrs30.
		 */
		public static final int attr_00f3 = 2130968819;
		public static final int attr_00f4 = 2130968820;
		public static final int attr_00f5 = 2130968821;
		public static final int attr_0103 = 2130968835;
		public static final int attr_0104 = 2130968836;
		public static final int attr_0105 = 2130968837;
		public static final int attr_0106 = 2130968838;
		public static final int attr_010a = 2130968842;
		public static final int attr_010b = 2130968843;
		public static final int attr_010c = 2130968844;
		public static final int attr_010d = 2130968845;
		public static final int attr_0127 = 2130968871;
		public static final int attr_0129 = 2130968873;
		public static final int attr_013e = 2130968894;
		public static final int attr_0143 = 2130968899;
		public static final int attr_015f = 2130968927;
		public static final int attr_0160 = 2130968928;
		public static final int attr_0161 = 2130968929;
		public static final int attr_0162 = 2130968930;
		public static final int attr_0163 = 2130968931;
		public static final int attr_0164 = 2130968932;
		public static final int attr_0165 = 2130968933;
		public static final int attr_0171 = 2130968945;
		public static final int attr_0190 = 2130968976;
		public static final int attr_019b = 2130968987;
		public static final int attr_01a1 = 2130968993;
		public static final int attr_01a2 = 2130968994;
		public static final int attr_01a3 = 2130968995;
		public static final int attr_01a4 = 2130968996;
		public static final int attr_01a5 = 2130968997;
		public static final int attr_01a7 = 2130968999;
		public static final int attr_01aa = 2130969002;
		public static final int attr_01ac = 2130969004;
		public static final int attr_01b5 = 2130969013;
		public static final int attr_01b6 = 2130969014;
		public static final int attr_01b7 = 2130969015;
		public static final int attr_01b8 = 2130969016;
		public static final int attr_01b9 = 2130969017;
		public static final int attr_01ba = 2130969018;
		public static final int attr_01bb = 2130969019;
		public static final int attr_01bc = 2130969020;
		public static final int attr_01bd = 2130969021;
		public static final int attr_01be = 2130969022;
		public static final int attr_01c2 = 2130969026;
		public static final int attr_01c3 = 2130969027;
		public static final int attr_01c6 = 2130969030;
		public static final int attr_01c7 = 2130969031;
		public static final int attr_01c8 = 2130969032;
		public static final int attr_01c9 = 2130969033;
		public static final int attr_01cd = 2130969037;
		public static final int attr_01e6 = 2130969062;
		public static final int attr_0217 = 2130969111;
		/**
		 * attr_0247 = 2130968576 + 583 = 2130969159. It appears in both StyleableIds.attrs11 and
		 * attrs29 but at different positions, index 16 in the first and index 12 in the second, so
		 * position constants are tied to one array and cannot be swapped between arrays.
		 */
		public static final int attr_0247 = 2130969159;
		public static final int attr_0251 = 2130969169;
		public static final int attr_0258 = 2130969176;
		public static final int attr_025b = 2130969179;
		public static final int attr_026c = 2130969196;
		public static final int attr_0274 = 2130969204;
		public static final int attr_027b = 2130969211;
		public static final int attr_027c = 2130969212;
		public static final int attr_0283 = 2130969219;
		public static final int attr_028a = 2130969226;
		public static final int attr_028b = 2130969227;
		public static final int attr_028c = 2130969228;
		public static final int attr_028f = 2130969231;
		public static final int attr_0297 = 2130969239;
		public static final int attr_029f = 2130969247;
		public static final int attr_02a2 = 2130969250;
		public static final int attr_02b3 = 2130969267;
		public static final int attr_02e8 = 2130969320;
		public static final int attr_02ea = 2130969322;
		public static final int attr_0339 = 2130969401;
		public static final int attr_033c = 2130969404;
		public static final int attr_033d = 2130969405;
		public static final int attr_033e = 2130969406;
		public static final int attr_033f = 2130969407;
		public static final int attr_0342 = 2130969410;
		public static final int attr_034d = 2130969421;
		public static final int attr_034e = 2130969422;
		public static final int attr_034f = 2130969423;
		public static final int attr_0350 = 2130969424;
		public static final int attr_0351 = 2130969425;
		public static final int attr_0352 = 2130969426;
		public static final int attr_0353 = 2130969427;
		public static final int attr_0354 = 2130969428;
		public static final int attr_0355 = 2130969429;
		public static final int attr_0356 = 2130969430;
		public static final int attr_0358 = 2130969432;
		public static final int attr_035a = 2130969434;
		public static final int attr_03a0 = 2130969504;
		public static final int attr_03a9 = 2130969513;
		public static final int attr_03aa = 2130969514;
		public static final int attr_03ee = 2130969582;
		public static final int attr_03ef = 2130969583;
		public static final int attr_03f0 = 2130969584;
		public static final int attr_03f2 = 2130969586;
		public static final int attr_03f9 = 2130969593;
		/**
		 * attr_0408 = 2130968576 + 1032 = 2130969608. It is the last of the three elements of
		 * StyleableIds.attrs23, at index 2, after two low-range values.
		 */
		public static final int attr_0408 = 2130969608;
		public static final int attr_040a = 2130969610;
		public static final int attr_040c = 2130969612;
		public static final int attr_040f = 2130969615;
		public static final int attr_0411 = 2130969617;
		public static final int attr_0414 = 2130969620;
		public static final int attr_0415 = 2130969621;
		public static final int attr_0416 = 2130969622;
		public static final int attr_042a = 2130969642;
		public static final int attr_042b = 2130969643;
		public static final int attr_042c = 2130969644;
		public static final int attr_0430 = 2130969648;
		public static final int attr_0433 = 2130969651;
		public static final int attr_0434 = 2130969652;
		public static final int attr_044b = 2130969675;
		public static final int attr_044c = 2130969676;
		public static final int attr_044f = 2130969679;
		public static final int attr_0451 = 2130969681;
		public static final int attr_0452 = 2130969682;
		public static final int attr_0453 = 2130969683;
		public static final int attr_046c = 2130969708;
		public static final int attr_046d = 2130969709;
		public static final int attr_046f = 2130969711;
		public static final int attr_0474 = 2130969716;
		public static final int attr_0475 = 2130969717;
		public static final int attr_0476 = 2130969718;
		public static final int attr_0493 = 2130969747;
		public static final int attr_0495 = 2130969749;
		public static final int attr_0499 = 2130969753;
		public static final int attr_049a = 2130969754;
		public static final int attr_04a2 = 2130969762;
		public static final int attr_04ac = 2130969772;
		public static final int attr_04ad = 2130969773;
		public static final int attr_04ae = 2130969774;
		public static final int attr_04af = 2130969775;
		public static final int attr_04b6 = 2130969782;
		public static final int attr_04c3 = 2130969795;
		public static final int attr_04d3 = 2130969811;
		public static final int attr_04d9 = 2130969817;
		public static final int attr_04da = 2130969818;
		public static final int attr_04dd = 2130969821;
		public static final int attr_04de = 2130969822;
		public static final int attr_04df = 2130969823;
		public static final int attr_04e3 = 2130969827;
		public static final int attr_04e5 = 2130969829;
		public static final int attr_04e6 = 2130969830;
		public static final int attr_04e7 = 2130969831;
		public static final int attr_04e8 = 2130969832;
		public static final int attr_050a = 2130969866;
		public static final int attr_052d = 2130969901;
		public static final int attr_052f = 2130969903;
		public static final int attr_0530 = 2130969904;
		public static final int attr_0531 = 2130969905;
		public static final int attr_0533 = 2130969907;
		public static final int attr_0534 = 2130969908;
		public static final int attr_0535 = 2130969909;
		public static final int attr_0536 = 2130969910;
		public static final int attr_0545 = 2130969925;
		public static final int attr_0546 = 2130969926;
		public static final int attr_0551 = 2130969937;
		public static final int attr_055b = 2130969947;
		public static final int attr_055c = 2130969948;
		public static final int attr_0567 = 2130969959;
		public static final int attr_0568 = 2130969960;
		public static final int attr_0569 = 2130969961;
		public static final int attr_056f = 2130969967;
		public static final int attr_0570 = 2130969968;
		public static final int attr_0571 = 2130969969;
		public static final int attr_0577 = 2130969975;
		public static final int attr_0578 = 2130969976;
		public static final int attr_057a = 2130969978;
		public static final int attr_057e = 2130969982;
		public static final int attr_057f = 2130969983;
		public static final int attr_0580 = 2130969984;
		public static final int attr_0581 = 2130969985;
		public static final int attr_0582 = 2130969986;
		public static final int attr_0583 = 2130969987;
		public static final int attr_0586 = 2130969990;
		public static final int attr_0587 = 2130969991;
		public static final int attr_0589 = 2130969993;
		public static final int attr_058e = 2130969998;
		public static final int attr_058f = 2130969999;
		public static final int attr_0591 = 2130970001;
		public static final int attr_0592 = 2130970002;
		public static final int attr_0594 = 2130970004;
		public static final int attr_0599 = 2130970009;
		public static final int attr_05af = 2130970031;
		public static final int attr_05b0 = 2130970032;
		public static final int attr_05c2 = 2130970050;
		public static final int attr_05c8 = 2130970056;
		public static final int attr_05d8 = 2130970072;
		public static final int attr_05d9 = 2130970073;
		public static final int attr_05da = 2130970074;
		public static final int attr_05db = 2130970075;
		public static final int attr_05dc = 2130970076;
		public static final int attr_05dd = 2130970077;
		public static final int attr_05de = 2130970078;
		public static final int attr_05df = 2130970079;
		public static final int attr_05e0 = 2130970080;
		/**
		 * The highest attribute suffix, 05e1, is 1505, giving 2130970081. The low part of every
		 * value here has four hex digits; a suffix past ffff would carry into the group byte and
		 * make the value equal one in BoolIds, since 0x7F040000 + 0x10000 = 0x7F050000 =
		 * bool_0000.
		 */
		public static final int attr_05e1 = 2130970081;

		/**
		 * No instances; the holder exists only for its constants.
		 */
		private AttrIds() {}
	}

	/**
	 * Boolean identifiers with base 2131034112 (0x7F050000). Only two are declared, suffixes 0000
	 * and 0001, so the values are the base and the base plus one. The second byte, 05, is one
	 * above the attribute group's 04.
	 */
	public static final class BoolIds {
		public static final int bool_0000 = 2131034112;
		public static final int bool_0001 = 2131034113;

		private BoolIds() {}
	}

	/**
	 * Color identifiers with base 2131099648 (0x7F060000). The suffixes run in clusters with wide
	 * gaps, for example 0087 (135) followed by 0306 (774), so the values jump from 2131099783 to
	 * 2131100422 with nothing named in between.
	 */
	public static final class ColorIds {
		public static final int color_0000 = 2131099648;
		public static final int color_0001 = 2131099649;
		public static final int color_0002 = 2131099650;
		public static final int color_0003 = 2131099651;
		public static final int color_0004 = 2131099652;
		public static final int color_0005 = 2131099653;
		public static final int color_0006 = 2131099654;
		public static final int color_0007 = 2131099655;
		public static final int color_0008 = 2131099656;
		public static final int color_0009 = 2131099657;
		public static final int color_000a = 2131099658;
		public static final int color_000b = 2131099659;
		public static final int color_000c = 2131099660;
		public static final int color_000d = 2131099661;
		public static final int color_000e = 2131099662;
		public static final int color_000f = 2131099663;
		public static final int color_0010 = 2131099664;
		public static final int color_0011 = 2131099665;
		public static final int color_0012 = 2131099666;
		public static final int color_0013 = 2131099667;
		public static final int color_0014 = 2131099668;
		public static final int color_0015 = 2131099669;
		public static final int color_0016 = 2131099670;
		public static final int color_0017 = 2131099671;
		public static final int color_0018 = 2131099672;
		public static final int color_0019 = 2131099673;
		public static final int color_001a = 2131099674;
		/**
		 * The sequence skips 001b and 001c here: color_001a is 2131099674 and color_001d is
		 * 2131099677, three apart.
		 */
		public static final int color_001d = 2131099677;
		public static final int color_001e = 2131099678;
		public static final int color_001f = 2131099679;
		public static final int color_0020 = 2131099680;
		public static final int color_0028 = 2131099688;
		public static final int color_0029 = 2131099689;
		public static final int color_002a = 2131099690;
		public static final int color_002b = 2131099691;
		public static final int color_002c = 2131099692;
		public static final int color_002d = 2131099693;
		public static final int color_0032 = 2131099698;
		public static final int color_0033 = 2131099699;
		public static final int color_0067 = 2131099751;
		public static final int color_0068 = 2131099752;
		public static final int color_0069 = 2131099753;
		public static final int color_006a = 2131099754;
		public static final int color_0075 = 2131099765;
		public static final int color_0076 = 2131099766;
		public static final int color_0079 = 2131099769;
		public static final int color_007a = 2131099770;
		public static final int color_0086 = 2131099782;
		public static final int color_0087 = 2131099783;
		/**
		 * color_0306 is 2131099648 + 774 = 2131100422, the first value past the gap that follows
		 * color_0087.
		 */
		public static final int color_0306 = 2131100422;
		public static final int color_0307 = 2131100423;
		public static final int color_0308 = 2131100424;
		public static final int color_030a = 2131100426;
		public static final int color_030b = 2131100427;
		public static final int color_0356 = 2131100502;
		public static final int color_0357 = 2131100503;
		public static final int color_0358 = 2131100504;
		public static final int color_0359 = 2131100505;
		public static final int color_035a = 2131100506;
		public static final int color_035b = 2131100507;
		public static final int color_035c = 2131100508;
		public static final int color_0412 = 2131100690;
		public static final int color_0413 = 2131100691;
		public static final int color_0414 = 2131100692;
		public static final int color_0415 = 2131100693;
		public static final int color_0416 = 2131100694;
		public static final int color_0417 = 2131100695;
		public static final int color_0418 = 2131100696;
		public static final int color_0419 = 2131100697;
		public static final int color_0423 = 2131100707;
		public static final int color_0424 = 2131100708;
		public static final int color_0450 = 2131100752;
		public static final int color_0451 = 2131100753;
		public static final int color_0452 = 2131100754;
		public static final int color_0453 = 2131100755;
		public static final int color_0456 = 2131100758;
		public static final int color_0457 = 2131100759;
		public static final int color_0458 = 2131100760;
		public static final int color_0459 = 2131100761;
		public static final int color_045a = 2131100762;
		public static final int color_045b = 2131100763;
		public static final int color_0461 = 2131100769;
		/**
		 * The highest color suffix, 0462, is 1122, giving 2131099648 + 1122 = 2131100770.
		 */
		public static final int color_0462 = 2131100770;

		/**
		 * No instances; only static constants live here.
		 */
		private ColorIds() {}
	}

	/**
	 * Dimension identifiers with base 2131165184 (0x7F070000). Suffixes 0000 to 0050 are all
	 * present, 81 values in a row, then the group jumps to scattered runs at 0094, 009b and 0474.
	 */
	public static final class DimenIds {
		public static final int dimen_0000 = 2131165184;
		public static final int dimen_0001 = 2131165185;
		public static final int dimen_0002 = 2131165186;
		public static final int dimen_0003 = 2131165187;
		public static final int dimen_0004 = 2131165188;
		public static final int dimen_0005 = 2131165189;
		public static final int dimen_0006 = 2131165190;
		public static final int dimen_0007 = 2131165191;
		public static final int dimen_0008 = 2131165192;
		public static final int dimen_0009 = 2131165193;
		public static final int dimen_000a = 2131165194;
		public static final int dimen_000b = 2131165195;
		public static final int dimen_000c = 2131165196;
		public static final int dimen_000d = 2131165197;
		public static final int dimen_000e = 2131165198;
		public static final int dimen_000f = 2131165199;
		public static final int dimen_0010 = 2131165200;
		public static final int dimen_0011 = 2131165201;
		public static final int dimen_0012 = 2131165202;
		public static final int dimen_0013 = 2131165203;
		public static final int dimen_0014 = 2131165204;
		public static final int dimen_0015 = 2131165205;
		public static final int dimen_0016 = 2131165206;
		public static final int dimen_0017 = 2131165207;
		public static final int dimen_0018 = 2131165208;
		public static final int dimen_0019 = 2131165209;
		public static final int dimen_001a = 2131165210;
		public static final int dimen_001b = 2131165211;
		public static final int dimen_001c = 2131165212;
		public static final int dimen_001d = 2131165213;
		public static final int dimen_001e = 2131165214;
		public static final int dimen_001f = 2131165215;
		public static final int dimen_0020 = 2131165216;
		public static final int dimen_0021 = 2131165217;
		public static final int dimen_0022 = 2131165218;
		public static final int dimen_0023 = 2131165219;
		public static final int dimen_0024 = 2131165220;
		public static final int dimen_0025 = 2131165221;
		public static final int dimen_0026 = 2131165222;
		public static final int dimen_0027 = 2131165223;
		public static final int dimen_0028 = 2131165224;
		public static final int dimen_0029 = 2131165225;
		public static final int dimen_002a = 2131165226;
		public static final int dimen_002b = 2131165227;
		public static final int dimen_002c = 2131165228;
		public static final int dimen_002d = 2131165229;
		public static final int dimen_002e = 2131165230;
		public static final int dimen_002f = 2131165231;
		public static final int dimen_0030 = 2131165232;
		public static final int dimen_0031 = 2131165233;
		public static final int dimen_0032 = 2131165234;
		public static final int dimen_0033 = 2131165235;
		public static final int dimen_0034 = 2131165236;
		public static final int dimen_0035 = 2131165237;
		public static final int dimen_0036 = 2131165238;
		public static final int dimen_0037 = 2131165239;
		public static final int dimen_0038 = 2131165240;
		public static final int dimen_0039 = 2131165241;
		public static final int dimen_003a = 2131165242;
		public static final int dimen_003b = 2131165243;
		public static final int dimen_003c = 2131165244;
		public static final int dimen_003d = 2131165245;
		public static final int dimen_003e = 2131165246;
		public static final int dimen_003f = 2131165247;
		public static final int dimen_0040 = 2131165248;
		public static final int dimen_0041 = 2131165249;
		public static final int dimen_0042 = 2131165250;
		public static final int dimen_0043 = 2131165251;
		public static final int dimen_0044 = 2131165252;
		public static final int dimen_0045 = 2131165253;
		public static final int dimen_0046 = 2131165254;
		public static final int dimen_0047 = 2131165255;
		public static final int dimen_0048 = 2131165256;
		public static final int dimen_0049 = 2131165257;
		public static final int dimen_004a = 2131165258;
		public static final int dimen_004b = 2131165259;
		public static final int dimen_004c = 2131165260;
		public static final int dimen_004d = 2131165261;
		public static final int dimen_004e = 2131165262;
		public static final int dimen_004f = 2131165263;
		public static final int dimen_0050 = 2131165264;
		/**
		 * After dimen_0050 (2131165264) the next field is dimen_0094, that is 2131165184 + 148 =
		 * 2131165332, a gap of 68 values.
		 */
		public static final int dimen_0094 = 2131165332;
		public static final int dimen_0095 = 2131165333;
		public static final int dimen_009b = 2131165339;
		public static final int dimen_009c = 2131165340;
		public static final int dimen_009d = 2131165341;
		public static final int dimen_009e = 2131165342;
		public static final int dimen_009f = 2131165343;
		public static final int dimen_00a0 = 2131165344;
		public static final int dimen_00a1 = 2131165345;
		/**
		 * dimen_0474 is 2131165184 + 1140 = 2131166324; the last eight dimensions, 0474 to 047b,
		 * form one unbroken run ending at 2131166331.
		 */
		public static final int dimen_0474 = 2131166324;
		public static final int dimen_0475 = 2131166325;
		public static final int dimen_0476 = 2131166326;
		public static final int dimen_0477 = 2131166327;
		public static final int dimen_0478 = 2131166328;
		public static final int dimen_0479 = 2131166329;
		public static final int dimen_047a = 2131166330;
		public static final int dimen_047b = 2131166331;

		private DimenIds() {}
	}

	/**
	 * Drawable identifiers with base 2131230720 (0x7F080000). Unlike most groups, the first named
	 * value is not on the base: the lowest suffix is 002a, so drawable_002a is 2131230720 + 42 =
	 * 2131230762, and suffixes 0000 to 0029 have no field here.
	 */
	public static final class DrawableIds {
		public static final int drawable_002a = 2131230762;
		public static final int drawable_002b = 2131230763;
		public static final int drawable_002c = 2131230764;
		public static final int drawable_002d = 2131230765;
		public static final int drawable_002e = 2131230766;
		public static final int drawable_002f = 2131230767;
		public static final int drawable_0030 = 2131230768;
		public static final int drawable_0031 = 2131230769;
		public static final int drawable_0032 = 2131230770;
		public static final int drawable_0033 = 2131230771;
		public static final int drawable_0034 = 2131230772;
		public static final int drawable_0035 = 2131230773;
		public static final int drawable_0036 = 2131230774;
		public static final int drawable_0037 = 2131230775;
		public static final int drawable_0038 = 2131230776;
		public static final int drawable_0039 = 2131230777;
		public static final int drawable_003a = 2131230778;
		public static final int drawable_003b = 2131230779;
		public static final int drawable_003c = 2131230780;
		public static final int drawable_003d = 2131230781;
		public static final int drawable_003e = 2131230782;
		public static final int drawable_003f = 2131230783;
		public static final int drawable_0040 = 2131230784;
		public static final int drawable_0041 = 2131230785;
		public static final int drawable_0042 = 2131230786;
		public static final int drawable_0043 = 2131230787;
		public static final int drawable_0044 = 2131230788;
		public static final int drawable_0045 = 2131230789;
		public static final int drawable_0046 = 2131230790;
		public static final int drawable_0047 = 2131230791;
		public static final int drawable_0048 = 2131230792;
		public static final int drawable_0049 = 2131230793;
		public static final int drawable_004a = 2131230794;
		public static final int drawable_004b = 2131230795;
		public static final int drawable_004c = 2131230796;
		public static final int drawable_004d = 2131230797;
		public static final int drawable_004e = 2131230798;
		public static final int drawable_004f = 2131230799;
		public static final int drawable_0050 = 2131230800;
		public static final int drawable_0051 = 2131230801;
		public static final int drawable_0052 = 2131230802;
		public static final int drawable_0053 = 2131230803;
		public static final int drawable_0054 = 2131230804;
		public static final int drawable_0055 = 2131230805;
		public static final int drawable_0056 = 2131230806;
		public static final int drawable_0057 = 2131230807;
		public static final int drawable_0058 = 2131230808;
		public static final int drawable_0059 = 2131230809;
		public static final int drawable_005a = 2131230810;
		public static final int drawable_005b = 2131230811;
		public static final int drawable_005c = 2131230812;
		public static final int drawable_005d = 2131230813;
		public static final int drawable_005e = 2131230814;
		public static final int drawable_005f = 2131230815;
		public static final int drawable_0060 = 2131230816;
		public static final int drawable_0061 = 2131230817;
		public static final int drawable_0062 = 2131230818;
		public static final int drawable_0063 = 2131230819;
		public static final int drawable_0064 = 2131230820;
		public static final int drawable_0065 = 2131230821;
		public static final int drawable_0066 = 2131230822;
		public static final int drawable_0067 = 2131230823;
		public static final int drawable_0068 = 2131230824;
		public static final int drawable_0069 = 2131230825;
		public static final int drawable_006a = 2131230826;
		public static final int drawable_006b = 2131230827;
		public static final int drawable_006c = 2131230828;
		public static final int drawable_006d = 2131230829;
		public static final int drawable_006e = 2131230830;
		public static final int drawable_006f = 2131230831;
		public static final int drawable_0070 = 2131230832;
		public static final int drawable_0071 = 2131230833;
		public static final int drawable_0072 = 2131230834;
		public static final int drawable_0073 = 2131230835;
		public static final int drawable_0074 = 2131230836;
		public static final int drawable_0075 = 2131230837;
		public static final int drawable_0076 = 2131230838;
		public static final int drawable_0077 = 2131230839;
		/**
		 * The suffixes jump from 0077 to 0112, so drawable_0112 is 2131230720 + 274 = 2131230994.
		 */
		public static final int drawable_0112 = 2131230994;
		public static final int drawable_0113 = 2131230995;
		public static final int drawable_0114 = 2131230996;
		public static final int drawable_0115 = 2131230997;
		public static final int drawable_0123 = 2131231011;
		public static final int drawable_0124 = 2131231012;
		public static final int drawable_0125 = 2131231013;
		public static final int drawable_0126 = 2131231014;
		public static final int drawable_035f = 2131231583;
		public static final int drawable_0371 = 2131231601;
		/**
		 * The highest drawable suffix, 0372, is 882, giving 2131230720 + 882 = 2131231602.
		 */
		public static final int drawable_0372 = 2131231602;

		/**
		 * No instances; the holder only scopes constants.
		 */
		private DrawableIds() {}
	}

	/**
	 * View id identifiers with base 2131296256 (0x7F090000). The first field, id_0038, is
	 * 2131296256 + 56 = 2131296312, and the suffixes are sparse from there on, so two neighbouring
	 * fields can be far apart in value.
	 */
	public static final class IdIds {
		public static final int id_0038 = 2131296312;
		public static final int id_0039 = 2131296313;
		public static final int id_003a = 2131296314;
		public static final int id_003b = 2131296315;
		public static final int id_003c = 2131296316;
		public static final int id_003d = 2131296317;
		public static final int id_003e = 2131296318;
		public static final int id_0040 = 2131296320;
		public static final int id_0043 = 2131296323;
		public static final int id_0044 = 2131296324;
		public static final int id_0045 = 2131296325;
		public static final int id_0046 = 2131296326;
		public static final int id_0047 = 2131296327;
		public static final int id_004a = 2131296330;
		public static final int id_004b = 2131296331;
		public static final int id_004d = 2131296333;
		public static final int id_00b0 = 2131296432;
		public static final int id_00c0 = 2131296448;
		public static final int id_00c1 = 2131296449;
		public static final int id_00d3 = 2131296467;
		public static final int id_00d4 = 2131296468;
		public static final int id_00df = 2131296479;
		public static final int id_00e0 = 2131296480;
		public static final int id_00ee = 2131296494;
		public static final int id_00ef = 2131296495;
		public static final int id_011d = 2131296541;
		public static final int id_0132 = 2131296562;
		public static final int id_0133 = 2131296563;
		public static final int id_015c = 2131296604;
		public static final int id_016a = 2131296618;
		public static final int id_0176 = 2131296630;
		public static final int id_017b = 2131296635;
		public static final int id_01bc = 2131296700;
		public static final int id_01be = 2131296702;
		public static final int id_0218 = 2131296792;
		public static final int id_0244 = 2131296836;
		public static final int id_0255 = 2131296853;
		public static final int id_0256 = 2131296854;
		public static final int id_025c = 2131296860;
		public static final int id_025d = 2131296861;
		public static final int id_0279 = 2131296889;
		public static final int id_028d = 2131296909;
		public static final int id_028e = 2131296910;
		public static final int id_0298 = 2131296920;
		public static final int id_02e1 = 2131296993;
		public static final int id_02e3 = 2131296995;
		public static final int id_02e4 = 2131296996;
		public static final int id_02e5 = 2131296997;
		/**
		 * Ids 02eb through 02f5 form the longest unbroken run in this group, eleven values from
		 * 2131297003 to 2131297013.
		 */
		public static final int id_02eb = 2131297003;
		public static final int id_02ec = 2131297004;
		public static final int id_02ed = 2131297005;
		public static final int id_02ee = 2131297006;
		public static final int id_02ef = 2131297007;
		public static final int id_02f0 = 2131297008;
		public static final int id_02f1 = 2131297009;
		public static final int id_02f2 = 2131297010;
		public static final int id_02f3 = 2131297011;
		public static final int id_02f4 = 2131297012;
		public static final int id_02f5 = 2131297013;
		public static final int id_02fa = 2131297018;
		public static final int id_030d = 2131297037;
		public static final int id_0310 = 2131297040;
		public static final int id_0315 = 2131297045;
		public static final int id_0316 = 2131297046;
		public static final int id_0317 = 2131297047;
		public static final int id_0323 = 2131297059;
		public static final int id_0324 = 2131297060;
		public static final int id_032d = 2131297069;
		public static final int id_034e = 2131297102;
		public static final int id_034f = 2131297103;
		public static final int id_035d = 2131297117;
		public static final int id_035e = 2131297118;
		public static final int id_035f = 2131297119;
		public static final int id_0363 = 2131297123;
		public static final int id_0405 = 2131297285;
		public static final int id_0406 = 2131297286;
		public static final int id_0408 = 2131297288;
		/**
		 * The highest id suffix, 0428, is 1064, giving 2131296256 + 1064 = 2131297320.
		 */
		public static final int id_0428 = 2131297320;

		/**
		 * No instances; used only for its static fields.
		 */
		private IdIds() {}
	}

	/**
	 * Integer identifiers with base 2131361792 (0x7F0A0000). Suffixes 0002 and 0003 have no field,
	 * so the four values are 2131361792, 2131361793, 2131361796 and 2131361797.
	 */
	public static final class IntegerIds {
		public static final int integer_0000 = 2131361792;
		public static final int integer_0001 = 2131361793;
		public static final int integer_0004 = 2131361796;
		public static final int integer_0005 = 2131361797;

		/**
		 * No instances; the holder has no behaviour.
		 */
		private IntegerIds() {}
	}

	/**
	 * Layout identifiers with base 2131427328 (0x7F0B0000). The seven suffixes 0000 to 0006 are
	 * contiguous, giving 2131427328 through 2131427334.
	 */
	public static final class LayoutIds {
		public static final int layout_0000 = 2131427328;
		public static final int layout_0001 = 2131427329;
		public static final int layout_0002 = 2131427330;
		public static final int layout_0003 = 2131427331;
		public static final int layout_0004 = 2131427332;
		public static final int layout_0005 = 2131427333;
		public static final int layout_0006 = 2131427334;

		/**
		 * No instances; only the constants above are used.
		 */
		private LayoutIds() {}
	}

	/**
	 * Mipmap identifiers with base 2131492864 (0x7F0C0000). Suffixes 0000 to 001b are contiguous
	 * (28 values); after that only 00ea, 00eb, 00ec and 00f0 remain, for example 00ea = 2131492864
	 * + 234 = 2131493098.
	 */
	public static final class MipmapIds {
		public static final int mipmap_0000 = 2131492864;
		public static final int mipmap_0001 = 2131492865;
		public static final int mipmap_0002 = 2131492866;
		public static final int mipmap_0003 = 2131492867;
		public static final int mipmap_0004 = 2131492868;
		public static final int mipmap_0005 = 2131492869;
		public static final int mipmap_0006 = 2131492870;
		public static final int mipmap_0007 = 2131492871;
		public static final int mipmap_0008 = 2131492872;
		public static final int mipmap_0009 = 2131492873;
		public static final int mipmap_000a = 2131492874;
		public static final int mipmap_000b = 2131492875;
		public static final int mipmap_000c = 2131492876;
		public static final int mipmap_000d = 2131492877;
		public static final int mipmap_000e = 2131492878;
		public static final int mipmap_000f = 2131492879;
		public static final int mipmap_0010 = 2131492880;
		public static final int mipmap_0011 = 2131492881;
		public static final int mipmap_0012 = 2131492882;
		public static final int mipmap_0013 = 2131492883;
		public static final int mipmap_0014 = 2131492884;
		public static final int mipmap_0015 = 2131492885;
		public static final int mipmap_0016 = 2131492886;
		public static final int mipmap_0017 = 2131492887;
		public static final int mipmap_0018 = 2131492888;
		public static final int mipmap_0019 = 2131492889;
		public static final int mipmap_001a = 2131492890;
		public static final int mipmap_001b = 2131492891;
		public static final int mipmap_00ea = 2131493098;
		public static final int mipmap_00eb = 2131493099;
		public static final int mipmap_00ec = 2131493100;
		public static final int mipmap_00f0 = 2131493104;

		/**
		 * No instances; static constants only.
		 */
		private MipmapIds() {}
	}

	/**
	 * Plural identifiers with base 2131886080 (0x7F120000). The group byte here is 12 hex, not the
	 * 0D that would follow mipmap's 0C, so the group bytes increase but are not consecutive across
	 * holders. Suffixes 0000 to 001a are contiguous, then one more entry at 013e.
	 */
	public static final class PluralIds {
		public static final int plural_0000 = 2131886080;
		public static final int plural_0001 = 2131886081;
		public static final int plural_0002 = 2131886082;
		public static final int plural_0003 = 2131886083;
		public static final int plural_0004 = 2131886084;
		public static final int plural_0005 = 2131886085;
		public static final int plural_0006 = 2131886086;
		public static final int plural_0007 = 2131886087;
		public static final int plural_0008 = 2131886088;
		public static final int plural_0009 = 2131886089;
		public static final int plural_000a = 2131886090;
		public static final int plural_000b = 2131886091;
		public static final int plural_000c = 2131886092;
		public static final int plural_000d = 2131886093;
		public static final int plural_000e = 2131886094;
		public static final int plural_000f = 2131886095;
		public static final int plural_0010 = 2131886096;
		public static final int plural_0011 = 2131886097;
		public static final int plural_0012 = 2131886098;
		public static final int plural_0013 = 2131886099;
		public static final int plural_0014 = 2131886100;
		public static final int plural_0015 = 2131886101;
		public static final int plural_0016 = 2131886102;
		public static final int plural_0017 = 2131886103;
		public static final int plural_0018 = 2131886104;
		public static final int plural_0019 = 2131886105;
		public static final int plural_001a = 2131886106;
		/**
		 * plural_013e is 2131886080 + 318 = 2131886398, far past the run that ends at plural_001a
		 * (2131886106).
		 */
		public static final int plural_013e = 2131886398;

		/**
		 * No instances; the holder only scopes plural identifiers.
		 */
		private PluralIds() {}
	}

	/**
	 * String identifiers with base 2131951616 (0x7F130000). Declaration order does not always
	 * follow value order: several fields appear before lower-suffixed neighbours. Each field is
	 * looked up by name, so only the suffix-to-value rule matters, and it holds for every entry
	 * regardless of where it is written.
	 */
	public static final class StringIds {
		public static final int string_0002 = 2131951618;
		public static final int string_0003 = 2131951619;
		public static final int string_0006 = 2131951622;
		public static final int string_0007 = 2131951623;
		public static final int string_0008 = 2131951624;
		public static final int string_0011 = 2131951633;
		public static final int string_0012 = 2131951634;
		public static final int string_0013 = 2131951635;
		public static final int string_0014 = 2131951636;
		public static final int string_0015 = 2131951637;
		/**
		 * string_0018 (2131951640) is declared before string_0017 (2131951639); the order of the
		 * lines does not change either value.
		 */
		public static final int string_0018 = 2131951640;
		public static final int string_0017 = 2131951639;
		public static final int string_001c = 2131951644;
		public static final int string_001d = 2131951645;
		public static final int string_001e = 2131951646;
		public static final int string_001f = 2131951647;
		public static final int string_0020 = 2131951648;
		public static final int string_0021 = 2131951649;
		public static final int string_0022 = 2131951650;
		public static final int string_0023 = 2131951651;
		public static final int string_0024 = 2131951652;
		public static final int string_0025 = 2131951653;
		public static final int string_0026 = 2131951654;
		public static final int string_0027 = 2131951655;
		public static final int string_0028 = 2131951656;
		public static final int string_0029 = 2131951657;
		public static final int string_002a = 2131951658;
		public static final int string_002b = 2131951659;
		public static final int string_002c = 2131951660;
		public static final int string_002d = 2131951661;
		public static final int string_002e = 2131951662;
		public static final int string_002f = 2131951663;
		public static final int string_0030 = 2131951664;
		public static final int string_0031 = 2131951665;
		public static final int string_0032 = 2131951666;
		public static final int string_0033 = 2131951667;
		public static final int string_0034 = 2131951668;
		public static final int string_0035 = 2131951669;
		public static final int string_0036 = 2131951670;
		public static final int string_0037 = 2131951671;
		public static final int string_0038 = 2131951672;
		public static final int string_0039 = 2131951673;
		public static final int string_003a = 2131951674;
		public static final int string_003b = 2131951675;
		public static final int string_003c = 2131951676;
		public static final int string_003d = 2131951677;
		public static final int string_003e = 2131951678;
		public static final int string_003f = 2131951679;
		public static final int string_0040 = 2131951680;
		public static final int string_0041 = 2131951681;
		public static final int string_0042 = 2131951682;
		public static final int string_0043 = 2131951683;
		public static final int string_0044 = 2131951684;
		public static final int string_0045 = 2131951685;
		public static final int string_0046 = 2131951686;
		public static final int string_0047 = 2131951687;
		public static final int string_0048 = 2131951688;
		public static final int string_004d = 2131951693;
		public static final int string_004e = 2131951694;
		public static final int string_004f = 2131951695;
		/**
		 * The run 0085 to 008b (2131951749 to 2131951755) is declared ahead of string_0050
		 * (2131951696), although its values are 53 or more higher.
		 */
		public static final int string_0085 = 2131951749;
		public static final int string_0086 = 2131951750;
		public static final int string_0087 = 2131951751;
		public static final int string_0088 = 2131951752;
		public static final int string_0089 = 2131951753;
		public static final int string_008a = 2131951754;
		public static final int string_008b = 2131951755;
		public static final int string_0050 = 2131951696;
		public static final int string_0051 = 2131951697;
		public static final int string_0052 = 2131951698;
		public static final int string_0056 = 2131951702;
		public static final int string_0053 = 2131951699;
		public static final int string_0054 = 2131951700;
		public static final int string_0055 = 2131951701;
		public static final int string_0057 = 2131951703;
		public static final int string_0058 = 2131951704;
		public static final int string_0059 = 2131951705;
		public static final int string_005a = 2131951706;
		public static final int string_005b = 2131951707;
		public static final int string_005c = 2131951708;
		public static final int string_005d = 2131951709;
		/**
		 * string_00b6 (2131951798) precedes 00ae through 00b1 in the source; as always, its value
		 * is still 2131951616 + 182.
		 */
		public static final int string_00b6 = 2131951798;
		public static final int string_00ae = 2131951790;
		public static final int string_00af = 2131951791;
		public static final int string_00b0 = 2131951792;
		public static final int string_00b1 = 2131951793;
		public static final int string_00b9 = 2131951801;
		public static final int string_00ba = 2131951802;
		public static final int string_00bb = 2131951803;
		public static final int string_00bc = 2131951804;
		public static final int string_00c1 = 2131951809;
		public static final int string_00c2 = 2131951810;
		public static final int string_00c3 = 2131951811;
		public static final int string_00c4 = 2131951812;
		public static final int string_00c5 = 2131951813;
		public static final int string_00ca = 2131951818;
		public static final int string_00c6 = 2131951814;
		public static final int string_00c7 = 2131951815;
		public static final int string_00c8 = 2131951816;
		public static final int string_00c9 = 2131951817;
		public static final int string_00cb = 2131951819;
		public static final int string_00cc = 2131951820;
		public static final int string_00cd = 2131951821;
		public static final int string_00ce = 2131951822;
		public static final int string_00cf = 2131951823;
		public static final int string_00d0 = 2131951824;
		public static final int string_00d1 = 2131951825;
		public static final int string_00d2 = 2131951826;
		public static final int string_00d3 = 2131951827;
		public static final int string_00d4 = 2131951828;
		public static final int string_00d5 = 2131951829;
		public static final int string_00d6 = 2131951830;
		public static final int string_00d7 = 2131951831;
		public static final int string_00d8 = 2131951832;
		public static final int string_00d9 = 2131951833;
		public static final int string_00df = 2131951839;
		public static final int string_00e0 = 2131951840;
		public static final int string_00da = 2131951834;
		public static final int string_00db = 2131951835;
		public static final int string_00dc = 2131951836;
		public static final int string_00dd = 2131951837;
		public static final int string_00de = 2131951838;
		public static final int string_00e1 = 2131951841;
		public static final int string_00e2 = 2131951842;
		public static final int string_00e3 = 2131951843;
		public static final int string_00e4 = 2131951844;
		public static final int string_00e5 = 2131951845;
		public static final int string_00e6 = 2131951846;
		public static final int string_00e7 = 2131951847;
		public static final int string_00e8 = 2131951848;
		public static final int string_00e9 = 2131951849;
		public static final int string_00ea = 2131951850;
		public static final int string_00eb = 2131951851;
		public static final int string_00ec = 2131951852;
		public static final int string_00ed = 2131951853;
		public static final int string_00ee = 2131951854;
		public static final int string_00ef = 2131951855;
		public static final int string_00f0 = 2131951856;
		public static final int string_00f1 = 2131951857;
		public static final int string_00f2 = 2131951858;
		public static final int string_00f3 = 2131951859;
		public static final int string_00f4 = 2131951860;
		public static final int string_00f5 = 2131951861;
		public static final int string_00f6 = 2131951862;
		public static final int string_00f7 = 2131951863;
		public static final int string_00f8 = 2131951864;
		public static final int string_00f9 = 2131951865;
		public static final int string_00fa = 2131951866;
		public static final int string_00fb = 2131951867;
		public static final int string_00fc = 2131951868;
		public static final int string_00fd = 2131951869;
		public static final int string_00fe = 2131951870;
		public static final int string_00ff = 2131951871;
		public static final int string_0100 = 2131951872;
		public static final int string_0101 = 2131951873;
		public static final int string_0102 = 2131951874;
		public static final int string_0103 = 2131951875;
		public static final int string_0104 = 2131951876;
		public static final int string_0105 = 2131951877;
		public static final int string_0106 = 2131951878;
		public static final int string_0107 = 2131951879;
		public static final int string_016f = 2131951983;
		public static final int string_0170 = 2131951984;
		public static final int string_0175 = 2131951989;
		public static final int string_0176 = 2131951990;
		public static final int string_0177 = 2131951991;
		public static final int string_0178 = 2131951992;
		public static final int string_0179 = 2131951993;
		public static final int string_017a = 2131951994;
		public static final int string_017b = 2131951995;
		public static final int string_017c = 2131951996;
		public static final int string_017f = 2131951999;
		public static final int string_0180 = 2131952000;
		public static final int string_0181 = 2131952001;
		public static final int string_0182 = 2131952002;
		public static final int string_0183 = 2131952003;
		public static final int string_0184 = 2131952004;
		public static final int string_0185 = 2131952005;
		public static final int string_0186 = 2131952006;
		public static final int string_0187 = 2131952007;
		public static final int string_018d = 2131952013;
		public static final int string_0188 = 2131952008;
		public static final int string_0189 = 2131952009;
		public static final int string_018a = 2131952010;
		public static final int string_018b = 2131952011;
		public static final int string_018c = 2131952012;
		public static final int string_018e = 2131952014;
		public static final int string_018f = 2131952015;
		public static final int string_021d = 2131952157;
		public static final int string_021e = 2131952158;
		public static final int string_021f = 2131952159;
		public static final int string_0220 = 2131952160;
		public static final int string_0221 = 2131952161;
		public static final int string_0222 = 2131952162;
		public static final int string_0223 = 2131952163;
		public static final int string_0224 = 2131952164;
		public static final int string_0225 = 2131952165;
		public static final int string_0226 = 2131952166;
		public static final int string_0227 = 2131952167;
		public static final int string_0228 = 2131952168;
		public static final int string_0229 = 2131952169;
		public static final int string_022a = 2131952170;
		public static final int string_022b = 2131952171;
		public static final int string_022c = 2131952172;
		public static final int string_022d = 2131952173;
		public static final int string_022e = 2131952174;
		public static final int string_022f = 2131952175;
		public static final int string_0230 = 2131952176;
		public static final int string_0231 = 2131952177;
		public static final int string_0232 = 2131952178;
		public static final int string_0233 = 2131952179;
		public static final int string_0234 = 2131952180;
		public static final int string_0235 = 2131952181;
		public static final int string_0236 = 2131952182;
		public static final int string_0237 = 2131952183;
		public static final int string_0238 = 2131952184;
		public static final int string_0239 = 2131952185;
		public static final int string_023a = 2131952186;
		public static final int string_023b = 2131952187;
		public static final int string_023c = 2131952188;
		public static final int string_023d = 2131952189;
		public static final int string_023e = 2131952190;
		public static final int string_023f = 2131952191;
		public static final int string_0240 = 2131952192;
		public static final int string_0241 = 2131952193;
		public static final int string_0242 = 2131952194;
		public static final int string_0243 = 2131952195;
		public static final int string_0244 = 2131952196;
		public static final int string_0245 = 2131952197;
		public static final int string_0246 = 2131952198;
		public static final int string_0247 = 2131952199;
		public static final int string_0248 = 2131952200;
		public static final int string_0249 = 2131952201;
		public static final int string_024a = 2131952202;
		public static final int string_024b = 2131952203;
		public static final int string_024c = 2131952204;
		public static final int string_02b5 = 2131952309;
		public static final int string_02b6 = 2131952310;
		public static final int string_02b7 = 2131952311;
		/**
		 * The run 0379 to 0381 (2131952505 to 2131952513) is declared before 02b8 (2131952312) and
		 * the entries after it, so reading the list top to bottom does not give values in
		 * ascending order.
		 */
		public static final int string_0379 = 2131952505;
		public static final int string_037a = 2131952506;
		public static final int string_037b = 2131952507;
		public static final int string_037c = 2131952508;
		public static final int string_037d = 2131952509;
		public static final int string_037e = 2131952510;
		public static final int string_037f = 2131952511;
		public static final int string_0380 = 2131952512;
		public static final int string_0381 = 2131952513;
		public static final int string_02b8 = 2131952312;
		public static final int string_02b9 = 2131952313;
		public static final int string_02ba = 2131952314;
		public static final int string_02bb = 2131952315;
		public static final int string_02bc = 2131952316;
		public static final int string_02bf = 2131952319;
		public static final int string_02bd = 2131952317;
		public static final int string_02be = 2131952318;
		public static final int string_02c0 = 2131952320;
		public static final int string_02c1 = 2131952321;
		public static final int string_02c4 = 2131952324;
		public static final int string_02c2 = 2131952322;
		public static final int string_02c3 = 2131952323;
		public static final int string_02c5 = 2131952325;
		public static final int string_02c6 = 2131952326;
		public static final int string_02c7 = 2131952327;
		public static final int string_02c8 = 2131952328;
		public static final int string_02cb = 2131952331;
		public static final int string_02c9 = 2131952329;
		public static final int string_02ca = 2131952330;
		public static final int string_02cc = 2131952332;
		public static final int string_02cd = 2131952333;
		public static final int string_041d = 2131952669;
		public static final int string_041e = 2131952670;
		public static final int string_041f = 2131952671;
		public static final int string_0420 = 2131952672;
		public static final int string_0421 = 2131952673;
		public static final int string_0422 = 2131952674;
		public static final int string_0423 = 2131952675;
		public static final int string_0424 = 2131952676;
		public static final int string_0425 = 2131952677;
		public static final int string_0426 = 2131952678;
		public static final int string_0427 = 2131952679;
		public static final int string_0428 = 2131952680;
		/**
		 * string_042e and string_042f (2131952686, 2131952687) come before 0429 to 042d in the
		 * source but after them in value.
		 */
		public static final int string_042e = 2131952686;
		public static final int string_042f = 2131952687;
		public static final int string_0429 = 2131952681;
		public static final int string_042a = 2131952682;
		public static final int string_042b = 2131952683;
		public static final int string_042c = 2131952684;
		public static final int string_042d = 2131952685;
		public static final int string_0430 = 2131952688;
		public static final int string_0431 = 2131952689;
		public static final int string_0432 = 2131952690;
		public static final int string_0433 = 2131952691;
		public static final int string_0434 = 2131952692;
		public static final int string_0435 = 2131952693;
		public static final int string_0436 = 2131952694;
		public static final int string_0437 = 2131952695;
		public static final int string_0438 = 2131952696;
		public static final int string_0439 = 2131952697;
		public static final int string_043a = 2131952698;
		public static final int string_043b = 2131952699;
		public static final int string_043c = 2131952700;
		public static final int string_043d = 2131952701;
		public static final int string_043e = 2131952702;
		public static final int string_043f = 2131952703;
		public static final int string_0440 = 2131952704;
		public static final int string_0441 = 2131952705;
		public static final int string_0442 = 2131952706;
		public static final int string_0443 = 2131952707;
		public static final int string_0444 = 2131952708;
		public static final int string_0445 = 2131952709;
		public static final int string_0446 = 2131952710;
		public static final int string_0447 = 2131952711;
		public static final int string_0448 = 2131952712;
		public static final int string_0449 = 2131952713;
		public static final int string_044a = 2131952714;
		public static final int string_044b = 2131952715;
		public static final int string_044c = 2131952716;
		public static final int string_044d = 2131952717;
		public static final int string_044e = 2131952718;
		public static final int string_044f = 2131952719;
		public static final int string_0450 = 2131952720;
		public static final int string_0451 = 2131952721;
		public static final int string_0452 = 2131952722;
		public static final int string_0453 = 2131952723;
		public static final int string_0454 = 2131952724;
		public static final int string_0455 = 2131952725;
		public static final int string_0456 = 2131952726;
		public static final int string_0457 = 2131952727;
		public static final int string_0458 = 2131952728;
		public static final int string_0459 = 2131952729;
		public static final int string_045a = 2131952730;
		public static final int string_045b = 2131952731;
		public static final int string_045c = 2131952732;
		public static final int string_045d = 2131952733;
		public static final int string_045e = 2131952734;
		public static final int string_045f = 2131952735;
		public static final int string_0460 = 2131952736;
		public static final int string_0461 = 2131952737;
		public static final int string_0462 = 2131952738;
		public static final int string_0463 = 2131952739;
		public static final int string_0464 = 2131952740;
		/**
		 * The highest string suffix, 0465, is 1125, giving 2131951616 + 1125 = 2131952741.
		 */
		public static final int string_0465 = 2131952741;

		/**
		 * No instances; the holder only scopes string identifiers.
		 */
		private StringIds() {}
	}

	// Attribute sets; each attrsN_K holds the position of an attribute within the set attrsN.
	public static final class StyleableIds {
		/**
		 * attrs0 holds 29 attribute identifiers, all from the AttrIds range, in ascending order,
		 * and attrs0_0 through attrs0_28 give each one's position. A position constant is only
		 * meaningful for its own array: attrs0_9 is 9 because 2130968976 (attr_0190) is the tenth
		 * element. Unlike the int fields, an array initializer is not a compile-time constant, so
		 * callers read this array from this class at run time.
		 */
		public static final int[] attrs0 = { 2130968649, 2130968656, 2130968657, 2130968928, 2130968929, 2130968930,
					2130968931, 2130968932, 2130968933, 2130968976, 2130968996, 2130968997, 2130969033, 2130969196,
					2130969204, 2130969211, 2130969212, 2130969219, 2130969239, 2130969267, 2130969432, 2130969586,
					2130969643, 2130969651, 2130969652, 2130969818, 2130969823, 2130969978, 2130969993 };
		/**
		 * Each position constant equals its own suffix number, so attrs0_0 is 0 and selects the
		 * first element, 2130968649 (attr_0049).
		 */
		public static final int attrs0_0 = 0;
		public static final int attrs0_1 = 1;
		public static final int attrs0_2 = 2;
		public static final int attrs0_3 = 3;
		public static final int attrs0_4 = 4;
		public static final int attrs0_5 = 5;
		public static final int attrs0_6 = 6;
		public static final int attrs0_7 = 7;
		public static final int attrs0_8 = 8;
		public static final int attrs0_9 = 9;
		public static final int attrs0_10 = 10;
		public static final int attrs0_11 = 11;
		public static final int attrs0_12 = 12;
		public static final int attrs0_13 = 13;
		public static final int attrs0_14 = 14;
		public static final int attrs0_15 = 15;
		public static final int attrs0_16 = 16;
		public static final int attrs0_17 = 17;
		public static final int attrs0_18 = 18;
		public static final int attrs0_19 = 19;
		public static final int attrs0_20 = 20;
		public static final int attrs0_21 = 21;
		public static final int attrs0_22 = 22;
		public static final int attrs0_23 = 23;
		public static final int attrs0_24 = 24;
		public static final int attrs0_25 = 25;
		public static final int attrs0_26 = 26;
		public static final int attrs0_27 = 27;
		/**
		 * The last position, 28, is the array length minus one; an element added to attrs0 would
		 * need a new constant attrs0_29, and one inserted in the middle would shift every later
		 * position by one.
		 */
		public static final int attrs0_28 = 28;
		/**
		 * A single-element set whose entry, 16842931, is far below every value declared in this
		 * class (its high byte is 01, not 7F), so no field here names it; attrs1_0 reads that one
		 * entry.
		 */
		public static final int[] attrs1 = { 16842931 };
		public static final int attrs1_0 = 0;
		public static final int[] attrs2 = { 16843071 };
		public static final int attrs2_0 = 0;
		/**
		 * An empty set: it has length 0 and no position constants, so there is no valid index into
		 * it, and any read by index would throw ArrayIndexOutOfBoundsException.
		 */
		public static final int[] attrs3 = {  };
		/**
		 * Six AttrIds values in ascending order. Four of them also appear in attrs0, but at
		 * different positions: 2130968656 is index 1 in both, while 2130969196 is index 13 in
		 * attrs0 and 3 here.
		 */
		public static final int[] attrs4 = { 2130968649, 2130968656, 2130968819, 2130969196, 2130969823, 2130969993 };
		public static final int attrs4_0 = 0;
		public static final int attrs4_1 = 1;
		public static final int attrs4_2 = 2;
		public static final int attrs4_3 = 3;
		public static final int attrs4_4 = 4;
		public static final int attrs4_5 = 5;
		/**
		 * Two AttrIds values, attr_01e6 (2130969062) at index 0 and attr_029f (2130969247) at
		 * index 1.
		 */
		public static final int[] attrs5 = { 2130969062, 2130969247 };
		public static final int attrs5_0 = 0;
		public static final int attrs5_1 = 1;
		/**
		 * Eight entries: one low-range value first, then seven AttrIds values in ascending order,
		 * so the AttrIds part starts at position 1 with attr_009d (2130968733).
		 */
		public static final int[] attrs6 = { 16842994, 2130968733, 2130968736, 2130969410, 2130969421, 2130969582, 2130969754,
					2130969762 };
		public static final int attrs6_0 = 0;
		public static final int attrs6_1 = 1;
		public static final int attrs6_2 = 2;
		public static final int attrs6_3 = 3;
		public static final int attrs6_4 = 4;
		public static final int attrs6_5 = 5;
		public static final int attrs6_6 = 6;
		public static final int attrs6_7 = 7;
		/**
		 * Another empty set, with length 0 and no position constants, like attrs3.
		 */
		public static final int[] attrs7 = {  };
		/**
		 * One low-range value followed by three AttrIds values; attr_0577 and attr_0578
		 * (2130969975, 2130969976) sit at positions 2 and 3.
		 */
		public static final int[] attrs8 = { 16843033, 2130969782, 2130969975, 2130969976 };
		public static final int attrs8_0 = 0;
		public static final int attrs8_1 = 1;
		public static final int attrs8_2 = 2;
		public static final int attrs8_3 = 3;
		/**
		 * Same shape as attrs8: a low-range value at index 0 and AttrIds entries 056f, 0570 and
		 * 0571 at indexes 1 to 3.
		 */
		public static final int[] attrs9 = { 16843074, 2130969967, 2130969968, 2130969969 };
		public static final int attrs9_0 = 0;
		public static final int attrs9_1 = 1;
		public static final int attrs9_2 = 2;
		public static final int attrs9_3 = 3;
		/**
		 * All seven entries are low-range values, so none of them matches a field in this class;
		 * positions 0 to 6 follow the order listed.
		 */
		public static final int[] attrs10 = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
		public static final int attrs10_0 = 0;
		public static final int attrs10_1 = 1;
		public static final int attrs10_2 = 2;
		public static final int attrs10_3 = 3;
		public static final int attrs10_4 = 4;
		public static final int attrs10_5 = 5;
		public static final int attrs10_6 = 6;
		/**
		 * 22 entries: one low-range value and then 21 AttrIds values. Four of its entries,
		 * 2130969159, 2130969169, 2130969866 and 2130969937, also end attrs29, but at positions 16
		 * to 21 here and 12 to 15 there.
		 */
		public static final int[] attrs11 = { 16842804, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646,
					2130969013, 2130969014, 2130969015, 2130969016, 2130969018, 2130969019, 2130969020, 2130969021,
					2130969037, 2130969111, 2130969159, 2130969169, 2130969320, 2130969401, 2130969866, 2130969937 };
		public static final int attrs11_0 = 0;
		public static final int attrs11_1 = 1;
		public static final int attrs11_2 = 2;
		public static final int attrs11_3 = 3;
		public static final int attrs11_4 = 4;
		public static final int attrs11_5 = 5;
		public static final int attrs11_6 = 6;
		public static final int attrs11_7 = 7;
		public static final int attrs11_8 = 8;
		public static final int attrs11_9 = 9;
		public static final int attrs11_10 = 10;
		public static final int attrs11_11 = 11;
		public static final int attrs11_12 = 12;
		public static final int attrs11_13 = 13;
		public static final int attrs11_14 = 14;
		public static final int attrs11_15 = 15;
		/**
		 * Position 16 selects 2130969159 (attr_0247) in this array only; using attrs11_16 with
		 * attrs29 would read index 16, which does not exist there because attrs29 has 16 elements,
		 * 0 to 15.
		 */
		public static final int attrs11_16 = 16;
		public static final int attrs11_17 = 17;
		public static final int attrs11_18 = 18;
		public static final int attrs11_19 = 19;
		public static final int attrs11_20 = 20;
		public static final int attrs11_21 = 21;
		/**
		 * The largest set, with 127 entries: two low-range values first, then 125 AttrIds values
		 * in ascending order. Because positions are counted from the start, attr_0002 sits at
		 * index 2 rather than 0; attrs12_0 through attrs12_126 cover every element.
		 */
		public static final int[] attrs12 = { 16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
					2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
					2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
					2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
					2130968608, 2130968609, 2130968610, 2130968615, 2130968618, 2130968619, 2130968620, 2130968621,
					2130968640, 2130968701, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968738,
					2130968739, 2130968767, 2130968778, 2130968836, 2130968837, 2130968838, 2130968842, 2130968843,
					2130968844, 2130968845, 2130968871, 2130968873, 2130968894, 2130968945, 2130968993, 2130968994,
					2130968995, 2130968999, 2130969004, 2130969026, 2130969027, 2130969030, 2130969031, 2130969032,
					2130969211, 2130969231, 2130969404, 2130969405, 2130969406, 2130969407, 2130969422, 2130969423,
					2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969620,
					2130969621, 2130969622, 2130969642, 2130969644, 2130969679, 2130969681, 2130969682, 2130969683,
					2130969711, 2130969716, 2130969717, 2130969718, 2130969773, 2130969774, 2130969831, 2130969901,
					2130969903, 2130969904, 2130969905, 2130969907, 2130969908, 2130969909, 2130969910, 2130969925,
					2130969926, 2130969998, 2130969999, 2130970001, 2130970002, 2130970050, 2130970072, 2130970073,
					2130970074, 2130970075, 2130970076, 2130970077, 2130970078, 2130970079, 2130970080, 2130970081 };
		public static final int attrs12_0 = 0;
		public static final int attrs12_1 = 1;
		public static final int attrs12_2 = 2;
		public static final int attrs12_3 = 3;
		public static final int attrs12_4 = 4;
		public static final int attrs12_5 = 5;
		public static final int attrs12_6 = 6;
		public static final int attrs12_7 = 7;
		public static final int attrs12_8 = 8;
		public static final int attrs12_9 = 9;
		public static final int attrs12_10 = 10;
		public static final int attrs12_11 = 11;
		public static final int attrs12_12 = 12;
		public static final int attrs12_13 = 13;
		public static final int attrs12_14 = 14;
		public static final int attrs12_15 = 15;
		public static final int attrs12_16 = 16;
		public static final int attrs12_17 = 17;
		public static final int attrs12_18 = 18;
		public static final int attrs12_19 = 19;
		public static final int attrs12_20 = 20;
		public static final int attrs12_21 = 21;
		public static final int attrs12_22 = 22;
		public static final int attrs12_23 = 23;
		public static final int attrs12_24 = 24;
		public static final int attrs12_25 = 25;
		public static final int attrs12_26 = 26;
		public static final int attrs12_27 = 27;
		public static final int attrs12_28 = 28;
		public static final int attrs12_29 = 29;
		public static final int attrs12_30 = 30;
		public static final int attrs12_31 = 31;
		public static final int attrs12_32 = 32;
		public static final int attrs12_33 = 33;
		public static final int attrs12_34 = 34;
		public static final int attrs12_35 = 35;
		public static final int attrs12_36 = 36;
		public static final int attrs12_37 = 37;
		public static final int attrs12_38 = 38;
		/**
		 * attrs12_39 reads 2130968640 (attr_0040): indexes 2 to 33 hold the 32 values 2130968578
		 * to 2130968610 minus 2130968591, then 34 to 38 hold 2130968615 to 2130968621, which
		 * leaves 2130968640 at 39.
		 */
		public static final int attrs12_39 = 39;
		public static final int attrs12_40 = 40;
		public static final int attrs12_41 = 41;
		public static final int attrs12_42 = 42;
		public static final int attrs12_43 = 43;
		public static final int attrs12_44 = 44;
		public static final int attrs12_45 = 45;
		public static final int attrs12_46 = 46;
		public static final int attrs12_47 = 47;
		public static final int attrs12_48 = 48;
		public static final int attrs12_49 = 49;
		public static final int attrs12_50 = 50;
		public static final int attrs12_51 = 51;
		public static final int attrs12_52 = 52;
		public static final int attrs12_53 = 53;
		public static final int attrs12_54 = 54;
		public static final int attrs12_55 = 55;
		public static final int attrs12_56 = 56;
		public static final int attrs12_57 = 57;
		public static final int attrs12_58 = 58;
		public static final int attrs12_59 = 59;
		public static final int attrs12_60 = 60;
		public static final int attrs12_61 = 61;
		public static final int attrs12_62 = 62;
		public static final int attrs12_63 = 63;
		public static final int attrs12_64 = 64;
		public static final int attrs12_65 = 65;
		public static final int attrs12_66 = 66;
		public static final int attrs12_67 = 67;
		public static final int attrs12_68 = 68;
		public static final int attrs12_69 = 69;
		public static final int attrs12_70 = 70;
		public static final int attrs12_71 = 71;
		public static final int attrs12_72 = 72;
		public static final int attrs12_73 = 73;
		public static final int attrs12_74 = 74;
		public static final int attrs12_75 = 75;
		public static final int attrs12_76 = 76;
		public static final int attrs12_77 = 77;
		public static final int attrs12_78 = 78;
		public static final int attrs12_79 = 79;
		public static final int attrs12_80 = 80;
		public static final int attrs12_81 = 81;
		public static final int attrs12_82 = 82;
		public static final int attrs12_83 = 83;
		public static final int attrs12_84 = 84;
		public static final int attrs12_85 = 85;
		public static final int attrs12_86 = 86;
		public static final int attrs12_87 = 87;
		public static final int attrs12_88 = 88;
		public static final int attrs12_89 = 89;
		public static final int attrs12_90 = 90;
		public static final int attrs12_91 = 91;
		public static final int attrs12_92 = 92;
		public static final int attrs12_93 = 93;
		public static final int attrs12_94 = 94;
		public static final int attrs12_95 = 95;
		public static final int attrs12_96 = 96;
		public static final int attrs12_97 = 97;
		public static final int attrs12_98 = 98;
		public static final int attrs12_99 = 99;
		public static final int attrs12_100 = 100;
		public static final int attrs12_101 = 101;
		public static final int attrs12_102 = 102;
		public static final int attrs12_103 = 103;
		public static final int attrs12_104 = 104;
		public static final int attrs12_105 = 105;
		public static final int attrs12_106 = 106;
		public static final int attrs12_107 = 107;
		public static final int attrs12_108 = 108;
		public static final int attrs12_109 = 109;
		public static final int attrs12_110 = 110;
		public static final int attrs12_111 = 111;
		public static final int attrs12_112 = 112;
		public static final int attrs12_113 = 113;
		public static final int attrs12_114 = 114;
		public static final int attrs12_115 = 115;
		public static final int attrs12_116 = 116;
		public static final int attrs12_117 = 117;
		public static final int attrs12_118 = 118;
		public static final int attrs12_119 = 119;
		public static final int attrs12_120 = 120;
		public static final int attrs12_121 = 121;
		public static final int attrs12_122 = 122;
		public static final int attrs12_123 = 123;
		public static final int attrs12_124 = 124;
		public static final int attrs12_125 = 125;
		/**
		 * Position 126 is the final element, 2130970081 (attr_05e1), the highest attribute value
		 * declared in this class.
		 */
		public static final int attrs12_126 = 126;
		/**
		 * A single AttrIds entry, attr_002e (2130968622), read with attrs13_0.
		 */
		public static final int[] attrs13 = { 2130968622 };
		public static final int attrs13_0 = 0;
		/**
		 * One low-range value at index 0, then attr_00bc, attr_00bd and attr_00be (2130968764 to
		 * 2130968766) at indexes 1 to 3.
		 */
		public static final int[] attrs14 = { 16843016, 2130968764, 2130968765, 2130968766 };
		public static final int attrs14_0 = 0;
		public static final int attrs14_1 = 1;
		public static final int attrs14_2 = 2;
		public static final int attrs14_3 = 3;
		/**
		 * Same shape as attrs14 with different members: a low-range value, then attr_009a
		 * (2130968730), attr_00a4 and attr_00a5.
		 */
		public static final int[] attrs15 = { 16843015, 2130968730, 2130968740, 2130968741 };
		public static final int attrs15_0 = 0;
		public static final int attrs15_1 = 1;
		public static final int attrs15_2 = 2;
		public static final int attrs15_3 = 3;
		/**
		 * Eight entries, every one from the AttrIds range; the first, 2130968634, is attr_003a at
		 * index 0.
		 */
		public static final int[] attrs16 = { 2130968634, 2130968635, 2130968678, 2130968835, 2130969017, 2130969176, 2130969772,
					2130969948 };
		public static final int attrs16_0 = 0;
		public static final int attrs16_1 = 1;
		public static final int attrs16_2 = 2;
		public static final int attrs16_3 = 3;
		public static final int attrs16_4 = 4;
		public static final int attrs16_5 = 5;
		public static final int attrs16_6 = 6;
		public static final int attrs16_7 = 7;
		/**
		 * Five low-range values at indexes 0 to 4, then four AttrIds values; index 5 holds
		 * 2130968997 (attr_01a5), which is also attrs0's index 11.
		 */
		public static final int[] attrs17 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968997, 2130969002,
					2130969513, 2130969749 };
		public static final int attrs17_0 = 0;
		public static final int attrs17_1 = 1;
		public static final int attrs17_2 = 2;
		public static final int attrs17_3 = 3;
		public static final int attrs17_4 = 4;
		public static final int attrs17_5 = 5;
		public static final int attrs17_6 = 6;
		public static final int attrs17_7 = 7;
		public static final int attrs17_8 = 8;
		/**
		 * All four entries are low-range values; attrs18_0 reads 16842931, the same value that is
		 * attrs1's only entry.
		 */
		public static final int[] attrs18 = { 16842931, 16842996, 16842997, 16843137 };
		public static final int attrs18_0 = 0;
		public static final int attrs18_1 = 1;
		public static final int attrs18_2 = 2;
		public static final int attrs18_3 = 3;
		/**
		 * Two low-range values, at indexes 0 and 1.
		 */
		public static final int[] attrs19 = { 16843436, 16843437 };
		public static final int attrs19_0 = 0;
		public static final int attrs19_1 = 1;
		/**
		 * Six low-range values; none of them appears in the AttrIds holder.
		 */
		public static final int[] attrs20 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
		public static final int attrs20_0 = 0;
		public static final int attrs20_1 = 1;
		public static final int attrs20_2 = 2;
		public static final int attrs20_3 = 3;
		public static final int attrs20_4 = 4;
		public static final int attrs20_5 = 5;
		/**
		 * 23 entries: thirteen low-range values at indexes 0 to 12, then ten AttrIds values from
		 * 13 to 22.
		 */
		public static final int[] attrs21 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
					16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968624,
					2130968927, 2130969226, 2130969227, 2130969593, 2130969747, 2130970004 };
		public static final int attrs21_0 = 0;
		public static final int attrs21_1 = 1;
		public static final int attrs21_2 = 2;
		public static final int attrs21_3 = 3;
		public static final int attrs21_4 = 4;
		public static final int attrs21_5 = 5;
		public static final int attrs21_6 = 6;
		public static final int attrs21_7 = 7;
		public static final int attrs21_8 = 8;
		public static final int attrs21_9 = 9;
		public static final int attrs21_10 = 10;
		public static final int attrs21_11 = 11;
		public static final int attrs21_12 = 12;
		/**
		 * Position 13 is the first AttrIds entry in this set, 2130968591 (attr_000f), because the
		 * thirteen low-range values before it take indexes 0 to 12.
		 */
		public static final int attrs21_13 = 13;
		public static final int attrs21_14 = 14;
		public static final int attrs21_15 = 15;
		public static final int attrs21_16 = 16;
		public static final int attrs21_17 = 17;
		public static final int attrs21_18 = 18;
		public static final int attrs21_19 = 19;
		public static final int attrs21_20 = 20;
		public static final int attrs21_21 = 21;
		public static final int attrs21_22 = 22;
		/**
		 * Seven low-range values, then 2130969648 (attr_0430) at index 7 and 2130969811
		 * (attr_04d3) at index 8.
		 */
		public static final int[] attrs22 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969648,
					2130969811 };
		public static final int attrs22_0 = 0;
		public static final int attrs22_1 = 1;
		public static final int attrs22_2 = 2;
		public static final int attrs22_3 = 3;
		public static final int attrs22_4 = 4;
		public static final int attrs22_5 = 5;
		public static final int attrs22_6 = 6;
		public static final int attrs22_7 = 7;
		public static final int attrs22_8 = 8;
		/**
		 * Three entries: two low-range values, then attr_0408 (2130969608) at index 2.
		 */
		public static final int[] attrs23 = { 16843126, 16843465, 2130969608 };
		public static final int attrs23_0 = 0;
		public static final int attrs23_1 = 1;
		public static final int attrs23_2 = 2;
		/**
		 * A single AttrIds entry, attr_04c3 (2130969795).
		 */
		public static final int[] attrs24 = { 2130969795 };
		public static final int attrs24_0 = 0;
		/**
		 * Two AttrIds entries, attr_040a (2130969610) and attr_0411 (2130969617).
		 */
		public static final int[] attrs25 = { 2130969610, 2130969617 };
		public static final int attrs25_0 = 0;
		public static final int attrs25_1 = 1;
		/**
		 * 31 entries: seven low-range values, then 24 from the 0x7F04 range. Not all of the latter
		 * have a field in AttrIds; for example 2130968627 (suffix 0033) does not, so code that
		 * maps these entries back to field names cannot count on finding one for each.
		 */
		public static final int[] attrs26 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968627,
					2130968628, 2130968641, 2130968648, 2130968658, 2130968812, 2130968899, 2130968908, 2130968987,
					2130969005, 2130969179, 2130969194, 2130969203, 2130969228, 2130969322, 2130969675, 2130969676,
					2130969708, 2130969709, 2130969710, 2130969817, 2130969827, 2130970045, 2130970056 };
		public static final int attrs26_0 = 0;
		public static final int attrs26_1 = 1;
		public static final int attrs26_2 = 2;
		public static final int attrs26_3 = 3;
		public static final int attrs26_4 = 4;
		public static final int attrs26_5 = 5;
		public static final int attrs26_6 = 6;
		public static final int attrs26_7 = 7;
		public static final int attrs26_8 = 8;
		public static final int attrs26_9 = 9;
		public static final int attrs26_10 = 10;
		public static final int attrs26_11 = 11;
		public static final int attrs26_12 = 12;
		public static final int attrs26_13 = 13;
		public static final int attrs26_14 = 14;
		public static final int attrs26_15 = 15;
		public static final int attrs26_16 = 16;
		public static final int attrs26_17 = 17;
		public static final int attrs26_18 = 18;
		public static final int attrs26_19 = 19;
		public static final int attrs26_20 = 20;
		public static final int attrs26_21 = 21;
		public static final int attrs26_22 = 22;
		public static final int attrs26_23 = 23;
		public static final int attrs26_24 = 24;
		public static final int attrs26_25 = 25;
		public static final int attrs26_26 = 26;
		public static final int attrs26_27 = 27;
		public static final int attrs26_28 = 28;
		public static final int attrs26_29 = 29;
		public static final int attrs26_30 = 30;
		/**
		 * Four low-range values and then 2130969643 (attr_042b) at index 4; that same value is
		 * index 22 in attrs0 and index 17 in attrs30.
		 */
		public static final int[] attrs27 = { 16842930, 16843126, 16843131, 16843362, 2130969643 };
		public static final int attrs27_0 = 0;
		public static final int attrs27_1 = 1;
		public static final int attrs27_2 = 2;
		public static final int attrs27_3 = 3;
		public static final int attrs27_4 = 4;
		/**
		 * Three low-range values followed by eleven AttrIds values, 14 entries in all, indexes 0
		 * to 13.
		 */
		public static final int[] attrs28 = { 16843044, 16843045, 16843074, 2130969753, 2130969775, 2130969829, 2130969830,
					2130969832, 2130969959, 2130969960, 2130969961, 2130970009, 2130970031, 2130970032 };
		public static final int attrs28_0 = 0;
		public static final int attrs28_1 = 1;
		public static final int attrs28_2 = 2;
		public static final int attrs28_3 = 3;
		public static final int attrs28_4 = 4;
		public static final int attrs28_5 = 5;
		public static final int attrs28_6 = 6;
		public static final int attrs28_7 = 7;
		public static final int attrs28_8 = 8;
		public static final int attrs28_9 = 9;
		public static final int attrs28_10 = 10;
		public static final int attrs28_11 = 11;
		public static final int attrs28_12 = 12;
		public static final int attrs28_13 = 13;
		/**
		 * 16 entries: twelve low-range values at indexes 0 to 11 and the four values shared with
		 * attrs11 at 12 to 15.
		 */
		public static final int[] attrs29 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
					16843107, 16843108, 16843692, 16844165, 2130969159, 2130969169, 2130969866, 2130969937 };
		public static final int attrs29_0 = 0;
		public static final int attrs29_1 = 1;
		public static final int attrs29_2 = 2;
		public static final int attrs29_3 = 3;
		public static final int attrs29_4 = 4;
		public static final int attrs29_5 = 5;
		public static final int attrs29_6 = 6;
		public static final int attrs29_7 = 7;
		public static final int attrs29_8 = 8;
		public static final int attrs29_9 = 9;
		public static final int attrs29_10 = 10;
		public static final int attrs29_11 = 11;
		/**
		 * Position 12 selects 2130969159 (attr_0247), the same value that attrs11_16 selects in
		 * attrs11; each index is bound to its own array.
		 */
		public static final int attrs29_12 = 12;
		public static final int attrs29_13 = 13;
		public static final int attrs29_14 = 14;
		public static final int attrs29_15 = 15;
		/**
		 * 30 entries: two low-range values, then 28 AttrIds values. Its entries at indexes 5 to 10
		 * (2130968928 to 2130968933) are the same run that fills indexes 3 to 8 of attrs0.
		 */
		public static final int[] attrs30 = { 16842927, 16843072, 2130968731, 2130968820, 2130968821, 2130968928, 2130968929,
					2130968930, 2130968931, 2130968932, 2130968933, 2130969432, 2130969434, 2130969504, 2130969514,
					2130969583, 2130969584, 2130969643, 2130969818, 2130969821, 2130969822, 2130969978, 2130969982,
					2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969990, 2130969991 };
		public static final int attrs30_0 = 0;
		public static final int attrs30_1 = 1;
		public static final int attrs30_2 = 2;
		public static final int attrs30_3 = 3;
		public static final int attrs30_4 = 4;
		public static final int attrs30_5 = 5;
		public static final int attrs30_6 = 6;
		public static final int attrs30_7 = 7;
		public static final int attrs30_8 = 8;
		public static final int attrs30_9 = 9;
		public static final int attrs30_10 = 10;
		public static final int attrs30_11 = 11;
		public static final int attrs30_12 = 12;
		public static final int attrs30_13 = 13;
		public static final int attrs30_14 = 14;
		public static final int attrs30_15 = 15;
		public static final int attrs30_16 = 16;
		public static final int attrs30_17 = 17;
		public static final int attrs30_18 = 18;
		public static final int attrs30_19 = 19;
		public static final int attrs30_20 = 20;
		public static final int attrs30_21 = 21;
		public static final int attrs30_22 = 22;
		public static final int attrs30_23 = 23;
		public static final int attrs30_24 = 24;
		public static final int attrs30_25 = 25;
		public static final int attrs30_26 = 26;
		public static final int attrs30_27 = 27;
		public static final int attrs30_28 = 28;
		public static final int attrs30_29 = 29;
		/**
		 * Two low-range values, then AttrIds entries 040c, 040f and 055b at indexes 2 to 4.
		 */
		public static final int[] attrs31 = { 16842752, 16842970, 2130969612, 2130969615, 2130969947 };
		public static final int attrs31_0 = 0;
		public static final int attrs31_1 = 1;
		public static final int attrs31_2 = 2;
		public static final int attrs31_3 = 3;
		public static final int attrs31_4 = 4;
		/**
		 * One low-range value, then attr_0052 and attr_0053 (2130968658, 2130968659) at indexes 1
		 * and 2.
		 */
		public static final int[] attrs32 = { 16842964, 2130968658, 2130968659 };
		public static final int attrs32_0 = 0;
		public static final int attrs32_1 = 1;
		public static final int attrs32_2 = 2;
		/**
		 * Three low-range values in ascending order, read by attrs33_0 to attrs33_2.
		 */
		public static final int[] attrs33 = { 16842960, 16842994, 16842995 };
		public static final int attrs33_0 = 0;
		public static final int attrs33_1 = 1;
		public static final int attrs33_2 = 2;

		/**
		 * No instances; the arrays and position constants are used only as static members.
		 */
		private StyleableIds() {}
	}
}
