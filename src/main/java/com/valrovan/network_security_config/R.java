package com.valrovan.network_security_config;

public final class R {
  private R() {}

  public static final class xml {
    public static final int network_security_config = 0x7f0c0003;

    private xml() {}
  }
}
