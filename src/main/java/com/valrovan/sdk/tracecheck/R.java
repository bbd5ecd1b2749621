package com.valrovan.sdk.tracecheck;

public final class R {
  private R() {}

  public static final class color {
    public static final int ln_tracecheck_color_black = 0x7f040013;

    public static final int ln_tracecheck_color_gray = 0x7f040014;

    public static final int ln_tracecheck_color_translucent_black = 0x7f040015;

    public static final int ln_tracecheck_color_translucent_white = 0x7f040016;

    public static final int ln_tracecheck_color_white = 0x7f040017;

    public static final int ln_tracecheck_color_yellow = 0x7f040018;

    private color() {}
  }

  public static final class drawable {
    public static final int ln_tracecheck_button_background = 0x7f0600ec;

    public static final int ln_tracecheck_floatball_background = 0x7f0600ed;

    public static final int ln_tracecheck_header_background = 0x7f0600ee;

    public static final int ln_tracecheck_ic_close = 0x7f0600ef;

    public static final int ln_tracecheck_ic_copy = 0x7f0600f0;

    public static final int ln_tracecheck_ic_delete = 0x7f0600f1;

    public static final int ln_tracecheck_window_background = 0x7f0600f2;

    private drawable() {}
  }

  public static final class id {
    public static final int ln_tracecheck_detail_content = 0x7f070158;

    public static final int ln_tracecheck_detail_scrollview = 0x7f070159;

    public static final int ln_tracecheck_detail_title = 0x7f07015a;

    public static final int ln_tracecheck_header_container = 0x7f07015b;

    public static final int ln_tracecheck_iv_close_detail = 0x7f07015c;

    public static final int ln_tracecheck_ll_clear = 0x7f07015d;

    public static final int ln_tracecheck_ll_close = 0x7f07015e;

    public static final int ln_tracecheck_ll_copy = 0x7f07015f;

    public static final int ln_tracecheck_lv = 0x7f070160;

    public static final int ln_tracecheck_tab_layout = 0x7f070161;

    public static final int ln_tracecheck_tv_info = 0x7f070162;

    private id() {}
  }

  public static final class layout {
    public static final int ln_tracecheck_activity_result = 0x7f08003a;

    public static final int ln_tracecheck_layout_desc = 0x7f08003b;

    public static final int ln_tracecheck_layout_header = 0x7f08003c;

    public static final int ln_tracecheck_layout_list_item = 0x7f08003d;

    private layout() {}
  }

  public static final class string {
    public static final int ln_tracecheck_string_clear = 0x7f0c00c5;

    public static final int ln_tracecheck_string_close = 0x7f0c00c6;

    public static final int ln_tracecheck_string_copy = 0x7f0c00c7;

    public static final int ln_tracecheck_string_copy_to_clipboard = 0x7f0c00c8;

    public static final int ln_tracecheck_string_select_one_log_please = 0x7f0c00c9;

    public static final int ln_trackcheck_string_floatball_text = 0x7f0c00ca;

    public static final int ln_trackcheck_string_log_desc = 0x7f0c00cb;

    public static final int ln_trackcheck_string_log_detail = 0x7f0c00cc;

    public static final int ln_trackcheck_string_log_method = 0x7f0c00cd;

    public static final int ln_trackcheck_string_log_time = 0x7f0c00ce;

    public static final int ln_trackcheck_string_log_type = 0x7f0c00cf;

    public static final int ln_trackcheck_string_sdk_interface = 0x7f0c00d0;

    public static final int ln_trackcheck_string_sdk_method = 0x7f0c00d1;

    public static final int ln_trackcheck_string_trace_event_for_af = 0x7f0c00d2;

    public static final int ln_trackcheck_string_trace_event_for_stat_sdk = 0x7f0c00d3;

    public static final int ln_trackcheck_string_trace_event_for_unknown_type = 0x7f0c00d4;

    private string() {}
  }
}
