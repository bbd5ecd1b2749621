package com.valrovan.sdk.notifications;

public final class R {
	private R() {}

	public static final class color {
		private color() {}

		public static final int ln_notifications_color_black = 2130968592;

		public static final int ln_notifications_color_white = 2130968593;

		public static final int ln_notifications_native_dialog_message_text_color = 2130968594;
	}

	public static final class dimen {
		private dimen() {}

		public static final int ln_notifications_dp_0 = 2131035756;

		public static final int ln_notifications_dp_0_1 = 2131035757;

		public static final int ln_notifications_dp_0_5 = 2131035758;

		public static final int ln_notifications_dp_1 = 2131035759;

		public static final int ln_notifications_dp_10 = 2131035760;

		public static final int ln_notifications_dp_100 = 2131035761;

		public static final int ln_notifications_dp_1000 = 2131035762;

		public static final int ln_notifications_dp_101 = 2131035763;

		public static final int ln_notifications_dp_102 = 2131035764;

		public static final int ln_notifications_dp_103 = 2131035765;

		public static final int ln_notifications_dp_104 = 2131035766;

		public static final int ln_notifications_dp_104_5 = 2131035767;

		public static final int ln_notifications_dp_105 = 2131035768;

		public static final int ln_notifications_dp_106 = 2131035769;

		public static final int ln_notifications_dp_107 = 2131035770;

		public static final int ln_notifications_dp_108 = 2131035771;

		public static final int ln_notifications_dp_109 = 2131035772;

		public static final int ln_notifications_dp_11 = 2131035773;

		public static final int ln_notifications_dp_110 = 2131035774;

		public static final int ln_notifications_dp_111 = 2131035775;

		public static final int ln_notifications_dp_112 = 2131035776;

		public static final int ln_notifications_dp_113 = 2131035777;

		public static final int ln_notifications_dp_114 = 2131035778;

		public static final int ln_notifications_dp_115 = 2131035779;

		public static final int ln_notifications_dp_116 = 2131035780;

		public static final int ln_notifications_dp_117 = 2131035781;

		public static final int ln_notifications_dp_118 = 2131035782;

		public static final int ln_notifications_dp_119 = 2131035783;

		public static final int ln_notifications_dp_12 = 2131035784;

		public static final int ln_notifications_dp_120 = 2131035785;

		public static final int ln_notifications_dp_121 = 2131035786;

		public static final int ln_notifications_dp_122 = 2131035787;

		public static final int ln_notifications_dp_123 = 2131035788;

		public static final int ln_notifications_dp_124 = 2131035789;

		public static final int ln_notifications_dp_125 = 2131035790;

		public static final int ln_notifications_dp_126 = 2131035791;

		public static final int ln_notifications_dp_127 = 2131035792;

		public static final int ln_notifications_dp_128 = 2131035793;

		public static final int ln_notifications_dp_129 = 2131035794;

		public static final int ln_notifications_dp_13 = 2131035795;

		public static final int ln_notifications_dp_130 = 2131035796;

		public static final int ln_notifications_dp_131 = 2131035797;

		public static final int ln_notifications_dp_132 = 2131035798;

		public static final int ln_notifications_dp_133 = 2131035799;

		public static final int ln_notifications_dp_134 = 2131035800;

		public static final int ln_notifications_dp_134_5 = 2131035801;

		public static final int ln_notifications_dp_135 = 2131035802;

		public static final int ln_notifications_dp_136 = 2131035803;

		public static final int ln_notifications_dp_137 = 2131035804;

		public static final int ln_notifications_dp_138 = 2131035805;

		public static final int ln_notifications_dp_139 = 2131035806;

		public static final int ln_notifications_dp_14 = 2131035807;

		public static final int ln_notifications_dp_140 = 2131035808;

		public static final int ln_notifications_dp_141 = 2131035809;

		public static final int ln_notifications_dp_142 = 2131035810;

		public static final int ln_notifications_dp_143 = 2131035811;

		public static final int ln_notifications_dp_144 = 2131035812;

		public static final int ln_notifications_dp_145 = 2131035813;

		public static final int ln_notifications_dp_146 = 2131035814;

		public static final int ln_notifications_dp_147 = 2131035815;

		public static final int ln_notifications_dp_148 = 2131035816;

		public static final int ln_notifications_dp_149 = 2131035817;

		public static final int ln_notifications_dp_15 = 2131035818;

		public static final int ln_notifications_dp_150 = 2131035819;

		public static final int ln_notifications_dp_151 = 2131035820;

		public static final int ln_notifications_dp_152 = 2131035821;

		public static final int ln_notifications_dp_153 = 2131035822;

		public static final int ln_notifications_dp_154 = 2131035823;

		public static final int ln_notifications_dp_155 = 2131035824;

		public static final int ln_notifications_dp_156 = 2131035825;

		public static final int ln_notifications_dp_157 = 2131035826;

		public static final int ln_notifications_dp_158 = 2131035827;

		public static final int ln_notifications_dp_159 = 2131035828;

		public static final int ln_notifications_dp_16 = 2131035829;

		public static final int ln_notifications_dp_160 = 2131035830;

		public static final int ln_notifications_dp_161 = 2131035831;

		public static final int ln_notifications_dp_162 = 2131035832;

		public static final int ln_notifications_dp_163 = 2131035833;

		public static final int ln_notifications_dp_164 = 2131035834;

		public static final int ln_notifications_dp_165 = 2131035835;

		public static final int ln_notifications_dp_166 = 2131035836;

		public static final int ln_notifications_dp_167 = 2131035837;

		public static final int ln_notifications_dp_168 = 2131035838;

		public static final int ln_notifications_dp_169 = 2131035839;

		public static final int ln_notifications_dp_17 = 2131035840;

		public static final int ln_notifications_dp_170 = 2131035841;

		public static final int ln_notifications_dp_171 = 2131035842;

		public static final int ln_notifications_dp_172 = 2131035843;

		public static final int ln_notifications_dp_173 = 2131035844;

		public static final int ln_notifications_dp_174 = 2131035845;

		public static final int ln_notifications_dp_175 = 2131035846;

		public static final int ln_notifications_dp_176 = 2131035847;

		public static final int ln_notifications_dp_177 = 2131035848;

		public static final int ln_notifications_dp_178 = 2131035849;

		public static final int ln_notifications_dp_179 = 2131035850;

		public static final int ln_notifications_dp_18 = 2131035851;

		public static final int ln_notifications_dp_180 = 2131035852;

		public static final int ln_notifications_dp_181 = 2131035853;

		public static final int ln_notifications_dp_182 = 2131035854;

		public static final int ln_notifications_dp_183 = 2131035855;

		public static final int ln_notifications_dp_184 = 2131035856;

		public static final int ln_notifications_dp_185 = 2131035857;

		public static final int ln_notifications_dp_186 = 2131035858;

		public static final int ln_notifications_dp_187 = 2131035859;

		public static final int ln_notifications_dp_188 = 2131035860;

		public static final int ln_notifications_dp_189 = 2131035861;

		public static final int ln_notifications_dp_19 = 2131035862;

		public static final int ln_notifications_dp_190 = 2131035863;

		public static final int ln_notifications_dp_191 = 2131035864;

		public static final int ln_notifications_dp_191_25 = 2131035865;

		public static final int ln_notifications_dp_192 = 2131035866;

		public static final int ln_notifications_dp_193 = 2131035867;

		public static final int ln_notifications_dp_194 = 2131035868;

		public static final int ln_notifications_dp_195 = 2131035869;

		public static final int ln_notifications_dp_196 = 2131035870;

		public static final int ln_notifications_dp_197 = 2131035871;

		public static final int ln_notifications_dp_198 = 2131035872;

		public static final int ln_notifications_dp_199 = 2131035873;

		public static final int ln_notifications_dp_1_5 = 2131035874;

		public static final int ln_notifications_dp_2 = 2131035875;

		public static final int ln_notifications_dp_20 = 2131035876;

		public static final int ln_notifications_dp_200 = 2131035877;

		public static final int ln_notifications_dp_201 = 2131035878;

		public static final int ln_notifications_dp_202 = 2131035879;

		public static final int ln_notifications_dp_203 = 2131035880;

		public static final int ln_notifications_dp_204 = 2131035881;

		public static final int ln_notifications_dp_205 = 2131035882;

		public static final int ln_notifications_dp_206 = 2131035883;

		public static final int ln_notifications_dp_207 = 2131035884;

		public static final int ln_notifications_dp_208 = 2131035885;

		public static final int ln_notifications_dp_209 = 2131035886;

		public static final int ln_notifications_dp_21 = 2131035887;

		public static final int ln_notifications_dp_210 = 2131035888;

		public static final int ln_notifications_dp_211 = 2131035889;

		public static final int ln_notifications_dp_212 = 2131035890;

		public static final int ln_notifications_dp_213 = 2131035891;

		public static final int ln_notifications_dp_214 = 2131035892;

		public static final int ln_notifications_dp_215 = 2131035893;

		public static final int ln_notifications_dp_216 = 2131035894;

		public static final int ln_notifications_dp_217 = 2131035895;

		public static final int ln_notifications_dp_218 = 2131035896;

		public static final int ln_notifications_dp_219 = 2131035897;

		public static final int ln_notifications_dp_22 = 2131035898;

		public static final int ln_notifications_dp_220 = 2131035899;

		public static final int ln_notifications_dp_221 = 2131035900;

		public static final int ln_notifications_dp_222 = 2131035901;

		public static final int ln_notifications_dp_223 = 2131035902;

		public static final int ln_notifications_dp_224 = 2131035903;

		public static final int ln_notifications_dp_225 = 2131035904;

		public static final int ln_notifications_dp_226 = 2131035905;

		public static final int ln_notifications_dp_227 = 2131035906;

		public static final int ln_notifications_dp_228 = 2131035907;

		public static final int ln_notifications_dp_229 = 2131035908;

		public static final int ln_notifications_dp_23 = 2131035909;

		public static final int ln_notifications_dp_230 = 2131035910;

		public static final int ln_notifications_dp_231 = 2131035911;

		public static final int ln_notifications_dp_232 = 2131035912;

		public static final int ln_notifications_dp_233 = 2131035913;

		public static final int ln_notifications_dp_234 = 2131035914;

		public static final int ln_notifications_dp_235 = 2131035915;

		public static final int ln_notifications_dp_236 = 2131035916;

		public static final int ln_notifications_dp_237 = 2131035917;

		public static final int ln_notifications_dp_238 = 2131035918;

		public static final int ln_notifications_dp_239 = 2131035919;

		public static final int ln_notifications_dp_24 = 2131035920;

		public static final int ln_notifications_dp_240 = 2131035921;

		public static final int ln_notifications_dp_241 = 2131035922;

		public static final int ln_notifications_dp_242 = 2131035923;

		public static final int ln_notifications_dp_243 = 2131035924;

		public static final int ln_notifications_dp_244 = 2131035925;

		public static final int ln_notifications_dp_245 = 2131035926;

		public static final int ln_notifications_dp_246 = 2131035927;

		public static final int ln_notifications_dp_247 = 2131035928;

		public static final int ln_notifications_dp_248 = 2131035929;

		public static final int ln_notifications_dp_249 = 2131035930;

		public static final int ln_notifications_dp_25 = 2131035931;

		public static final int ln_notifications_dp_250 = 2131035932;

		public static final int ln_notifications_dp_251 = 2131035933;

		public static final int ln_notifications_dp_252 = 2131035934;

		public static final int ln_notifications_dp_253 = 2131035935;

		public static final int ln_notifications_dp_254 = 2131035936;

		public static final int ln_notifications_dp_255 = 2131035937;

		public static final int ln_notifications_dp_256 = 2131035938;

		public static final int ln_notifications_dp_257 = 2131035939;

		public static final int ln_notifications_dp_258 = 2131035940;

		public static final int ln_notifications_dp_259 = 2131035941;

		public static final int ln_notifications_dp_26 = 2131035942;

		public static final int ln_notifications_dp_260 = 2131035943;

		public static final int ln_notifications_dp_261 = 2131035944;

		public static final int ln_notifications_dp_262 = 2131035945;

		public static final int ln_notifications_dp_263 = 2131035946;

		public static final int ln_notifications_dp_264 = 2131035947;

		public static final int ln_notifications_dp_265 = 2131035948;

		public static final int ln_notifications_dp_266 = 2131035949;

		public static final int ln_notifications_dp_267 = 2131035950;

		public static final int ln_notifications_dp_268 = 2131035951;

		public static final int ln_notifications_dp_269 = 2131035952;

		public static final int ln_notifications_dp_27 = 2131035953;

		public static final int ln_notifications_dp_270 = 2131035954;

		public static final int ln_notifications_dp_271 = 2131035955;

		public static final int ln_notifications_dp_272 = 2131035956;

		public static final int ln_notifications_dp_273 = 2131035957;

		public static final int ln_notifications_dp_274 = 2131035958;

		public static final int ln_notifications_dp_275 = 2131035959;

		public static final int ln_notifications_dp_276 = 2131035960;

		public static final int ln_notifications_dp_277 = 2131035961;

		public static final int ln_notifications_dp_278 = 2131035962;

		public static final int ln_notifications_dp_279 = 2131035963;

		public static final int ln_notifications_dp_28 = 2131035964;

		public static final int ln_notifications_dp_280 = 2131035965;

		public static final int ln_notifications_dp_281 = 2131035966;

		public static final int ln_notifications_dp_282 = 2131035967;

		public static final int ln_notifications_dp_283 = 2131035968;

		public static final int ln_notifications_dp_284 = 2131035969;

		public static final int ln_notifications_dp_285 = 2131035970;

		public static final int ln_notifications_dp_286 = 2131035971;

		public static final int ln_notifications_dp_287 = 2131035972;

		public static final int ln_notifications_dp_288 = 2131035973;

		public static final int ln_notifications_dp_289 = 2131035974;

		public static final int ln_notifications_dp_29 = 2131035975;

		public static final int ln_notifications_dp_290 = 2131035976;

		public static final int ln_notifications_dp_291 = 2131035977;

		public static final int ln_notifications_dp_292 = 2131035978;

		public static final int ln_notifications_dp_293 = 2131035979;

		public static final int ln_notifications_dp_294 = 2131035980;

		public static final int ln_notifications_dp_295 = 2131035981;

		public static final int ln_notifications_dp_296 = 2131035982;

		public static final int ln_notifications_dp_297 = 2131035983;

		public static final int ln_notifications_dp_298 = 2131035984;

		public static final int ln_notifications_dp_299 = 2131035985;

		public static final int ln_notifications_dp_2_5 = 2131035986;

		public static final int ln_notifications_dp_3 = 2131035987;

		public static final int ln_notifications_dp_30 = 2131035988;

		public static final int ln_notifications_dp_300 = 2131035989;

		public static final int ln_notifications_dp_301 = 2131035990;

		public static final int ln_notifications_dp_302 = 2131035991;

		public static final int ln_notifications_dp_303 = 2131035992;

		public static final int ln_notifications_dp_304 = 2131035993;

		public static final int ln_notifications_dp_305 = 2131035994;

		public static final int ln_notifications_dp_306 = 2131035995;

		public static final int ln_notifications_dp_307 = 2131035996;

		public static final int ln_notifications_dp_308 = 2131035997;

		public static final int ln_notifications_dp_309 = 2131035998;

		public static final int ln_notifications_dp_31 = 2131035999;

		public static final int ln_notifications_dp_310 = 2131036000;

		public static final int ln_notifications_dp_311 = 2131036001;

		public static final int ln_notifications_dp_312 = 2131036002;

		public static final int ln_notifications_dp_313 = 2131036003;

		public static final int ln_notifications_dp_314 = 2131036004;

		public static final int ln_notifications_dp_315 = 2131036005;

		public static final int ln_notifications_dp_316 = 2131036006;

		public static final int ln_notifications_dp_317 = 2131036007;

		public static final int ln_notifications_dp_318 = 2131036008;

		public static final int ln_notifications_dp_319 = 2131036009;

		public static final int ln_notifications_dp_32 = 2131036010;

		public static final int ln_notifications_dp_320 = 2131036011;

		public static final int ln_notifications_dp_321 = 2131036012;

		public static final int ln_notifications_dp_322 = 2131036013;

		public static final int ln_notifications_dp_323 = 2131036014;

		public static final int ln_notifications_dp_324 = 2131036015;

		public static final int ln_notifications_dp_325 = 2131036016;

		public static final int ln_notifications_dp_326 = 2131036017;

		public static final int ln_notifications_dp_327 = 2131036018;

		public static final int ln_notifications_dp_328 = 2131036019;

		public static final int ln_notifications_dp_329 = 2131036020;

		public static final int ln_notifications_dp_33 = 2131036021;

		public static final int ln_notifications_dp_330 = 2131036022;

		public static final int ln_notifications_dp_331 = 2131036023;

		public static final int ln_notifications_dp_332 = 2131036024;

		public static final int ln_notifications_dp_333 = 2131036025;

		public static final int ln_notifications_dp_334 = 2131036026;

		public static final int ln_notifications_dp_335 = 2131036027;

		public static final int ln_notifications_dp_336 = 2131036028;

		public static final int ln_notifications_dp_337 = 2131036029;

		public static final int ln_notifications_dp_338 = 2131036030;

		public static final int ln_notifications_dp_339 = 2131036031;

		public static final int ln_notifications_dp_34 = 2131036032;

		public static final int ln_notifications_dp_340 = 2131036033;

		public static final int ln_notifications_dp_341 = 2131036034;

		public static final int ln_notifications_dp_342 = 2131036035;

		public static final int ln_notifications_dp_343 = 2131036036;

		public static final int ln_notifications_dp_344 = 2131036037;

		public static final int ln_notifications_dp_345 = 2131036038;

		public static final int ln_notifications_dp_346 = 2131036039;

		public static final int ln_notifications_dp_347 = 2131036040;

		public static final int ln_notifications_dp_348 = 2131036041;

		public static final int ln_notifications_dp_349 = 2131036042;

		public static final int ln_notifications_dp_35 = 2131036043;

		public static final int ln_notifications_dp_350 = 2131036044;

		public static final int ln_notifications_dp_351 = 2131036045;

		public static final int ln_notifications_dp_352 = 2131036046;

		public static final int ln_notifications_dp_353 = 2131036047;

		public static final int ln_notifications_dp_354 = 2131036048;

		public static final int ln_notifications_dp_355 = 2131036049;

		public static final int ln_notifications_dp_356 = 2131036050;

		public static final int ln_notifications_dp_357 = 2131036051;

		public static final int ln_notifications_dp_358 = 2131036052;

		public static final int ln_notifications_dp_359 = 2131036053;

		public static final int ln_notifications_dp_36 = 2131036054;

		public static final int ln_notifications_dp_360 = 2131036055;

		public static final int ln_notifications_dp_365 = 2131036056;

		public static final int ln_notifications_dp_37 = 2131036057;

		public static final int ln_notifications_dp_370 = 2131036058;

		public static final int ln_notifications_dp_38 = 2131036059;

		public static final int ln_notifications_dp_39 = 2131036060;

		public static final int ln_notifications_dp_3_5 = 2131036061;

		public static final int ln_notifications_dp_4 = 2131036062;

		public static final int ln_notifications_dp_40 = 2131036063;

		public static final int ln_notifications_dp_400 = 2131036064;

		public static final int ln_notifications_dp_41 = 2131036065;

		public static final int ln_notifications_dp_410 = 2131036066;

		public static final int ln_notifications_dp_412 = 2131036067;

		public static final int ln_notifications_dp_42 = 2131036068;

		public static final int ln_notifications_dp_422 = 2131036069;

		public static final int ln_notifications_dp_43 = 2131036070;

		public static final int ln_notifications_dp_44 = 2131036071;

		public static final int ln_notifications_dp_45 = 2131036072;

		public static final int ln_notifications_dp_454 = 2131036073;

		public static final int ln_notifications_dp_46 = 2131036074;

		public static final int ln_notifications_dp_47 = 2131036075;

		public static final int ln_notifications_dp_472 = 2131036076;

		public static final int ln_notifications_dp_48 = 2131036077;

		public static final int ln_notifications_dp_49 = 2131036078;

		public static final int ln_notifications_dp_4_5 = 2131036079;

		public static final int ln_notifications_dp_5 = 2131036080;

		public static final int ln_notifications_dp_50 = 2131036081;

		public static final int ln_notifications_dp_500 = 2131036082;

		public static final int ln_notifications_dp_51 = 2131036083;

		public static final int ln_notifications_dp_52 = 2131036084;

		public static final int ln_notifications_dp_53 = 2131036085;

		public static final int ln_notifications_dp_54 = 2131036086;

		public static final int ln_notifications_dp_542_5 = 2131036087;

		public static final int ln_notifications_dp_549 = 2131036088;

		public static final int ln_notifications_dp_55 = 2131036089;

		public static final int ln_notifications_dp_56 = 2131036090;

		public static final int ln_notifications_dp_57 = 2131036091;

		public static final int ln_notifications_dp_58 = 2131036092;

		public static final int ln_notifications_dp_59 = 2131036093;

		public static final int ln_notifications_dp_6 = 2131036094;

		public static final int ln_notifications_dp_60 = 2131036095;

		public static final int ln_notifications_dp_600 = 2131036096;

		public static final int ln_notifications_dp_61 = 2131036097;

		public static final int ln_notifications_dp_62 = 2131036098;

		public static final int ln_notifications_dp_63 = 2131036099;

		public static final int ln_notifications_dp_64 = 2131036100;

		public static final int ln_notifications_dp_640 = 2131036101;

		public static final int ln_notifications_dp_65 = 2131036102;

		public static final int ln_notifications_dp_66 = 2131036103;

		public static final int ln_notifications_dp_67 = 2131036104;

		public static final int ln_notifications_dp_68 = 2131036105;

		public static final int ln_notifications_dp_69 = 2131036106;

		public static final int ln_notifications_dp_7 = 2131036107;

		public static final int ln_notifications_dp_70 = 2131036108;

		public static final int ln_notifications_dp_71 = 2131036109;

		public static final int ln_notifications_dp_72 = 2131036110;

		public static final int ln_notifications_dp_720 = 2131036111;

		public static final int ln_notifications_dp_723_5 = 2131036112;

		public static final int ln_notifications_dp_73 = 2131036113;

		public static final int ln_notifications_dp_74 = 2131036114;

		public static final int ln_notifications_dp_75 = 2131036115;

		public static final int ln_notifications_dp_76 = 2131036116;

		public static final int ln_notifications_dp_77 = 2131036117;

		public static final int ln_notifications_dp_78 = 2131036118;

		public static final int ln_notifications_dp_79 = 2131036119;

		public static final int ln_notifications_dp_7_5 = 2131036120;

		public static final int ln_notifications_dp_8 = 2131036121;

		public static final int ln_notifications_dp_80 = 2131036122;

		public static final int ln_notifications_dp_81 = 2131036123;

		public static final int ln_notifications_dp_82 = 2131036124;

		public static final int ln_notifications_dp_83 = 2131036125;

		public static final int ln_notifications_dp_84 = 2131036126;

		public static final int ln_notifications_dp_85 = 2131036127;

		public static final int ln_notifications_dp_86 = 2131036128;

		public static final int ln_notifications_dp_87 = 2131036129;

		public static final int ln_notifications_dp_88 = 2131036130;

		public static final int ln_notifications_dp_89 = 2131036131;

		public static final int ln_notifications_dp_9 = 2131036132;

		public static final int ln_notifications_dp_90 = 2131036133;

		public static final int ln_notifications_dp_91 = 2131036134;

		public static final int ln_notifications_dp_92 = 2131036135;

		public static final int ln_notifications_dp_922_5 = 2131036136;

		public static final int ln_notifications_dp_93 = 2131036137;

		public static final int ln_notifications_dp_94 = 2131036138;

		public static final int ln_notifications_dp_95 = 2131036139;

		public static final int ln_notifications_dp_96 = 2131036140;

		public static final int ln_notifications_dp_97 = 2131036141;

		public static final int ln_notifications_dp_98 = 2131036142;

		public static final int ln_notifications_dp_99 = 2131036143;

		public static final int ln_notifications_dp_m_1 = 2131036144;

		public static final int ln_notifications_dp_m_10 = 2131036145;

		public static final int ln_notifications_dp_m_12 = 2131036146;

		public static final int ln_notifications_dp_m_2 = 2131036147;

		public static final int ln_notifications_dp_m_20 = 2131036148;

		public static final int ln_notifications_dp_m_30 = 2131036149;

		public static final int ln_notifications_dp_m_5 = 2131036150;

		public static final int ln_notifications_dp_m_60 = 2131036151;

		public static final int ln_notifications_dp_m_8 = 2131036152;

		public static final int ln_notifications_sp_10 = 2131036153;

		public static final int ln_notifications_sp_11 = 2131036154;

		public static final int ln_notifications_sp_12 = 2131036155;

		public static final int ln_notifications_sp_13 = 2131036156;

		public static final int ln_notifications_sp_14 = 2131036157;

		public static final int ln_notifications_sp_15 = 2131036158;

		public static final int ln_notifications_sp_16 = 2131036159;

		public static final int ln_notifications_sp_17 = 2131036160;

		public static final int ln_notifications_sp_18 = 2131036161;

		public static final int ln_notifications_sp_19 = 2131036162;

		public static final int ln_notifications_sp_20 = 2131036163;

		public static final int ln_notifications_sp_21 = 2131036164;

		public static final int ln_notifications_sp_22 = 2131036165;

		public static final int ln_notifications_sp_23 = 2131036166;

		public static final int ln_notifications_sp_24 = 2131036167;

		public static final int ln_notifications_sp_25 = 2131036168;

		public static final int ln_notifications_sp_28 = 2131036169;

		public static final int ln_notifications_sp_30 = 2131036170;

		public static final int ln_notifications_sp_32 = 2131036171;

		public static final int ln_notifications_sp_34 = 2131036172;

		public static final int ln_notifications_sp_36 = 2131036173;

		public static final int ln_notifications_sp_38 = 2131036174;

		public static final int ln_notifications_sp_40 = 2131036175;

		public static final int ln_notifications_sp_42 = 2131036176;

		public static final int ln_notifications_sp_48 = 2131036177;

		public static final int ln_notifications_sp_6 = 2131036178;

		public static final int ln_notifications_sp_7 = 2131036179;

		public static final int ln_notifications_sp_8 = 2131036180;

		public static final int ln_notifications_sp_9 = 2131036181;
	}

	public static final class drawable {
		private drawable() {}

		public static final int ln_notifications_checkbox_white = 2131099872;

		public static final int ln_notifications_checkbox_white_checked = 2131099873;

		public static final int ln_notifications_checkbox_white_unchecked = 2131099874;

		public static final int ln_notifications_icon_native_dialog_close = 2131099875;

		public static final int ln_notifications_icon_picture_dialog_close = 2131099876;

		public static final int ln_notifications_image_native_dialog_action = 2131099877;

		public static final int ln_notifications_image_native_dialog_background = 2131099878;

		public static final int ln_notifications_image_native_dialog_content = 2131099879;

		public static final int picture = 2131099912;
	}

	public static final class id {
		private id() {}

		public static final int ln_notifications_cb_dont_show_today = 2131165515;

		public static final int ln_notifications_fl_bg = 2131165516;

		public static final int ln_notifications_fl_container = 2131165517;

		public static final int ln_notifications_iv_action = 2131165518;

		public static final int ln_notifications_iv_background = 2131165519;

		public static final int ln_notifications_iv_close = 2131165520;

		public static final int ln_notifications_iv_content = 2131165521;

		public static final int ln_notifications_iv_picture = 2131165522;

		public static final int ln_notifications_ll_background = 2131165523;

		public static final int ln_notifications_ll_content = 2131165524;

		public static final int ln_notifications_ll_root = 2131165525;

		public static final int ln_notifications_tv_message = 2131165526;
	}

	public static final class layout {
		private layout() {}

		public static final int ln_notifications_dialog_native_popup = 2131230770;

		public static final int ln_notifications_dialog_picture_popup = 2131230771;

		public static final int ln_notifications_dialog_webview_popup = 2131230772;
	}

	public static final class style {
		private style() {}

		public static final int LNNotificationsBaseTransparentTheme = 2131558409;

		public static final int LNNotificationsTransparentTheme = 2131558410;
	}
}
