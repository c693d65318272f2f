package com.syrozo.hrv;

public final class R {
  private R() {}

  public static final class attr {
    public static int amplitudeRatio = 2130903546;

    public static int behindWaveColor = 2130903639;

    public static int borderColor = 2130903641;

    public static int borderWidth = 2130903644;

    public static int cornerRadius = 2130903865;

    public static int frontWaveColor = 2130904058;

    public static int lineThickness = 2130904255;

    public static int progressBackground = 2130904533;

    public static int progressDrawable = 2130904536;

    public static int progressNumberSize = 2130904537;

    public static int progressPercentSize = 2130904538;

    public static int progress_border_color = 2130904539;

    public static int progress_border_enable = 2130904540;

    public static int progress_border_width = 2130904541;

    public static int progress_end_color = 2130904542;

    public static int progress_gradient_enable = 2130904543;

    public static int progress_radius = 2130904544;

    public static int progress_solid_colo = 2130904545;

    public static int progress_start_color = 2130904546;

    public static int rowHeight = 2130904587;

    public static int rowSpacing = 2130904588;

    public static int scaleFactor = 2130904590;

    public static int showWave = 2130904628;

    public static int stageColors = 2130904719;

    public static int waveLengthRatio = 2130904978;

    public static int waveShiftRatio = 2130904983;

    public static int waveWaterLevel = 2130904985;

    private attr() {}
  }

  public static final class color {
    public static int ai_chart_color_end = 2131034154;

    public static int ai_chart_color_start = 2131034155;

    public static int bg_color_8 = 2131034162;

    public static int bg_color_DD3E3E_8 = 2131034163;

    public static int bg_color_ECBA08_30 = 2131034164;

    public static int bg_color_ECBA08_8 = 2131034165;

    public static int black = 2131034166;

    public static int bottom_no_select = 2131034167;

    public static int bottom_select = 2131034168;

    public static int bottom_select_color = 2131034169;

    public static int carefree_content_color = 2131034188;

    public static int circular_bg_color = 2131034189;

    public static int circular_center_color = 2131034190;

    public static int circular_end_color = 2131034191;

    public static int circular_start_color = 2131034192;

    public static int clear_color = 2131034193;

    public static int colorAccent = 2131034194;

    public static int colorPrimary = 2131034195;

    public static int colorPrimaryDark = 2131034196;

    public static int color_23b475 = 2131034197;

    public static int color_9655ff = 2131034198;

    public static int color_ced1ff = 2131034199;

    public static int color_f10082 = 2131034200;

    public static int color_f1884f = 2131034201;

    public static int color_f3f4f = 2131034202;

    public static int color_fb6727_8 = 2131034203;

    public static int color_ff2b2b = 2131034204;

    public static int data_bg = 2131034205;

    public static int data_bg_50 = 2131034206;

    public static int excellent_color_ent = 2131034254;

    public static int excellent_color_start = 2131034255;

    public static int exhausted_color = 2131034256;

    public static int feel_fresh_color = 2131034257;

    public static int force_awakens_color = 2131034258;

    public static int gray_999999 = 2131034261;

    public static int gray_c8c8c8 = 2131034262;

    public static int green_bg = 2131034263;

    public static int health_good = 2131034264;

    public static int health_stable = 2131034265;

    public static int health_very_good = 2131034266;

    public static int lan_se = 2131034269;

    public static int lan_se_press = 2131034270;

    public static int line = 2131034271;

    public static int line_bg = 2131034272;

    public static int line_color_B6B6B6 = 2131034273;

    public static int line_color_B6B6B6_50 = 2131034274;

    public static int line_color_f0f0f0 = 2131034275;

    public static int main_bg_center = 2131034711;

    public static int main_bg_end = 2131034712;

    public static int main_bg_start = 2131034713;

    public static int main_line_1 = 2131034714;

    public static int main_nv_bg = 2131034715;

    public static int main_nv_not_select = 2131034716;

    public static int main_nv_select = 2131034717;

    public static int main_nv_text_bg = 2131034718;

    public static int measure_color_end = 2131034883;

    public static int measure_color_start = 2131034884;

    public static int none_color = 2131034940;

    public static int normal_color_end = 2131034941;

    public static int normal_color_start = 2131034942;

    public static int over_limit_color = 2131034946;

    public static int panel_bg = 2131034947;

    public static int pink_bg = 2131034948;

    public static int purple_200 = 2131034958;

    public static int purple_500 = 2131034959;

    public static int purple_700 = 2131034960;

    public static int range_color_bg = 2131034961;

    public static int range_color_bg_15 = 2131034962;

    public static int red_fe4b4b = 2131034963;

    public static int slightly_color = 2131034970;

    public static int solid_bg_75 = 2131034971;

    public static int state_excellent_color_end = 2131034972;

    public static int state_excellent_color_start = 2131034973;

    public static int state_good_color_end = 2131034974;

    public static int state_good_color_start = 2131034975;

    public static int state_pool_color_end = 2131034976;

    public static int state_pool_color_start = 2131034977;

    public static int state_stable_color_end = 2131034978;

    public static int state_stable_color_start = 2131034979;

    public static int teal_200 = 2131034986;

    public static int teal_700 = 2131034987;

    public static int text_gray = 2131034988;

    public static int title_bar_center = 2131034989;

    public static int title_bar_left = 2131034990;

    public static int title_bar_line = 2131034991;

    public static int title_bar_right = 2131034992;

    public static int transparent = 2131034996;

    public static int txt_01be43 = 2131034997;

    public static int txt_252525_80 = 2131034998;

    public static int txt_57abf9 = 2131034999;

    public static int txt_color = 2131035000;

    public static int txt_color_060606 = 2131035001;

    public static int txt_color_10 = 2131035002;

    public static int txt_color_20 = 2131035003;

    public static int txt_color_3 = 2131035004;

    public static int txt_color_30 = 2131035005;

    public static int txt_color_40 = 2131035006;

    public static int txt_color_48 = 2131035007;

    public static int txt_color_50 = 2131035008;

    public static int txt_color_70 = 2131035009;

    public static int txt_color_80 = 2131035010;

    public static int txt_color_86858f = 2131035011;

    public static int txt_color_88 = 2131035012;

    public static int txt_color_8f = 2131035013;

    public static int txt_color_measure = 2131035014;

    public static int txt_color_sub = 2131035015;

    public static int txt_eff0fc = 2131035016;

    public static int txt_exercise_color = 2131035017;

    public static int txt_ff3d00 = 2131035018;

    public static int txt_ff5c5c = 2131035019;

    public static int txt_ff5d18 = 2131035020;

    public static int txt_ff922e = 2131035021;

    public static int txt_health_sleep_color = 2131035022;

    public static int txt_number = 2131035023;

    public static int walking_Leisurely_color = 2131035053;

    public static int wave_color_end = 2131035054;

    public static int wave_color_start = 2131035055;

    public static int white = 2131035056;

    public static int white_10 = 2131035057;

    public static int white_30 = 2131035058;

    public static int white_50 = 2131035059;

    public static int white_60 = 2131035060;

    public static int yello_926248 = 2131035061;

    public static int yellow_bg = 2131035062;

    private color() {}
  }

  public static final class dimen {
    public static int dp_0 = 2131099804;

    public static int dp_0_1 = 2131099805;

    public static int dp_0_5 = 2131099806;

    public static int dp_1 = 2131099807;

    public static int dp_10 = 2131099808;

    public static int dp_100 = 2131099809;

    public static int dp_101 = 2131099810;

    public static int dp_102 = 2131099811;

    public static int dp_103 = 2131099812;

    public static int dp_104 = 2131099813;

    public static int dp_105 = 2131099814;

    public static int dp_106 = 2131099815;

    public static int dp_107 = 2131099816;

    public static int dp_108 = 2131099817;

    public static int dp_109 = 2131099818;

    public static int dp_11 = 2131099819;

    public static int dp_110 = 2131099820;

    public static int dp_111 = 2131099821;

    public static int dp_112 = 2131099822;

    public static int dp_113 = 2131099823;

    public static int dp_114 = 2131099824;

    public static int dp_115 = 2131099825;

    public static int dp_116 = 2131099826;

    public static int dp_117 = 2131099827;

    public static int dp_118 = 2131099828;

    public static int dp_119 = 2131099829;

    public static int dp_12 = 2131099830;

    public static int dp_120 = 2131099831;

    public static int dp_121 = 2131099832;

    public static int dp_122 = 2131099833;

    public static int dp_123 = 2131099834;

    public static int dp_124 = 2131099835;

    public static int dp_125 = 2131099836;

    public static int dp_126 = 2131099837;

    public static int dp_127 = 2131099838;

    public static int dp_128 = 2131099839;

    public static int dp_129 = 2131099840;

    public static int dp_13 = 2131099841;

    public static int dp_130 = 2131099842;

    public static int dp_131 = 2131099843;

    public static int dp_132 = 2131099844;

    public static int dp_133 = 2131099845;

    public static int dp_134 = 2131099846;

    public static int dp_135 = 2131099847;

    public static int dp_136 = 2131099848;

    public static int dp_137 = 2131099849;

    public static int dp_138 = 2131099850;

    public static int dp_139 = 2131099851;

    public static int dp_14 = 2131099852;

    public static int dp_140 = 2131099853;

    public static int dp_141 = 2131099854;

    public static int dp_142 = 2131099855;

    public static int dp_143 = 2131099856;

    public static int dp_144 = 2131099857;

    public static int dp_145 = 2131099858;

    public static int dp_146 = 2131099859;

    public static int dp_147 = 2131099860;

    public static int dp_148 = 2131099861;

    public static int dp_149 = 2131099862;

    public static int dp_15 = 2131099863;

    public static int dp_150 = 2131099864;

    public static int dp_151 = 2131099865;

    public static int dp_152 = 2131099866;

    public static int dp_153 = 2131099867;

    public static int dp_154 = 2131099868;

    public static int dp_155 = 2131099869;

    public static int dp_156 = 2131099870;

    public static int dp_157 = 2131099871;

    public static int dp_158 = 2131099872;

    public static int dp_159 = 2131099873;

    public static int dp_16 = 2131099874;

    public static int dp_160 = 2131099875;

    public static int dp_161 = 2131099876;

    public static int dp_162 = 2131099877;

    public static int dp_163 = 2131099878;

    public static int dp_164 = 2131099879;

    public static int dp_165 = 2131099880;

    public static int dp_166 = 2131099881;

    public static int dp_167 = 2131099882;

    public static int dp_168 = 2131099883;

    public static int dp_169 = 2131099884;

    public static int dp_17 = 2131099885;

    public static int dp_170 = 2131099886;

    public static int dp_171 = 2131099887;

    public static int dp_172 = 2131099888;

    public static int dp_173 = 2131099889;

    public static int dp_174 = 2131099890;

    public static int dp_175 = 2131099891;

    public static int dp_176 = 2131099892;

    public static int dp_177 = 2131099893;

    public static int dp_178 = 2131099894;

    public static int dp_179 = 2131099895;

    public static int dp_18 = 2131099896;

    public static int dp_180 = 2131099897;

    public static int dp_181 = 2131099898;

    public static int dp_182 = 2131099899;

    public static int dp_183 = 2131099900;

    public static int dp_184 = 2131099901;

    public static int dp_185 = 2131099902;

    public static int dp_186 = 2131099903;

    public static int dp_187 = 2131099904;

    public static int dp_188 = 2131099905;

    public static int dp_189 = 2131099906;

    public static int dp_19 = 2131099907;

    public static int dp_190 = 2131099908;

    public static int dp_191 = 2131099909;

    public static int dp_192 = 2131099910;

    public static int dp_193 = 2131099911;

    public static int dp_194 = 2131099912;

    public static int dp_195 = 2131099913;

    public static int dp_196 = 2131099914;

    public static int dp_197 = 2131099915;

    public static int dp_198 = 2131099916;

    public static int dp_199 = 2131099917;

    public static int dp_1_5 = 2131099918;

    public static int dp_2 = 2131099919;

    public static int dp_20 = 2131099920;

    public static int dp_200 = 2131099921;

    public static int dp_201 = 2131099922;

    public static int dp_202 = 2131099923;

    public static int dp_203 = 2131099924;

    public static int dp_204 = 2131099925;

    public static int dp_205 = 2131099926;

    public static int dp_206 = 2131099927;

    public static int dp_207 = 2131099928;

    public static int dp_208 = 2131099929;

    public static int dp_209 = 2131099930;

    public static int dp_21 = 2131099931;

    public static int dp_210 = 2131099932;

    public static int dp_211 = 2131099933;

    public static int dp_212 = 2131099934;

    public static int dp_213 = 2131099935;

    public static int dp_214 = 2131099936;

    public static int dp_215 = 2131099937;

    public static int dp_216 = 2131099938;

    public static int dp_217 = 2131099939;

    public static int dp_218 = 2131099940;

    public static int dp_219 = 2131099941;

    public static int dp_22 = 2131099942;

    public static int dp_220 = 2131099943;

    public static int dp_221 = 2131099944;

    public static int dp_222 = 2131099945;

    public static int dp_223 = 2131099946;

    public static int dp_224 = 2131099947;

    public static int dp_225 = 2131099948;

    public static int dp_226 = 2131099949;

    public static int dp_227 = 2131099950;

    public static int dp_228 = 2131099951;

    public static int dp_229 = 2131099952;

    public static int dp_23 = 2131099953;

    public static int dp_230 = 2131099954;

    public static int dp_231 = 2131099955;

    public static int dp_232 = 2131099956;

    public static int dp_233 = 2131099957;

    public static int dp_234 = 2131099958;

    public static int dp_235 = 2131099959;

    public static int dp_236 = 2131099960;

    public static int dp_237 = 2131099961;

    public static int dp_238 = 2131099962;

    public static int dp_239 = 2131099963;

    public static int dp_24 = 2131099964;

    public static int dp_240 = 2131099965;

    public static int dp_241 = 2131099966;

    public static int dp_242 = 2131099967;

    public static int dp_243 = 2131099968;

    public static int dp_244 = 2131099969;

    public static int dp_245 = 2131099970;

    public static int dp_246 = 2131099971;

    public static int dp_247 = 2131099972;

    public static int dp_248 = 2131099973;

    public static int dp_249 = 2131099974;

    public static int dp_25 = 2131099975;

    public static int dp_250 = 2131099976;

    public static int dp_251 = 2131099977;

    public static int dp_252 = 2131099978;

    public static int dp_253 = 2131099979;

    public static int dp_254 = 2131099980;

    public static int dp_255 = 2131099981;

    public static int dp_256 = 2131099982;

    public static int dp_257 = 2131099983;

    public static int dp_258 = 2131099984;

    public static int dp_259 = 2131099985;

    public static int dp_26 = 2131099986;

    public static int dp_260 = 2131099987;

    public static int dp_261 = 2131099988;

    public static int dp_262 = 2131099989;

    public static int dp_263 = 2131099990;

    public static int dp_264 = 2131099991;

    public static int dp_265 = 2131099992;

    public static int dp_266 = 2131099993;

    public static int dp_267 = 2131099994;

    public static int dp_268 = 2131099995;

    public static int dp_269 = 2131099996;

    public static int dp_27 = 2131099997;

    public static int dp_270 = 2131099998;

    public static int dp_271 = 2131099999;

    public static int dp_272 = 2131100000;

    public static int dp_273 = 2131100001;

    public static int dp_274 = 2131100002;

    public static int dp_275 = 2131100003;

    public static int dp_276 = 2131100004;

    public static int dp_277 = 2131100005;

    public static int dp_278 = 2131100006;

    public static int dp_279 = 2131100007;

    public static int dp_28 = 2131100008;

    public static int dp_280 = 2131100009;

    public static int dp_281 = 2131100010;

    public static int dp_282 = 2131100011;

    public static int dp_283 = 2131100012;

    public static int dp_284 = 2131100013;

    public static int dp_285 = 2131100014;

    public static int dp_286 = 2131100015;

    public static int dp_287 = 2131100016;

    public static int dp_288 = 2131100017;

    public static int dp_289 = 2131100018;

    public static int dp_29 = 2131100019;

    public static int dp_290 = 2131100020;

    public static int dp_291 = 2131100021;

    public static int dp_292 = 2131100022;

    public static int dp_293 = 2131100023;

    public static int dp_294 = 2131100024;

    public static int dp_295 = 2131100025;

    public static int dp_296 = 2131100026;

    public static int dp_297 = 2131100027;

    public static int dp_298 = 2131100028;

    public static int dp_299 = 2131100029;

    public static int dp_2_5 = 2131100030;

    public static int dp_3 = 2131100031;

    public static int dp_30 = 2131100032;

    public static int dp_300 = 2131100033;

    public static int dp_301 = 2131100034;

    public static int dp_302 = 2131100035;

    public static int dp_303 = 2131100036;

    public static int dp_304 = 2131100037;

    public static int dp_305 = 2131100038;

    public static int dp_306 = 2131100039;

    public static int dp_307 = 2131100040;

    public static int dp_308 = 2131100041;

    public static int dp_309 = 2131100042;

    public static int dp_31 = 2131100043;

    public static int dp_310 = 2131100044;

    public static int dp_311 = 2131100045;

    public static int dp_312 = 2131100046;

    public static int dp_313 = 2131100047;

    public static int dp_314 = 2131100048;

    public static int dp_315 = 2131100049;

    public static int dp_316 = 2131100050;

    public static int dp_317 = 2131100051;

    public static int dp_318 = 2131100052;

    public static int dp_319 = 2131100053;

    public static int dp_32 = 2131100054;

    public static int dp_320 = 2131100055;

    public static int dp_321 = 2131100056;

    public static int dp_322 = 2131100057;

    public static int dp_323 = 2131100058;

    public static int dp_324 = 2131100059;

    public static int dp_325 = 2131100060;

    public static int dp_326 = 2131100061;

    public static int dp_327 = 2131100062;

    public static int dp_328 = 2131100063;

    public static int dp_329 = 2131100064;

    public static int dp_33 = 2131100065;

    public static int dp_330 = 2131100066;

    public static int dp_331 = 2131100067;

    public static int dp_332 = 2131100068;

    public static int dp_333 = 2131100069;

    public static int dp_334 = 2131100070;

    public static int dp_335 = 2131100071;

    public static int dp_336 = 2131100072;

    public static int dp_337 = 2131100073;

    public static int dp_338 = 2131100074;

    public static int dp_339 = 2131100075;

    public static int dp_34 = 2131100076;

    public static int dp_340 = 2131100077;

    public static int dp_341 = 2131100078;

    public static int dp_342 = 2131100079;

    public static int dp_343 = 2131100080;

    public static int dp_344 = 2131100081;

    public static int dp_345 = 2131100082;

    public static int dp_346 = 2131100083;

    public static int dp_347 = 2131100084;

    public static int dp_348 = 2131100085;

    public static int dp_349 = 2131100086;

    public static int dp_35 = 2131100087;

    public static int dp_350 = 2131100088;

    public static int dp_351 = 2131100089;

    public static int dp_352 = 2131100090;

    public static int dp_353 = 2131100091;

    public static int dp_354 = 2131100092;

    public static int dp_355 = 2131100093;

    public static int dp_356 = 2131100094;

    public static int dp_357 = 2131100095;

    public static int dp_358 = 2131100096;

    public static int dp_359 = 2131100097;

    public static int dp_36 = 2131100098;

    public static int dp_360 = 2131100099;

    public static int dp_365 = 2131100100;

    public static int dp_37 = 2131100101;

    public static int dp_370 = 2131100102;

    public static int dp_38 = 2131100103;

    public static int dp_39 = 2131100104;

    public static int dp_3_5 = 2131100105;

    public static int dp_4 = 2131100106;

    public static int dp_40 = 2131100107;

    public static int dp_400 = 2131100108;

    public static int dp_41 = 2131100109;

    public static int dp_410 = 2131100110;

    public static int dp_42 = 2131100111;

    public static int dp_422 = 2131100112;

    public static int dp_43 = 2131100113;

    public static int dp_44 = 2131100114;

    public static int dp_45 = 2131100115;

    public static int dp_46 = 2131100116;

    public static int dp_47 = 2131100117;

    public static int dp_472 = 2131100118;

    public static int dp_48 = 2131100119;

    public static int dp_49 = 2131100120;

    public static int dp_4_5 = 2131100121;

    public static int dp_5 = 2131100122;

    public static int dp_50 = 2131100123;

    public static int dp_500 = 2131100124;

    public static int dp_51 = 2131100125;

    public static int dp_52 = 2131100126;

    public static int dp_53 = 2131100127;

    public static int dp_54 = 2131100128;

    public static int dp_55 = 2131100129;

    public static int dp_56 = 2131100130;

    public static int dp_57 = 2131100131;

    public static int dp_58 = 2131100132;

    public static int dp_59 = 2131100133;

    public static int dp_6 = 2131100134;

    public static int dp_60 = 2131100135;

    public static int dp_600 = 2131100136;

    public static int dp_61 = 2131100137;

    public static int dp_62 = 2131100138;

    public static int dp_63 = 2131100139;

    public static int dp_64 = 2131100140;

    public static int dp_640 = 2131100141;

    public static int dp_65 = 2131100142;

    public static int dp_66 = 2131100143;

    public static int dp_67 = 2131100144;

    public static int dp_68 = 2131100145;

    public static int dp_69 = 2131100146;

    public static int dp_7 = 2131100147;

    public static int dp_70 = 2131100148;

    public static int dp_71 = 2131100149;

    public static int dp_72 = 2131100150;

    public static int dp_720 = 2131100151;

    public static int dp_73 = 2131100152;

    public static int dp_74 = 2131100153;

    public static int dp_75 = 2131100154;

    public static int dp_76 = 2131100155;

    public static int dp_77 = 2131100156;

    public static int dp_78 = 2131100157;

    public static int dp_79 = 2131100158;

    public static int dp_8 = 2131100159;

    public static int dp_80 = 2131100160;

    public static int dp_81 = 2131100161;

    public static int dp_82 = 2131100162;

    public static int dp_83 = 2131100163;

    public static int dp_84 = 2131100164;

    public static int dp_85 = 2131100165;

    public static int dp_86 = 2131100166;

    public static int dp_87 = 2131100167;

    public static int dp_88 = 2131100168;

    public static int dp_89 = 2131100169;

    public static int dp_9 = 2131100170;

    public static int dp_90 = 2131100171;

    public static int dp_91 = 2131100172;

    public static int dp_92 = 2131100173;

    public static int dp_93 = 2131100174;

    public static int dp_94 = 2131100175;

    public static int dp_95 = 2131100176;

    public static int dp_96 = 2131100177;

    public static int dp_97 = 2131100178;

    public static int dp_98 = 2131100179;

    public static int dp_99 = 2131100180;

    public static int dp_m_1 = 2131100181;

    public static int dp_m_10 = 2131100182;

    public static int dp_m_12 = 2131100183;

    public static int dp_m_2 = 2131100184;

    public static int dp_m_20 = 2131100185;

    public static int dp_m_30 = 2131100186;

    public static int dp_m_5 = 2131100187;

    public static int dp_m_60 = 2131100188;

    public static int dp_m_8 = 2131100189;

    public static int qc_dp_1 = 2131100844;

    public static int qc_dp_10 = 2131100845;

    public static int qc_dp_100 = 2131100846;

    public static int qc_dp_11 = 2131100847;

    public static int qc_dp_12 = 2131100848;

    public static int qc_dp_120 = 2131100849;

    public static int qc_dp_13 = 2131100850;

    public static int qc_dp_14 = 2131100851;

    public static int qc_dp_140 = 2131100852;

    public static int qc_dp_15 = 2131100853;

    public static int qc_dp_150 = 2131100854;

    public static int qc_dp_16 = 2131100855;

    public static int qc_dp_160 = 2131100856;

    public static int qc_dp_170 = 2131100857;

    public static int qc_dp_18 = 2131100858;

    public static int qc_dp_180 = 2131100859;

    public static int qc_dp_19 = 2131100860;

    public static int qc_dp_190 = 2131100861;

    public static int qc_dp_2 = 2131100862;

    public static int qc_dp_20 = 2131100863;

    public static int qc_dp_200 = 2131100864;

    public static int qc_dp_22 = 2131100865;

    public static int qc_dp_220 = 2131100866;

    public static int qc_dp_24 = 2131100867;

    public static int qc_dp_250 = 2131100868;

    public static int qc_dp_26 = 2131100869;

    public static int qc_dp_28 = 2131100870;

    public static int qc_dp_30 = 2131100871;

    public static int qc_dp_300 = 2131100872;

    public static int qc_dp_32 = 2131100873;

    public static int qc_dp_34 = 2131100874;

    public static int qc_dp_36 = 2131100875;

    public static int qc_dp_38 = 2131100876;

    public static int qc_dp_4 = 2131100877;

    public static int qc_dp_40 = 2131100878;

    public static int qc_dp_42 = 2131100879;

    public static int qc_dp_44 = 2131100880;

    public static int qc_dp_46 = 2131100881;

    public static int qc_dp_48 = 2131100882;

    public static int qc_dp_5 = 2131100883;

    public static int qc_dp_50 = 2131100884;

    public static int qc_dp_52 = 2131100885;

    public static int qc_dp_54 = 2131100886;

    public static int qc_dp_56 = 2131100887;

    public static int qc_dp_58 = 2131100888;

    public static int qc_dp_6 = 2131100889;

    public static int qc_dp_60 = 2131100890;

    public static int qc_dp_70 = 2131100891;

    public static int qc_dp_8 = 2131100892;

    public static int qc_dp_80 = 2131100893;

    public static int qc_dp_9 = 2131100894;

    public static int qc_dp_90 = 2131100895;

    public static int qc_sp_10 = 2131100896;

    public static int qc_sp_12 = 2131100897;

    public static int qc_sp_120 = 2131100898;

    public static int qc_sp_13 = 2131100899;

    public static int qc_sp_14 = 2131100900;

    public static int qc_sp_15 = 2131100901;

    public static int qc_sp_16 = 2131100902;

    public static int qc_sp_18 = 2131100903;

    public static int qc_sp_20 = 2131100904;

    public static int qc_sp_200 = 2131100905;

    public static int qc_sp_22 = 2131100906;

    public static int qc_sp_24 = 2131100907;

    public static int qc_sp_26 = 2131100908;

    public static int qc_sp_28 = 2131100909;

    public static int qc_sp_29 = 2131100910;

    public static int qc_sp_30 = 2131100911;

    public static int qc_sp_34 = 2131100912;

    public static int qc_sp_40 = 2131100913;

    public static int qc_sp_42 = 2131100914;

    public static int qc_sp_44 = 2131100915;

    public static int qc_sp_46 = 2131100916;

    public static int qc_sp_48 = 2131100917;

    public static int qc_sp_50 = 2131100918;

    public static int qc_sp_60 = 2131100919;

    public static int qc_sp_70 = 2131100920;

    public static int qc_sp_8 = 2131100921;

    public static int qc_sp_9 = 2131100922;

    public static int sp_10 = 2131100923;

    public static int sp_11 = 2131100924;

    public static int sp_12 = 2131100925;

    public static int sp_13 = 2131100926;

    public static int sp_14 = 2131100927;

    public static int sp_15 = 2131100928;

    public static int sp_16 = 2131100929;

    public static int sp_17 = 2131100930;

    public static int sp_18 = 2131100931;

    public static int sp_19 = 2131100932;

    public static int sp_20 = 2131100933;

    public static int sp_21 = 2131100934;

    public static int sp_22 = 2131100935;

    public static int sp_23 = 2131100936;

    public static int sp_24 = 2131100937;

    public static int sp_25 = 2131100938;

    public static int sp_26 = 2131100939;

    public static int sp_28 = 2131100940;

    public static int sp_30 = 2131100941;

    public static int sp_32 = 2131100942;

    public static int sp_34 = 2131100943;

    public static int sp_36 = 2131100944;

    public static int sp_38 = 2131100945;

    public static int sp_40 = 2131100946;

    public static int sp_42 = 2131100947;

    public static int sp_48 = 2131100948;

    public static int sp_6 = 2131100949;

    public static int sp_7 = 2131100950;

    public static int sp_8 = 2131100951;

    public static int sp_9 = 2131100952;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg_blue_button = 2131165319;

    public static int bg_cancel_button = 2131165321;

    public static int bg_green_button = 2131165322;

    public static int bg_percentage_progress = 2131165323;

    public static int bottom_select_exercise = 2131165324;

    public static int bottom_select_home = 2131165325;

    public static int bottom_select_hrv = 2131165326;

    public static int bottom_select_me = 2131165327;

    public static int bottom_select_sleep = 2131165328;

    public static int button_bg_state = 2131165339;

    public static int excellent_gradient_background = 2131165346;

    public static int good_gradient_background = 2131165347;

    public static int ic_avatar_placeholder = 2131165349;

    public static int ic_battery_full = 2131165351;

    public static int ic_blutooth = 2131165352;

    public static int ic_copy = 2131165361;

    public static int ic_delete_device = 2131165362;

    public static int ic_edit = 2131165363;

    public static int ic_encyclopedia = 2131165364;

    public static int ic_firmware_update = 2131165365;

    public static int ic_flower_general_state_1 = 2131165366;

    public static int ic_flower_level_five_state_1 = 2131165367;

    public static int ic_flower_platinum_state_1 = 2131165368;

    public static int ic_flower_report_head = 2131165369;

    public static int ic_health_run = 2131165370;

    public static int ic_healthy_person = 2131165371;

    public static int ic_hig_heart = 2131165372;

    public static int ic_launcher_background = 2131165374;

    public static int ic_launcher_foreground = 2131165375;

    public static int ic_launcher_round = 2131165376;

    public static int ic_mail = 2131165381;

    public static int ic_my_flower = 2131165386;

    public static int ic_my_flower_arrow_left = 2131165387;

    public static int ic_my_flower_arrow_right = 2131165388;

    public static int ic_navigate_before_black_44dp = 2131165389;

    public static int ic_notification = 2131165390;

    public static int ic_person = 2131165391;

    public static int ic_reset_to_factory_settings = 2131165392;

    public static int ic_ring = 2131165393;

    public static int ic_ring_image = 2131165394;

    public static int ic_sleep_icon = 2131165396;

    public static int ic_sunrise_icon = 2131165397;

    public static int ic_unlink = 2131165399;

    public static int ic_vip = 2131165400;

    public static int ic_vip_badge = 2131165401;

    public static int icon_ai = 2131165402;

    public static int icon_ai_head = 2131165403;

    public static int icon_ai_msg = 2131165404;

    public static int icon_ai_search = 2131165405;

    public static int icon_carefree_content = 2131165406;

    public static int icon_carefree_content_small = 2131165407;

    public static int icon_clear_small = 2131165408;

    public static int icon_close_dialog = 2131165409;

    public static int icon_control = 2131165410;

    public static int icon_discount = 2131165411;

    public static int icon_error_holder = 2131165412;

    public static int icon_exercise = 2131165413;

    public static int icon_fall = 2131165414;

    public static int icon_feel_fresh = 2131165415;

    public static int icon_feel_fresh_small = 2131165416;

    public static int icon_flowers_head = 2131165417;

    public static int icon_flowers_head2 = 2131165418;

    public static int icon_force_awakens_small = 2131165419;

    public static int icon_health_bask_sunshine = 2131165420;

    public static int icon_health_blood_oxygen = 2131165421;

    public static int icon_health_breathing = 2131165422;

    public static int icon_health_exercise = 2131165423;

    public static int icon_health_heat_rate = 2131165424;

    public static int icon_health_index = 2131165425;

    public static int icon_health_sleep = 2131165426;

    public static int icon_health_sport = 2131165427;

    public static int icon_health_wash_hands = 2131165428;

    public static int icon_hrv_bg = 2131165429;

    public static int icon_hrv_push = 2131165430;

    public static int icon_left = 2131165431;

    public static int icon_nice_weather = 2131165432;

    public static int icon_noselect = 2131165433;

    public static int icon_over_limit_reminder = 2131165434;

    public static int icon_over_limit_reminder_small = 2131165435;

    public static int icon_pressure_push = 2131165436;

    public static int icon_recovery_bg = 2131165437;

    public static int icon_recovery_bg_p = 2131165438;

    public static int icon_right = 2131165439;

    public static int icon_rise = 2131165440;

    public static int icon_rule = 2131165441;

    public static int icon_select = 2131165442;

    public static int icon_share = 2131165443;

    public static int icon_sitting_posture = 2131165444;

    public static int icon_sleep = 2131165445;

    public static int icon_sleep_detail_resrore = 2131165446;

    public static int icon_sleep_event_no_data = 2131165447;

    public static int icon_slightly_struggling = 2131165448;

    public static int icon_slightly_struggling_small = 2131165449;

    public static int icon_spend_oneself = 2131165450;

    public static int icon_spend_oneself_small = 2131165451;

    public static int icon_state_error = 2131165452;

    public static int icon_step_fall = 2131165453;

    public static int icon_step_rise = 2131165454;

    public static int icon_unlock_image = 2131165455;

    public static int icon_very_bad = 2131165456;

    public static int icon_very_good = 2131165457;

    public static int icon_walking_leisurely_courtyard = 2131165458;

    public static int icon_walking_leisurely_courtyard_small = 2131165459;

    public static int icon_yuanli_awakening = 2131165460;

    public static int light_progress_loading1 = 2131165462;

    public static int light_progress_loading10 = 2131165463;

    public static int light_progress_loading11 = 2131165464;

    public static int light_progress_loading2 = 2131165465;

    public static int light_progress_loading3 = 2131165466;

    public static int light_progress_loading4 = 2131165467;

    public static int light_progress_loading5 = 2131165468;

    public static int light_progress_loading6 = 2131165469;

    public static int light_progress_loading7 = 2131165470;

    public static int light_progress_loading8 = 2131165471;

    public static int light_progress_loading9 = 2131165472;

    public static int login_btn_bg = 2131165473;

    public static int nav_exercise_noselect = 2131165532;

    public static int nav_exercise_select = 2131165533;

    public static int nav_home_noselect = 2131165534;

    public static int nav_home_select = 2131165535;

    public static int nav_hrv = 2131165536;

    public static int nav_me_noselect = 2131165537;

    public static int nav_me_select = 2131165538;

    public static int nav_recovery_noselect = 2131165539;

    public static int nav_recovery_select = 2131165540;

    public static int nav_sleep_noselect = 2131165541;

    public static int nav_sleep_select = 2131165542;

    public static int nav_tabbar_rank_select = 2131165543;

    public static int poor_gradient_background = 2131165558;

    public static int progress_dialog_anim = 2131165559;

    public static int right_arrow_ic = 2131165560;

    public static int selector_select_time_bg = 2131165561;

    public static int selector_select_type = 2131165562;

    public static int shape_ai_chart_bg = 2131165563;

    public static int shape_ai_chat_r26_bg = 2131165564;

    public static int shape_cdd3e3e_bg = 2131165565;

    public static int shape_cecba08_bg = 2131165566;

    public static int shape_dialog_bg_gradient_corners25 = 2131165567;

    public static int shape_excellent_gradient_r3 = 2131165568;

    public static int shape_gradient_cf6fffb_ffffff_r25 = 2131165569;

    public static int shape_hrv_bg = 2131165570;

    public static int shape_line_r28_cced1ff = 2131165571;

    public static int shape_main_bg_gradient = 2131165572;

    public static int shape_normal_gradient_r3 = 2131165573;

    public static int shape_noselect_time_bg = 2131165574;

    public static int shape_oval_ffffff = 2131165575;

    public static int shape_r12_74cf6b_to_2fbe22_bg = 2131165576;

    public static int shape_r12_cffffff_bg = 2131165577;

    public static int shape_r12_dffffd_bg = 2131165578;

    public static int shape_r12_e9eafe_bg = 2131165579;

    public static int shape_r12_ff6b6bto_ff5757_bg = 2131165580;

    public static int shape_r13_cc6c7df_a75 = 2131165581;

    public static int shape_r17_c08202020_bg = 2131165582;

    public static int shape_r17_c14323ed5_bg = 2131165583;

    public static int shape_r17_c323ed5_a40_bg = 2131165584;

    public static int shape_r17_c80ffffff_bg = 2131165585;

    public static int shape_r17_cf6f7ff_bg = 2131165586;

    public static int shape_r17_cffffff_bg = 2131165587;

    public static int shape_r20_cffffff_bg = 2131165588;

    public static int shape_r20_e9eafe_bg = 2131165589;

    public static int shape_r24_cb6b6b6_bg = 2131165590;

    public static int shape_r29_gradient = 2131165591;

    public static int shape_r2_cdd3e3e_bg = 2131165592;

    public static int shape_r2_cecba08_bg = 2131165593;

    public static int shape_r2_green_bg = 2131165594;

    public static int shape_r2_pink_bg = 2131165595;

    public static int shape_r2_yellow_bg = 2131165596;

    public static int shape_r33_c202020_bg = 2131165597;

    public static int shape_r33_cffffff_bg = 2131165598;

    public static int shape_r92_carefree_content = 2131165599;

    public static int shape_r92_cfe814b_bg = 2131165600;

    public static int shape_r92_clear = 2131165601;

    public static int shape_r92_exhausted_exhausted_bg = 2131165602;

    public static int shape_r92_feel_fresh = 2131165603;

    public static int shape_r92_over_limit = 2131165604;

    public static int shape_r92_slightly_struggling = 2131165605;

    public static int shape_r92_walking_leisurely_courtyard = 2131165606;

    public static int shape_r92_yuanli_awakening = 2131165607;

    public static int shape_search_color_f3f4f_bg = 2131165608;

    public static int shape_select_time_bg = 2131165609;

    public static int shape_sleep_bg_gradient = 2131165610;

    public static int shape_stable_gradient_r3 = 2131165611;

    public static int shape_state_gradient_r3_excellent = 2131165612;

    public static int shape_state_gradient_r3_good = 2131165613;

    public static int shape_state_gradient_r3_poor = 2131165614;

    public static int shape_time_r9_c202020 = 2131165615;

    public static int sleep_data_item_proportion_of_restorative_sleep = 2131165616;

    public static int sleep_data_item_sleep_bank = 2131165617;

    public static int sleep_data_item_sleep_consistency = 2131165618;

    public static int sleep_event_long_sleep_icon = 2131165619;

    public static int sleep_event_resting_icon = 2131165620;

    public static int sleep_extpression_left_line_bg = 2131165621;

    public static int sleep_extpression_right_line_bg = 2131165622;

    public static int sleep_health_item_down = 2131165623;

    public static int sleep_health_item_up = 2131165624;

    public static int transparent = 2131165628;

    public static int utils_toast_bg = 2131165670;

    public static int bg_0d0d0d_toast_8 = 2131165671;

    private drawable() {}
  }

  public static final class id {
    public static int add_listener_1 = 2131230832;

    public static int add_listener_2 = 2131230833;

    public static int add_listener_3 = 2131230834;

    public static int any_chart_view = 2131230845;

    public static int appCompatImageView = 2131230846;

    public static int appCompatImageView2 = 2131230847;

    public static int appCompatImageView3 = 2131230848;

    public static int appCompatImageView4 = 2131230849;

    public static int appCompatTextView = 2131230850;

    public static int appCompatTextView3 = 2131230851;

    public static int appCompatTextView4 = 2131230852;

    public static int appCompatTextView5 = 2131230853;

    public static int app_desc = 2131230854;

    public static int app_download_qrcode = 2131230855;

    public static int app_logo = 2131230856;

    public static int app_name = 2131230857;

    public static int arc_progress = 2131230859;

    public static int barChart = 2131230887;

    public static int barChart_deep_sleep = 2131230888;

    public static int barChart_energy_consumption = 2131230889;

    public static int barChart_hrv_reference = 2131230890;

    public static int barChart_rapid_eye_movement = 2131230891;

    public static int barChart_recovery_rate = 2131230892;

    public static int barChart_sleep = 2131230893;

    public static int barCharts = 2131230894;

    public static int bottom_nav = 2131230904;

    public static int bt = 2131230916;

    public static int bt_battery = 2131230917;

    public static int bt_connect = 2131230918;

    public static int bt_stem = 2131230919;

    public static int bt_sync_time = 2131230920;

    public static int bt_temp = 2131230921;

    public static int bt_test = 2131230922;

    public static int bt_version = 2131230923;

    public static int btn_alarm_read = 2131230924;

    public static int btn_alarm_write = 2131230925;

    public static int btn_battery = 2131230926;

    public static int btn_call = 2131230928;

    public static int btn_drink = 2131230929;

    public static int btn_hrv = 2131230930;

    public static int btn_msg_test = 2131230931;

    public static int btn_music = 2131230932;

    public static int btn_scan = 2131230933;

    public static int btn_set_time = 2131230934;

    public static int btn_sleep = 2131230935;

    public static int btn_sleep_calc = 2131230936;

    public static int btn_sport = 2131230937;

    public static int btn_sync_bloodoxygen = 2131230938;

    public static int btn_take_picture = 2131230939;

    public static int btn_target = 2131230940;

    public static int btn_time_unit = 2131230941;

    public static int btn_watch_face = 2131230942;

    public static int cancel = 2131230946;

    public static int cancel_tv = 2131230949;

    public static int cardView = 2131230950;

    public static int child_container = 2131230963;

    public static int close_button = 2131230972;

    public static int common_tool = 2131230976;

    public static int compose_home_bg = 2131230977;

    public static int compose_home_child_view = 2131230978;

    public static int compose_pag_image = 2131230979;

    public static int compose_view_progress_bar = 2131230980;

    public static int con_parent = 2131230983;

    public static int confirm = 2131230984;

    public static int content_tv = 2131230991;

    public static int date_select = 2131231008;

    public static int day = 2131231009;

    public static int device_rcv = 2131231022;

    public static int dfv_time = 2131231023;

    public static int divider = 2131231033;

    public static int edt_search = 2131231050;

    public static int heart_1 = 2131231091;

    public static int heart_2 = 2131231092;

    public static int heart_3 = 2131231093;

    public static int ib_left = 2131231103;

    public static int ib_right = 2131231104;

    public static int imb_rule = 2131231117;

    public static int img_recovery_type = 2131231119;

    public static int img_type_icon = 2131231120;

    public static int item_line = 2131231131;

    public static int iv_back = 2131231133;

    public static int iv_close = 2131231134;

    public static int iv_discount = 2131231135;

    public static int iv_good = 2131231137;

    public static int iv_head = 2131231138;

    public static int iv_heart_rate_time = 2131231139;

    public static int iv_history_state = 2131231140;

    public static int iv_hua = 2131231141;

    public static int iv_icon = 2131231142;

    public static int iv_img = 2131231143;

    public static int iv_letter = 2131231146;

    public static int iv_recovery = 2131231147;

    public static int iv_right_share = 2131231148;

    public static int iv_ris_fall = 2131231149;

    public static int iv_rule = 2131231150;

    public static int iv_select_state = 2131231151;

    public static int iv_seven_day_state = 2131231152;

    public static int iv_sitting_posture = 2131231153;

    public static int iv_state = 2131231154;

    public static int iv_walk = 2131231155;

    public static int iv_wrong = 2131231156;

    public static int layout_10 = 2131231161;

    public static int layout_11 = 2131231162;

    public static int layout_12 = 2131231163;

    public static int layout_2 = 2131231164;

    public static int layout_3 = 2131231165;

    public static int layout_4 = 2131231166;

    public static int layout_5 = 2131231167;

    public static int layout_6 = 2131231168;

    public static int layout_7 = 2131231169;

    public static int layout_8 = 2131231170;

    public static int layout_9 = 2131231171;

    public static int lineChart = 2131231182;

    public static int line_Chart = 2131231183;

    public static int line_chart = 2131231184;

    public static int linear_1 = 2131231186;

    public static int ll_bottom_bar = 2131231189;

    public static int ll_class_value = 2131231190;

    public static int ll_content = 2131231191;

    public static int ll_flower_tip = 2131231192;

    public static int ll_hrv = 2131231193;

    public static int ll_list = 2131231194;

    public static int ll_measure_fail = 2131231195;

    public static int ll_measuring = 2131231196;

    public static int ll_right = 2131231197;

    public static int ll_sleep_chart = 2131231198;

    public static int ll_sleep_number = 2131231199;

    public static int ll_sleep_time = 2131231200;

    public static int ll_sleep_title = 2131231201;

    public static int ll_start_measure = 2131231202;

    public static int month = 2131231245;

    public static int nav_exercise = 2131231278;

    public static int nav_home = 2131231279;

    public static int nav_hrv = 2131231280;

    public static int nav_me = 2131231281;

    public static int nav_sleep = 2131231282;

    public static int nav_tool = 2131231283;

    public static int nsv = 2131231303;

    public static int ok = 2131231305;

    public static int one_click_login_button = 2131231310;

    public static int ota = 2131231326;

    public static int other_login_options = 2131231327;

    public static int phone_number = 2131231342;

    public static int pressure_1 = 2131231353;

    public static int privacy_agreement_checkbox = 2131231354;

    public static int privacy_agreement_text = 2131231355;

    public static int progress_compose_view = 2131231358;

    public static int push_1 = 2131231360;

    public static int push_2 = 2131231361;

    public static int rcv_device_address = 2131231364;

    public static int rcv_device_name = 2131231365;

    public static int refresh = 2131231372;

    public static int riv_head = 2131231382;

    public static int riv_img = 2131231383;

    public static int riv_push = 2131231384;

    public static int rl_chain = 2131231385;

    public static int rl_content = 2131231386;

    public static int rl_flower = 2131231387;

    public static int rl_lineChart = 2131231388;

    public static int rl_root = 2131231389;

    public static int rl_search = 2131231390;

    public static int rl_state_bg = 2131231391;

    public static int rv_chain_list = 2131231396;

    public static int rv_content_list = 2131231397;

    public static int rv_healthy_list = 2131231398;

    public static int rv_panel_list = 2131231399;

    public static int rv_person_list = 2131231400;

    public static int rv_recommend_list = 2131231401;

    public static int rv_recovery_list = 2131231402;

    public static int rv_scan_list = 2131231403;

    public static int rv_search_list = 2131231404;

    public static int rv_sleep_event = 2131231405;

    public static int rv_sleep_metric = 2131231406;

    public static int scrollable = 2131231417;

    public static int select_file = 2131231429;

    public static int select_file_path = 2131231430;

    public static int sleep_stage_compose_view = 2131231446;

    public static int sleep_time_compose_view = 2131231447;

    public static int srl_refresh = 2131231475;

    public static int start = 2131231478;

    public static int start_scan = 2131231482;

    public static int sure_tv = 2131231496;

    public static int temperature_1 = 2131231520;

    public static int temperature_2 = 2131231521;

    public static int timeSelect = 2131231546;

    public static int time_select = 2131231547;

    public static int title = 2131231548;

    public static int titleBar = 2131231549;

    public static int title_tv = 2131231552;

    public static int tvContent = 2131231570;

    public static int tvTitle = 2131231571;

    public static int tv_ai = 2131231572;

    public static int tv_average = 2131231573;

    public static int tv_balance_num = 2131231574;

    public static int tv_bottom_num = 2131231575;

    public static int tv_chain_content = 2131231576;

    public static int tv_check_complete = 2131231577;

    public static int tv_class_value = 2131231578;

    public static int tv_click_measure = 2131231579;

    public static int tv_connect = 2131231580;

    public static int tv_content = 2131231581;

    public static int tv_current = 2131231582;

    public static int tv_data = 2131231583;

    public static int tv_data_select = 2131231584;

    public static int tv_date_walk = 2131231585;

    public static int tv_describe = 2131231586;

    public static int tv_detail = 2131231587;

    public static int tv_disconnect = 2131231588;

    public static int tv_excellent_num = 2131231590;

    public static int tv_find_watch = 2131231591;

    public static int tv_fir = 2131231592;

    public static int tv_flower_tip = 2131231593;

    public static int tv_get_sleep_data = 2131231594;

    public static int tv_go_walk = 2131231595;

    public static int tv_good_day = 2131231596;

    public static int tv_good_walk = 2131231597;

    public static int tv_hard = 2131231598;

    public static int tv_heart_rate_max = 2131231599;

    public static int tv_heart_rate_min = 2131231600;

    public static int tv_heart_rate_num = 2131231601;

    public static int tv_heart_unit = 2131231602;

    public static int tv_heart_value = 2131231603;

    public static int tv_history = 2131231604;

    public static int tv_history_date = 2131231605;

    public static int tv_history_walk = 2131231606;

    public static int tv_hrv = 2131231607;

    public static int tv_hrv_value = 2131231608;

    public static int tv_left_title = 2131231612;

    public static int tv_low_limit = 2131231613;

    public static int tv_mac_address = 2131231614;

    public static int tv_mac_name = 2131231615;

    public static int tv_measure_name = 2131231616;

    public static int tv_min_heart_rate_time = 2131231617;

    public static int tv_min_num = 2131231618;

    public static int tv_mindful_measure = 2131231619;

    public static int tv_more_yesterday = 2131231620;

    public static int tv_name = 2131231621;

    public static int tv_problem_describe = 2131231622;

    public static int tv_range = 2131231624;

    public static int tv_range_name = 2131231625;

    public static int tv_range_value = 2131231626;

    public static int tv_recommend = 2131231627;

    public static int tv_reconnect = 2131231628;

    public static int tv_recovery = 2131231629;

    public static int tv_rest_num = 2131231630;

    public static int tv_result = 2131231631;

    public static int tv_right_title = 2131231632;

    public static int tv_scan = 2131231633;

    public static int tv_scan_succ = 2131231634;

    public static int tv_search_connect = 2131231635;

    public static int tv_select_data = 2131231636;

    public static int tv_select_health_index = 2131231637;

    public static int tv_select_num = 2131231638;

    public static int tv_seven_day = 2131231639;

    public static int tv_seven_day_walk = 2131231640;

    public static int tv_seven_days = 2131231641;

    public static int tv_sleep = 2131231642;

    public static int tv_sleep_event_title = 2131231643;

    public static int tv_sleep_hour = 2131231644;

    public static int tv_sleep_hrv_name = 2131231645;

    public static int tv_sleep_hrv_num = 2131231646;

    public static int tv_sleep_metric_title = 2131231647;

    public static int tv_sleep_minute = 2131231648;

    public static int tv_sleep_number = 2131231649;

    public static int tv_sleep_number_unit = 2131231650;

    public static int tv_sleep_requirement = 2131231651;

    public static int tv_sleep_state = 2131231652;

    public static int tv_sleep_time = 2131231653;

    public static int tv_sleep_time_hour = 2131231654;

    public static int tv_sleep_time_minute = 2131231655;

    public static int tv_sleep_type = 2131231656;

    public static int tv_start_measure = 2131231657;

    public static int tv_state_type = 2131231658;

    public static int tv_stress_status = 2131231659;

    public static int tv_stress_value = 2131231660;

    public static int tv_stroke_describe = 2131231661;

    public static int tv_stroke_number = 2131231662;

    public static int tv_time = 2131231663;

    public static int tv_time_day = 2131231664;

    public static int tv_time_num = 2131231665;

    public static int tv_title = 2131231666;

    public static int tv_top_num = 2131231667;

    public static int tv_type_value = 2131231668;

    public static int tv_up_limit = 2131231669;

    public static int tv_value_type = 2131231670;

    public static int tv_walk_day = 2131231671;

    public static int tv_walk_num = 2131231672;

    public static int tv_walk_number = 2131231673;

    public static int tv_walk_txt = 2131231674;

    public static int tv_wrong_day = 2131231675;

    public static int tv_wrong_walk = 2131231676;

    public static int userprofile_1 = 2131231723;

    public static int userprofile_2 = 2131231724;

    public static int utvBottomIconView = 2131231725;

    public static int utvLeftIconView = 2131231726;

    public static int utvRightIconView = 2131231727;

    public static int utvTopIconView = 2131231728;

    public static int value = 2131231729;

    public static int verify_prompt = 2131231730;

    public static int view = 2131231733;

    public static int viewPager = 2131231734;

    public static int view_line = 2131231735;

    public static int waveView = 2131231746;

    public static int webView = 2131231747;

    public static int year = 2131231765;

    private id() {}
  }

  public static final class layout {
    public static int activity_ai_chart = 2131427360;

    public static int activity_blue_tooth_ceshi = 2131427361;

    public static int activity_custom_panel = 2131427362;

    public static int activity_device_bind = 2131427363;

    public static int activity_drink_water = 2131427364;

    public static int activity_heart_rate = 2131427366;

    public static int activity_hrv = 2131427367;

    public static int activity_hrv_details = 2131427368;

    public static int activity_hrv_details_complete = 2131427369;

    public static int activity_hrv_sub = 2131427370;

    public static int activity_main = 2131427371;

    public static int activity_ota = 2131427372;

    public static int activity_report = 2131427373;

    public static int activity_scan_bluetooth = 2131427374;

    public static int activity_sleep_details = 2131427376;

    public static int activity_sleep_requirement = 2131427377;

    public static int activity_splash = 2131427378;

    public static int activity_test = 2131427380;

    public static int activity_test_chart = 2131427381;

    public static int activity_walk = 2131427382;

    public static int activity_webview = 2131427383;

    public static int common_base_dialog = 2131427393;

    public static int common_tool = 2131427394;

    public static int common_tool_title = 2131427395;

    public static int day_marker_view_layout = 2131427397;

    public static int dialog_tip_common = 2131427413;

    public static int fragment_current_hrv = 2131427415;

    public static int fragment_exercise = 2131427416;

    public static int fragment_exercise_current = 2131427417;

    public static int fragment_exercise_history = 2131427418;

    public static int fragment_exercise_sevenday = 2131427419;

    public static int fragment_history_hrv = 2131427420;

    public static int fragment_home = 2131427421;

    public static int fragment_me = 2131427422;

    public static int fragment_seven_day_hrv = 2131427423;

    public static int fragment_sleep = 2131427424;

    public static int item_sleep_event = 2131427430;

    public static int item_sleep_metric = 2131427431;

    public static int layout_ai_chart_content = 2131427432;

    public static int layout_ai_chart_list = 2131427433;

    public static int layout_ai_chart_search_list = 2131427434;

    public static int layout_barchart_view = 2131427435;

    public static int layout_common_data_select = 2131427436;

    public static int layout_common_time_select = 2131427437;

    public static int layout_exercise_recovery_index = 2131427438;

    public static int layout_hrv_linechart_view = 2131427439;

    public static int layout_linechart_view = 2131427440;

    public static int layout_measure_hrv_select = 2131427441;

    public static int layout_recovery_rate = 2131427442;

    public static int layout_respiratory_rate = 2131427443;

    public static int layout_sleep_heart_rate = 2131427444;

    public static int layout_sleep_hrv = 2131427445;

    public static int marker_view_layout = 2131427452;

    public static int recycler_health_list = 2131427517;

    public static int recycler_person_list = 2131427518;

    public static int recycler_recommend_list = 2131427519;

    public static int recycleview_item_device = 2131427520;

    public static int sky_time_picker = 2131427524;

    public static int syrozo_one_key_login = 2131427525;

    public static int stress_marker_view_layout = 2131427529;

    public static int utils_toast_view = 2131427545;

    private layout() {}
  }

  public static final class menu {
    public static int bottom_nav_menu = 2131558400;

    private menu() {}
  }

  public static final class mipmap {
    public static int app_download_qrcode = 2131623937;

    public static int app_logo = 2131623938;

    public static int bg_clock = 2131623941;

    public static int bg_flower_details = 2131623942;

    public static int bg_home_bubble = 2131623943;

    public static int bg_huahua_bubble_small = 2131623944;

    public static int bg_invite_code = 2131623945;

    public static int bg_invite_join_group = 2131623946;

    public static int bg_measure_grid = 2131623947;

    public static int bg_rate_gauge = 2131623948;

    public static int bg_shape_sleep_gradient = 2131623949;

    public static int bg_sleep_rate_gauge_image = 2131623950;

    public static int bg_undersand_bubble_big = 2131623951;

    public static int home_bg_animation_0000 = 2131623960;

    public static int home_bg_animation_00030 = 2131623961;

    public static int ic_about = 2131623962;

    public static int ic_act_ring = 2131623963;

    public static int ic_activate_vip = 2131623964;

    public static int ic_add_pic = 2131623965;

    public static int ic_ai_text_gray = 2131623966;

    public static int ic_ai_volce_gray = 2131623967;

    public static int ic_base_gray_share = 2131623969;

    public static int ic_bind_tips_1 = 2131623970;

    public static int ic_bind_tips_2 = 2131623971;

    public static int ic_bind_tips_3 = 2131623972;

    public static int ic_bluetooth = 2131623973;

    public static int ic_bluetooth_signal1 = 2131623974;

    public static int ic_bluetooth_signal2 = 2131623975;

    public static int ic_bluetooth_signal3 = 2131623976;

    public static int ic_cai_0 = 2131623977;

    public static int ic_cai_1 = 2131623978;

    public static int ic_cai_2 = 2131623979;

    public static int ic_charge_active = 2131623980;

    public static int ic_checkin_huahua = 2131623982;

    public static int ic_connected = 2131623984;

    public static int ic_connected_event = 2131623985;

    public static int ic_connecting = 2131623986;

    public static int ic_disconnect = 2131623987;

    public static int ic_empty = 2131623988;

    public static int ic_envelope_background = 2131623991;

    public static int ic_expiry_time = 2131623992;

    public static int ic_faq = 2131623993;

    public static int ic_first_domestic = 2131623994;

    public static int ic_flower_details_bottom = 2131623995;

    public static int ic_friends_setting = 2131623996;

    public static int ic_fu_0 = 2131623997;

    public static int ic_fu_1 = 2131623998;

    public static int ic_fu_2 = 2131623999;

    public static int ic_group_avatar_placeholder = 2131624001;

    public static int ic_hao_0 = 2131624002;

    public static int ic_hao_1 = 2131624003;

    public static int ic_hao_2 = 2131624004;

    public static int ic_health_heart = 2131624005;

    public static int ic_healthy_person = 2131624006;

    public static int ic_home_share = 2131624007;

    public static int ic_home_statu_2 = 2131624008;

    public static int ic_home_status_1 = 2131624009;

    public static int ic_home_status_3 = 2131624010;

    public static int ic_home_status_4 = 2131624011;

    public static int ic_home_status_5 = 2131624012;

    public static int ic_home_status_6 = 2131624013;

    public static int ic_home_status_7 = 2131624014;

    public static int ic_home_status_8 = 2131624015;

    public static int ic_huahua_down_bg = 2131624016;

    public static int ic_huahua_small_cloud_bg = 2131624017;

    public static int ic_launcher = 2131624018;

    public static int ic_launcher_foreground = 2131624019;

    public static int ic_launcher_round = 2131624020;

    public static int ic_little_ring = 2131624021;

    public static int ic_little_ring_connect = 2131624022;

    public static int ic_little_ring_no_connect = 2131624023;

    public static int ic_low_battery = 2131624024;

    public static int ic_lu_0 = 2131624025;

    public static int ic_lu_1 = 2131624026;

    public static int ic_lu_2 = 2131624027;

    public static int ic_member_benefits = 2131624028;

    public static int ic_member_benefits_desc = 2131624029;

    public static int ic_member_status = 2131624030;

    public static int ic_more_logo = 2131624031;

    public static int ic_move_back_white = 2131624032;

    public static int ic_mute = 2131624033;

    public static int ic_no_mute = 2131624034;

    public static int ic_panda_bg = 2131624035;

    public static int ic_privacy_agreement = 2131624037;

    public static int ic_protocal_service = 2131624038;

    public static int ic_question_mark = 2131624039;

    public static int ic_rank_arrow = 2131624040;

    public static int ic_rank_cricle_gold = 2131624041;

    public static int ic_rank_date = 2131624042;

    public static int ic_rank_default = 2131624043;

    public static int ic_rank_gold_bg = 2131624044;

    public static int ic_rank_like = 2131624045;

    public static int ic_rank_list_one = 2131624046;

    public static int ic_rank_list_three = 2131624047;

    public static int ic_rank_list_two = 2131624048;

    public static int ic_rank_num_1 = 2131624049;

    public static int ic_rank_num_2 = 2131624050;

    public static int ic_rank_num_3 = 2131624051;

    public static int ic_rank_person = 2131624052;

    public static int ic_rank_type = 2131624053;

    public static int ic_rank_unlike = 2131624054;

    public static int ic_read_mail = 2131624055;

    public static int ic_red_book = 2131624056;

    public static int ic_refresh = 2131624057;

    public static int ic_ring_image1 = 2131624058;

    public static int ic_ring_image2 = 2131624059;

    public static int ic_scan_loading = 2131624060;

    public static int ic_seaching = 2131624061;

    public static int ic_send = 2131624062;

    public static int ic_set_pace = 2131624063;

    public static int ic_set_pressure = 2131624064;

    public static int ic_set_sleep_blood = 2131624065;

    public static int ic_set_sleep_heart = 2131624066;

    public static int ic_set_sleep_time = 2131624067;

    public static int ic_set_stand = 2131624068;

    public static int ic_set_step_number = 2131624069;

    public static int ic_set_temperature = 2131624070;

    public static int ic_share_report = 2131624071;

    public static int ic_shou_0 = 2131624072;

    public static int ic_shou_1 = 2131624073;

    public static int ic_shou_2 = 2131624074;

    public static int ic_signal = 2131624075;

    public static int ic_sleep_bank = 2131624076;

    public static int ic_sleep_bank_warning = 2131624077;

    public static int ic_sleep_bed = 2131624078;

    public static int ic_sleep_blood_oxygen = 2131624079;

    public static int ic_sleep_hrv = 2131624080;

    public static int ic_sleep_performance = 2131624081;

    public static int ic_sleep_rate = 2131624082;

    public static int ic_splash_goto_bg_1 = 2131624084;

    public static int ic_splash_learn_one = 2131624085;

    public static int ic_splash_learn_three = 2131624086;

    public static int ic_splash_learn_two = 2131624087;

    public static int ic_streak_achieved = 2131624088;

    public static int ic_sync_data = 2131624089;

    public static int ic_sync_error = 2131624090;

    public static int ic_sync_phone = 2131624091;

    public static int ic_sync_success = 2131624092;

    public static int ic_syne_cloud = 2131624093;

    public static int ic_thinking = 2131624094;

    public static int ic_unread_mail = 2131624095;

    public static int ic_update_device_time = 2131624096;

    public static int ic_wechat = 2131624097;

    public static int ic_world_first = 2131624098;

    public static int ic_xhs_logo = 2131624099;

    public static int ic_xi_0 = 2131624100;

    public static int ic_xi_1 = 2131624101;

    public static int ic_xi_2 = 2131624102;

    public static int ic_yun_0 = 2131624103;

    public static int ic_yun_1 = 2131624104;

    public static int ic_yun_2 = 2131624105;

    public static int icon_check_in_fail = 2131624106;

    public static int icon_check_in_success = 2131624107;

    public static int icon_check_in_wait = 2131624108;

    public static int icon_clock_sleep = 2131624109;

    public static int icon_clock_wakeup = 2131624110;

    public static int icon_customer_service = 2131624111;

    public static int icon_date_book = 2131624112;

    public static int icon_edit_mark = 2131624113;

    public static int icon_flower_email = 2131624114;

    public static int icon_flower_head_new = 2131624115;

    public static int icon_flower_level_0 = 2131624116;

    public static int icon_flower_level_1 = 2131624117;

    public static int icon_flower_level_2 = 2131624118;

    public static int icon_flower_level_3 = 2131624119;

    public static int icon_flower_level_4 = 2131624120;

    public static int icon_flower_level_5 = 2131624121;

    public static int icon_flower_level_6 = 2131624122;

    public static int icon_flower_level_7 = 2131624123;

    public static int icon_flower_level_8 = 2131624124;

    public static int icon_group_admin = 2131624125;

    public static int icon_group_menber_empty = 2131624126;

    public static int icon_health_steps = 2131624127;

    public static int icon_hrv_bg = 2131624128;

    public static int icon_hrv_placeholder = 2131624129;

    public static int icon_huahua_head = 2131624130;

    public static int icon_huahua_hello = 2131624131;

    public static int icon_huahua_talk = 2131624132;

    public static int icon_huahua_understand = 2131624133;

    public static int icon_kangkang_head = 2131624134;

    public static int icon_measure_tab = 2131624135;

    public static int icon_more_setting = 2131624136;

    public static int icon_new_notice = 2131624137;

    public static int icon_pets_level1 = 2131624138;

    public static int icon_pets_level2 = 2131624139;

    public static int icon_pets_level3 = 2131624140;

    public static int icon_pets_level4 = 2131624141;

    public static int icon_pets_level5 = 2131624142;

    public static int icon_pets_level6 = 2131624143;

    public static int icon_pets_level7 = 2131624144;

    public static int icon_pets_level8 = 2131624145;

    public static int icon_remove_item = 2131624146;

    public static int icon_sleep_bank_status1 = 2131624147;

    public static int icon_sleep_bank_status2 = 2131624148;

    public static int icon_sleep_bank_status3 = 2131624149;

    public static int icon_sleep_bank_status4 = 2131624150;

    public static int icon_sleep_bank_status5 = 2131624151;

    public static int icon_sleep_need = 2131624152;

    public static int icon_sleep_rate_gauge_lable = 2131624153;

    public static int icon_sleep_rate_gauge_pointer_image = 2131624154;

    public static int icon_sleep_status_bg = 2131624155;

    public static int icon_sleep_time_dottedline = 2131624156;

    public static int icon_sleep_timeline = 2131624157;

    public static int icon_star_3 = 2131624158;

    public static int icon_tab_ai_flower = 2131624159;

    public static int icon_temperature = 2131624160;

    public static int icon_walking_symmetry = 2131624161;

    public static int icon_warning_info = 2131624162;

    public static int img_vip_bg = 2131624163;

    public static int in_wx_logo = 2131624164;

    public static int login_bg = 2131624167;

    public static int rate_gauge_background_image = 2131624176;

    public static int rate_gauge_background_image_old = 2131624177;

    public static int rate_gauge_pointer_image = 2131624178;

    public static int rate_gauge_small_dot_image = 2131624179;

    public static int ic_pager_0 = 2131624180;

    public static int ic_pager_1 = 2131624181;

    public static int ic_pager_2 = 2131624182;

    private mipmap() {}
  }

  public static final class string {
    public static int _txt_yuanli_awakening = 2131755008;

    public static int achieved_7days = 2131755036;

    public static int activate_vip = 2131755037;

    public static int activity = 2131755038;

    public static int agree = 2131755039;

    public static int ai_app_login_slogan = 2131755040;

    public static int ai_chat_count_end_tips = 2131755041;

    public static int app_desc = 2131755043;

    public static int app_name = 2131755044;

    public static int at_least_select_two_options = 2131755046;

    public static int authorization = 2131755047;

    public static int average_nightly_awake_duration = 2131755049;

    public static int avg_last_7_days = 2131755050;

    public static int based_on_your_sleep_habits_over_the_past_7_days = 2131755051;

    public static int bind_device = 2131755052;

    public static int cancel = 2131755070;

    public static int cancel_pairing = 2131755071;

    public static int cheack_faq = 2131755075;

    public static int clean = 2131755076;

    public static int clean_data = 2131755077;

    public static int clean_data_success = 2131755078;

    public static int clean_data_tip = 2131755079;

    public static int close = 2131755081;

    public static int close_page_without_affecting_measurement = 2131755083;

    public static int common_open_permissions_tip = 2131755085;

    public static int compare_with_the_previous_night = 2131755086;

    public static int confirm = 2131755087;

    public static int connect = 2131755088;

    public static int connected = 2131755089;

    public static int connecting = 2131755090;

    public static int connecting_ring = 2131755091;

    public static int copy = 2131755092;

    public static int daily_focus = 2131755095;

    public static int daily_record_tip = 2131755096;

    public static int data_retrieval_message = 2131755097;

    public static int days = 2131755098;

    public static int debt = 2131755099;

    public static int debt_7days = 2131755100;

    public static int delete = 2131755104;

    public static int delete_account_1 = 2131755105;

    public static int delete_account_2 = 2131755106;

    public static int delete_account_3 = 2131755107;

    public static int delete_account_4 = 2131755108;

    public static int delete_account_5 = 2131755109;

    public static int delete_account_6 = 2131755110;

    public static int device_bound_unbind_first = 2131755111;

    public static int disband_group = 2131755112;

    public static int disconnect = 2131755113;

    public static int double_back_to_exit_message = 2131755114;

    public static int enable_location_to_scan_bluetooth = 2131755116;

    public static int exit = 2131755119;

    public static int exit_account_ok = 2131755120;

    public static int exit_group = 2131755121;

    public static int exit_group_tips = 2131755122;

    public static int expiry_time = 2131755123;

    public static int export = 2131755124;

    public static int first_measurement_instruction = 2131755132;

    public static int first_measurement_message = 2131755133;

    public static int flower_message = 2131755134;

    public static int flower_understand_you = 2131755135;

    public static int growth_earned = 2131755137;

    public static int guard = 2131755138;

    public static int habit_optimal_sleep_range = 2131755139;

    public static int habit_planning_bed_time_duration = 2131755140;

    public static int habitual_bedtime = 2131755141;

    public static int health_notice = 2131755142;

    public static int health_report = 2131755143;

    public static int healthy = 2131755144;

    public static int heart_rate_tracking = 2131755145;

    public static int height = 2131755146;

    public static int hours = 2131755155;

    public static int hua_hua_is_guarding_your_health = 2131755157;

    public static int hua_hua_searching = 2131755158;

    public static int huahua_email = 2131755159;

    public static int huahua_generating_now = 2131755160;

    public static int huahua_tips = 2131755161;

    public static int i_know = 2131755162;

    public static int improve_my_recovery = 2131755164;

    public static int income = 2131755166;

    public static int invitation = 2131755168;

    public static int invite_code_copied_share_now = 2131755169;

    public static int invite_sent_wait_for_join = 2131755170;

    public static int kcalorie = 2131755173;

    public static int leave_this_page_without_affecting_measurement = 2131755174;

    public static int location_no_enable = 2131755184;

    public static int login_failed = 2131755185;

    public static int login_success = 2131755186;

    public static int login_token_expired = 2131755187;

    public static int long_term_observation = 2131755188;

    public static int look = 2131755189;

    public static int low = 2131755190;

    public static int low_battery = 2131755191;

    public static int low_battery_content = 2131755192;

    public static int main_sleep = 2131755266;

    public static int measure_stop = 2131755289;

    public static int measure_tips1 = 2131755290;

    public static int measure_tips10 = 2131755291;

    public static int measure_tips11 = 2131755292;

    public static int measure_tips12 = 2131755293;

    public static int measure_tips13 = 2131755294;

    public static int measure_tips14 = 2131755295;

    public static int measure_tips15 = 2131755296;

    public static int measure_tips16 = 2131755297;

    public static int measure_tips17 = 2131755298;

    public static int measure_tips18 = 2131755299;

    public static int measure_tips19 = 2131755300;

    public static int measure_tips2 = 2131755301;

    public static int measure_tips20 = 2131755302;

    public static int measure_tips3 = 2131755303;

    public static int measure_tips4 = 2131755304;

    public static int measure_tips5 = 2131755305;

    public static int measure_tips6 = 2131755306;

    public static int measure_tips7 = 2131755307;

    public static int measure_tips8 = 2131755308;

    public static int measure_tips9 = 2131755309;

    public static int measure_title_bottom_sheet = 2131755310;

    public static int measure_title_tips = 2131755311;

    public static int member_benefits = 2131755312;

    public static int member_status = 2131755313;

    public static int mine = 2131755314;

    public static int minutes = 2131755315;

    public static int my_device = 2131755379;

    public static int my_ring = 2131755380;

    public static int my_sleep_bank_balance = 2131755381;

    public static int my_sleep_bank_debt = 2131755382;

    public static int nap_sleep = 2131755383;

    public static int nav_exercise = 2131755384;

    public static int nav_home = 2131755385;

    public static int nav_me = 2131755386;

    public static int nav_sleep = 2131755387;

    public static int next_tips = 2131755402;

    public static int no_bind = 2131755403;

    public static int no_change = 2131755404;

    public static int no_connect = 2131755405;

    public static int no_device_found_message = 2131755406;

    public static int no_device_found_message1 = 2131755407;

    public static int no_enable_location_tip = 2131755408;

    public static int no_question_tips = 2131755410;

    public static int no_recovery_data = 2131755411;

    public static int no_report = 2131755412;

    public static int no_seach_device = 2131755413;

    public static int no_set = 2131755414;

    public static int no_sleep_data = 2131755415;

    public static int no_yesterday_data = 2131755416;

    public static int noon_sleep = 2131755417;

    public static int not_fast_click = 2131755418;

    public static int ok = 2131755420;

    public static int pair_success_and_connect = 2131755421;

    public static int pairing = 2131755422;

    public static int permission_bluetooth_refused = 2131755428;

    public static int permission_bluetooth_tip = 2131755429;

    public static int permission_call_phone_refused = 2131755430;

    public static int permission_camera_refused = 2131755431;

    public static int permission_location_refused = 2131755432;

    public static int permission_notice_tips = 2131755433;

    public static int permission_read_contacts_refused = 2131755434;

    public static int permission_read_phone_state_refused = 2131755435;

    public static int permission_record_audio_refused = 2131755436;

    public static int permission_record_notifications_refused = 2131755437;

    public static int permission_storage_refused = 2131755438;

    public static int please_agree_user_agreement = 2131755439;

    public static int please_bind_device = 2131755440;

    public static int please_go_to_the_settings_to_enable_location = 2131755441;

    public static int pre_night_sleep = 2131755442;

    public static int prepared_for_you = 2131755443;

    public static int re_search = 2131755448;

    public static int recommend = 2131755449;

    public static int recommend_the_optimal_sleep_range = 2131755450;

    public static int recommended_bedtime = 2131755451;

    public static int recommended_bedtime_duration = 2131755452;

    public static int recommended_best_sleep_plan = 2131755453;

    public static int recovery = 2131755454;

    public static int recovery_rule = 2131755455;

    public static int recovery_score = 2131755456;

    public static int renew_vip = 2131755457;

    public static int report = 2131755458;

    public static int report_generation_in_progress = 2131755459;

    public static int request_timeout = 2131755461;

    public static int requesting = 2131755462;

    public static int reset_to_factory_settings = 2131755463;

    public static int reset_to_factory_settings_tip = 2131755464;

    public static int reset_to_factory_success = 2131755465;

    public static int resize = 2131755466;

    public static int ring_battery_low = 2131755467;

    public static int ring_battery_low_tips = 2131755468;

    public static int ring_no_active = 2131755469;

    public static int ring_not_connected = 2131755470;

    public static int ring_not_init = 2131755471;

    public static int ring_not_pair = 2131755472;

    public static int select_health_index = 2131755477;

    public static int sensor_placement_instruction = 2131755480;

    public static int settings = 2131755481;

    public static int share = 2131755482;

    public static int share_syrozo = 2131755483;

    public static int share_success = 2131755484;

    public static int share_success_growth_earned = 2131755485;

    public static int sleep = 2131755488;

    public static int sleep_asset = 2131755489;

    public static int sleep_bank = 2131755490;

    public static int sleep_bank_details = 2131755491;

    public static int sleep_blood_oxygen_tip = 2131755492;

    public static int sleep_duration_target_tips = 2131755493;

    public static int sleep_event = 2131755494;

    public static int sleep_heart_rate_tip = 2131755495;

    public static int sleep_hrv_tip = 2131755496;

    public static int sleep_metric = 2131755497;

    public static int sleep_performance_content = 2131755498;

    public static int sleep_plan = 2131755499;

    public static int sleep_planning_time = 2131755500;

    public static int sleep_planning_tips = 2131755501;

    public static int sleep_rate_gauge_excellent_sleep = 2131755502;

    public static int sleep_rate_gauge_good_sleep = 2131755503;

    public static int sleep_rate_gauge_label = 2131755504;

    public static int sleep_requirements = 2131755505;

    public static int sleep_rule = 2131755506;

    public static int sleep_state = 2131755507;

    public static int sleep_time = 2131755508;

    public static int sleep_time_tip = 2131755509;

    public static int spend = 2131755510;

    public static int streak_achieved = 2131755532;

    public static int stress = 2131755533;

    public static int surplus = 2131755534;

    public static int sync_data_success = 2131755536;

    public static int target_bed_time_duration = 2131755539;

    public static int text_1 = 2131755541;

    public static int text_10 = 2131755542;

    public static int text_11 = 2131755543;

    public static int text_12 = 2131755544;

    public static int text_13 = 2131755545;

    public static int text_14 = 2131755546;

    public static int text_15 = 2131755547;

    public static int text_16 = 2131755548;

    public static int text_17 = 2131755549;

    public static int text_18 = 2131755550;

    public static int text_19 = 2131755551;

    public static int text_2 = 2131755552;

    public static int text_20 = 2131755553;

    public static int text_21 = 2131755554;

    public static int text_22 = 2131755555;

    public static int text_23 = 2131755556;

    public static int text_24 = 2131755557;

    public static int text_25 = 2131755558;

    public static int text_26 = 2131755559;

    public static int text_27 = 2131755560;

    public static int text_28 = 2131755561;

    public static int text_29 = 2131755562;

    public static int text_3 = 2131755563;

    public static int text_30 = 2131755564;

    public static int text_31 = 2131755565;

    public static int text_32 = 2131755566;

    public static int text_33 = 2131755567;

    public static int text_34 = 2131755568;

    public static int text_35 = 2131755569;

    public static int text_36 = 2131755570;

    public static int text_37 = 2131755571;

    public static int text_4 = 2131755572;

    public static int text_5 = 2131755573;

    public static int text_6 = 2131755574;

    public static int text_7 = 2131755575;

    public static int text_8 = 2131755576;

    public static int text_9 = 2131755577;

    public static int text_already_read = 2131755578;

    public static int text_blood_oxygen = 2131755579;

    public static int text_flower_tip = 2131755580;

    public static int text_no_read = 2131755581;

    public static int the_benefits_of_habit_planning = 2131755582;

    public static int the_benefits_of_recommended_planning = 2131755583;

    public static int the_system_plans_your_sleep_based_on_your_habits = 2131755584;

    public static int to_enable = 2131755585;

    public static int tts_generateing = 2131755588;

    public static int txt_Walking_leisurely_courtyard = 2131755589;

    public static int txt_accord_kilometre = 2131755590;

    public static int txt_accord_per_cent = 2131755591;

    public static int txt_accord_per_minute = 2131755592;

    public static int txt_app_watch = 2131755593;

    public static int txt_average_value = 2131755594;

    public static int txt_back = 2131755595;

    public static int txt_bad_none = 2131755596;

    public static int txt_breathing = 2131755597;

    public static int txt_busy_cancel_executing = 2131755598;

    public static int txt_busy_not_executing = 2131755599;

    public static int txt_carefree_content = 2131755600;

    public static int txt_carefree_content_Kind_comments_one = 2131755601;

    public static int txt_carefree_content_Kind_comments_two = 2131755602;

    public static int txt_carefree_content_praise_introduction_one = 2131755603;

    public static int txt_carefree_content_praise_introduction_three = 2131755604;

    public static int txt_carefree_content_praise_introduction_two = 2131755605;

    public static int txt_check_complete_message = 2131755606;

    public static int txt_clear = 2131755607;

    public static int txt_clear_Kind_comments_one = 2131755608;

    public static int txt_clear_Kind_comments_two = 2131755609;

    public static int txt_clear_praise_introduction_one = 2131755610;

    public static int txt_clear_praise_introduction_three = 2131755611;

    public static int txt_clear_praise_introduction_two = 2131755612;

    public static int txt_collection_during_charging = 2131755613;

    public static int txt_come_on = 2131755614;

    public static int txt_complete_details_no_data = 2131755615;

    public static int txt_current = 2131755616;

    public static int txt_current_state = 2131755617;

    public static int txt_custom_panel = 2131755618;

    public static int txt_day = 2131755619;

    public static int txt_drink_water = 2131755620;

    public static int txt_embrace_challenges = 2131755621;

    public static int txt_equals = 2131755622;

    public static int txt_exceeding_limit_prompt = 2131755623;

    public static int txt_excellent = 2131755624;

    public static int txt_exercise = 2131755625;

    public static int txt_exercise_value = 2131755626;

    public static int txt_exhausted_exhausted = 2131755627;

    public static int txt_feel_fresh = 2131755628;

    public static int txt_feel_fresh_Kind_comments_four = 2131755629;

    public static int txt_feel_fresh_Kind_comments_one = 2131755630;

    public static int txt_feel_fresh_Kind_comments_three = 2131755631;

    public static int txt_feel_fresh_Kind_comments_two = 2131755632;

    public static int txt_feel_fresh_praise_introduction_one = 2131755633;

    public static int txt_feel_fresh_praise_introduction_three = 2131755634;

    public static int txt_feel_fresh_praise_introduction_two = 2131755635;

    public static int txt_flower_message = 2131755636;

    public static int txt_go_walk = 2131755637;

    public static int txt_good = 2131755638;

    public static int txt_good_day = 2131755639;

    public static int txt_good_none = 2131755640;

    public static int txt_heart_rate = 2131755641;

    public static int txt_highe_heart_rate = 2131755642;

    public static int txt_history = 2131755643;

    public static int txt_history_average = 2131755644;

    public static int txt_how_measure = 2131755645;

    public static int txt_hrv = 2131755646;

    public static int txt_in_sleep_carefree_content = 2131755647;

    public static int txt_in_sleep_clear = 2131755648;

    public static int txt_in_sleep_feel_fresh = 2131755649;

    public static int txt_in_sleep_slightly_struggling = 2131755650;

    public static int txt_in_sleep_walking_exhausted_exhausted = 2131755651;

    public static int txt_in_sleep_walking_leisurely = 2131755652;

    public static int txt_in_sleep_yuanli_awakening = 2131755653;

    public static int txt_low = 2131755654;

    public static int txt_low_up_placeholder = 2131755655;

    public static int txt_measure = 2131755656;

    public static int txt_measure_error = 2131755657;

    public static int txt_measure_fail = 2131755658;

    public static int txt_measure_hrv = 2131755659;

    public static int txt_measure_ing = 2131755660;

    public static int txt_measure_stop = 2131755661;

    public static int txt_measure_stop_tip = 2131755662;

    public static int txt_measure_success = 2131755663;

    public static int txt_measuring = 2131755664;

    public static int txt_min_heart_rate = 2131755665;

    public static int txt_mindfulness_measure = 2131755666;

    public static int txt_ml = 2131755667;

    public static int txt_moderate_balance = 2131755668;

    public static int txt_ms = 2131755669;

    public static int txt_need_rest = 2131755670;

    public static int txt_no_data_24_hours_one = 2131755671;

    public static int txt_no_scene_all_bad_carefree_content_five = 2131755672;

    public static int txt_no_scene_all_bad_carefree_content_four = 2131755673;

    public static int txt_no_scene_all_bad_carefree_content_one = 2131755674;

    public static int txt_no_scene_all_bad_carefree_content_three = 2131755675;

    public static int txt_no_scene_all_bad_carefree_content_two = 2131755676;

    public static int txt_no_scene_all_bad_clear_five = 2131755677;

    public static int txt_no_scene_all_bad_clear_four = 2131755678;

    public static int txt_no_scene_all_bad_clear_one = 2131755679;

    public static int txt_no_scene_all_bad_clear_three = 2131755680;

    public static int txt_no_scene_all_bad_clear_two = 2131755681;

    public static int txt_no_scene_all_bad_exhausted_exhausted_five = 2131755682;

    public static int txt_no_scene_all_bad_exhausted_exhausted_four = 2131755683;

    public static int txt_no_scene_all_bad_exhausted_exhausted_one = 2131755684;

    public static int txt_no_scene_all_bad_exhausted_exhausted_three = 2131755685;

    public static int txt_no_scene_all_bad_exhausted_exhausted_two = 2131755686;

    public static int txt_no_scene_all_bad_feel_fresh_five = 2131755687;

    public static int txt_no_scene_all_bad_feel_fresh_four = 2131755688;

    public static int txt_no_scene_all_bad_feel_fresh_one = 2131755689;

    public static int txt_no_scene_all_bad_feel_fresh_three = 2131755690;

    public static int txt_no_scene_all_bad_feel_fresh_two = 2131755691;

    public static int txt_no_scene_all_bad_slightly_struggling_five = 2131755692;

    public static int txt_no_scene_all_bad_slightly_struggling_four = 2131755693;

    public static int txt_no_scene_all_bad_slightly_struggling_one = 2131755694;

    public static int txt_no_scene_all_bad_slightly_struggling_three = 2131755695;

    public static int txt_no_scene_all_bad_slightly_struggling_two = 2131755696;

    public static int txt_no_scene_all_bad_walking_leisurely_five = 2131755697;

    public static int txt_no_scene_all_bad_walking_leisurely_four = 2131755698;

    public static int txt_no_scene_all_bad_walking_leisurely_one = 2131755699;

    public static int txt_no_scene_all_bad_walking_leisurely_three = 2131755700;

    public static int txt_no_scene_all_bad_walking_leisurely_two = 2131755701;

    public static int txt_no_scene_all_bad_yuanli_awakening_five = 2131755702;

    public static int txt_no_scene_all_bad_yuanli_awakening_four = 2131755703;

    public static int txt_no_scene_all_bad_yuanli_awakening_one = 2131755704;

    public static int txt_no_scene_all_bad_yuanli_awakening_three = 2131755705;

    public static int txt_no_scene_all_bad_yuanli_awakening_two = 2131755706;

    public static int txt_no_scene_all_right_carefree_content_five = 2131755707;

    public static int txt_no_scene_all_right_carefree_content_four = 2131755708;

    public static int txt_no_scene_all_right_carefree_content_one = 2131755709;

    public static int txt_no_scene_all_right_carefree_content_three = 2131755710;

    public static int txt_no_scene_all_right_carefree_content_two = 2131755711;

    public static int txt_no_scene_all_right_clear_five = 2131755712;

    public static int txt_no_scene_all_right_clear_four = 2131755713;

    public static int txt_no_scene_all_right_clear_one = 2131755714;

    public static int txt_no_scene_all_right_clear_three = 2131755715;

    public static int txt_no_scene_all_right_clear_two = 2131755716;

    public static int txt_no_scene_all_right_exhausted_exhausted_five = 2131755717;

    public static int txt_no_scene_all_right_exhausted_exhausted_four = 2131755718;

    public static int txt_no_scene_all_right_exhausted_exhausted_one = 2131755719;

    public static int txt_no_scene_all_right_exhausted_exhausted_three = 2131755720;

    public static int txt_no_scene_all_right_exhausted_exhausted_two = 2131755721;

    public static int txt_no_scene_all_right_feel_fresh_five = 2131755722;

    public static int txt_no_scene_all_right_feel_fresh_four = 2131755723;

    public static int txt_no_scene_all_right_feel_fresh_one = 2131755724;

    public static int txt_no_scene_all_right_feel_fresh_three = 2131755725;

    public static int txt_no_scene_all_right_feel_fresh_two = 2131755726;

    public static int txt_no_scene_all_right_month_five = 2131755727;

    public static int txt_no_scene_all_right_month_four = 2131755728;

    public static int txt_no_scene_all_right_month_one = 2131755729;

    public static int txt_no_scene_all_right_month_three = 2131755730;

    public static int txt_no_scene_all_right_month_two = 2131755731;

    public static int txt_no_scene_all_right_slightly_struggling_five = 2131755732;

    public static int txt_no_scene_all_right_slightly_struggling_four = 2131755733;

    public static int txt_no_scene_all_right_slightly_struggling_one = 2131755734;

    public static int txt_no_scene_all_right_slightly_struggling_three = 2131755735;

    public static int txt_no_scene_all_right_slightly_struggling_two = 2131755736;

    public static int txt_no_scene_all_right_special_month_one = 2131755737;

    public static int txt_no_scene_all_right_special_month_two = 2131755738;

    public static int txt_no_scene_all_right_special_year_month_one = 2131755739;

    public static int txt_no_scene_all_right_special_year_month_two = 2131755740;

    public static int txt_no_scene_all_right_special_year_one = 2131755741;

    public static int txt_no_scene_all_right_special_year_two = 2131755742;

    public static int txt_no_scene_all_right_walking_leisurely_five = 2131755743;

    public static int txt_no_scene_all_right_walking_leisurely_four = 2131755744;

    public static int txt_no_scene_all_right_walking_leisurely_one = 2131755745;

    public static int txt_no_scene_all_right_walking_leisurely_three = 2131755746;

    public static int txt_no_scene_all_right_walking_leisurely_two = 2131755747;

    public static int txt_no_scene_all_right_year_five = 2131755748;

    public static int txt_no_scene_all_right_year_four = 2131755749;

    public static int txt_no_scene_all_right_year_month_five = 2131755750;

    public static int txt_no_scene_all_right_year_month_four = 2131755751;

    public static int txt_no_scene_all_right_year_month_one = 2131755752;

    public static int txt_no_scene_all_right_year_month_three = 2131755753;

    public static int txt_no_scene_all_right_year_month_two = 2131755754;

    public static int txt_no_scene_all_right_year_one = 2131755755;

    public static int txt_no_scene_all_right_year_three = 2131755756;

    public static int txt_no_scene_all_right_year_two = 2131755757;

    public static int txt_no_scene_all_right_yuanli_awakening_five = 2131755758;

    public static int txt_no_scene_all_right_yuanli_awakening_four = 2131755759;

    public static int txt_no_scene_all_right_yuanli_awakening_one = 2131755760;

    public static int txt_no_scene_all_right_yuanli_awakening_three = 2131755761;

    public static int txt_no_scene_all_right_yuanli_awakening_two = 2131755762;

    public static int txt_none_bad = 2131755763;

    public static int txt_none_good = 2131755764;

    public static int txt_not_data = 2131755765;

    public static int txt_not_poor = 2131755766;

    public static int txt_not_worn = 2131755767;

    public static int txt_numerical_description_over_limit_reminder = 2131755768;

    public static int txt_numerical_description_yuanli_awakening = 2131755769;

    public static int txt_one_click_measure = 2131755770;

    public static int txt_over_limit_reminder_five = 2131755771;

    public static int txt_over_limit_reminder_four = 2131755772;

    public static int txt_over_limit_reminder_kind_comments = 2131755773;

    public static int txt_over_limit_reminder_one = 2131755774;

    public static int txt_over_limit_reminder_praise_introduction = 2131755775;

    public static int txt_over_limit_reminder_three = 2131755776;

    public static int txt_over_limit_reminder_two = 2131755777;

    public static int txt_range_name = 2131755778;

    public static int txt_recovery_index = 2131755779;

    public static int txt_recovery_rate = 2131755780;

    public static int txt_recovery_rate_decompose = 2131755781;

    public static int txt_reference_range = 2131755782;

    public static int txt_respiratory_rate = 2131755783;

    public static int txt_restart_measure = 2131755784;

    public static int txt_seven_date_average = 2131755785;

    public static int txt_seven_day = 2131755786;

    public static int txt_short_improve = 2131755787;

    public static int txt_sleep = 2131755788;

    public static int txt_sleep_heart_rate = 2131755789;

    public static int txt_sleep_hour = 2131755790;

    public static int txt_sleep_hrv = 2131755791;

    public static int txt_sleep_minute = 2131755792;

    public static int txt_sleep_oxygen = 2131755793;

    public static int txt_sleep_performance = 2131755794;

    public static int txt_sleep_respiratory_rate = 2131755795;

    public static int txt_slightly_struggling = 2131755796;

    public static int txt_slightly_struggling__year_right_month_bad_praise_introduction = 2131755797;

    public static int txt_slightly_struggling_year_bad_month_bad = 2131755798;

    public static int txt_slightly_struggling_year_bad_month_bad_Kind_comments_one = 2131755799;

    public static int txt_slightly_struggling_year_bad_month_bad_Kind_comments_two = 2131755800;

    public static int txt_slightly_struggling_year_bad_month_bad_praise_introduction = 2131755801;

    public static int txt_slightly_struggling_year_bad_month_right = 2131755802;

    public static int txt_slightly_struggling_year_bad_month_right_Kind_comments_one = 2131755803;

    public static int txt_slightly_struggling_year_bad_month_right_Kind_comments_two = 2131755804;

    public static int txt_slightly_struggling_year_bad_month_right_praise_introduction = 2131755805;

    public static int txt_slightly_struggling_year_month = 2131755806;

    public static int txt_slightly_struggling_year_month_Kind_comments_one = 2131755807;

    public static int txt_slightly_struggling_year_month_Kind_comments_two = 2131755808;

    public static int txt_slightly_struggling_year_month_praise_introduction = 2131755809;

    public static int txt_slightly_struggling_year_right_month_bad = 2131755810;

    public static int txt_slightly_struggling_year_right_month_bad_Kind_comments_one = 2131755811;

    public static int txt_slightly_struggling_year_right_month_bad_Kind_comments_two = 2131755812;

    public static int txt_so_good = 2131755813;

    public static int txt_sports_after_carefree_content_five = 2131755814;

    public static int txt_sports_after_carefree_content_four = 2131755815;

    public static int txt_sports_after_carefree_content_one = 2131755816;

    public static int txt_sports_after_carefree_content_three = 2131755817;

    public static int txt_sports_after_carefree_content_two = 2131755818;

    public static int txt_sports_after_clear_five = 2131755819;

    public static int txt_sports_after_clear_four = 2131755820;

    public static int txt_sports_after_clear_one = 2131755821;

    public static int txt_sports_after_clear_three = 2131755822;

    public static int txt_sports_after_clear_two = 2131755823;

    public static int txt_sports_after_feel_fresh_five = 2131755824;

    public static int txt_sports_after_feel_fresh_four = 2131755825;

    public static int txt_sports_after_feel_fresh_one = 2131755826;

    public static int txt_sports_after_feel_fresh_three = 2131755827;

    public static int txt_sports_after_feel_fresh_two = 2131755828;

    public static int txt_sports_after_slightly_struggling_five = 2131755829;

    public static int txt_sports_after_slightly_struggling_four = 2131755830;

    public static int txt_sports_after_slightly_struggling_one = 2131755831;

    public static int txt_sports_after_slightly_struggling_three = 2131755832;

    public static int txt_sports_after_slightly_struggling_two = 2131755833;

    public static int txt_sports_after_walking_exhausted_exhausted_five = 2131755834;

    public static int txt_sports_after_walking_exhausted_exhausted_four = 2131755835;

    public static int txt_sports_after_walking_exhausted_exhausted_one = 2131755836;

    public static int txt_sports_after_walking_exhausted_exhausted_three = 2131755837;

    public static int txt_sports_after_walking_exhausted_exhausted_two = 2131755838;

    public static int txt_sports_after_walking_leisurely_five = 2131755839;

    public static int txt_sports_after_walking_leisurely_four = 2131755840;

    public static int txt_sports_after_walking_leisurely_one = 2131755841;

    public static int txt_sports_after_walking_leisurely_three = 2131755842;

    public static int txt_sports_after_walking_leisurely_two = 2131755843;

    public static int txt_sports_after_yuanli_awakening_five = 2131755844;

    public static int txt_sports_after_yuanli_awakening_four = 2131755845;

    public static int txt_sports_after_yuanli_awakening_one = 2131755846;

    public static int txt_sports_after_yuanli_awakening_three = 2131755847;

    public static int txt_sports_after_yuanli_awakening_two = 2131755848;

    public static int txt_stable = 2131755849;

    public static int txt_start_measure = 2131755850;

    public static int txt_steps = 2131755851;

    public static int txt_success = 2131755852;

    public static int txt_temperature = 2131755853;

    public static int txt_time_min = 2131755854;

    public static int txt_touch_flower_people = 2131755855;

    public static int txt_try_not_move = 2131755856;

    public static int txt_unable_measure = 2131755857;

    public static int txt_up = 2131755858;

    public static int txt_waking_up_carefree_content_five = 2131755859;

    public static int txt_waking_up_carefree_content_four = 2131755860;

    public static int txt_waking_up_carefree_content_one = 2131755861;

    public static int txt_waking_up_carefree_content_three = 2131755862;

    public static int txt_waking_up_carefree_content_two = 2131755863;

    public static int txt_waking_up_clear_five = 2131755864;

    public static int txt_waking_up_clear_four = 2131755865;

    public static int txt_waking_up_clear_one = 2131755866;

    public static int txt_waking_up_clear_three = 2131755867;

    public static int txt_waking_up_clear_two = 2131755868;

    public static int txt_waking_up_feel_fresh_five = 2131755869;

    public static int txt_waking_up_feel_fresh_four = 2131755870;

    public static int txt_waking_up_feel_fresh_one = 2131755871;

    public static int txt_waking_up_feel_fresh_three = 2131755872;

    public static int txt_waking_up_feel_fresh_two = 2131755873;

    public static int txt_waking_up_slightly_struggling_five = 2131755874;

    public static int txt_waking_up_slightly_struggling_four = 2131755875;

    public static int txt_waking_up_slightly_struggling_one = 2131755876;

    public static int txt_waking_up_slightly_struggling_three = 2131755877;

    public static int txt_waking_up_slightly_struggling_two = 2131755878;

    public static int txt_waking_up_walking_exhausted_exhausted_five = 2131755879;

    public static int txt_waking_up_walking_exhausted_exhausted_four = 2131755880;

    public static int txt_waking_up_walking_exhausted_exhausted_one = 2131755881;

    public static int txt_waking_up_walking_exhausted_exhausted_three = 2131755882;

    public static int txt_waking_up_walking_exhausted_exhausted_two = 2131755883;

    public static int txt_waking_up_walking_leisurely_five = 2131755884;

    public static int txt_waking_up_walking_leisurely_four = 2131755885;

    public static int txt_waking_up_walking_leisurely_one = 2131755886;

    public static int txt_waking_up_walking_leisurely_three = 2131755887;

    public static int txt_waking_up_walking_leisurely_two = 2131755888;

    public static int txt_waking_up_yuanli_awakening_five = 2131755889;

    public static int txt_waking_up_yuanli_awakening_four = 2131755890;

    public static int txt_waking_up_yuanli_awakening_one = 2131755891;

    public static int txt_waking_up_yuanli_awakening_three = 2131755892;

    public static int txt_waking_up_yuanli_awakening_two = 2131755893;

    public static int txt_walk = 2131755894;

    public static int txt_walking_exhausted_exhausted_year_bad_month_bad = 2131755895;

    public static int txt_walking_exhausted_exhausted_year_bad_month_bad_Kind_comments_one = 2131755896;

    public static int txt_walking_exhausted_exhausted_year_bad_month_bad_Kind_comments_two = 2131755897;

    public static int txt_walking_exhausted_exhausted_year_bad_month_bad_praise_introduction = 2131755898;

    public static int txt_walking_exhausted_exhausted_year_bad_month_right = 2131755899;

    public static int txt_walking_exhausted_exhausted_year_bad_month_right_Kind_comments_one = 2131755900;

    public static int txt_walking_exhausted_exhausted_year_bad_month_right_Kind_comments_two = 2131755901;

    public static int txt_walking_exhausted_exhausted_year_bad_month_right_praise_introduction = 2131755902;

    public static int txt_walking_exhausted_exhausted_year_month = 2131755903;

    public static int txt_walking_exhausted_exhausted_year_month_Kind_comments_one = 2131755904;

    public static int txt_walking_exhausted_exhausted_year_month_Kind_comments_two = 2131755905;

    public static int txt_walking_exhausted_exhausted_year_right_month_bad = 2131755906;

    public static int txt_walking_exhausted_exhausted_year_right_month_bad_Kind_comment_one = 2131755907;

    public static int txt_walking_exhausted_exhausted_year_right_month_bad_Kind_comment_two = 2131755908;

    public static int txt_walking_exhausted_exhausted_year_right_month_bad_praise_introduction = 2131755909;

    public static int txt_walking_exhausted_exhaustedyear_month_praise_introduction = 2131755910;

    public static int txt_walking_leisurely_Kind_comments_one = 2131755911;

    public static int txt_walking_leisurely_Kind_comments_two = 2131755912;

    public static int txt_walking_leisurely_praise_introduction_one = 2131755913;

    public static int txt_walking_leisurely_praise_introduction_three = 2131755914;

    public static int txt_walking_leisurely_praise_introduction_two = 2131755915;

    public static int txt_walking_symmetry = 2131755916;

    public static int txt_wrong_day = 2131755917;

    public static int txt_yesterday = 2131755918;

    public static int txt_yesterday_fall = 2131755919;

    public static int txt_yesterday_flat = 2131755920;

    public static int txt_yesterday_minute = 2131755921;

    public static int txt_yesterday_rise = 2131755922;

    public static int txt_yuanli_awakening = 2131755923;

    public static int txt_yuanli_awakening_Kind_comments_four = 2131755924;

    public static int txt_yuanli_awakening_Kind_comments_one = 2131755925;

    public static int txt_yuanli_awakening_Kind_comments_three = 2131755926;

    public static int txt_yuanli_awakening_Kind_comments_two = 2131755927;

    public static int txt_yuanli_awakening_month = 2131755928;

    public static int txt_yuanli_awakening_praise_introduction_one = 2131755929;

    public static int txt_yuanli_awakening_praise_introduction_three = 2131755930;

    public static int txt_yuanli_awakening_praise_introduction_two = 2131755931;

    public static int txt_yuanli_awakening_year = 2131755932;

    public static int unbind = 2131755948;

    public static int unbind_success = 2131755949;

    public static int unbinding = 2131755950;

    public static int unknown_error = 2131755951;

    public static int update = 2131755952;

    public static int update_data_bg = 2131755953;

    public static int update_firmware = 2131755954;

    public static int update_firmware_tip = 2131755955;

    public static int you_need_to_agree_to_permissions_continue = 2131755956;

    public static int you_needed_the_following_amount_of_sleep_last_night = 2131755957;

    public static int ai_free_chat_count = 2131755958;

    public static int chart_thought = 2131755959;

    public static int copy_succes = 2131755960;

    public static int free_ai_chat_desc = 2131755961;

    public static int free_ai_limit_thought = 2131755962;

    public static int pro_ai_chat_desc = 2131755963;

    public static int pro_ai_limit_thought = 2131755964;

    public static int unlock_ai_desc = 2131755965;

    public static int unlock_ai_hint = 2131755966;

    public static int unlock_ai_thought = 2131755967;

    public static int use_aichart = 2131755968;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2131820557;

    public static int AppTheme_NoActionBar = 2131820558;

    public static int AppTheme_NoActionBar_Translucent = 2131820559;

    public static int BaseDialog = 2131820836;

    public static int CustomBottomNavigationView = 2131820841;

    public static int TextAppearance_AppBottomNav_Active = 2131820961;

    public static int TextAppearance_AppBottomNav_Inactive = 2131820962;

    public static int Theme_Dialog = 2131821116;

    public static int Theme_SyroZo = 2131821194;

    public static int bottom_tab_title_active = 2131821706;

    public static int bottom_tab_title_inactive = 2131821707;

    private style() {}
  }

  public static final class styleable {
    public static int PercentageProgressView_borderColor = 0;

    public static int PercentageProgressView_borderWidth = 1;

    public static int PercentageProgressView_cornerRadius = 2;

    public static int PercentageProgressView_progressBackground = 3;

    public static int PercentageProgressView_progressDrawable = 4;

    public static int PercentageProgressView_progressNumberSize = 5;

    public static int PercentageProgressView_progressPercentSize = 6;

    public static int SleepStageContinuousView_lineThickness = 0;

    public static int SleepStageContinuousView_rowHeight = 1;

    public static int SleepStageContinuousView_rowSpacing = 2;

    public static int SleepStageContinuousView_scaleFactor = 3;

    public static int SleepStageContinuousView_stageColors = 4;

    public static int WaveView_amplitudeRatio = 0;

    public static int WaveView_behindWaveColor = 1;

    public static int WaveView_frontWaveColor = 2;

    public static int WaveView_showWave = 3;

    public static int WaveView_waveLengthRatio = 4;

    public static int WaveView_waveShiftRatio = 5;

    public static int WaveView_waveWaterLevel = 6;

    public static int verticalprogress_progress_border_color = 0;

    public static int verticalprogress_progress_border_enable = 1;

    public static int verticalprogress_progress_border_width = 2;

    public static int verticalprogress_progress_end_color = 3;

    public static int verticalprogress_progress_gradient_enable = 4;

    public static int verticalprogress_progress_radius = 5;

    public static int verticalprogress_progress_solid_colo = 6;

    public static int verticalprogress_progress_start_color = 7;

    public static int[] PercentageProgressView = new int[] {
      2130903641, 2130903644, 2130903865, 2130904533, 2130904536, 2130904537, 2130904538
    };

    public static int[] SleepStageContinuousView = new int[] {
      2130904255, 2130904587, 2130904588, 2130904590, 2130904719
    };

    public static int[] WaveView = new int[] {
      2130903546, 2130903639, 2130904058, 2130904628, 2130904978, 2130904983, 2130904985
    };

    public static int[] verticalprogress = new int[] {
      2130904539, 2130904540, 2130904541, 2130904542, 2130904543, 2130904544, 2130904545, 2130904546
    };

    private styleable() {}
  }

  public static final class xml {
    public static int backup_rules = 2131951616;

    public static int data_extraction_rules = 2131951617;

    public static int device_filter = 2131951618;

    public static int file_paths = 2131951619;

    public static int network_security_config = 2131951621;

    public static int nfc_tech_filter = 2131951622;

    private xml() {}
  }
}
